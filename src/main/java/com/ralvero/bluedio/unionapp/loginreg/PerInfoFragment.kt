/*
 * Shows the signed-in user's page: name, avatar, wallet balance and VIP level, with every tapped
 * entry routed to another screen through ac?.toFrg. reqBurn fetches the member state and stores it
 * in vipState and isPayBurn, which onClick and showVipPayDg read later. Buying the annual VIP runs
 * as a chain: reqPay creates an order, getPayUdRsl passes its number to payByBala, and payByBala
 * pays from the wallet and then calls reqBurn again. View access goes through binding, which is
 * only set between onCreateView and onDestroyView, so network callbacks check the lifecycle state
 * before touching it.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentPerInfoBinding
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.dialog.VipAnnuPayDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Random

/**
 * One onClick handles every view registered in init, branching on the view id.
 */
class PerInfoFragment : MyBaseFrg(),View.OnClickListener{
    private var _binding: FragmentPerInfoBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used after onDestroyView, which is why
     * loadHead checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Copied from burningVip on each successful member-state response and reset to false by
     * reqBurn when logged out; it decides whether the burn entry opens the purchase dialog or
     * navigates with reqVip.
     */
    var isPayBurn=false
    val gson = Gson()
    /**
     * Time in milliseconds of the last pb_re click that fastClick let through.
     */
    private var lastClic:Long=0
    /**
     * reqVip and reqTofrgBy are the first argument of ac?.toFrg; reqTofrgBy is reached from the
     * balance entry, the burn entry and the dialog's paytype 0.
     */
    private val reqVip=11
    private val reqTofrgBy=12
    /**
     * Created on first use in showVipPayDg and reused afterwards.
     */
    var muPayDialog:VipAnnuPayDialog?=null
    /**
     * Null until reqBurn gets a successful response; showVipPayDg refuses to open the dialog while
     * it is null.
     */
    var vipState:VipState?=null
    var paySucDg:PaySucDg?=null

    val requestOption = RequestOptions().placeholder(R.drawable.head_def)

