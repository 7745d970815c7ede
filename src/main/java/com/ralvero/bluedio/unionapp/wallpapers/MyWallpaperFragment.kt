/*
 * Shows the user's wallpapers in a horizontal list loaded page by page from a list endpoint, and
 * lets each item be viewed, sent for review, edited or deleted depending on its active state.
 * onStart resets page to 0 and requests it. Each successful reply with items increments page; the
 * first page replaces the adapter data and later ones append, while the scroll listener asks for
 * the next page. The adapter calls back through ToDel: dealWallpaper routes a tap by active, and
 * delWallpaper confirms before delqMus. Deletion removes the item locally first and restores it if
 * the request fails, and a successful review marks the item active 2.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentMyWallpaperBinding
import com.ralvero.bluedio.unionapp.dialog.ReviewErrDg
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

import java.net.URLEncoder

/**
 * wallpaper
 */
class MyWallpaperFragment : MyBaseFrg(), MyWallpaperLsAdpt.ToDel {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentMyWallpaperBinding? = null

    /**
     * Throws a NullPointerException if read while _binding is null, so network callbacks check the
     * lifecycle state, or _binding itself, before touching views.
     */
    private val binding get() = _binding!!

    /**
     * Index of the next page to request. It is reset to 0 in onStart and incremented only after a
     * reply that returns items, so after two loaded pages it holds 2.
     */
    var page = 0

    val gson: Gson = Gson()

    /**
     * Created once and reused on later taps, so its listener and bean are reassigned before every
     * show.
     */
    var errDialog: ReviewErrDg? = null

    var myWallpaperLsAdpt: MyWallpaperLsAdpt? = null

    companion object {
        @JvmStatic
        fun newInstance(): MyWallpaperFragment {
            return MyWallpaperFragment()
        }
    }

