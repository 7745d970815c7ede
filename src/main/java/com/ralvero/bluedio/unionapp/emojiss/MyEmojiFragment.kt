/*
 * Hosts a horizontal list of the user's emoji packs, loads it page by page from the server, and
 * handles the open and delete actions the adapter reports. reqEmojiLs runs on every onStart and
 * whenever the scroll listener asks for more. page counts the pages loaded so far: the first
 * successful load replaces the list and later loads append to it. A delete passes through a yes/no
 * dialog, then removes the row at once and sends the request, putting the row back if the request
 * fails or the server refuses it. Network callbacks skip their UI work unless the lifecycle is
 * STARTED or RESUMED.
 */
package com.ralvero.bluedio.unionapp.emojiss

import com.android.volley.Request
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
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMyEmojiBinding
import com.ralvero.bluedio.unionapp.dialog.ReviewErrDg
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

class MyEmojiFragment : MyBaseFrg(), MyEmojiAdpt.ToDel {
    private var _binding: FragmentMyEmojiBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    val gson = Gson()
    var myEmojiAdpt: MyEmojiAdpt? = null
    /**
     * Number of pages already loaded, sent as the page parameter, so the first request asks for
     * page 0.
     */
    var page = 0
    /**
     * Kept between taps so the same dialog instance is reused.
     */
    var errDialog: ReviewErrDg? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            MyEmojiFragment().apply {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyEmojiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        myEmojiAdpt = MyEmojiAdpt()
        myEmojiAdpt!!.toDel = this
        binding.rcyMyMus.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rcyMyMus.adapter = myEmojiAdpt
        binding.rcyMyMus.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rcyMyMus.layoutManager!!) {
            // The next page is fetched through reqEmojiLs, which reads and advances page.
            override fun onLoadMore() {
                reqEmojiLs()
            }
        })
    }

    override fun delPack(emojBean: EmojBean, pos: Int) {
        var fragment = YesNoDialogFragment.newInstance()
        fragment.isCancelable = false
        showDialog(fragment, "YesNoDialogFragment")
        val string: String = getString(R.string.make_su_del_emo_pack)
        fragment.setTxt(string)
        fragment.lsn = object : YesNoDialogFragment.Rsl {
            override fun getRsl(ok: Boolean) {
                // The dialog is closed for either answer; only a yes starts the delete.
                fragment.dismiss()
                if (ok) delqEmojipack(emojBean, pos)
            }
        }
    }

    override fun toDetail(emojBean: EmojBean, pos: Int) {
        // Items that are not rejected open directly. Rejected items first show ReviewErrDg, and
        // its result opens the same destination whatever type it reports.
        if (emojBean.active != 6) ac?.toFrg(80, emojBean, 70)
        else {
            if (errDialog == null) {
                errDialog = ReviewErrDg.newInstance()
            }
            errDialog?.setRsl(object : ReviewErrDg.Rsl {
                override fun rsl(type: Int) {
                    ac?.toFrg(80, emojBean, 70)
                }
            })
            errDialog?.emojBean = emojBean
            // showNow commits the dialog at once, so isAdded is already true on a quick second tap
            // and the same instance is not shown twice.
            if (errDialog?.isAdded != true) errDialog?.showNow(childFragmentManager, "ReviewErrDg")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add) {
            ac?.toFrg(79, null, 70)
            return true
        }
        return super.onOptionsItemSelected(item!!);
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items already in the menu before inflating the add menu, so items are not
        // duplicated.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the started state. Because page is reset only when the adapter
        // is empty, a restart with items on screen requests the page after the last one loaded.
        reqEmojiLs()
    }

    fun reqEmojiLs() {
        if (myEmojiAdpt?.datas?.size == 0) page = 0
        val p = HashMap<String, String>()
        p["username"] = usrLogin
        p["page"] = page.toString()
        // 20 items per page.
        p["pageSize"] = 20.toString()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://vendor.example/api/user/chat/emoji/pack/list", p, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // Responses that arrive while the fragment is not visible are dropped.
                if (lifecycle.currentState !== Lifecycle.State.STARTED && lifecycle.currentState !== Lifecycle.State.RESUMED) return
                val bean = gson.fromJson<com.ralvero.bluedio.unionapp.bean.BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean?>?>() {}.type)
                if (bean.result) {
                    if (_binding != null) {
                        val items = bean.items
                        // If total is 0 or no items arrive, page and the list stay as they were,
                        // and so does the visibility of tvNone and the list.
                        if (bean.total > 0 && items != null) {
                            if (items.size > 0) {
                                // Example: the first success moves page from 0 to 1, so setData
                                // replaces the list. The next request sends page=1, and its
                                // success moves page to 2, so addData appends.
                                page++
                                binding.rcyMyMus.visibility = View.VISIBLE
                                binding.tvNone.visibility = View.GONE
                                if (page == 1) myEmojiAdpt?.setData(items) else myEmojiAdpt?.addData(items)
                            }
                        }
                        // Shown with a dollar-sign prefix on every successful response, even when
                        // it holds no items.
                        binding.tvBgArtic.text = "$" + bean.commission
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if (lifecycle.currentState !== Lifecycle.State.STARTED && lifecycle.currentState !== Lifecycle.State.RESUMED) return
                handleError(error)
            }
        })
    }

    override fun getCmd(cmd: Int, obj: Any?) {}
    fun delqEmojipack(emojBean: EmojBean, pos: Int) {
        // Removed from the list at once; put back if the server refuses
        myEmojiAdpt?.removePack(pos)
        val p: HashMap<String, String> = HashMap()
        // The item's id must be non-null here, or this line throws.
        p["id"] = emojBean.id!!
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://vendor.example/api/user/chat/emoji/pack/delete", p, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED) {
                    val bean = gson.fromJson<com.ralvero.bluedio.unionapp.bean.BaseBean<String>>(result, object : TypeToken<BaseBean<String?>?>() {}.type)
                    if (bean.result) {
                        // After a successful delete that empties the list, the list is hidden and
                        // tvNone is shown.
                        if (myEmojiAdpt != null) if (myEmojiAdpt!!.datas.size == 0) {
                            binding.rcyMyMus.setVisibility(View.GONE)
                            binding.tvNone.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // Reinserted at the same index it was removed from, which keeps the order
                        // intact.
                        myEmojiAdpt?.restorePack(emojBean, pos)
                        ToastUtil.toastS(bean.status)
                        // On a logout status, the value stored under alias plus usrId is cleared
                        // and control passes to the activity's toFrg.
                        if (bean.status == "logout") {
                            PreferenceUtil.put("sp_usr", "alias" + usrId, "")
                            ac?.toFrg(3, "api/user/own/music/list")
                        }
                    }
                }
            }

            override fun onFail(error: Throwable) {
                // The row is restored whatever the lifecycle state, so the adapter's data matches
                // the server. The error is shown only while the fragment is visible.
                myEmojiAdpt?.restorePack(emojBean, pos)
                if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED) handleError(error)
            }
        })
    }
}
