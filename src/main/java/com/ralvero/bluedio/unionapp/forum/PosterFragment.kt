/*
 * Shows a paged list of forum topics by the user passed in as an argument. A pull-to-refresh or a
 * resume calls refre, which restarts at page 0. The scroll listener, the adapter's load-more hook
 * and its retry hook call req, which fetches the next page. Both send the same GET query, parse
 * the reply into BaseBean<ForumlsBean> and pass it to handleResponseF. That method advances page,
 * replaces or extends allForm and tells the adapter whether more pages exist. reqGen and
 * refreshInFlight keep replies to older requests from landing after a newer refresh.
 */
package com.ralvero.bluedio.unionapp.forum

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request.Method
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentPosterBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Bundle key under which newInstance stores the User that onCreate reads back into usr.
 */
private const val ARG_PARAM1 = "param1"

class PosterFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener, LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {
    private var _binding: FragmentPosterBinding? = null
    /**
     * Non-null view access that holds only between onCreateView and onDestroyView; reading it at
     * any other time throws.
     */
    private val binding get() = _binding!!
    var usr: User? = null
    /**
     * Index of the next page to ask for. refre sets it to 0 and each handled reply adds one.
     */
    var page: Long = 0
    /**
     * Generation counter that each refre raises. Callbacks compare the value they captured and
     * return early on a mismatch: a req that captured 3 is ignored once a refresh has raised it to
     * 4.
     */
    private var reqGen = 0
    /**
     * True from the moment a refresh is sent until its own reply arrives, and req does nothing
     * while it is set. A reply to a superseded refresh returns before clearing it, so only the
     * newest refresh clears it.
     */
    private var refreshInFlight = false
    val gson = Gson()
    private var posterAdp: PosterAdp? = null
    /**
     * Every page loaded since the last reset; the whole list is handed to the adapter after each
     * reply.
     */
    private val allForm = ArrayList<ForumlsBean>()

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments usr stays null, and both req and refre dereference it with !!.
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPosterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onItemClick(t: Any, pos: Int) {
        ac?.toFrg(8, t, 76)
    }

    override fun loadMore() {
        req()
    }

    override fun onRetryLoadMore() {
        req()
    }

    override fun init() {
        setHasOptionsMenu(true)
        mSwipeRefreshLayout=binding.swf
        binding.rcyPoster.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        posterAdp = PosterAdp(mContext!!, this, this)
        // The DAY_NIGHT preference chooses the adapter colour, black when true and white
        // otherwise; the cast requires the stored value to be a Boolean.
        val isN = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (isN) {
            posterAdp?.setCl(Color.BLACK)
        } else {
            posterAdp?.setCl(Color.WHITE)
        }
        binding.rcyPoster.adapter = posterAdp
        binding.swf.setOnRefreshListener { refre() }
        // Scrolling near the end calls req, whose own guard blocks it while a refresh is running.
        binding.rcyPoster.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(
                binding.rcyPoster.layoutManager!!
            ) {
            override fun onLoadMore() {
                req()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 0 and drops any pages loaded before.
        refre()
    }

    fun req() {
        // Skipped while a refresh is running, so a next page is not appended to a list
        // that is about to be replaced.
        if (!binding.swf.isRefreshing && !refreshInFlight) {
            posterAdp?.startLoadMore()
            val d = HashMap<String, String>()
            d["location"] = CommUtil.systemLocale
            d["platform"] = "user"
            d["author"] = usr!!.username!!
            d["forumid"] = "0"
            d["query"] = ""
            d["page"] = page.toString()
            d["pageSize"] = "20"
            // Captured after the guard, so a refresh started later makes this reply stale.
            val gen = reqGen
            VolleySingleton.getInstance().addToRequestQueue(
                Method.GET,
                "https://forum.example/api/info/topic/list",
                d,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        if (gen != reqGen) return
                        // Replies are handled only while the fragment is started or resumed, so
                        // binding is never read after the view is gone.
                        if (lifecycle.currentState == Lifecycle.State.STARTED ||
                            lifecycle.currentState == Lifecycle.State.RESUMED
                        ) {
                            handleError(error)
                        }
                    }

                    override fun onSuccess(result: String) {
                        if (gen != reqGen) return
                        if (lifecycle.currentState == Lifecycle.State.STARTED ||
                            lifecycle.currentState == Lifecycle.State.RESUMED
                        ) {
                            val forumlsBean: BaseBean<ForumlsBean> = gson.fromJson(
                                result,
                                object : TypeToken<BaseBean<ForumlsBean>>() {}.type
                            )
                            handleResponseF(forumlsBean)
                        }
                    }
                })
        }
    }

