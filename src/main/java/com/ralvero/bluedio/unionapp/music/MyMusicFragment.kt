/*
 * Shows the user's own music list in a horizontal RecyclerView, loads it page by page from the
 * server, and plays or deletes entries when the adapter calls back. reqMusLs runs on every onStart
 * and whenever the endless scroll listener asks for more. Each non-empty page increments page; the
 * first page replaces the adapter's data and later pages append to it. Playback uses one
 * MediaPlayer field, which stopPlaying releases before a new one is made and again in onStop.
 * Deleting removes the row at once and puts it back if the request fails or the server refuses it.
 */
package com.ralvero.bluedio.unionapp.music

import com.android.volley.Request
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMyMusicBinding
import com.ralvero.bluedio.unionapp.dialog.ReviewErrDg
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

/**
 * Registered as the adapter's ToDel listener in init, so the adapter's play and delete actions
 * arrive in playMusi and delMusi.
 */
class MyMusicFragment : MyBaseFrg(), MyMusicLsAdpt.ToDel {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentMyMusicBinding? = null
    var errDialog: ReviewErrDg? = null

    /**
     * At most one live player exists; it is null when nothing is loaded.
     */
    private var player: MediaPlayer? = null
    /**
     * Holds the Base64 form of the stored token, which is sent as the token query parameter when
     * streaming.
     */
    var imgTokenBase64: String = ""
    val gson = Gson()

    /**
     * Only states 1 and 6 do anything; other states are ignored. The isPlaying check looks at the
     * shared player, not at pos, so while anything plays, a tap on any state-1 row stops playback
     * instead of switching tracks.
     */
    override fun playMusi(myMyPer: MyMusicBean.MyMusciPer, pos: Int) {
        if (myMyPer.state == 1) {
            if (player?.isPlaying == true) {
                stopPlaying()
                myMusicLsAdpt?.resfreshMyMusciPer(false, pos)
            } else {
                myMusicLsAdpt?.resfreshMyMusciPer(true, pos)
                playVoice(myMyPer.url!!)
            }
        } else if (myMyPer.state == 6) {
            // The dialog is created once and reused, so its listener and musciPer are reassigned
            // on every call to point at the item tapped last.
            if (errDialog == null) {
                errDialog = ReviewErrDg.newInstance()
            }

            errDialog?.setRsl(object : ReviewErrDg.Rsl {
                override fun rsl(type: Int) {
                    ac?.toFrg(52, myMyPer, 70)
                }
            })
            errDialog?.musciPer = myMyPer
            // Skips showing the dialog when it is already attached, so repeated taps do not add it
            // twice.
            if (errDialog?.isAdded != true) errDialog?.showNow(childFragmentManager, "ReviewErrDg")
        }
    }

    var myMusicLsAdpt: MyMusicLsAdpt? = null
    /**
     * Counts the pages received so far and is sent as the next page index; reqMusLs resets it to 0
     * only when the adapter list is empty.
     */
    var page = 0
    override fun delMusi(myMyPer: MyMusicBean.MyMusciPer,pos:Int) {
        // The dialog is not cancelable, so only its yes/no answer closes it; the deletion runs
        // only on a confirmed answer.
        var dialog = YesNoDialogFragment.newInstance()
        dialog.isCancelable = false
        showDialog(dialog, "YesNoDialogFragment")
        dialog.setTxt(getString(R.string.sureDelMusic))
        dialog.setLsn(object : YesNoDialogFragment.Rsl {
            override fun getRsl(confirmed: Boolean) {
                dialog.dismiss()
                if (confirmed) {
                    delqMus(myMyPer,pos)
                }
            }
        })
    }

