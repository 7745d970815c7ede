/*
 * Shows a paged music list and sells an annual VIP membership that is paid from the user's wallet.
 * req fetches a page, and musicRp advances page and pushes the items into homeLsAdp. It also
 * mirrors them in homeBeans, which outlives the view and is replayed by onResume and init. When
 * offline, getLocalMu builds the list from downloaded files, and handleError does the same when a
 * request fails with nothing cached. A purchase runs reqPay, then getPayUdRsl, then payByBala, and
 * ends by reloading the first page.
 */
package com.ralvero.bluedio.unionapp.home

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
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
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMainBinding
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.dialog.ShareDg
import com.ralvero.bluedio.unionapp.dialog.VipAnnuPayDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.io.File

class MainFragment : MyBaseFrg(), LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, BaseRecyclerViewAdapter.ItemClickListener, ShareDg.ShareCb {
    private var _binding: FragmentMainBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    var homeLsAdp: HomeLsAdp? = null
    /**
     * Number of list pages received so far, sent as the next page index. A value of 0 makes the
     * next musicRp replace the whole list.
     */
    var page = 0
    //install dialogfragment
    var paySucDg: PaySucDg? = null
    private lateinit var shareDg: ShareDg
    var muPayDialog: VipAnnuPayDialog? = null
    var bal = "0"
    override fun toPayVip() {
        // The ISLOGIN preference defaults to false, so a missing entry counts as logged out and
        // opens toFrg 3 instead of the pay dialog.
        val isLog = PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean
        if (!isLog) {
            if (ac != null) ac!!.toFrg(3, null, 999)
        } else {
            showVipPayDg()
        }
    }

    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    /**
     * Held by the fragment rather than the view, so it survives onDestroyView and lets onResume
     * reuse items instead of refetching.
     */
    private val homeBeans: ArrayList<HomeBean> = ArrayList()
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    val handler = Handler()
    val gson = Gson()

