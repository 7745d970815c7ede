/*
 * Shows a paged, searchable list of emoji packs fetched over HTTP, and opens a tapped pack through
 * the host activity. Every load goes through reqEmojiLs. It is started by onResume when the
 * adapter is empty, by pull-to-refresh, by scrolling near the end and by changes to the search
 * text. Its Volley callback fills the adapter and advances page. The page counter and the
 * searchShown flag are shared by these paths: while search results are shown, paging is suppressed
 * and the paged list waits in emojBeans until the query is cleared. Responses that arrive when the
 * fragment is below STARTED are dropped.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentEmojiMainBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.net.URLEncoder

class EmojiMainFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener, LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {
    private var _binding: FragmentEmojiMainBinding? = null
    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; outside
     * that window it throws.
     */
    private val binding get() = _binding!!
    var emojiMainAdp: EmojiMainAdp? = null
    /**
     * Counts the non-search pages loaded so far. At 0 the next successful page replaces the
     * adapter data. It is incremented only after a non-empty page arrives.
     */
    var page: Int = 0
    var gson = Gson()
    /**
     * Copy of the paged list taken when a search first shows results, put back into the adapter
     * when the query becomes empty.
     */
    var emojBeans: ArrayList<EmojBean> = arrayListOf()
    /**
     * True while the adapter shows search results instead of the paged list; both load-more paths
     * check it and do nothing while it is set.
     */
    private var searchShown = false

    /**
     * Opens the clicked pack via the host activity; the last argument depends only on whether a
     * user was passed in the arguments.
     */
    override fun onItemClick(t: Any, pos: Int) {
        if (usr != null) {
            ac?.toFrg(80, t, 81)
        } else {
            ac?.toFrg(80, t, 999)
        }
    }

    /**
     * Restarts from the first page; page 0 makes the success handler call setData rather than
     * addData.
     */
    override fun onRetryLoadMore() {
        page = 0
        reqEmojiLs()
    }

    override fun loadMore() {
        if (!searchShown) reqEmojiLs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmojiMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * User read from the fragment arguments in onCreate. When it has a username and its type is
     * not 2, that username is sent with each request.
     */
    private var usr: User? = null
    override fun init() {
        setHasOptionsMenu(true)
        mSwipeRefreshLayout = binding.swf

        setHasOptionsMenu(true)
        binding.rcyEmoji.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        emojiMainAdp = EmojiMainAdp(mContext!!, this, this)
        // The day/night preference picks the adapter colour: black when the flag is set, white
        // otherwise.
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            emojiMainAdp?.cl = Color.BLACK
        } else {
            emojiMainAdp?.cl = Color.WHITE
        }
        binding.rcyEmoji.adapter = emojiMainAdp

        binding.swf.setOnRefreshListener {
            page = 0
            reqEmojiLs()
        }
        val layoutManager = binding.rcyEmoji.layoutManager!!
        // Scroll-triggered paging, skipped during a search so paged items are not mixed into
        // search results.
        binding.rcyEmoji.addOnScrollListener(object: EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore() {
                if (!searchShown) {
                    reqEmojiLs()
                }
            }
        })
        binding.sva.isSubmitButtonEnabled = false
        val complete = binding.sva.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        val btn = binding.sva.findViewById<View>(R.id.search_src_text)
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            complete?.setHintTextColor(Color.BLACK)
            complete?.setTextColor(Color.BLACK)
        } else {
            complete?.setHintTextColor(Color.WHITE)
            complete?.setTextColor(Color.WHITE)
        }
        binding.sva.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!, "=====quert===$newText")
                // Any non-empty text starts a search request. An emptied query restores the saved
                // list, but only when search results are currently shown.
                if (newText != null && newText != "") {
                    reqEmojiLs(newText)
                } else if (searchShown) {
                    emojiMainAdp?.setData(emojBeans)
                    searchShown = false
                }

                return false
            }

        })
    }

    /**
     * Loads the first page when the fragment resumes and the adapter is missing or has no items.
     */
    override fun onResume() {
        super.onResume()
        val adp = emojiMainAdp
        if (adp == null || adp.mDataList.isEmpty()) {
            page = 0
            reqEmojiLs()
        }
    }
    fun reqEmojiLs(query: String? = null) {
        // Ignores requests made before the fragment has started.
        if (lifecycle.currentState < Lifecycle.State.STARTED && lifecycle.currentState < Lifecycle.State.RESUMED) {
            return
        }
        // A search clears the refresh spinner, so the check below cannot block it.
        if (query != null) {
            binding.swf.isRefreshing = false
        }
        // While a refresh is running, a load-more request (page not 0) is dropped so it does not
        // race the reload of page 0.
        if (page != 0 && binding.swf.isRefreshing) {
            return
        }
        val map = HashMap<String, String>()
        if (usr != null && usr?.username != null && usr?.type != 2) {
            map!!["username"] = usr?.username ?: ""
        }
        // Searches always request page 0 and neither read nor change the paging counter.
        if (query == null) {
            map!!["page"] = page.toString()
        } else {
            map!!["page"] = "0"
        }

        map!!["pageSize"] = 20.toString()
        if (query != null) {
            map!!["query"] = URLEncoder.encode(query, "utf-8")
        }

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://bluedio.com/api/user/chat/emoji/pack/list",
            map!!,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Failures are ignored once the fragment is below STARTED; otherwise they go
                    // to the base class handleError.
                    if (lifecycle.currentState < Lifecycle.State.STARTED && lifecycle.currentState < Lifecycle.State.RESUMED) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState < Lifecycle.State.STARTED && lifecycle.currentState < Lifecycle.State.RESUMED) {
                        return
                    }
                    // The TypeToken subclass keeps the generic argument at runtime, so Gson builds
                    // EmojBean items rather than untyped maps.
                    val bean: BaseBean<EmojBean> = gson.fromJson(result, BaseBeanEmojBeanTypeToken().type)
                    if (query == null) {
                        if (bean.total > 0 && bean?.items != null) {
                            if (bean?.items!!.size > 0) {
                                // The counter is incremented before the branch: after the first
                                // success it is 1, so setData replaces the list, and later pages
                                // are appended.
                                page++
                                if (page == 1) {
                                    emojiMainAdp?.setData(bean.items!!)
                                } else {
                                    emojiMainAdp?.addData(bean.items!!)
                                }
                            }
                        }
                        // More pages are assumed while total is at least page * 20, the page size.
                        // For example, with total 45 after page 2, 45 >= 40 keeps loading; after
                        // page 3, 45 < 60 reaches onReachEnd. The return inside apply leaves
                        // onSuccess, so onReachEnd is skipped.
                        if (bean.total != 0 && bean.total >= page * 20 && bean.items != null && bean.items!!.isNotEmpty() ) {
                            emojiMainAdp?.apply {
                                more(true)
                                binding.swf.isRefreshing = false
                                return
                            }
                        }
                        emojiMainAdp?.onReachEnd()
                    } else {
                        // Drops the response when the search box text has since changed, so a late
                        // response cannot overwrite newer results.
                        if (query != binding.sva.query?.toString()) {
                            return
                        }
                        // Keep the current list so it can be shown again when the query is cleared
                        if (!searchShown) {
                            emojBeans.clear()
                            emojBeans.addAll(emojiMainAdp!!.mDataList)
                            searchShown = true
                        }
                        // Sets the adapter's end flag while search results are shown.
                        emojiMainAdp?.mIsReachEnd = true
                        if (bean?.items != null) {
                            emojiMainAdp?.setData(bean.items!!)
                        }
                    }
                    binding.swf.isRefreshing = false
                }
            })
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment EmojiMainFragment.
         */
        @JvmStatic
        fun newInstance(usr: User? = null) =
            EmojiMainFragment().apply {
                // The user travels under the key param1 and is read back in onCreate.
                arguments = Bundle().apply {
                    putParcelable("param1", usr)
                }
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable("param1")
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }
}