    private fun refre() {
        // Always asks for page 0; replies to requests sent before it are dropped.
        reqGen++
        refreshInFlight = true
        val gen = reqGen
        page = 0
        val d = HashMap<String, String>()
        d["location"] = CommUtil.systemLocale
        d["platform"] = "user"
        d["forumid"] = "0"
        d["author"] = usr!!.username!!
        d["query"] = ""
        d["page"] = page.toString()
        d["pageSize"] = "20"
        VolleySingleton.getInstance().addToRequestQueue(
            Method.GET,
            "https://forum.example/api/info/topic/list",
            d,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (gen != reqGen) return
                    // Cleared before the lifecycle check, so a reply that arrives while the
                    // fragment is stopped still unblocks req.
                    refreshInFlight = false
                    if (lifecycle.currentState == Lifecycle.State.STARTED ||
                        lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        handleError(error)
                    }
                }

                override fun onSuccess(result: String) {
                    if (gen != reqGen) return
                    refreshInFlight = false
                    if (lifecycle.currentState == Lifecycle.State.STARTED ||
                        lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val forumlsBean: BaseBean<ForumlsBean> = gson.fromJson(
                            result,
                            object : TypeToken<BaseBean<ForumlsBean>>() {}.type
                        )
                        handleResponseF(forumlsBean)
                    }
                }
            })
    }

    private fun handleResponseF(forumlsBean: BaseBean<ForumlsBean>) {
        // Incremented before the replace-or-append choice. After refre sets page to 0, its reply
        // brings page to 1, which selects the replace branch below.
        page++
        if (forumlsBean.result && forumlsBean.total > 0) {
            val items = forumlsBean.items
            if (items != null) {
                if (items.size > 1) {
                    items.sortByDescending { it.createat }
                }
            }
        }
        // The list is also rebuilt whenever the refresh indicator is still showing, whatever the
        // page number.
        if (binding.swf.isRefreshing || page == 1L) {
            allForm.clear()
            // Null items count as an empty page.
            val items = forumlsBean.items.orEmpty()
            // pinned topics go to the top
            for (i in items) {
                // Each pinned item is inserted at index 0, so pinned items reverse their sorted
                // order: if A is newer than B, the list starts [B, A, ...].
                if (i.topping == "1") {
                    allForm.add(0, i)
                } else allForm.add(i)
            }
        } else {
            // Later pages are appended as they come, with no moving of pinned items.
            val items = forumlsBean.items.orEmpty()
            allForm.addAll(items)
        }
        posterAdp?.loadForumlsBean(allForm)
        // Ends the refresh indicator, which req's guard reads.
        binding.swf.isRefreshing = false
        val items = forumlsBean.items
        if (items != null) {
            // An empty page tells the adapter the end is reached. A null items list skips this and
            // ends at more(true).
            if (items.size == 0) {
                posterAdp?.onReachEnd()
                return
            }
        }
        posterAdp?.more(true)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PosterFragment.
         */
        @JvmStatic
        fun newInstance(param1: User): PosterFragment {
            // The user goes into the argument Bundle, which the framework restores when it
            // recreates the fragment.
            val fragment = PosterFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