    companion object {
        @JvmStatic
        fun newInstance(): PerInfoFragment {
            return PerInfoFragment().apply {

            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding =  FragmentPerInfoBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released; binding throws
        // from here on.
        _binding = null
    }

    override fun getCmd(cmd: Int, `object`: Any?) {

    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_burn_per->{
                // Logged-out users are sent to toFrg code 3 and nothing else runs; the same check
                // guards most entries below.
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                // Not yet a burning VIP: with a known state and amount below 1, the user gets a
                // toast and the balance screen instead of the dialog. With vipState still null,
                // showVipPayDg shows the retry snackbar.
                if(!isPayBurn){
                    if(vipState!=null){
                        if(vipState!!.amount<1){
                            ToastUtil.toastS(resources.getString(R.string.need_five_diamand))
                            ac?.toFrg(reqTofrgBy,binding.tvPerBalan.text.toString(),999)
                            return
                        }
                    }
                    showVipPayDg()
                }else{
                    // Already a burning VIP, so the flag itself (true) is passed on.
                    ac?.toFrg(reqVip,isPayBurn,999)
                }


            }
            R.id.pb_re->{
                // Refresh is throttled to at most one request per second.
                if(fastClick()){
                    return
                }
                reqBurn()
            }
            R.id.iv_per_head,R.id.tv_usr_name->{
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                // Tapping the name also rewrites it from the stored alias or login before
                // navigating.
                if(v.id==R.id.tv_usr_name){
                    if(!TextUtils.isEmpty(usrAlias)){
                        binding.tvUsrName.text=usrAlias
                    }else{
                        binding.tvUsrName.text=usrLogin
                    }
                }
                ac?.toFrg(74, null, 999)
            }
            R.id.tv_per_balan->{
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                ac?.toFrg(reqTofrgBy,binding.tvPerBalan.text.toString(),999)
            }
            // This entry and tv_setting navigate without a login check.
            R.id.tv_smart_per->{
                ac?.toFrg(10,null,999)
            }
            R.id.tv_setting->{
                ac?.toFrg(14,null,999)
            }
            R.id.tv_servic->{
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                ac?.toFrg(6,null,999)
            }
            R.id.tv_my_traffic->{
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                ac?.toFrg(64, null, 999)
            }
            R.id.tv_my_cloud -> {
                if (!(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean)) {
                    ac?.toFrg(3, null, 999)
                    return
                }
                ac?.toFrg(77, null, 999)
            }
        }
    }

    /**
     * Needs vipState; with it missing, a snackbar tells the user whether the network is down or
     * they should just retry.
     */
    private fun showVipPayDg() {
        if(vipState==null){
            if(!NetWorkUtil.isNetworkConnected()){
                SnackbarUtils.Short(binding.root,resources.getString(R.string.not_net))
            }else{
                SnackbarUtils.Short(binding.root,resources.getString(R.string.try_again))
            }
            return
        }
        if (muPayDialog == null) {
            muPayDialog = VipAnnuPayDialog.newInstance()
        }

        // Price: 35, or 30 for a burning VIP, minus 5 when eqVip is set. Both flags give 25; eqVip
        // alone gives 30; neither gives 35.
        var depV=35
        if(vipState!!.burningVip){
            depV=30
        }
        if(vipState!!.eqVip){
            depV-=5
        }
        muPayDialog?.setVipV(depV)

        // The callback is set again on every show, so it always reads the current vipState.
        muPayDialog?.setPayCb(object : VipAnnuPayDialog.PayCb {
            override fun startPay(paytype: Int) {
                // paytype 0 opens the balance screen with the numeric amount; any other value
                // starts the order request.
                if(paytype==0){
                    ac?.toFrg(reqTofrgBy,vipState!!.amount,999)
                }else{
                    reqPay()
                }

                muPayDialog?.dismiss()
            }
        })

        // The dialog also receives the current wallet balance to display.
        muPayDialog?.setBal(vipState!!.amount)
        showDialog(muPayDialog!!, "VipAnnuPayDialog")
    }

    /**
     * Returns true when less than 1000 ms passed since the last accepted click. A rejected click
     * does not move lastClic, so clicks at 0, 500 and 1100 ms give false, true, false.
     */
    private fun fastClick(): Boolean {
        val nowTim= System.currentTimeMillis()
        if(nowTim-lastClic<1000){
            return true
        }
        lastClic=nowTim
        return false
    }

    /**
     * Sends the channel and the system locale; the response is parsed as PayBean and handed to
     * getPayUdRsl.
     */
    fun reqPay() {
        val param = HashMap<String, String>()
        param["channel"] = "android"
        param["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,
            "https://shop.example/api/user/music/member/year/order", param, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val btype: Type = object : TypeToken<PayBean>() {}.type
                    getPayUdRsl(gson.fromJson(result, btype))
                }
            })
    }

    fun getPayUdRsl(rsl: PayBean) {
        // A successful order continues to the wallet payment with its order number. A failure
        // shows a snackbar only while started or resumed, so a hidden view is never touched.
        if (rsl.result) {
            payByBala(rsl.orderno)
        } else {
            if(lifecycle.currentState== Lifecycle.State.STARTED||lifecycle.currentState== Lifecycle.State.RESUMED){
                SnackbarUtils.Short(binding.root,resources.getString(R.string.payfail))
            }

        }
    }

    /**
     * Pays the given order from the wallet. Only the result flag of the response is checked.
     */
    private fun payByBala(orderno: String) {
        val param = HashMap<String, String>()
        param["orderno"] = orderno
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,
            "https://shop.example/api/user/music/wallet/pay", param, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val btype1: Type = object : TypeToken<com.ralvero.bluedio.unionapp.bean.BaseBean<BaseOj>>() {}.type
                    val regRsl: com.ralvero.bluedio.unionapp.bean.BaseBean<*> =
                        gson.fromJson(result, btype1)
                    if(regRsl.result){
                        // Refreshes the member state even when hidden; reqBurn's own callback
                        // ignores the response if the fragment is not started or resumed.
                        reqBurn()
                        if(lifecycle.currentState== Lifecycle.State.STARTED||lifecycle.currentState== Lifecycle.State.RESUMED){
                            SnackbarUtils.Short(binding.root,resources.getString(R.string.pay_suc))
                            // The success dialog is created once and reused for later purchases.
                            if(paySucDg==null){
                                paySucDg = PaySucDg.newInstance()
                            }
                            showDialog(paySucDg!!,"PaySucDg")
                        }

                    }
                }
            })
    }

    /**
     * Uses binding directly, so it must run after onCreateView has set _binding.
     */
    override fun init() {
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
        // Alias wins over login name; when the login name is empty the text is left as it is.
        if(!TextUtils.isEmpty(usrLogin)){
            if(!TextUtils.isEmpty(usrAlias)){
                binding.tvUsrName.text= usrAlias
            }else{
                binding.tvUsrName.text= usrLogin
            }
        }
        binding.tvServic.setOnClickListener(this)
        binding.ivPerHead.setOnClickListener(this)
        binding.tvSmartPer.setOnClickListener(this)
        binding.tvBurnPer.setOnClickListener(this)
        binding.tvPerBalan.setOnClickListener(this)
        binding.tvUsrName.setOnClickListener(this)
        binding.tvSetting.setOnClickListener(this)
        binding.tvMyCloud.setOnClickListener(this)
        binding.tvMyTraffic.setOnClickListener(this)
        binding.pbRe.setOnClickListener(this)
        loadHead()
    }

    /**
     * Safe to call with the view gone: a null _binding returns before any work.
     */
    fun loadHead(){
        if(_binding==null){
            return
        }
        if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
            // Logged out: default avatar only, with no name refresh or network request.
            binding.ivPerHead.setImageResource(R.drawable.head_def)
            return
        }
        // Reread from preferences; the alias key is built from usrId.
        usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME","") as String
        usrAlias=PreferenceUtil.get("sp_usr", "alias${usrId}","") as String
        if(!TextUtils.isEmpty(usrLogin)){
            if(!TextUtils.isEmpty(usrAlias)){
                binding.tvUsrName.text=usrAlias
            }else{
                binding.tvUsrName.text=usrLogin
            }
        }

        // With no context, the name is updated but neither reqBurn nor the avatar load runs.
        if(mContext==null){
            return
        }
        // reqBurn is skipped once isPayBurn is already true; onResume still refreshes it.
        if(!isPayBurn){
            reqBurn()
        }

        val usrid = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        // A saved avatar file is used first, which avoids a download.
        val ph= File(Constances.downLoadPath+"/head_${usrid}.png")
        if(ph.exists()){
            Glide.with(requireContext())
                .load(ph)
                .apply(requestOption)
                .into(binding.ivPerHead)
        }else{
            // The random query parameter bypasses any cached copy of the avatar
            Glide.with(requireContext())
                .load("http://video.shop.example/head_${usrid}.png?k=${Random().nextInt()}")
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure on the target as usual.
                        return false
                    }

                    // Converts the downloaded drawable to a bitmap and saves it at the same path
                    // checked above, so the next loadHead uses the local file. The path is stored
                    // under USR_HEAD plus the id, and returning false still lets Glide set the
                    // image.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val bmp=resource?.let {
                            CommUtil.getBitmapFromDrawable(
                                it
                            )
                        }
                        val ph=Constances.downLoadPath+"/head_${usrid}.png"
                        if(bmp!=null){
                            CommUtil.saveBitmap(bmp,ph)
                            PreferenceUtil.put("sp_usr","USR_HEAD"+usrid,ph)
                        }
                        return false
                    }
                })
                .apply(requestOption.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(binding.ivPerHead)
        }

    }

    /**
     * Asks for the member state with no parameters; the response feeds vipState, isPayBurn, the
     * level icon and the balance text.
     */
    fun reqBurn() {
        if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)) {
            // Logged out: the flag is cleared with no request sent.
            isPayBurn=false
            return
        }
        val param = java.util.HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,
            "https://shop.example/api/user/music/member/state", param, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Responses arriving while the fragment is not started or resumed are dropped,
                    // so binding is never used after the view is gone.
                    if(lifecycle.currentState!= Lifecycle.State.STARTED&&lifecycle.currentState!= Lifecycle.State.RESUMED){
                        return
                    }
                    val btype: Type = object : TypeToken<VipState>() {}.type
                    val rsl = gson.fromJson<VipState>(result, btype)
                    if (rsl.result) {
                        isPayBurn=rsl.burningVip
                        vipState=rsl
                        // The state is shared with the hosting activity through ac.
                        ac?.vipState = vipState
                        if(vipState!=null) {
                            // Levels 1 to 4 each set their own icon; a level of 0 or below hides
                            // the view.
                            if (vipState!!.level > 0) {
                                binding.ivLevel.visibility=View.VISIBLE
                                when (vipState!!.level) {
                                    1 -> {
                                        binding.ivLevel.setImageResource(R.drawable.ic_vip1)
                                    }

                                    2 -> {
                                        binding.ivLevel.setImageResource(R.drawable.ic_vip2)
                                    }

                                    3 -> {
                                        binding.ivLevel.setImageResource(R.drawable.ic_vip3)
                                    }

                                    4 -> {
                                        binding.ivLevel.setImageResource(R.drawable.ic_vip4)
                                    }
                                }
                            }else{
                                if(lifecycle.currentState!= Lifecycle.State.STARTED&&lifecycle.currentState!= Lifecycle.State.RESUMED){
                                    return
                                }
                                binding.ivLevel.visibility=View.GONE
                            }
                        }
                        // The balance shown is the amount from the member-state response.
                        binding.tvPerBalan.text=rsl.amount.toString()
                    }else {
                        binding.tvPerBalan.text="0"
                        // A "logout" status clears the login flag, name and token, so later login
                        // checks route to code 3.
                        if(rsl.status=="logout"){
                            PreferenceUtil.put("sp_usr","ISLOGIN",false)
                            PreferenceUtil.put("sp_usr","LOGIN_NAME","")
                            PreferenceUtil.put("sp_usr","TOKEN","")
                        }
                    }
                }
            })
    }

    /**
     * Sets the balance from BalanceBean, whose amount is already text; a failed result shows "0".
     */
    fun handleResponse(rsl: BalanceBean) {
        if (rsl.result) {
            binding.tvPerBalan.text=rsl.amount
        }else {
            binding.tvPerBalan.text="0"
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the member state each time the page returns to the foreground.
        reqBurn()
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removed first so the login item is not duplicated and disappears once logged in.
        menu.removeItem(R.id.v_post)
        if (!(PreferenceUtil.get("sp_usr", "ISLOGIN",false) as Boolean)){//登录
            inflater.inflate(R.menu.post_topic, menu)
            val s = menu.findItem(R.id.v_post)
            if(s!=null){
                s.title = resources.getString(R.string.login)
            }
            s?.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {
                // The login item navigates only when the context is a MainActivity; it always
                // reports the click as handled.
                if(mContext is MainActivity){
                    ac?.toFrg(3, null, 999)
                }
                true
            })
        }
    }
}
