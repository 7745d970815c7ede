/*
 * Shows forum topics in a tabbed, paged list. One request fetches the forum list and turns it into
 * tabs, and another fills the "All" tab (forum id 0). Selecting a tab, pull-to-refresh, scrolling
 * to the end and the adapter's retry all lead to req() or refre(), and every topic reply ends in
 * handleResponseF. Page numbers are kept per forum id in pagsDic, and topics are cached in three
 * lists: allForm for id 0, sugForm for id 5 and newItem for every other forum. The swipe layout's
 * refreshing flag is shared state: it blocks req() and makes handleResponseF replace the list
 * instead of appending to it.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ForumHeadBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.databinding.ActivityTopicBinding
import com.ralvero.bluedio.unionapp.dialog.TopicPostDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * Implements the adapter's item-click and retry-load-more callbacks itself; loadMore() and
 * onRetryLoadMore() both just ask for the next page through req().
 */
class TopicActivity :
    BaseAc(),
    BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {
    private lateinit var binding: ActivityTopicBinding
     var tablaout_u: TabLayout? = null
    /**
     * Forum id of the selected tab: 0 is the "All" list and 5 is the list cached in sugForm.
     * handleResponseF branches on this field as it is when a reply arrives, not on the id the
     * request was sent for.
     */
    var forumId: Long = 0
    lateinit var forumLsAdp: TopicsAdp
    var types: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }


    var menus: Menu? = null
    override fun loadMore() {
        req()
    }

    override fun onRetryLoadMore() {
        req()
    }

    /**
     * Assumes the clicked item is a ForumlsBean; any other type throws ClassCastException at the
     * cast. The bean is wrapped in a Bundle, which is put into the intent under the same key
     * "forumlsbean", with the "page" extra set to 8.
     */
    override fun onItemClick(t: Any, pos: Int) {
        val intent = Intent(this@TopicActivity, BlankActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("page", 8)
        bundle.putParcelable("forumlsbean", t as ForumlsBean)
        intent.putExtra("forumlsbean", bundle)
        startActivity(intent)
    }

    /**
     * The runtime simple class name, used as the log tag in handleError.
     */
    var TAG = this::class.java.simpleName

    fun init() {
        binding.tbCommu.title = getString(R.string.bluedio_commu)
        setSupportActionBar(binding.tbCommu)
        binding.tbCommu.setNavigationOnClickListener {
            finish()
        }

        binding.rcyCommu.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rcyCommu.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        forumLsAdp = TopicsAdp(this, this, this)
        binding.rcyCommu.adapter = forumLsAdp
        // Tabs are only added once the forum list reply reaches handleResponse.
        binding.tablaoutCommu.removeAllTabs()
        tablaout_u = binding.tablaoutCommu
        var tab = binding.tablaoutCommu.newTab()
        tab.text = getString(R.string.all)
        tab.tag = 0L
        forumLsAdp.setCl(Color.BLACK)
        binding.tablaoutCommu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // A tab switch shows the cached topics when there are any and only asks the server
            // when the cache is empty. For the other forums, a false result from loadForumlsBean
            // triggers the request.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    types = tab.position
                    // Tags are set as Long: 0L for "All", otherwise the forum id from
                    // handleResponse. A tag of any other type makes this cast throw.
                    forumId = tab.tag as Long
                    if (forumId == 0L) {
                        if (allForm.size < 1)
                            req()
                        else
                            forumLsAdp.loadForumlsBean(allForm)

                    } else if (forumId == 5L) {
                        if (sugForm.size < 1)
                            req()
                        else {

                            forumLsAdp.loadForumlsBean(sugForm)
                        }
                    } else if (!forumLsAdp.loadForumlsBean(newItem, forumId)) {
                        req()
                    }
                }

            }


        })

        // Fetches the first 20 forums, which become the tabs and the choices offered in the post
        // dialog.
        val map = hashMapOf(
            "location" to CommUtil.getSystemLocale(),
            "platform" to "user",
            "page" to "0",
            "pageSize" to "20"
        )
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://forum-api.example/api/info/forum/list",
                map, object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        handleError(error)

                    }

                    override fun onSuccess(result: String) {
                        // The TypeToken keeps the generic argument that erasure would drop, so
                        // Gson builds ForumHeadBean items rather than plain maps.
                        val type = object : TypeToken<BaseBean<ForumHeadBean>>() {}.type
                        val fbean: BaseBean<ForumHeadBean> = gson.fromJson(result, type)
                        handleResponse(fbean)
                    }
                })


        binding.swrfCommu.setOnRefreshListener {
            refre(forumId)
        }
        // Starts on the "All" tab with page 0 marked as requested, so the first load-more asks for
        // page 1.
        forumId = 0
        pagsDic[forumId] = 0
        val map_f = hashMapOf(
            "location" to CommUtil.getSystemLocale(),
            "platform" to "user",
            "page" to "0",
            "pageSize" to "20",
            "forumid" to forumId.toString(),
            "query" to ""
        )

        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://forum-api.example/api/info/topic/list",
                map_f, object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        handleError(error)

                    }

                    override fun onSuccess(result: String) {
                        val type = object : TypeToken<BaseBean<ForumlsBean>>() {}.type
                        val fbean: BaseBean<ForumlsBean> = gson.fromJson(result, type)
                        handleResponseF(fbean)

                    }
                })

        // Reaching the end of the list while scrolling requests the next page of the current
        // forum.
        binding.rcyCommu.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyCommu.layoutManager!!) {
            override fun onLoadMore() {
                req()
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menus = menu
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.post_topic, menu)
        return true
    }

    /**
     * With the stored ISLOGIN flag true, any menu item opens the post dialog. Otherwise it starts
     * BlankActivity with "page" set to 3 and falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val login = PreferenceUtil.get(
            "sp_usr", "ISLOGIN", false
        ) as Boolean
        if (login) {
            val pf = TopicPostDg.newInstance()
            pf.setIRrySucc(object : TopicPostDg.IRySucc {
                // Setting the refresh flag first blocks req() and makes handleResponseF treat the
                // reply as a refresh.
                override fun isSucc(rsl: Boolean, formuId: Long) {
                    binding.swrfCommu.isRefreshing = true
                    // On the "All" or suggestion tab that tab's own list is refreshed. Otherwise
                    // remembers which forum the post went to, so the refresh response clears that
                    // forum's cached entries.
                    if (forumId == 0L || forumId == 5L) {
                        refre(forumId)
                    } else {
                        fd=formuId
                        refre(formuId)
                    }
                }
            })
            // Fills the dialog's names and ids in parallel, so index i of spi matches index i of
            // forumids. Forum id 2 is skipped when the locale is "cn", and id 3 when it is "en".
            for (ih in headItems) {
                val name = ih.forumname
                val forumid = ih.id
                if ((forumid == 2L && CommUtil.getSystemLocale() == "cn") || (forumid == 3L && CommUtil.getSystemLocale() == "en"))
                    continue
                pf.spi.add(name)
                pf.forumids.add(forumid)
            }
            pf.show(supportFragmentManager, "topicPostDg")
            return true
        } else {
            val log = Intent(this@TopicActivity, BlankActivity::class.java)
            log.putExtra("page", 3)
            startActivity(log)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests the next page of the current forum. For example, with pagsDic[7] = 2 it stores and
     * asks for page 3. With no entry it stores 0 and asks for page 0.
     */
    fun req() {
        // While a refresh is running no page request is sent, so a load-more cannot interleave
        // with the page 0 reload.
        if (!binding.swrfCommu.isRefreshing) {
            forumLsAdp.startLoadMore()
            var page: Long = 0
            // The forum id and old page are captured so the callbacks can undo the counter even if
            // the user has switched tabs meanwhile.
            val reqForumId = forumId
            val prevPage = pagsDic[forumId]
            if (pagsDic.containsKey(forumId)) {
                page = pagsDic[forumId]!! + 1
                pagsDic[forumId] = page
            } else
                pagsDic[forumId] = 0


            val map = hashMapOf(
                "location" to CommUtil.getSystemLocale(),
                "platform" to "user",
                "page" to page.toString(),
                "pageSize" to "20",
                "forumid" to forumId.toString(),
                "query" to ""
            )
            VolleySingleton.getInstance()
                .addToRequestQueue(
                    Request.Method.GET,
                    "https://forum-api.example/api/info/topic/list",
                    map, object : VolleyCallBack {
                        override fun onFail(error: Throwable) {
                            // Undoes the increment so a retry asks for the same page again, e.g.
                            // page 3 goes back to 2 and the retry requests 3.
                            restorePage(reqForumId, prevPage)
                            handleError(error)

                        }

                        override fun onSuccess(result: String) {
                            val type = object : TypeToken<BaseBean<ForumlsBean>>() {}.type
                            val fbean: BaseBean<ForumlsBean> = gson.fromJson(result, type)
                            // A reply for a forum that is no longer selected is dropped, and that
                            // forum's counter is rolled back so the page is fetched again later.
                            if (reqForumId != forumId) {
                                restorePage(reqForumId, prevPage)
                                return
                            }
                            handleResponseF(fbean)
                        }
                    })
        }
    }

    /**
     * A null previous value means the forum had no entry, so the key is removed and the next req()
     * starts again at page 0.
     */
    private fun restorePage(forum: Long, prev: Long?) {
        if (prev == null) pagsDic.remove(forum) else pagsDic[forum] = prev
    }

    /**
     * -1 means no post is pending. Otherwise it holds the forum whose entries the next refresh
     * reply clears from newItem, after which it is reset to -1.
     */
    var fd: Long=-1
    /**
     * Page count saved by refre(), so a refresh that finds nothing newer can put pagination back
     * where it was instead of at 0.
     */
    private var keptPage: Long? = null
    /**
     * Reloads page 0 for the given id after resetting its counter to 0. The reply is filed under
     * the current forumId field, not the argument. The refresh flag set by the swipe gesture or by
     * isSucc decides whether the reply replaces the list.
     */
    fun refre(forumId: Long) {
        keptPage = pagsDic[forumId]
        if (pagsDic.containsKey(forumId)) {
            pagsDic[forumId] = 0
        } else
            pagsDic[forumId] = 0

        val map = hashMapOf(
            "location" to CommUtil.getSystemLocale(),
            "platform" to "user",
            "page" to 0.toString(),
            "pageSize" to "20",
            "forumid" to forumId.toString(),
            "query" to ""
        )
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://forum-api.example/api/info/topic/list",
                map, object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        handleError(error)

                    }

                    override fun onSuccess(result: String) {
                        val type = object : TypeToken<BaseBean<ForumlsBean>>() {}.type
                        val fbean: BaseBean<ForumlsBean> = gson.fromJson(result, type)
                        handleResponseF(fbean)

                    }
                })
    }

    val gson = Gson()
    // Last requested page per forum id
    val pagsDic = HashMap<Long, Long>()
    /**
     * Topics of the "All" tab, kept across tab switches and grown one page at a time.
     */
    val allForm = ArrayList<ForumlsBean>()
    val sugForm = ArrayList<ForumlsBean>()
    /**
     * Rebuilds the tabs: an "All" tab tagged 0L first, then one tab per forum tagged with its id.
     * It also replaces headItems for the post dialog. A reply with null items leaves the tabs and
     * headItems unchanged.
     */
    private fun handleResponse(forumBean: BaseBean<ForumHeadBean>) {
        if (binding.tablaoutCommu == null) return

        forumBean?.let {
            if (forumBean.items == null) return
            binding.tablaoutCommu.removeAllTabs()
            var tab = binding.tablaoutCommu.newTab()
            tab.text = getString(R.string.all)
            tab.tag = 0L
            binding.tablaoutCommu.addTab(tab)
            for (bs in forumBean.items!!) {
                var tab = binding.tablaoutCommu.newTab()
                tab.text = bs.forumname
                tab.tag = bs.id
                binding.tablaoutCommu.addTab(tab)
            }
            headItems.clear()

            headItems.addAll(forumBean.items!!)

        }
    }

    val headItems = ArrayList<ForumHeadBean>()
    private fun handleResponseF(forumlsBean: BaseBean<ForumlsBean>) {
        // Sorting is done per reply, so the cached lists are newest-first within each page while
        // pages are simply appended.
        if (forumlsBean.result && forumlsBean.total > 0) {
            forumlsBean?.let {
                if (forumlsBean.items != null && forumlsBean.items!!.size > 1)
                    forumlsBean.items!!.sortByDescending { it.createat }
            }
        }
        if (forumId == 0L) {
            if (binding.swrfCommu.isRefreshing()) {
                // A refresh only replaces the list when its newest topic is newer than the cached
                // first one. For example, with cached createat 1000 and reply createat 1000, the
                // list is kept, the old page count returns and "no more" is shown. This early
                // return skips the end-of-list update below.
                if (allForm.isNotEmpty() && (forumlsBean.items.isNullOrEmpty() || forumlsBean.items!![0].createat <= allForm[0].createat)) {
                    binding.swrfCommu.isRefreshing = false
                    keptPage?.let { pagsDic[forumId] = it }
                    ToastUtil.toastS(getString(R.string.no_more))
                    return
                }
                allForm.clear()
                allForm.addAll(forumlsBean.items.orEmpty())
            } else
                allForm.addAll(forumlsBean.items.orEmpty())
            forumLsAdp.loadForumlsBean(allForm)
        } else if (forumId == 5L) {
            if (binding.swrfCommu.isRefreshing()) {
                if (sugForm.isNotEmpty() && (forumlsBean.items.isNullOrEmpty() || forumlsBean.items!![0].createat <= sugForm[0].createat)) {
                    binding.swrfCommu.isRefreshing = false
                    keptPage?.let { pagsDic[forumId] = it }
                    ToastUtil.toastS(getString(R.string.no_more))
                    return
                }
                sugForm.clear()
                sugForm.addAll(forumlsBean.items.orEmpty())
            } else
                sugForm.addAll(forumlsBean.items.orEmpty())
            forumLsAdp.loadForumlsBean(sugForm)
        } else {
            if (binding.swrfCommu.isRefreshing()) {
                // On refresh, removes the cached entries of the current forum, or of the forum
                // just posted to when fd is set, before the new page is added.
                val iterator = newItem.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (fd==-1L && item.forumid == forumId) {
                        iterator.remove()
                    }else if (fd!=-1L &&  fd==item.forumid){
                        iterator.remove()
                    }
                }
                fd=-1
            }
            // newItem holds topics of several forums at once, and the forum id is passed along
            // with it to the adapter.
            newItem.addAll(forumlsBean.items.orEmpty())
            forumLsAdp.loadForumlsBean(newItem, forumId)
        }
        // A reply with total 0 marks the end of the list; any other total re-enables loading more.
        binding.swrfCommu.isRefreshing = false
        if (forumlsBean.total == 0)
            forumLsAdp.onReachEnd()
        else
            forumLsAdp.more(true)
    }

    /**
     * Shared cache for every forum other than ids 0 and 5.
     */
    val newItem = ArrayList<ForumlsBean>()
    /**
     * Stops the refresh spinner, logs the error and switches the adapter to its failed state, from
     * which onRetryLoadMore calls req() again.
     */
    fun handleError(error: Throwable) {
        binding.swrfCommu.isRefreshing = false
        LogUtil.e(TAG, error.toString())
        forumLsAdp.onLoadMoreFailed()
    }


}