    /**
     * Prepares synchronously, which suits a local file. On IOException the error is only logged,
     * and the unprepared player stays assigned so a later stopPlaying still releases it.
     */
    private fun startPlayingLoc(fileName: String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(fileName)
                prepare()
                start()
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
        }
    }

    /**
     * If the stored token is empty, this asks the activity for a new token through getImgTk, shows
     * a retry snackbar when MainActivity is in front, and plays nothing.
     */
    fun playVoice(url: String) {
        var token = PreferenceUtil.get("sp_usr", "TOKEN", "")
        if (token == "")//token已失效
        {
            ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }

        val locPath = Constances.commPath + url
        val fileLoc = File(locPath)
        imgTokenBase64 = Base64.getBase64("$token")

        stopPlaying()
        // A cached copy at Constances.commPath + url is played in preference to streaming.
        // Otherwise the request becomes url?token=X, where X is the Base64 token.
        if (fileLoc.exists()) {
            startPlayingLoc(locPath)
        } else {
            startPlaying("$url?token=$imgTokenBase64")
        }
    }

    /**
     * Uses prepareAsync and starts playback from the prepared listener, so network buffering does
     * not block the caller; it requires mContext to be non-null.
     */
    private fun startPlaying(fileName: String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(mContext!!, Uri.parse(fileName))
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
        }
    }

    /**
     * The player is released even when it is not playing, and the field is nulled so that later
     * isPlaying checks read false.
     */
    private fun stopPlaying() {
        if (player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
    }

    /**
     * Playback ends whenever the fragment leaves the screen; the adapter's playing flag for the
     * row is not reset here.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentMyMusicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun init() {
        setHasOptionsMenu(true)

        myMusicLsAdpt = MyMusicLsAdpt()
        myMusicLsAdpt?.setToDel(this)
        // A horizontal layout; the scroll listener calls reqMusLs each time it signals that more
        // items are needed.
        binding.rcyMyMus.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rcyMyMus.adapter = myMusicLsAdpt
        binding.rcyMyMus.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyMyMus.layoutManager!!) {
            override fun onLoadMore() {
                reqMusLs()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            MyMusicFragment()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that only the add item from this fragment is shown.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add) {
            ac?.toFrg(52, null, 51)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Because page is kept between visits, returning to a non-empty list requests the page after
     * the last one loaded rather than reloading page 0.
     */
    override fun onStart() {
        super.onStart()
        reqMusLs()
    }

    /**
     * Worked example: with an empty adapter, page 0 is sent; a successful non-empty reply raises
     * page to 1 and calls setData. The next call sends page 1, raises page to 2 and calls addData.
     * An empty reply leaves page, the list and the view visibility unchanged.
     */
    fun reqMusLs() {
        if (myMusicLsAdpt != null) {
            if (myMusicLsAdpt!!.myMuscLs.size == 0)
                page = 0
        }
        val map = HashMap<String, String>()
        map.put("page", "$page")
        map.put("pageSize", "20")
        val url = "https://musicapp.example/api/user/own/music/list"

        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                   // The result is dropped unless the fragment is STARTED or RESUMED, because
                   // binding may be gone after onDestroyView.
                   if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val type: Type = object : TypeToken<MyMusicBean?>() {}.type
                        val bean: MyMusicBean = gson.fromJson(result, type)
                        if (bean.result) {
                            if (bean.total > 0 && bean.items != null && bean.items!!.size > 0) {
                                page += 1
                                binding.rcyMyMus.visibility = View.VISIBLE
                                binding.tvNone.visibility = View.GONE
                                if (page == 1) {
                                    myMusicLsAdpt?.setData(bean.items!!)
                                } else {
                                    myMusicLsAdpt?.addData(bean.items!!)
                                }
                            }
                            // The commission is shown with a "$" prefix whenever result is true,
                            // even when the page has no items.
                            binding.tvBgArtic.setText("$" + bean!!.commission)
                        }
                    }
                }
            })
    }

    /**
     * Removes the row before the request is sent, and restores it at the same pos on failure. The
     * item id must be non-null.
     */
    fun delqMus(myMyPer: MyMusicBean.MyMusciPer,pos:Int) {
        myMusicLsAdpt?.removeMyMusciPer(pos)
        val map = HashMap<String, String>()
        map.put("id", myMyPer.id!!)
        val url = "https://musicapp.example/api/user/own/music/item/delete"

        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.POST, url, map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    myMusicLsAdpt?.restorMyMusciPer(myMyPer, pos)
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                   if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val type: Type = object : TypeToken<BaseBean<String>?>() {}.type
                        val bean: BaseBean<String> = gson.fromJson(result, type)
                        if (bean.result) {
                            // Switches to the empty-state text once the last row has been removed.
                            if (myMusicLsAdpt != null) {
                                if (myMusicLsAdpt!!.myMuscLs.size == 0) {
                                    binding.rcyMyMus.visibility = View.GONE
                                    binding.tvNone.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            myMusicLsAdpt?.restorMyMusciPer(myMyPer, pos)
                            ToastUtil.toastS(bean.status)
                            // On a logout status, this clears the stored alias entry for usrId and
                            // calls ac.toFrg with 3 and the list path.
                            if (bean.status == "logout") {
                                PreferenceUtil.put("sp_usr", "alias" + usrId, "")
                                ac?.toFrg(3, "api/user/own/music/list")
                            }
                        }
                    }
                }
            })
    }
}
