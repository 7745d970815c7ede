/*
 * Shows a paged, searchable list of EmojBean items loaded from a remote list endpoint into a
 * RecyclerView. Swipe refresh, resume and retry reset page to 0 and call reqWallpLs, while
 * scrolling and adapter load-more fetch the next page of 20 unless a search is shown. Typing in
 * the search view calls reqWallpLs with the text, and the first search reply saves the visible
 * list into emojBeans so that clearing the query can restore it. The fields page, searchShown and
 * emojBeans are shared by these paths, and binding is usable only between onCreateView and
 * onDestroyView.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentWallpaperMainBinding
import com.ralvero.bluedio.unionapp.emojiss.EmojiMainAdp
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.net.URLEncoder

/**
 * Key under which newInstance stores the user and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class WallpaperMainFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener ,
        LoadMoreRecyclerViewAdapter.RetryLoadMoreListener{

    private var _binding: FragmentWallpaperMainBinding? = null
    /**
     * Throws when read after onDestroyView has cleared _binding, so the success callback checks
     * _binding before touching views.
     */
    private val binding get() = _binding!!

    private var usr: User? = null
    var emojiMainAdp: EmojiMainAdp? = null
    /**
     * Index of the next page to request; it grows by one for each non-empty unsearched reply and
     * is reset to 0 on refresh, resume and retry.
     */
    var page=0
    var gson= Gson()
    /**
     * Snapshot of the list shown before a search began, put back when the query is cleared.
     */
    var emojBeans : ArrayList<EmojBean> =ArrayList()
    /**
     * True while search results replace the list; both load-more paths skip requests while it is
     * set.
     */
    private var searchShown=false

    companion object {

        @JvmStatic
        fun newInstance(usr: User?=null)=
            WallpaperMainFragment().apply {
                arguments= Bundle().apply {
                    putParcelable(ARG_PARAM1,usr)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onItemClick(t: Any, pos: Int) {
        // Passes the clicked item, cast to EmojBean, to the host's toFrg with fixed codes; the
        // cast fails if the adapter holds another type.
        ac?.toFrg(84,t as EmojBean,999)
    }

    override fun onRetryLoadMore() {
        // A retry restarts from the first page rather than repeating the page that failed.
        page=0
        reqWallpLs()
    }

    override fun loadMore() {
        if (!searchShown) reqWallpLs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWallpaperMainBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        mSwipeRefreshLayout = binding.swf

        setHasOptionsMenu(true)




        binding.rcyWallpaper.layoutManager=LinearLayoutManager(mContext!!,RecyclerView.VERTICAL,false)
        emojiMainAdp=EmojiMainAdp(mContext!!,this, this)
        // The adapter's colour follows the DAY_NIGHT preference: black when it is true, white
        // otherwise.
        if (PreferenceUtil.get("sp_usr","DAY_NIGHT",false) as Boolean){
            emojiMainAdp?.cl=Color.BLACK!!

        }else{
            emojiMainAdp?.cl=Color.WHITE!!
        }
        binding.rcyWallpaper.adapter=emojiMainAdp

        binding.swf.setOnRefreshListener {
            page=0
            reqWallpLs()
        }

        // Scroll-end path for paging; search results are not paged, so it does nothing during a
        // search.
        binding.rcyWallpaper.addOnScrollListener(object : EndlessRecyclerViewScrollListener
                (binding.rcyWallpaper.layoutManager!!){
            override fun onLoadMore() {
                if (!searchShown) reqWallpLs()
            }

        })

        binding.sva.apply {
            setSubmitButtonEnabled(false)

            val autoText = findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            val search_lable = findViewById<View>(R.id.search_src_text)
            if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
                autoText?.apply {
                    /*设置hint的颜色*/
                    this.setHintTextColor(Color.BLACK)
                    //设置输入框字体颜色
                    this.setTextColor(Color.BLACK)
                }
            } else {
                autoText?.apply {
                    /*设置hint的颜色*/
                    this.setHintTextColor(Color.WHITE)
                    //设置输入框字体颜色
                    this.setTextColor(Color.WHITE)
                }
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Empty text restores the snapshot only if a search had replaced the list; each
                // non-empty change sends a new search request.
                override fun onQueryTextChange(newText: String?): Boolean {
                    LogUtil.e(TAG!!,"=====quert===$newText")
                    if (newText==null||newText==""){
                        if (searchShown) emojiMainAdp?.setData(emojBeans)
                        searchShown=false
                    }else{
                        reqWallpLs(newText)
                    }
                    return false
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        page=0
        reqWallpLs()
    }
    /**
     * A null query loads the next page of the normal list; a non-null query runs a search.
     */
    fun reqWallpLs(query:String?=null){
        if (query!=null){
            // Clearing the refresh indicator lets a search pass the guard below even while a
            // refresh is running.
            binding.swf.isRefreshing=false
        }
        // Requests run only from page 0 or when no refresh is in progress; for example, a
        // load-more at page 3 during a swipe refresh is skipped.
        if (page==0||!binding.swf.isRefreshing) {
            val params= HashMap<String,String>().apply {
                if (usr!=null&&usr?.username!=null){
                    put("username", usr!!.username!!)
                }
                if (query==null){
                    // Searches always ask for page 0 and are never continued by load-more.
                    put("page", page.toString())
                }else{
                    put("page", "0")
                }

                put("pageSize","20")
                query?.apply {
                    val ec= URLEncoder.encode(this,"utf-8")
                    put("query",ec)
                }
            }

            VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,
                "https://headphones.example/api/user/background/list",params,object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Failures are ignored once the fragment is no longer started or resumed.
                    if(lifecycle.currentState !== Lifecycle.State.STARTED&&lifecycle.currentState !== Lifecycle.State.RESUMED){
                        return
                    }
                    handleError(error)
                    emojiMainAdp?.onReachEnd()
                }

                override fun onSuccess(result: String) {
                    val regRsl= gson.fromJson<BaseBean<EmojBean>>(
                        result,object : TypeToken<BaseBean<EmojBean>>() {}.type
                    )


                    if (query==null) {
                        if (regRsl.total > 0 && (regRsl.items != null)
                            && regRsl.items!!.size > 0
                        ) {
                            // page is increased before the check, so page 1 means the first page:
                            // it replaces the list, and later pages are appended.
                            page++

                            if (page == 1) {
                                emojiMainAdp?.setData(regRsl.items!!)
                            } else {
                                emojiMainAdp?.addData(regRsl.items!!)
                            }
                        }

                        // End test example: with total 45, after the second page 45 < 40 is false,
                        // so more pages are offered; after the third, 45 < 60, so the end is
                        // reached.
                        if (regRsl.total == 0 || regRsl.total < page * 20 || regRsl.items == null || regRsl.items!!.isEmpty()) {
                            emojiMainAdp?.onReachEnd()
                        } else {
                            emojiMainAdp?.more(true)
                        }
                    }else{
                        // Before the search results replace the list, keep a copy of what is shown
                        // so that clearing the query can restore it. Marking the end stops
                        // scroll-based load-more while results are shown. A reply for an
                        // outdated query is dropped.
                        if (query != _binding?.sva?.query?.toString()) return
                        // Only the first reply of a search session takes the snapshot, so later
                        // replies do not overwrite it with search results.
                        if (!searchShown) {
                            emojBeans.clear()
                            emojBeans.addAll(emojiMainAdp!!.mDataList)
                            searchShown=true
                        }
                        emojiMainAdp?.mIsReachEnd=true
                        if (regRsl.items!=null){
                            emojiMainAdp?.setData(regRsl.items!!)
                        }

                    }
                    // The list data above is updated in any state, but the refresh indicator is
                    // cleared only while the fragment is started and its view still exists.
                    if(lifecycle.currentState !== Lifecycle.State.STARTED&&lifecycle.currentState !== Lifecycle.State.RESUMED){
                        return
                    }
                    if (_binding==null){
                        return
                    }
                    binding.swf.isRefreshing=false
                }

            })
        }
    }





    override fun getCmd(cmd: Int, obj: Any?) {

    }
}