    fun reqBal() {
        // Skipped when usrLogin is empty, so bal keeps its last value, "0" at first.
        if (TextUtils.isEmpty(usrLogin)) return
        val map: HashMap<String, String> = HashMap()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/amount",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val bean: BalanceBean =
                        gson.fromJson(result, object : TypeToken<BalanceBean>() {}.type)
                    handleResponse(bean)
                }
            })
    }

    fun handleResponse(rsl: BalanceBean) {
        // A failed result resets the balance to "0" rather than keeping the old amount.
        bal = if (rsl.result) rsl.amount else "0"
    }

    /**
     * Creates an annual membership order for the android channel and system locale. getPayUdRsl
     * receives the parsed response.
     */
    fun reqPay() {
        val map: HashMap<String, String> = HashMap()
        map["channel"] = "android"
        map["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/music/member/year/order",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val bean: PayBean =
                        gson.fromJson(result, object : TypeToken<PayBean>() {}.type)
                    getPayUdRsl(bean)
                }
            })
    }

    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result) {
            // The order number from this response is paid from the wallet.
            payByBala(rsl.orderno)
        } else SnackbarUtils.Short(binding.root, getString(R.string.payfail))
    }

    /**
     * Second purchase step: pays the order number from reqPay out of the wallet.
     */
    private fun payByBala(orderNo: String) {
        val map: HashMap<String, String> = HashMap()
        map["orderno"] = orderNo
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/music/wallet/pay",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // The success dialog opens only when the wallet payment went through. The same
                    // dialog instance is reused across payments.
                    val bean = gson.fromJson<BaseBean<BaseOj>>(result, object : TypeToken<BaseBean<BaseOj>>() {}.type)
                    if (bean.result) {
                        paySucDg = paySucDg ?: PaySucDg.newInstance()
                        showDialog(paySucDg!!, "PaySucDg")
                    } else SnackbarUtils.Short(binding.root, getString(R.string.payfail))
                    // Runs whether or not the payment succeeded. Resetting page to 0 makes musicRp
                    // replace the list with fresh data.
                    page = 0
                    req()
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, before onResume loads the list.
        if (ac != null) ac!!.vipState()
    }

    override fun onResume() {
        super.onResume()
        // When offline, the list is rebuilt from downloaded files on each resume.
        if (!NetWorkUtil.isNetworkConnected()) {
            getLocalMu()
        }else{
            // An empty cache triggers a fresh first-page request. Otherwise the cached items
            // replace the adapter's list.
            if (homeBeans.size == 0) {
                page = 0
                req()
            } else {
                homeLsAdp?.loadProdus(homeBeans, true)
            }
        }

    }

    /**
     * Reuses one dialog instance and sets its price from ac's vipState. For example, burningVip
     * alone gives 30, eqVip alone gives 30, both give 25, and neither gives 35.
     */
    private fun showVipPayDg() {
        muPayDialog = muPayDialog ?: VipAnnuPayDialog.newInstance()
        // Nothing is shown while ac or its vipState is null.
        if (ac != null && ac!!.vipState != null) {
            var b = 35
            if (ac?.vipState!!.burningVip) b = 30
            if (ac?.vipState!!.eqVip) b -= 5
            muPayDialog?.vipV = b
            muPayDialog?.setPayCb(object : VipAnnuPayDialog.PayCb {
                override fun startPay(type: Int) {
                    // Type 0 hands the current bal string to toFrg 12, and any other type starts
                    // the wallet purchase with reqPay. Either way the dialog closes.
                    if (type == 0) {
                        if (ac != null) ac!!.toFrg(12, bal, 999)
                    } else {
                        reqPay()
                    }
                    muPayDialog?.dismiss()
                }
            })
            muPayDialog?.bal = bal.toDouble()
            showDialog(muPayDialog!!, "VipAnnuPayDialog")
        }
    }

    override fun onItemClick(t: Any, pos: Int) {
        // Items with allowplay false never open playback. They lead to the pay dialog when logged
        // in, or to toFrg 3 otherwise.
        if(!(t as HomeBean).allowplay){
            //vip
            val isLog = PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean
            if (isLog) {
                showVipPayDg()
            }else{
                if (ac != null) ac!!.toFrg(3, null, 999)
            }

            return
        }
        // Whether the toolbar is hidden decides between toFrg 11 and toFrg 2 for a playable item.
        if (ac?.GetToolbar()?.visibility == View.GONE) {
            //由MainActivity 管理musicplay
            if (ac != null) ac!!.toFrg(11, t, 999)
        } else {
            if (ac != null) ac!!.toFrg(2, t, 999)
        }

    }

    override fun onRetryLoadMore() {
        // Retries with the same page value, because page only advances after a successful
        // non-empty response.
        req()
    }

    override fun loadMore() {
        req()
    }

    override fun init() {
        // Needed so onCreateOptionsMenu runs and can remove v_post.
        setHasOptionsMenu(true)
        shareDg = ShareDg.newInstance()
        shareDg.setShareCb(this)
        homeLsAdp = HomeLsAdp(this.mContext!!, this, this)
        val animator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rcyMainLs.setLayoutManager(manager)
        binding.rcyMainLs.setItemAnimator(animator)
        binding.rcyMainLs.setAdapter(homeLsAdp)
        homeLsAdp?.cl = Color.parseColor("#b2bac2")
        // Pull-to-refresh restarts at page 0, so the next response clears homeBeans.
        binding.swrfHome.setOnRefreshListener {
            page = 0
            req()
        }
        binding.rcyMainLs.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyMainLs.layoutManager!!) {
            override fun onLoadMore() {
                // Stops requesting once the adapter reports mIsReachEnd, which musicRp, getLocalMu
                // and handleError set through onReachEnd.
                if (homeLsAdp != null && !homeLsAdp!!.mIsReachEnd)
                    req()
            }
        })
        binding.rcyMainLs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Movements within ±10 pixels change nothing. Scrolling down shrinks the title to
                // 16f, and scrolling up calls headShow.
                if (dy > 10) {
                    if (ac != null) ac!!.SetToolbatTitleSize(16f)
                } else if (dy < -10) {
                    if (ac != null) ac!!.headShow()
                }
            }
        })

        // The same load as onResume, run at init only when ac's toolbar is hidden.
        if (ac != null && ac!!.GetToolbar().visibility == View.GONE) {
            if (!NetWorkUtil.isNetworkConnected()) {
                getLocalMu()
            }else{
                if (homeBeans.size == 0) {
                    page = 0
                    req()
                } else {
                    homeLsAdp?.loadProdus(homeBeans, true)
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes the v_post item from the inherited menu while this fragment is shown.
        menu.removeItem(R.id.v_post)
    }

    // Offline list built from downloaded files named musicname_id_author.mp3
    private fun getLocalMu() {
        // A file such as "song_42_artist.mp3" gives musicname "song", id "42", author "artist" and
        // cover "<downLoadPath>/song_42_pc_artist". Names with fewer than two underscores are skipped.
        homeBeans.clear()
        File(Constances.downLoadPath).listFiles()?.let {
            it.forEach {
                if (it.name.endsWith(".mp3",true)) {
                    val bean = HomeBean()
                    if(it.name.split("_").size>2){
                        bean.id = it.name.split("_")[1]
                        bean.author = it.name.split("_")[2].removeSuffix(".mp3")
                        bean.musicname = it.name.split("_")[0]
                        bean.cover = Constances.downLoadPath+"/"+bean.musicname+"_"+bean.id+"_pc_"+bean.author
                        bean.canplay = true
                        bean.allowplay = true
                        homeBeans.add(bean)
                    }
                }
            }
        }

        // homeBeans is rebuilt either way. Only the view update waits for STARTED or RESUMED, so
        // binding is not read after the view is gone.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        binding.swrfHome.isRefreshing = false
        if (homeBeans.size != 0) homeLsAdp?.loadProdus(homeBeans, true)
        // Local lists have no further pages, so load-more is closed even when no file matched.
        homeLsAdp?.onReachEnd()
    }

    fun req() {
        val map: HashMap<String, String> = java.util.HashMap()
        // Pages of 20 items in the system locale. The index is the count of pages already
        // received.
        map["page"] = page.toString() + ""
        map["pageSize"] = "20"
        map["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/info/music/list",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // A failure that arrives after the fragment stopped is dropped without calling
                    // handleError.
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val bean: BaseBean<HomeBean> = gson.fromJson(result, object : TypeToken<BaseBean<HomeBean>>() {}.type)
                    musicRp(bean)
                }
            })
    }

    fun musicRp(ob: BaseBean<HomeBean>) {
        // Late responses are ignored entirely, so page does not advance and homeBeans is
        // unchanged.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (ob.result && ob.total > 0) {
            // A positive total with an empty page means the list is exhausted. The spinner stops
            // and load-more ends without changing page.
            if (ob.items!!.size == 0) {
                binding.swrfHome.isRefreshing = false
                homeLsAdp?.onReachEnd()
                val swrfHome: View = binding.swrfHome
                SnackbarUtils.Short(swrfHome, getString(R.string.no_more))
                return
            }
            // The first response moves page from 0 to 1 and replaces the list. Later ones, for
            // example page 2, only append.
            page++
            if (page == 1) {
                homeBeans.clear()
                homeBeans.addAll(ob.items!!)
                homeLsAdp?.loadProdus(ob.items!!, true)
            } else {
                homeBeans.addAll(ob.items!!)
                homeLsAdp?.loadProdus(ob.items!!)
            }
        }
        binding.swrfHome.isRefreshing = false
        // A total of 0 ends loading with a message. Otherwise load-more stays enabled, including
        // when result is false.
        if (ob.total == 0) {
            homeLsAdp?.onReachEnd()
            val root: View = binding.root
            SnackbarUtils.Short(root, getString(R.string.no_more))
        } else homeLsAdp?.more(true)
    }

    /**
     * Called for network failures of the list, balance and payment requests alike, after the base
     * class handles the error.
     */
    override fun handleError(error: Throwable) {
        super.handleError(error)
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        binding.swrfHome.isRefreshing = false
        // Unlike getLocalMu, this fallback reads every file, not only .mp3. A name needs just two
        // parts and allowplay is left unset. For example, "song_42_artist.mp3" gives musicname
        // "song", id "42" and cover "<downLoadPath>/song_42_artist.mp3_pc".
        if(homeBeans.size == 0){
            File(Constances.downLoadPath).listFiles()?.let {
                it.forEach {
                    val bean = HomeBean()
                    if(it.name.split("_").size>1){
                        bean.id = it.name.split("_")[1]
                        bean.musicname = it.name.split("_")[0]
                        bean.cover = Constances.downLoadPath+"/"+it.name+"_pc"
                        bean.canplay = true
                        homeBeans.add(bean)
                    }
                }
            }
        }
        // With nothing to show, the adapter gets its load-more failure state, which can lead to
        // onRetryLoadMore. Otherwise the cached or local items are shown as a finished list.
        if (homeBeans.size==0) {
            homeLsAdp?.onLoadMoreFailed()
        } else {
            homeLsAdp?.loadProdus(homeBeans, true)
            homeLsAdp?.onReachEnd()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed is why every later binding access
        // depends on the lifecycle checks above.
        _binding = null
    }
}
