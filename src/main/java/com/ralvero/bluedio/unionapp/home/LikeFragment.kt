/*
 * Shows the user's favorite music as a paged list fetched from a server, with pull-to-refresh,
 * endless scrolling and retry all leading into req. Each response is parsed by Gson and passed to
 * musicRp, which advances page, fills the adapter and keeps a copy of the loaded items in
 * homeBeans so onResume can restore the list without a new request. The binding exists only
 * between onCreateView and onDestroyView, so network callbacks check it before touching views.
 * Scrolling down shrinks the toolbar title to 15, and scrolling up animates it back to 30.
 */
package com.ralvero.bluedio.unionapp.home

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMainBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class LikeFragment : MyBaseFrg(), LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, BaseRecyclerViewAdapter.ItemClickListener {
    /**
     * Overrides a base hook with no action, so commands sent to this fragment have no effect.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    private var _binding: FragmentMainBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!



    lateinit var homeLsAdp: HomeLsAdp
    /**
     * Zero-based index of the next page to request; musicRp increments it only after a non-empty
     * successful response, so a failed request leaves it unchanged and a retry asks for the same
     * page.
     */
    var page = 0
    /**
     * Kept so headShow can tell whether a title animation is still running.
     */
    private var titleAnimator: ValueAnimator? = null
    /**
     * Items loaded so far, used by onResume to refill the adapter instead of requesting again.
     */
    private val homeBeans = ArrayList<HomeBean>()
    val gson = Gson()

    override fun onItemClick(t: Any, pos: Int) {
        // Items that can't play go to destination 5 when the stored login flag is set, otherwise
        // to 3 with 999; playable items go to 2.
        if (!(t as HomeBean).canplay) {
            val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
            if (isLogin) ac?.toFrg(5, t) else ac?.toFrg(3, null, 999)
        } else ac?.toFrg(2, t)
    }

    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    override fun init() {
        setHasOptionsMenu(true)
        // Needs mContext to be set and the view to be inflated, since binding throws while
        // _binding is null.
        homeLsAdp = HomeLsAdp(mContext!!, this, this)

        val itemAnimator = DefaultItemAnimator()
        val mManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rcyMainLs.layoutManager = mManager
        binding.rcyMainLs.itemAnimator = itemAnimator
        binding.rcyMainLs.adapter = homeLsAdp
        binding.rcyMainLs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);
                // The threshold of 10 pixels per scroll event ignores tiny movements; scrolling
                // down snaps the title to 15, and scrolling up animates it back through headShow.
                if(dy>10) ac?.SetToolbatTitleSize(15f)
                else if(dy<-10) headShow()

            }
        }
        )

        binding.swrfHome.setOnRefreshListener {
            // Resetting page to 0 makes musicRp treat the response as the first page and replace
            // the list.
            page = 0
            req()
        }

        // A second listener drives paging; it skips requests once the adapter has been marked as
        // reaching the end.
        binding.rcyMainLs.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rcyMainLs.layoutManager!!) {
            override fun onLoadMore() {
                // Triggered only when new data needs to be appended to the list
                if (!homeLsAdp.mIsReachEnd)
                    req()
            }
        })
        homeLsAdp.cl = Color.parseColor("#b2bac2")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //这句就是添加我们自定义的菜单
        inflater.inflate(R.menu.like_hate, menu)
        val likeitem = menu.findItem(R.id.menu_item_all)
        val hateitem = menu.findItem(R.id.menu_item_like)

        // The span colors the first two characters, so the like string must be at least two
        // characters long or setSpan throws.
        val spanString = SpannableString(getString(R.string.like))
        val span = ForegroundColorSpan(Color.parseColor("#f7a937"))
        spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        hateitem?.setTitle(spanString)
        // Custom action views replace the plain titles, and each one's click sets the activity's
        // current page to 0.
        val lick = TextView(mContext)
        lick.setTextColor(Color.parseColor("#f7a937"))
        lick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        lick.setPadding(16, 16, 32, 0)
        lick.setOnClickListener { ac?.SetCurrPage(0) }
        lick.text = getString(R.string.like)
        hateitem?.setActionView(lick)

        val iv = TextView(mContext)
        iv.setTextColor(Color.WHITE)
        iv.text = getString(R.string.all)
        iv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        iv.setPadding(16, 16, 16, 0)
        iv.setOnClickListener { ac?.SetCurrPage(0) }
        likeitem?.setActionView(iv)
    }

    override fun onResume() {
        super.onResume()
        // An empty cache means nothing has loaded yet, so the first page is fetched; otherwise the
        // cached items replace the adapter contents.
        if (homeBeans.size == 0) {
            page = 0
            req()
        } else {
            homeLsAdp.loadProdus(homeBeans, true)
        }
    }


    fun req() {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        // The page size is fixed at 20 items per request.
        params["pageSize"] = "20"
        params["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://api.vendor.example/api/user/favorite/music/list", params, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // The anonymous TypeToken subclass keeps the generic BaseBean<HomeBean> type, so
                // Gson can build the items as HomeBean.
                val listType = object : TypeToken<BaseBean<HomeBean>>() {

                }.type
                val bean = gson.fromJson<BaseBean<HomeBean>>(result, listType)
                musicRp(bean)
            }

            override fun onFail(error: Throwable) {
                handleError(error)
            }
        })
    }

    fun musicRp(ob: BaseBean<HomeBean>) {
        // The response can arrive after onDestroyView, when touching binding would throw.
        if (_binding == null) return
        if (ob.result) {
            if (ob.total > 0) {
                // A positive total with no items means the previous page was the last one.
                if (ob.items!!.size == 0) {
                    binding.swrfHome.setRefreshing(false)
                    homeLsAdp.onReachEnd()
                    SnackbarUtils.Short(binding.swrfHome, getString(R.string.no_more))
                    return
                }
                // Example: with page 0, the first response bumps page to 1, replaces the adapter
                // contents and leaves homeBeans holding just those items; the next response,
                // requested with page 1, bumps it to 2 and appends.
                if (++page == 1) {
                    homeBeans.clear()
                    homeLsAdp.loadProdus(ob.items!!, true)
                } else {
                    homeBeans.addAll(ob.items!!)
                    homeLsAdp.loadProdus(ob.items!!)
                }

                if (binding.swrfHome.isRefreshing)
                    homeBeans.clear()
                if (page == 1)
                    homeBeans.addAll(ob.items!!)


            }
        }
        // Also reached when result is false or total is not positive; a total of 0 shows the
        // empty-favorites message, and anything else re-enables loading more.
        binding.swrfHome.setRefreshing(false)
        if (ob.total == 0) {
            homeLsAdp.onReachEnd(getString(R.string.no_like))
            SnackbarUtils.Short(binding.root, getString(R.string.no_more))
        } else
            homeLsAdp.more(true)
    }

    override fun handleError(error: Throwable) {
        super.handleError(error)
        // After the base handling, stops the refresh spinner and switches the adapter to its
        // load-more failure state, unless the view is already gone.
        if (_binding == null) return
        binding.swrfHome.setRefreshing(false)
        homeLsAdp.onLoadMoreFailed()
    }

    fun headShow() {
        // Returns when the title is already full size or an animation is running, so repeated
        // upward scrolls don't restart the animation from 15.
        if(ac?.GetToolbatTitleSize()==30f || titleAnimator?.isRunning == true) return
        // Animates the title size from 15 to 30 over 1000 ms, passing each frame's value to the
        // activity.
        val alphaAnimator = ValueAnimator.ofFloat( 15f, 30f)
        titleAnimator = alphaAnimator
        alphaAnimator.addUpdateListener { animation ->
            ac?.SetToolbatTitleSize(animation.animatedValue as Float)
        }
        alphaAnimator.duration=1000
        alphaAnimator.start()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the reference lets late callbacks detect the destroyed view and stops the
        // fragment from holding it.
        _binding = null
    }

    companion object {
        fun newInstance(): LikeFragment {
            return LikeFragment()
        }
    }
}
