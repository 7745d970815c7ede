/*
 * Shows a paged list of forum topics fetched by GET through VolleySingleton, with pull-to-refresh,
 * endless scrolling and a retry path, and lets the user follow a topic's author through
 * ConnectManager. onResume loads the first page, req loads the next one and refresh starts over.
 * All three hand the parsed reply to handleResponseF, which advances the shared page counter,
 * rebuilds or extends allForm, and passes it to TopicsAdp. Failures go to handleError. A follow
 * action sends a message from loveoOrF, and getCmd handles command 72 by navigating through the
 * host activity.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Intent
import android.graphics.Color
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
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentTopicBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Implements both listener interfaces and is passed to TopicsAdp twice in init.
 */
class TopicFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {

    companion object {
        fun newInstance() = TopicFragment()
    }

    private var _binding: FragmentTopicBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the response handlers check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Stays 0 here: init resets it and refresh sends "0" literally, so every request asks for
     * forumid 0.
     */
    private var forumId: Long = 0
    private var forumLsAdp: TopicsAdp? = null

    /**
     * Topic whose author was last clicked to follow; getCmd reads the author fields from it when
     * the reply arrives.
     */
    var forumlsBean: ForumlsBean? = null
    /**
     * Index of the next page to request. It rises once per handled response, not per request, so
     * after the first page arrives it is 1, and 0 means no page has been handled yet.
     */
    var page: Long = 0

    override var TAG: String? = "TopicFragment"

    val gson = Gson()
    /**
     * Topics gathered across pages; the adapter is always given this whole list.
     */
    private val allForm = ArrayList<ForumlsBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTopicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * For command 72 the string is parsed as a User, and a target User is built from the clicked
     * topic's author. The host opens page 72 only when the reply's data.remark is 3 and the stored
     * ISLOGIN flag is true, otherwise page 75. Other command numbers are ignored.
     */
    override fun getCmd(cmds: Int, o: Any?) {
        when (cmds) {
            72 -> {
                val out = o as String
                val user = gson.fromJson<User>(out, object : TypeToken<User>() {}.type)
                val usr = User()
                usr.nick = forumlsBean?.createby ?: ""
                usr.username = forumlsBean?.username ?: ""
                usr.level = forumlsBean?.level!!
                usr.id = forumlsBean?.userid ?: ""
                if (user.data != null && user.data!!.remark == 3) {
                    val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean;
                    if (isLogin) {
                        ac?.toFrg(72, usr, 999)
                        return
                    }
                }
                ac?.toFrg(75, usr, 999)
            }
        }
    }

    override fun loadMore() {
        req()
    }

    /**
     * Resets page to 0 so the retried request fetches the first page, and handleResponseF then
     * replaces the list instead of appending.
     */
    override fun onRetryLoadMore() {
        page = 0;
        req()
    }

    override fun onItemClick(t: Any, pos: Int) {

        // Any real position opens the topic page, host page 8, with the clicked item.
        if(pos!=-1){
            ac?.toFrg(8, t, 999)
        }else{
            // pos == -1: follow the author of the clicked topic
            ConnectManager.getInstance().setConnCmd(null)
            // The fragment is cleared and then set as the ConnectManager command target before
            // loveoOrF sends.
            ConnectManager.getInstance().setConnCmd(this)
            forumlsBean = t as ForumlsBean
            val userId = forumlsBean?.userid!!
            loveoOrF(userId);
        }
    }

