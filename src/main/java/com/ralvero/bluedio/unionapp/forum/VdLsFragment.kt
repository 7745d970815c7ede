/*
 * Shows a paged list of videos fetched with Volley, parsed by Gson and fed to VdLsAdp. Requests
 * come from onResume, scrolling to the end, the adapter's load-more and retry hooks, and
 * pull-to-refresh, and each ends in handleResponseF or handleError. The field page ties these
 * together: each request sends it, and each accepted response advances it. A value of 1 after a
 * response marks the first page, which replaces the list rather than extending it. A response that
 * arrives while the fragment is not started resets page to 0 and changes nothing else.
 */
package com.ralvero.bluedio.unionapp.forum

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.databinding.FragmentVdLsBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

import kotlin.jvm.JvmStatic

class VdLsFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {
    /**
     * Passes the tapped item from VdLsVH straight to ac.toFrg with fixed arguments, and does
     * nothing when ac is null.
     */
    override fun onItemClick(t: Any, pos: Int) {
        ac?.toFrg(50,  t,999)
    }

    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            VdLsFragment().apply {

            }
    }

    private var _binding: FragmentVdLsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Page index sent with the next request, starting at 0.
     */
    var page = 0L
    private var vdLsAdp: VdLsAdp? = null

    val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVdLsBinding.inflate(inflater, container, false)
        return binding.root

    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        binding.rcyVdls.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        vdLsAdp = VdLsAdp(mContext!!, this, this)

        // The stored DAY_NIGHT flag, false when absent, picks black or white for setCl.
        val b =
            PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (b) {
            vdLsAdp?.setCl(Color.BLACK)
        } else {
            vdLsAdp?.setCl(Color.WHITE)
        }

        binding.rcyVdls.adapter = vdLsAdp

        binding.swrfVdLs.setOnRefreshListener {
            refre()
        }

        // Reaching the end of the list goes through req, so nothing is sent during a refresh.
        binding.rcyVdls.addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(binding.rcyVdls.layoutManager!!) {
                override fun onLoadMore() {
                    req()
                }
            }
        )

    }


    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onResume() {
        super.onResume()

        req()

    }

    /**
     * Restarts from page 0. Unlike req, it has no refresh or lifecycle check and does not call
     * startLoadMore, so pull-to-refresh still reaches the server while the indicator shows. Its
     * response raises page to 1 and replaces the list.
     */
    fun refre(){

        page = 0

        var map = HashMap<String, String>()
        map["page"] = 0.toString()
        map["location"] = CommUtil.getSystemLocale()
        map["pageSize"] = 20.toString()

        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.GET, "https://vendor.example/api/info/youtube/list", map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {

                    val bean: BaseBean<HomeRecoBean.HomeYoutube> =
                        gson.fromJson(
                            result,
                            object : TypeToken<BaseBean<HomeRecoBean.HomeYoutube>>() {}.type
                        )
                    handleResponseF(bean)

                }
            })
    }

    fun req() {
        if (lifecycle.currentState == Lifecycle.State.STARTED
            || lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            // While swrfVdLs reports refreshing, no page request is sent; refre covers that case.
            if (!binding.swrfVdLs.isRefreshing) {

                vdLsAdp?.startLoadMore()

                var map = HashMap<String, String>()
                map["page"] = page.toString()
                map["pageSize"] = 20.toString()
                map["location"] = CommUtil.getSystemLocale()

                VolleySingleton.getInstance()
                        .addToRequestQueue(Request.Method.GET, "https://vendor.example/api/info/youtube/list", map, object : VolleyCallBack {
                            override fun onFail(error: Throwable) {
                                handleError(error)
                            }

                            override fun onSuccess(result: String) {

                                val bean: BaseBean<HomeRecoBean.HomeYoutube> =
                                        gson.fromJson(
                                                result,
                                                object : TypeToken<BaseBean<HomeRecoBean.HomeYoutube>>() {}.type
                                        )
                                handleResponseF(bean)

                            }
                        })
            }

        }
    }

    /**
     * Ignores a response that lands while the fragment is neither started nor resumed, and resets
     * page so the next request starts over. Otherwise page advances before the data is used: a
     * request for page 0 ends here with page 1 and a full replace, and one for page 3 ends with
     * page 4 and an append.
     */
    private fun handleResponseF(homeYoutube: BaseBean<HomeRecoBean.HomeYoutube>) {
        if (lifecycle.currentState == Lifecycle.State.STARTED
            || lifecycle.currentState == Lifecycle.State.RESUMED
        ) {

        } else {
            page = 0
            return
        }
        page++

        if (homeYoutube.result && homeYoutube.total > 0) {
            if (page == 1L) {
                vdLsAdp?.loadHomeYoutubeCl(homeYoutube.items!!)
            } else {
                vdLsAdp?.loadHomeYoutube(homeYoutube.items!!)
            }
        }
        binding.swrfVdLs.isRefreshing = false


        // An empty items list means no more pages, so the adapter marks the end and redraws. A
        // null items list does not count as the end and falls through to more(true).
        if (homeYoutube.items != null && homeYoutube.items!!.size == 0) {
            vdLsAdp?.onReachEnd()
            vdLsAdp?.notifyDataSet()
            return
        }
        vdLsAdp?.more(true)

    }

    /**
     * Uses the same lifecycle check as handleResponseF, then stops the indicator and shows the
     * adapter's load failure. Page stays unchanged, so a retry asks for the same page.
     */
    override fun handleError(error: Throwable) {
        if (lifecycle.currentState == Lifecycle.State.STARTED
            || lifecycle.currentState == Lifecycle.State.RESUMED
        ) {

        } else {
            page = 0

            return
        }
        binding.swrfVdLs.isRefreshing = false

        vdLsAdp?.onLoadMoreFailed()
    }

}
