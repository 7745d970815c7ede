/*
 * Screen for buying data traffic. Each edit to the amount field updates cha and the diamond label,
 * and the confirm button posts that amount to the traffic pay endpoint. On every onStart the
 * member state is fetched and fills the traffic and balance labels. Both requests run only when
 * the stored ISLOGIN flag is true. A "logout" status from either one clears the stored login and
 * image tokens.
 */
package com.ralvero.bluedio.unionapp.chats

import com.android.volley.Request
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentChargeTrafficBinding
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

/**
 * Bundle key for the VipState passed through newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"

class ChargeTrafficFragment : MyBaseFrg() {

    private var _binding: FragmentChargeTrafficBinding? = null
    /**
     * Throws if read outside onCreateView..onDestroyView, so async callbacks check _binding or
     * lifecycle state first.
     */
    private val binding get() = _binding!!
    var paySucDg: PaySucDg? = null
    private var vipState: VipState? = null
    /**
     * Last text typed into etNum, with blank text replaced by "0". The button parses it and
     * ignores text that is not an integer.
     */
    var cha:String = "0"
    val goon = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChargeTrafficBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {
        binding.btnSure.setOnClickListener {
            // Input that is not an integer, such as "1.5", makes toIntOrNull return null and the
            // click does nothing. Zero or a negative number shows a warning instead of paying.
            val tra = cha.toIntOrNull() ?: return@setOnClickListener
            if(tra<=0){
                SnackbarUtils.Companion.Short(binding.root,getString(R.string.money_exceed_0))
                return@setOnClickListener
            }else{
                trafficPay(tra)
            }
        }

        binding.etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                cha = s.toString()
                // Blank input is stored as "0", so the label shows 0 and a click triggers the
                // exceed-zero warning.
                if(cha.isBlank())cha = "0"
                binding.tvDiam.text = getString(R.string.diamands,cha)
            }
        })

    }
    override fun onStart() {
        super.onStart()
        vipState()
    }
    fun vipState(){
        val key0 = PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean
        if (key0) {
            val params = HashMap<String, String>()
            VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,"https://service.example/api/user/music/member/state",params,
                object :VolleyCallBack{
                    override fun onSuccess(result: String) {
                        // Views are touched only while the fragment is started or resumed. A
                        // response that arrives after onStop is dropped, which also avoids reading
                        // a null binding.
                        if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                            var bean = goon.fromJson<VipState>(result, object : TypeToken<VipState>() {}.type)

                            // bean!! throws if the body parses to null, as Gson returns for an
                            // empty response.
                            if(bean!!.result){
                                vipState = bean
                                // tvAll is the only label gated by this extra check. The other
                                // labels update whenever result is true.
                                if(ac!=null && MainActivity.isFront()) {
                                    binding.tvAll.text = getString(R.string.million,vipState?.traffic!!.purchase)
                                }
                                binding.tvUsed.text =getString(R.string.million,vipState?.traffic!!.monthUsed)
                                binding.tvBuyLeft.text=getString(R.string.million,vipState?.traffic!!.overage)
                                binding.tvFreeLeft.text=getString(R.string.million,vipState?.traffic!!.monthOverage)
                                binding.tvCurrLeft.text=getString(R.string.million,vipState?.traffic!!.usable)
                                binding.tvMoneyLeft.text=getString(R.string.balance_,vipState?.amount.toString())
                            }else{
                                // A failed result with status "logout" resets the login flag,
                                // name, token and stored image tokens, so later calls skip their
                                // requests.
                                if(bean.status == "logout"){
                                    PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                                    PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                                    PreferenceUtil.put("sp_usr", "TOKEN", "")

                                    PreferenceUtil.put("sp_img", "img_token", "")
                                    PreferenceUtil.put("sp_img", "head_token", "")
                                }
                            }
                        }
                    }

                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })

        }
    }

    private fun trafficPay(tra: Int) {
        val key0 = PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean
        if (key0) {
            val params = HashMap<String, String>()
            params["traffic"] = tra.toString()

            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,"https://service.example/api/user/traffic/pay",params,
                object :VolleyCallBack{
                    override fun onSuccess(result: String) {
                        var bean = goon.fromJson<PayBean>(result, object : TypeToken<PayBean>() {}.type)

                        if(bean.result){
                            // Feedback and the refresh run only if MainActivity is in front and
                            // the view still exists. Otherwise the payment succeeds without a
                            // message, and the labels stay stale until the next onStart.
                            if(MainActivity.isFront() && _binding != null && isAdded) {
                                SnackbarUtils.Companion.Short(
                                    binding.root,
                                    getString(R.string.chage_succ)
                                )
                                // The dialog is created once and reused for later payments.
                                if(paySucDg == null)paySucDg = PaySucDg.newInstance()
                                showDialog(paySucDg!!,"PaySucDg")
                                // Reloads the member state so the traffic and balance labels
                                // reflect the purchase.
                                vipState()
                            }
                        }else{
                            if(bean.status == "logout"){
                                PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                                PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                                PreferenceUtil.put("sp_usr", "TOKEN", "")

                                PreferenceUtil.put("sp_img", "img_token", "")
                                PreferenceUtil.put("sp_img", "head_token", "")
                            }
                            // The session cleanup above runs even when the view is gone. Only the
                            // messages need a live binding.
                            if (_binding == null || !isAdded) return
                            // Code 1 shows the wait_serv message and code 4 the balance_lack
                            // message. Any other code shows nothing.
                            if (bean.code == 1) {
                                SnackbarUtils.Companion.Short(binding.root,getString(R.string.wait_serv))
                            }else if (bean.code == 4) {
                                SnackbarUtils.Companion.Short(binding.root,getString(R.string.balance_lack))
                            }
                        }
                    }

                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Restores the VipState passed to newInstance. The onStart request later replaces it
            // when result is true.
            vipState = it.getParcelable(ARG_PARAM1)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: VipState?) =
            ChargeTrafficFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }
    }
}