    /**
     * Connects first when no connection is open, using the user id, login name and token stored
     * under sp_usr. It then sends a JSON MsgBody with the current user as sender, the given id as
     * target, cmd 21 and dowhat 24.
     */
    private fun loveoOrF(id: String) {
        if (!ConnectManager.getInstance().isConn()) {
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgBody = MsgBody()
        msgBody.fromUserId = (usrId)
        msgBody.userId = (id)
        msgBody.cmd = 21
        msgBody.dowhat = 24
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    override fun init() {
        setHasOptionsMenu(true)

        binding.rcyCommu.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false);

        forumLsAdp = TopicsAdp(mContext!!, this, this);
        // Adapter color follows the stored DAY_NIGHT flag: black when true, white when false or
        // unset.
        val isNightTheme = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean;
        if (isNightTheme) {
            forumLsAdp?.setCl(Color.BLACK);
        } else {
            forumLsAdp?.setCl(Color.WHITE)
        }

        binding.rcyCommu.adapter = forumLsAdp

        // Logged-out users are sent to host page 3 instead of the posting page 15.
        binding.fab.setOnClickListener {
            val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean;
            if (!isLogin) {
                ac?.toFrg(3, null, 999)
                return@setOnClickListener
            }
            ac?.toFrg(15, null, 999)
        }

        binding.lnSer.setOnClickListener {
            ac?.toFrg(16, null, 999)
        }


        binding.swrfCommu.setOnRefreshListener {
            refresh()
        }


        forumId = 0
        val layoutManager = binding.rcyCommu.layoutManager!!;
        // Scrolling near the end asks for the next page through req, the same path as the
        // adapter's loadMore.
        binding.rcyCommu.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore() {
                req();
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Loads only while no page has been handled, so returning to this fragment after the first
        // page keeps the current list.
        if (page > 0) return
        val r = HashMap<String, String>()
        r["location"] = CommUtil.getSystemLocale()
        r["platform"] = "user"
        r["query"] = ""
        r["page"] = page.toString()
        r["pageSize"] = "20"

        r["forumid"] = forumId.toString()

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://forum.example/api/info/topic/list",
            r,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Replies arriving after the fragment drops below STARTED are ignored, so no
                    // view is touched while it is not visible.
                    if (lifecycle.currentState < Lifecycle.State.STARTED) return
                    handleError(error)

                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState < Lifecycle.State.STARTED) return
                    val forumlsBean =
                        gson.fromJson<BaseBean<ForumlsBean>>(result, object : TypeToken<BaseBean<ForumlsBean>>() {}.type)
                    handleResponseF(forumlsBean);
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items the host menu may carry; the download, business and page-3 items stay and
        // are handled in onOptionsItemSelected.
        menu.removeItem(R.id.v_post)
        menu.removeItem(R.id.menu_item_search);
        menu.removeItem(R.id.menu_item_seachr_add);
        menu.removeItem(R.id.menu_item_more)

        menu.removeItem(R.id.menu_item_add);
        menu.removeItem(R.id.v_post)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_item_download -> {
                ac?.toFrg(0, null, 999);
            }
            R.id.menu_item_bussiness -> {

                // Opens the forum site for the device locale in an external app through
                // ACTION_VIEW.
                val url = "https://forum.example/${CommUtil.getSystemLocale()}"
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                ac?.startActivity(intent);
            }

            R.id.menu_item_s -> {
                ac?.SetCurrPage(3)
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }


        // Reached only for the three handled ids; any other id returned super's result above.
        return true
    }

    fun req() {
        // Skipped while a pull-to-refresh runs, so a load-more cannot overlap refresh's first-page
        // request.
        if (binding.swrfCommu.isRefreshing) return
        // Shows the adapter's loading state; handleResponseF or handleError ends it.
        forumLsAdp?.startLoadMore();
        val param = HashMap<String, String>()
        param["location"] = CommUtil.getSystemLocale()
        param["platform"] = "user"
        param["forumid"] = forumId.toString()
        param["query"] = ""
        param["page"] = "$page"
        param["pageSize"] = "20"

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://forum.example/api/info/topic/list",
            param,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState < Lifecycle.State.STARTED) return
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Unlike onResume, this callback checks no lifecycle state; handleResponseF
                    // checks it after advancing page.
                    val forumlsBean =
                        gson.fromJson<BaseBean<ForumlsBean>>(result, object : TypeToken<BaseBean<ForumlsBean>>() {}.type)
                    handleResponseF(forumlsBean);
                }
            })
    }

    fun refresh() {
        // Starts from page 0 without req's isRefreshing guard, because the swipe spinner is
        // already showing when this runs.
        page = 0;
        val param = HashMap<String, String>()
        param["location"] = CommUtil.getSystemLocale()
        param["platform"] = "user"
        param["forumid"] = "0"
        param["query"] = ""
        param["page"] = "$page"
        param["pageSize"] = "20"
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://forum.example/api/info/topic/list",
            param,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val forumlsBean =
                        gson.fromJson<BaseBean<ForumlsBean>>(result, object : TypeToken<BaseBean<ForumlsBean>>() {}.type)
                    handleResponseF(forumlsBean);
                }
            })
    }

    private fun handleResponseF(forumlsBean: BaseBean<ForumlsBean>) {

        // Incremented before any check, so page advances even for an unsuccessful result or a
        // reply that arrives while the fragment is stopped.
        page++
        if (forumlsBean.result && forumlsBean.total > 0 && forumlsBean.items != null)
            // Sorted newest first by createat, but only when result is true, total is positive and
            // there are at least two items.
            if (forumlsBean.items!!.size > 1) {
                forumlsBean.items!!.sortByDescending { it.createat }
            }

        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        if (_binding == null) return
        if (forumlsBean.items != null) {
            // Because page was just incremented, page == 1 means this response is the first page.
            if (binding.swrfCommu.isRefreshing || page == 1L) {
                // first page: pinned topics go to the top
                allForm.clear()
                for (f: ForumlsBean in forumlsBean.items!!) {
                    if (f.topping == "1") {
                        // Each pinned topic goes to index 0, so pinned topics come out reversed:
                        // sorted pinned A then B become B, A, ahead of the rest in their sorted
                        // order.
                        allForm.add(0, f);
                    } else {
                        allForm.add(f)
                    }
                }
            } else {
                // Later pages are appended as received, with no pinned handling.
                allForm.addAll(forumlsBean.items!!)
            }
            forumLsAdp?.loadForumlsBean(allForm);
        }

        binding.swrfCommu.isRefreshing = false

        // An empty items list marks the end of the list; a null list or any non-empty page
        // re-enables loading more.
        if (forumlsBean.items != null && forumlsBean.items!!.size == 0) forumLsAdp?.onReachEnd()
        else forumLsAdp?.more(true);
    }

    /**
     * Ignored when the fragment is not started or its view is gone. Otherwise it stops the
     * spinner, logs the error and puts the adapter in its failed state. Page is left unchanged, so
     * the next request asks for the same page.
     */
    override fun handleError(error: Throwable) {
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        if (_binding == null) return
        binding.swrfCommu.isRefreshing = false
        LogUtil.e(TAG!!, error.toString())
        forumLsAdp?.onLoadMoreFailed()
    }
}