    /**
     * Handles no commands; every cmd and obj is ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start from the first page, so the list is reloaded.
        page = 0
        reqMusLs()
    }

    /**
     * The layout manager must be set before the scroll listener is added, because the listener's
     * constructor reads it with !! and would throw on null. onLoadMore calls reqMusLs with no
     * query, so it sends the current page value.
     */
    override fun init() {
        setHasOptionsMenu(true)
        myWallpaperLsAdpt = MyWallpaperLsAdpt()
        myWallpaperLsAdpt?.toDel = this
        binding.rcyMyMus.adapter = myWallpaperLsAdpt
        binding.rcyMyMus.layoutManager = LinearLayoutManager(mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.rcyMyMus.addOnScrollListener(object
            : EndlessRecyclerViewScrollListener(binding.rcyMyMus.layoutManager!!) {
            override fun onLoadMore() {
                reqMusLs()
            }
        })
    }

    /**
     * active selects the action: 1 and 2 open the full image, 3 opens the item's popup menu, and 6
     * shows the review error dialog. Any other value does nothing.
     */
    override fun dealWallpaper(itemView: View, emojBean: EmojBean, pos: Int) {
        when (emojBean.active) {
            1 -> {
                val intent = Intent(mContext, FullImgActivity::class.java)
                // The stored token, with "" as the default, is Base64-encoded and appended as a
                // query parameter to the cover's image URL, which is passed to FullImgActivity as
                // "imgurl".
                var token =
                    PreferenceUtil["sp_usr", "TOKEN", ""].toString()
                token = Base64.getBase64(token)
                val imgUrl =
                    "https://video.headphone-app.example/" + emojBean.cover + "?token=" + token
                intent.putExtra("imgurl", imgUrl)
                ac?.startActivity(intent)
            }

            2 -> {
                val intent = Intent(mContext, FullImgActivity::class.java)
                var token =
                    PreferenceUtil["sp_usr", "TOKEN", ""].toString()
                token = Base64.getBase64(token)
                val imgUrl =
                    "https://video.headphone-app.example/" + emojBean.cover + "?token=" + token
                intent.putExtra("imgurl", imgUrl)
                ac?.startActivity(intent)
            }

            3 -> {
                showPop(itemView, emojBean, pos)
            }

            6 -> {
                if (null == errDialog) {
                    errDialog = ReviewErrDg.newInstance()
                }
                // The listener is set again on each show so that the reused dialog navigates with
                // the bean from this tap, not an earlier one.
                errDialog?.setRsl(object : ReviewErrDg.Rsl {
                    override fun rsl(type: Int) {
                        ac?.toFrg(68, emojBean, 69)
                    }
                })
                errDialog?.emojBean = emojBean
                // The isAdded check stops a second showNow while the dialog is already showing.
                if (errDialog?.isAdded != true) errDialog?.showNow(childFragmentManager, "ReviewErrDg")
            }
        }
    }

    /**
     * The confirmation cannot be dismissed by cancelling. Deletion runs only when the user answers
     * yes, and the dialog is dismissed for either answer.
     */
    override fun delWallpaper(emojBean: EmojBean, pos: Int) {
        val yesNoDgCos =
            YesNoDialogFragment.newInstance()
        yesNoDgCos.isCancelable = false
        showDialog(yesNoDgCos, "YesNoDialogFragment")
        yesNoDgCos.setTxt(getString(R.string.suerDelIt))
        yesNoDgCos.setLsn(object : YesNoDialogFragment.Rsl {
            override fun getRsl(z: Boolean) {
                yesNoDgCos.dismiss()
                if (z) {
                    delqMus(emojBean, pos)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears whatever the menu already holds so that only the items from R.menu.add appear.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add -> {
                // Opens the same destination as editing, but with null in place of an item.
                ac?.toFrg(68, null, 69)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With no query, it sends an empty query and the current page. With a query, the text is
     * URL-encoded (for example "a b" becomes "a+b") and page "0" is sent. In both cases a
     * successful reply still increments the page field.
     */
    fun reqMusLs(query: String? = null) {
        val map = HashMap<String, String>()
        if (null == query) {
            map["query"] = ""
            map["page"] = "" + page
        } else {
            val query2: String = URLEncoder.encode(query, "utf-8")
            map["query"] = query2
            map["page"] = "0"
        }
        map["username"] = usrLogin
        // Requests 20 items per page.
        map["pageSize"] = "20"
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton.addToRequestQueue(Request.Method.GET,
            "https://headphone-app.example/api/user/background/list",
            map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Errors are shown only while the fragment is started or resumed; otherwise
                    // the failure is dropped.
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        handleError(error)
                    }
                }

                override fun onSuccess(result: String) {
                    // Replies are also applied in CREATED, as long as the binding still exists, so
                    // a reply that arrives after onStop still updates the views.
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                        || (lifecycle.currentState == Lifecycle.State.CREATED && _binding != null)
                    ) {
                        val musicLs = gson.fromJson<BaseBean<EmojBean>>(
                            result,
                            object : TypeToken<BaseBean<EmojBean>>() {
                            }.type
                        )
                        if (musicLs.result) {
                            val muscLs = musicLs.items
                            // A reply with total 0 or no items leaves page and visibility
                            // unchanged, so a later scroll request asks for the same page again.
                            if (musicLs.total > 0) {
                                if (null != muscLs && muscLs.size > 0) {
                                    page++
                                    binding.rcyMyMus.visibility = View.VISIBLE
                                    binding.tvNone.visibility = View.GONE
                                    // the first page replaces the list, later pages append to it
                                    if (page == 1) {
                                        myWallpaperLsAdpt?.setData(muscLs)
                                    } else {
                                        myWallpaperLsAdpt?.addData(muscLs)
                                    }
                                }
                            }
                            // The commission is shown with a "$" prefix whenever result is true,
                            // even when the reply holds no items.
                            binding.tvBgArtic.text = ("$" + musicLs.commission)
                        }
                    }
                }

            })

    }

    /**
     * POSTs the item's id to the review endpoint; the !! throws if the id is null.
     */
    fun reqReviewEmoji(emojBean: EmojBean, pos: Int) {
        val map = HashMap<String, String>()
        map["id"] = emojBean.id!!
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton.addToRequestQueue(Request.Method.POST,
            "https://headphone-app.example/api/user/background/review",
            map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        handleError(error)
                    }
                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                        || (lifecycle.currentState == Lifecycle.State.CREATED && _binding != null)
                    ) {
                        val r = gson.fromJson<BaseBean<String>>(result,
                            object : TypeToken<BaseBean<String>>() {}.type)
                        if (r.result) {
                            // The item is found again by its id when the reply arrives; on success
                            // it is marked active 2, which opens the full image on its next tap.
                            val i = myWallpaperLsAdpt?.wallpaperLs?.indexOfFirst { it.id == emojBean.id } ?: -1
                            if (i >= 0) {
                                myWallpaperLsAdpt?.wallpaperLs!![i].active = 2
                                myWallpaperLsAdpt?.notifyItemChanged(i)
                            }
                        } else {
                            // A false result shows a short upload-failed snackbar and leaves the
                            // item as it was.
                            SnackbarUtils.Short(
                                binding.root,
                                getString(R.string.upload_fail)
                            )
                        }

                    }
                }

            })
    }

    /**
     * Removes the item from the adapter before the request is sent, so the list updates
     * immediately. It is put back at pos if the request fails or the server answers with a false
     * result.
     */
    fun delqMus(emojBean: EmojBean, pos: Int) {
        myWallpaperLsAdpt?.removeWallpaper(pos)
        val map = HashMap<String, String>()
        map["id"] = emojBean.id!!
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton.addToRequestQueue(Request.Method.POST,
            "https://headphone-app.example/api/user/background/delete",
            map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // The item is restored regardless of lifecycle state; only the error display
                    // depends on it.
                    myWallpaperLsAdpt?.restoreWallpaper(emojBean, pos)
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        handleError(error)
                    }
                }

                override fun onSuccess(result: String) {
                    // Unlike the list reply, this reply is handled only while the fragment is
                    // started or resumed; in any other state it is ignored.
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val r = gson.fromJson<BaseBean<String>>(result,
                            object : TypeToken<BaseBean<String>>() {}.type)
                        if (!r.result) {
                            // put the item back that was removed before the request
                            myWallpaperLsAdpt?.restoreWallpaper(emojBean, pos)
                            // Shows the server's status as a toast. A "logout" status also
                            // navigates with command 3 and the music list path.
                            ToastUtil.toastS(r.status)
                            if (r.status == "logout") {
                                ac?.toFrg(3, "api/user/own/music/list")
                            }
                        } else {
                            // Once the last item is gone, the list is hidden and the empty-state
                            // text is shown.
                            if (myWallpaperLsAdpt != null && myWallpaperLsAdpt!!.wallpaperLs.size == 0) {
                                binding.rcyMyMus.visibility = View.GONE
                                binding.tvNone.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            })

    }

    /**
     * The popup uses R.menu.wall_sele: view opens the full image, check asks for confirmation
     * before sending the review request, edit opens the editor with this item, and delete goes
     * through the same confirmation as delWallpaper. mContext!! throws if the context is null.
     */
    private fun showPop(v: View, emojBean: EmojBean, pos: Int) {
        val popupMenu = PopupMenu(mContext!!, v)
        //找到布局，为填充器与布局建立关联
        popupMenu.menuInflater.inflate(R.menu.wall_sele, popupMenu.menu)
        //为每个item单击事件进行监听
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_cat -> {
                    val intent = Intent(mContext, FullImgActivity::class.java)
                    var token =
                        PreferenceUtil["sp_usr", "TOKEN", ""].toString()
                    token = Base64.getBase64(token)
                    val imgUrl =
                        "https://video.headphone-app.example/" + emojBean.cover + "?token=" + token
                    intent.putExtra("imgurl", imgUrl)
                    ac?.startActivity(intent)
                }

                R.id.action_check -> {
                    val yesNoDgCos =
                        YesNoDialogFragment.newInstance()
                    yesNoDgCos.isCancelable = false
                    showDialog(yesNoDgCos, "YesNoDialogFragment")
                    yesNoDgCos.setTxt(getString(R.string.rv_wallpaper))
                    yesNoDgCos.setLsn(object : YesNoDialogFragment.Rsl {
                        override fun getRsl(z: Boolean) {
                            yesNoDgCos.dismiss()
                            if (z) {
                                reqReviewEmoji(emojBean, pos)
                            }
                        }
                    })
                }

                R.id.action_edit -> {
                    ac?.toFrg(68, emojBean, 69)
                }

                R.id.action_del -> {
                    delWallpaper(emojBean, pos)
                }
            }
            // The listener returns true for every item, which marks each click as handled.
            true
        }
        popupMenu.show()
    }

}
