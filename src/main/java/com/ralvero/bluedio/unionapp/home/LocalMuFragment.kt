/*
 * Shows a paged list of music items, filled from a remote endpoint when online and from mp3 files
 * in the download folder otherwise. req sends the current page number, the Volley callback parses
 * the reply into a BaseBean<HomeBean>, and musicRp feeds it to the adapter and moves the page
 * counter on. The page counter, the homeBeans cache and homeLsAdp are shared by the request,
 * scroll, refresh and file-scan paths. init reads binding, so it needs the view that onCreateView
 * creates.
 */
package com.ralvero.bluedio.unionapp.home

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMainBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.io.File

class LocalMuFragment : MyBaseFrg(), LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, BaseRecyclerViewAdapter.ItemClickListener {
    companion object {
        fun newInstance(): LocalMuFragment {
            return LocalMuFragment()
        }
    }

    private var _binding: FragmentMainBinding? = null

    var homeLsAdp: HomeLsAdp? = null
    /**
     * Count of pages loaded so far, sent as the page parameter; musicRp raises it after each
     * non-empty reply and resets it when it drops a reply.
     */
    var page: Int = 0
    /**
     * Cache used to restore the list in init and to hold items read from local files.
     */
    private val homeBeans = ArrayList<HomeBean>()
    val gson = Gson()
    override fun onItemClick(t: Any, pos: Int) {
        // Passes the clicked item on to the hosting activity.
        ac?.toFrg(13, t, 999)
    }

    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    fun req() {
        homeLsAdp?.apply {
            // With an empty adapter the counter restarts so the first page is fetched again
            // instead of a later one.
            if (mDataList.size == 0) page = 0
        }

        val map = HashMap<String, String>()
        map["page"] = "$page"
        map["pageSize"] = "20"
        map["location"] = CommUtil.getSystemLocale()

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://vendor.example/api/user/favorite/music/list",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // The TypeToken keeps the generic item type, which a plain class literal would
                    // lose to erasure.
                    val bean: BaseBean<HomeBean> = gson.fromJson(
                        result,
                        object : TypeToken<BaseBean<HomeBean>>() {}.type
                    )
                    musicRp(bean)
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }
            })
    }

    fun musicRp(ob: BaseBean<HomeBean>) {
        // Replies that arrive while the fragment is not started or resumed are dropped and the
        // counter reset, so the next request starts from the first page.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            page = 0
            return
        }
        if (ob.result && ob.total > 0) {
            // A successful reply with a positive total but no items means paging is done, so the
            // spinner stops and the adapter is marked as at its end.
            if (ob.items!!.size == 0) {
                binding.swrfHome.setRefreshing(false)
                homeLsAdp?.onReachEnd()
                SnackbarUtils.ShortInfo(
                    binding.swrfHome,
                    getString(R.string.no_more)
                )
                return
            }
            // Example: from page 0 the first reply makes page 1 and replaces the list (second
            // argument true); the next request sends page=1 and its reply is appended.
            page++
            if (page == 1) {
                homeBeans.clear()
                homeLsAdp?.loadProdus(ob.items!!, true)

            } else {
                homeBeans.addAll(ob.items!!)
                homeLsAdp?.loadProdus(ob.items!!)
            }
        }
        binding.swrfHome.setRefreshing(false)
        // Decides the load-more state: an empty item list ends paging, a logout status while the
        // activity is in front shows the login hint and ends paging, anything else keeps load-more
        // on.
        if (ob.items != null && ob.items!!.size == 0) {
            homeLsAdp?.onReachEnd()
        } else if (ob.status == "logout" && MainActivity.isFront()) {
            SnackbarUtils.Short(
                binding.root,
                getString(R.string.ylogin_yet)
            )
            homeLsAdp?.onReachEnd()
        } else {
            homeLsAdp?.more(true)
        }
    }

    override fun init() {
        setHasOptionsMenu(true)
        homeLsAdp = HomeLsAdp(mContext!!, this, this)
        val itemAnimator = DefaultItemAnimator()
        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rcyMainLs.layoutManager = llm
        binding.rcyMainLs.itemAnimator = itemAnimator
        binding.rcyMainLs.adapter = homeLsAdp
        binding.swrfHome.setOnRefreshListener {
            page = 0
            req()
        }
        // Near the bottom of the list another page is requested, but only while the adapter has
        // not reached its end.
        binding.rcyMainLs.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rcyMainLs.layoutManager!!) {
            override fun onLoadMore() {
                homeLsAdp?.apply {
                    if (!mIsReachEnd) {
                        req()
                    }
                }

            }
        })

        binding.rcyMainLs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The 10-pixel threshold ignores small scrolls: scrolling down shrinks the toolbar
                // title, scrolling up shows the header again.
                if (dy > 10) {
                    ac?.run {
                        SetToolbatTitleSize(16f)
                    }

                } else if (dy < -10) {
                    ac?.apply { headShow() }
                }
            }
        })
        ac?.apply {
            // Data is only loaded here while the toolbar is hidden; online it reuses the cache or
            // fetches page 0, offline it scans local files and returns before the colour is set.
            if (GetToolbar().visibility == View.GONE) {
                if (NetWorkUtil.isNetworkConnected) {
                    if (homeBeans.size == 0) {
                        page = 0
                        req()
                    } else homeLsAdp?.loadProdus(homeBeans, true)
                } else {
                    getLocalMu()
                    return
                }

            }
        }

        homeLsAdp?.setCl(Color.parseColor("#b2bac2"))

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.v_post)
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onResume() {
        super.onResume()
        binding.swrfHome.setRefreshing(false)
        // Each resume reloads, from the network when connected and from local files otherwise.
        if (NetWorkUtil.isNetworkConnected) req() else getLocalMu()
        homeLsAdp?.onReachEnd()
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started; the files are read only if the permission is granted.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) getMusicFile()
        }
    private fun getLocalMu() {
        // From API 30 the file scan runs without asking for a runtime permission; older versions
        // ask for READ_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= 30) {
            getMusicFile()
        } else requestPermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
    }

    fun getMusicFile() {

        homeBeans.clear()
        File(Constances.downLoadPath).listFiles()?.apply {
            for (f in this) {
                // The extension check ignores case, so ".MP3" also matches.
                if (f.name.endsWith(".mp3", true)) {
                    val bean = HomeBean()
                    // File names follow musicname_id_author.mp3
                    if (f.name.split("_").size > 2) {
                        bean.id = f.name.split("_")[1]
                        bean.author = f.name.split("_")[2].removeSuffix(".mp3")
                        bean.musicname = f.name.split("_")[0]
                        bean.cover = "${Constances.downLoadPath}/${bean.musicname}_${bean.id}_pc_${bean.author}"
                        bean.canplay = true
                        bean.allowplay = true
                        homeBeans.add(bean)
                    }
                }

            }

        }
        if (!(homeBeans.size == 0)) homeLsAdp?.loadProdus(homeBeans, true)
        // The remote list is requested after the local files are shown.
        req()
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree, and any later binding access throws.
        _binding = null
    }

}
