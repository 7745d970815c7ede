/*
 * A membership purchase screen where three plan cards act as a single-choice group. The cards are
 * filled from the plan list requested in init and recolored in onClick as the choice changes.
 * Every onResume checks membership state and leaves via navBack when the user already has
 * musicVip. The pay button posts an order whose type is taken from the selected card; on success
 * it calls the checkout endpoint and opens an ACTION_VIEW intent to a payment page carrying the
 * order number and the Base64 token. The plan list reply and the checkout reply both go through
 * getPayInfo, which rewrites the cards and clicks the middle one; all view access goes through
 * _binding, which exists only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.android.volley.Request
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.bean.VipPayLsBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentVipPayBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class VipPayFragment : MyBaseFrg(), View.OnClickListener {
    /**
     * Created on first use and shared by every reply this fragment decodes.
     */
    val gson by lazy { Gson() }
    private var _binding: FragmentVipPayBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Ignores every command passed in from MyBaseFrg.
     */
    override fun getCmd(cmd: Int, obj: Any?) {}

    companion object {
        fun newInstance(): VipPayFragment {
            return VipPayFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates without attaching, since the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentVipPayBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later use of binding throws, which is why async callbacks
        // must check _binding first.
        _binding = null
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.ctl_1 -> {
                // The card is toggled before the others are cleared, so their own onClick sees
                // this card selected and does not re-select itself.
                binding.ctl1.isSelected = !binding.ctl1.isSelected
                if (binding.ctl1.isSelected) {
                    if(binding.ctl2.isSelected){
                        // performClick re-enters onClick for ctl2, which toggles it off and,
                        // finding ctl1 selected, repaints it black.
                        binding.ctl2.performClick()
                    }
                    if(binding.ctl3.isSelected){
                        binding.ctl3.performClick()
                    }
                    // Accent color and the tvPayAll summary are written only after the other cards
                    // are cleared, so the summary shows this card's months and price.
                    changeTx(binding.tvMonth1, binding.tvMoney1, Color.parseColor("#f7a937"),binding.tvPayAll)
                    binding.tvPerMoney1.setTextColor(Color.parseColor("#f7a937"))
                } else {
                    // With at most one card selected at a time, another card is selected here only
                    // when this deselect came from that card's click, so this card just turns
                    // black.
                    if (binding.ctl2.isSelected||binding.ctl3.isSelected) {
                        changeTx(binding.tvMonth1, binding.tvMoney1, Color.BLACK)
                        binding.tvPerMoney1.setTextColor(Color.BLACK)
                    }else{
                        // at least one plan must stay selected
                        binding.ctl1.performClick()
                        // The re-click above has already run the selected branch again, restoring
                        // the accent color and summary before the snackbar appears.
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.need_one)
                        )
                        return
                    }
                }
            }
            // Mirrors ctl_1, with ctl_2 as the chosen card.
            R.id.ctl_2 -> {
                binding.ctl2.isSelected = !binding.ctl2.isSelected
                if (binding.ctl2.isSelected) {
                    if(binding.ctl1.isSelected){
                        binding.ctl1.performClick()
                    }
                    if(binding.ctl3.isSelected){
                        binding.ctl3.performClick()
                    }
                    changeTx(binding.tvMonth2, binding.tvMoney2, Color.parseColor("#f7a937"),binding.tvPayAll)
                    binding.tvPerMoney2.setTextColor(Color.parseColor("#f7a937"))
                } else {
                    if (binding.ctl1.isSelected||binding.ctl3.isSelected) {
                        changeTx(binding.tvMonth2, binding.tvMoney2, Color.BLACK)
                        binding.tvPerMoney2.setTextColor(Color.BLACK)
                    }else{
                        // Re-selects ctl2 so that a plan stays chosen; getPayInfo also ends up
                        // here when ctl2 is already selected and it clicks it again.
                        binding.ctl2.performClick()
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.need_one)
                        )
                        return
                    }
                }
            }
            // Mirrors ctl_1, with ctl_3 as the chosen card.
            R.id.ctl_3 -> {
                binding.ctl3.isSelected = !binding.ctl3.isSelected
                if (binding.ctl3.isSelected) {
                    if(binding.ctl2.isSelected){
                        binding.ctl2.performClick()
                    }
                    if(binding.ctl1.isSelected){
                        binding.ctl1.performClick()
                    }
                    changeTx(binding.tvMonth3, binding.tvMoney3, Color.parseColor("#f7a937"),binding.tvPayAll)
                    binding.tvPerMoney3.setTextColor(Color.parseColor("#f7a937"))
                } else {
                    if (binding.ctl2.isSelected||binding.ctl1.isSelected) {
                        changeTx(binding.tvMonth3, binding.tvMoney3, Color.BLACK)
                        binding.tvPerMoney3.setTextColor(Color.BLACK)
                    }else{
                        binding.ctl3.performClick()
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.need_one)
                        )
                        return
                    }
                }
            }
            // The type sent matches the title that getPayInfo placed on each card: ctl1 sends "3",
            // ctl2 sends "2", and any other state falls back to "1" for ctl3.
            R.id.btn_pay -> reqPay(if (binding.ctl1.isSelected) "3" else if (binding.ctl2.isSelected) "2" else "1")
            R.id.tv_service_item -> ac?.toFrg(7)
        }
    }

    /**
     * Colors the full text of tv1 and tv2 with col. When tv3 is given, it also writes a two-line
     * summary of price and months into it.
     */
    fun changeTx(tv1: TextView, tv2: TextView, col: Int, tv3: TextView?=null) {
        // SpannableString copies the spans already on the text, such as the size and appearance
        // spans from getPayInfo, so those spans survive the recolor.
        val ss = SpannableString(tv1.text)
        val span = ForegroundColorSpan(col)
        ss.setSpan(span, 0, tv1.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss2 = SpannableString(tv2.text)
        val span2 = ForegroundColorSpan(col)
        ss2.setSpan(span2, 0, tv2.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv1.text = ss
        tv2.text = ss2
        if(tv3==null)return
        // The price comes from tv2 and the months from tv1, after both have been recolored above.
        val ssAll=SpannableString(getString(R.string.sum_price)+": "+ tv2.text+"\n"+getString(R.string.you_select_is)+tv1.text+getString(R.string.selec_wha))
        val span3 = RelativeSizeSpan(1.5f)
        // The span offsets are fixed counts measured from the start. For a price of "19.99"
        // (length 5), the 1.5x size covers 0..9 and the accent color covers 4..10.
        ssAll.setSpan(span3, 0, tv2.text.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span4 = ForegroundColorSpan(Color.parseColor("#f7a937"))
        ssAll.setSpan(span4, 4, tv2.text.length + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv3.text=ssAll
    }

    /**
     * Runs with the binding already available. The options-menu flag makes onCreateOptionsMenu get
     * called for this fragment.
     */
    override fun init() {
        setHasOptionsMenu(true)
        // Falls back to the tourist string when no login name is stored; the result is written
        // only when it is non-empty.
        val name=PreferenceUtil.get("sp_usr","LOGIN_NAME",MyApp.instance.applicationContext.getString(R.string.tourist))as String
        if(!TextUtils.isEmpty(name)){
            binding.tvUsrNameVip.text=name
        }
        reqPayInfo()
        // These listeners must be set for the performClick in getPayInfo and in onClick to reach
        // onClick at all.
        binding.btnPay.setOnClickListener(this)
        binding.ctl1.setOnClickListener(this)
        binding.ctl2.setOnClickListener(this)
        binding.ctl3.setOnClickListener(this)
        binding.tvServiceItem.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the external payment page rechecks membership.
        req()
        if (CommUtil.getSystemLocale() == "cn") {
            binding.imageView2.setImageResource(R.drawable.ali_pa)
        } else {
            binding.imageView2.setImageResource(R.drawable.paypal)
        }
    }
    /**
     * GET with no parameters. The reply only matters when musicVip is true, and failures go to
     * handleError.
     */
    fun req(){
        val map2 = HashMap<String, String>()
        VolleySingleton.instance.addToRequestQueue(
            Request.Method.GET, "https://vendor.example/api/user/music/member/state",
            map2, object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val vip = gson.fromJson<VipState>(result, ReqRegRsl().type)
                    if (vip.musicVip) {
                        ac?.navBack()
                    }

                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }
            }
        )
    }
    /**
     * Requests the plan list for the current system locale and hands the parsed reply to
     * getPayInfo.
     */
    fun reqPayInfo(){
        val map2=HashMap<String,String>()
        map2["location"]=CommUtil.getSystemLocale()
        VolleySingleton.instance.addToRequestQueue(
            Request.Method.GET,"https://vendor.example/api/info/music/member/list",
            map2,object :VolleyCallBack{
                override fun onSuccess(result: String) {
                    // A member's page may already be closed by the state reply.
                    if (_binding == null) return
                    // Parsed only after the guard, because getPayInfo reaches the views through
                    // binding, which throws once the view is gone.
                    val rsl= gson.fromJson<BaseBean<VipPayLsBean>>(result,ReqPayInfoRegRsl().type)
                    getPayInfo(rsl)
                }
                override fun onFail(error: Throwable) {
                    handleError(error)
                }
            }
        )
    }
    /**
     * Posts an order for plan type id, with id "1", "2" or "3" coming from onClick. A successful
     * reply goes to getPayUdRsl.
     */
    fun reqPay(id:String){
        val map2=HashMap<String,String>()
        map2["location"]=CommUtil.getSystemLocale()
        map2["type"]=id
        map2["channel"]="android"
        VolleySingleton.instance.addToRequestQueue(
            Request.Method.POST,"https://vendor.example/api/user/music/member/order",
            map2,object :VolleyCallBack{
                override fun onSuccess(result: String) {
                    val rsl= gson.fromJson<PayBean>(result,ReqPayRegRsl().type)
                    getPayUdRsl(rsl)
                }
                override fun onFail(error: Throwable) {
                    handleError(error)
                }
            }
        )
    }
    /**
     * On result true, this makes two uses of the stored TOKEN: a checkout GET, whose reply
     * refreshes the cards, and an ACTION_VIEW intent to the payment page. Otherwise it shows the
     * payfail snackbar.
     */
    fun getPayUdRsl(rsl:PayBean){
        if(rsl.result){
            val map2=HashMap<String,String>()
            map2["orderno"]=rsl.orderno
            val psn =PreferenceUtil.get("sp_usr","TOKEN","")as String
            // Base64.DEFAULT wraps lines and ends the output with a newline, so this value differs
            // from aesEn2 below.
            val ret = Base64.encode(psn.toByteArray(),Base64.DEFAULT)
            val aesEn =String(ret)
            map2["pay_signature"]=aesEn
            VolleySingleton.instance.addToRequestQueue(
                Request.Method.GET, "https://vendor.example/music/paypal/checkout",
                map2, object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val rsl2 = gson.fromJson<BaseBean<VipPayLsBean>>(result, GetPayUdRslRegRsl().type)
                        // Feeds the checkout reply back through getPayInfo, which rewrites the
                        // cards and clicks ctl2 again.
                        getPayInfo(rsl2)
                    }

                    override fun onFail(error: Throwable) {
                        // Errors are dropped unless the fragment is at least STARTED, for example
                        // while the payment page opened below is in front.
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                            return
                        }
                       handleError(error)
                    }
                }
            )
            val psn2 = PreferenceUtil.get("sp_usr","TOKEN","")as String
            // NO_WRAP keeps the encoded token on one line so that it can be joined straight into
            // the query string.
            val ret2 = Base64.encode(psn2.toByteArray(),Base64.NO_WRAP)
            val aesEn2 =String(ret2)
            val uri: Uri
            // Uses the alipay page for the "cn" locale and the paypal checkout page for every
            // other locale, matching the image chosen in onResume.
            if (CommUtil.getSystemLocale() == "cn")
                uri= Uri.parse("https://vendor.example/alipay/payment?orderno=" +rsl.orderno+ "&pay_signature=" + aesEn2)
            else
                uri= Uri.parse("https://vendor.example/music/paypal/checkout?orderno=" +rsl.orderno+ "&pay_signature=" + aesEn2)
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            // Nothing is started when ac is null, though the checkout request above has already
            // been queued.
            ac?.startActivity(intent)
        }else{
            SnackbarUtils.Short(
                binding.root,
                getString(R.string.payfail)
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes these items from the menu built for the host. An id that is not in the menu is
        // ignored.
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.v_post)
        super.onCreateOptionsMenu(menu, inflater)
    }
    /**
     * Acts only when result is true and items is non-null and non-empty. Each item rewrites the
     * card that its title selects, and ctl2 is clicked afterwards.
     */
    fun getPayInfo(rsl:BaseBean<VipPayLsBean>){
        if(rsl.result&&rsl.items!=null){
            if(rsl.items!!.size>0){
                for (itm in rsl.items!!){
                    // New span objects are made for each item. The large appearance span is set on
                    // both the price and the months text.
                    val span = TextAppearanceSpan(mContext!!, R.style.TextAppearance_AppCompat_Large);
                    val span2 = TextAppearanceSpan(mContext!!, R.style.TextAppearance_AppCompat);

                    val str=itm.price
                    val strm=itm.months
                    val strt= itm.costprice
                    val ss=SpannableString(str)
                    val sst=SpannableString(strt)
                    val ssm=SpannableString(strm)
                    val r=Regex("[0-9]+")
                    // The price must have a character after its integer part, because the
                    // appearance end index is that length plus one. For "29.90", the size covers
                    // "29" (0..2) and the appearance covers "29." (0..3).
                    ss.setSpan(RelativeSizeSpan(1.5f), 0, str.split(".")[0].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.setSpan(span, 0, str.split(".")[0].length+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sst.setSpan(RelativeSizeSpan(1.5f), 0, strt.split(".")[0].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sst.setSpan(span2, 0, strt.split(".")[0].length+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The strikethrough runs over the whole cost price, on top of the same
                    // integer-part sizing that the price gets.
                    sst.setSpan(
                        StrikethroughSpan(), 0,
                        strt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Only the first character of months is enlarged. The large appearance covers
                    // the first run of digits, so months must contain a digit.
                    ssm.setSpan(RelativeSizeSpan(1.5f), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // For months "12 ...", the 1.5x size covers "1" and the appearance covers
                    // "12".
                    ssm.setSpan(span, 0, r.find(strm)?.value?.length!!,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The cards are filled in reverse order of title: "1" fills card 3 and "3"
                    // fills card 1, which matches the type that onClick sends. Any other title is
                    // skipped.
                    when(itm.title){
                        "1"->{
                            binding.tvMonth3.text=ssm
                            binding.tvMoney3.text=ss
                            binding.tvConstPrice3.text=sst
                            binding.tvPerMoney3.text=itm.description
                        }
                        "2"->{
                            binding.tvMonth2.text=ssm
                            binding.tvMoney2.text=ss
                            binding.tvConstPrice2.text=sst
                            binding.tvPerMoney2.text=itm.description
                        }
                        "3"->{
                            binding.tvMonth1.text=ssm
                            binding.tvMoney1.text=ss
                            binding.tvConstPrice1.text=sst
                            binding.tvPerMoney1.text=itm.description
                        }
                    }




                }
                // On first load this selects the middle card as the default and writes the
                // summary. If ctl2 is already selected, the click toggles it off, re-selects it
                // through onClick, and shows the need_one snackbar.
                binding.ctl2.performClick()
            }
        }
    }

}
