/*
 * Shows the user's balance and lets them top it up, either by picking one of the server's price
 * tiles or typing a whole amount, or by redeeming a code through a dialog. Setup fills the balance
 * text from the fragment argument and wires the buttons. It then calls req, whose result
 * getChargeLs turns into selectable TextViews inside lnPriceLs. Confirming reads the selected tile
 * or the typed amount and checks its range for the system locale; reqPay then creates an order,
 * and getPayUdRsl opens that order's payment page in a browser. Codes go through reqCoupon to
 * handleResponse, which updates the balance text and shows a success dialog.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChargePriceLs
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.databinding.FragmentBalancePayBinding
import com.ralvero.bluedio.unionapp.dialog.CouponFillDialog
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

class BalancePayFragment : MyBaseFrg() {
    /**
     * Balance text taken from the arguments in onCreate and shown in tvBalan by init.
     */
    private var param1: String? = null
    /**
     * Bundle key for the balance argument; newInstance reads it from the new instance inside
     * apply, so writer and reader use the same key.
     */
    private var balance = "balance"

    private var _binding: FragmentBalancePayBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun init() {
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        binding.tvBalan.text = getString(R.string.balance_, param1)
        binding.tvCoupon.setOnClickListener {
            showBleDg()
        }
        binding.btnBalSure.setOnClickListener {
            val couponCode = binding.etCouponCode.text.toString()
            val childCount: Int = binding.lnPriceLs.childCount
            var price = ""
            // The range includes childCount, one past the last child; getChildAt returns null
            // there, and the null check skips it.
            for (i in 0..childCount) {
                val view: View? = binding.lnPriceLs.getChildAt(i)
                if (view != null && view.isSelected) {
                    // Tile text has the form "<diamond> \n\n<amount><currency>", so the part after
                    // the blank line is the amount; for example "100 \n\n6RMB" gives "6".
                    price = (view as TextView).text.toString().split("\n\n")[1]
                        .removeSuffix("USD")
                        .removeSuffix("RMB")
                    break
                }
            }

            // Exactly one source is accepted: a selected tile or a typed amount, never both and
            // never neither.
            if (couponCode.isBlank() && price.isBlank()) {
                SnackbarUtils.Short(binding.root, getString(R.string.select_money_what))
                return@setOnClickListener
            } else if (!couponCode.isBlank() && !price.isBlank()) {
                SnackbarUtils.Short(binding.root, getString(R.string.ongly_one_type))
                return@setOnClickListener
            } else if (!couponCode.isBlank()) {
                // For the "cn" locale a typed amount must be 11 to 1000 and is paid with alipay;
                // otherwise it must be 2 to 200 and goes to paypal. For example, typing 5 under
                // "cn" shows the min11 toast and sends nothing.
                if (CommUtil.getSystemLocale() == "cn") {
                    if (couponCode.toInt() > 1000) {
                        ToastUtil.toastS(getString(R.string.max1000))
                    } else if (couponCode.toInt() < 11) {
                        ToastUtil.toastS(getString(R.string.min11))
                    } else {
                        reqPay(couponCode, "alipay")
                    }
                } else {
                    if (couponCode.toInt() > 200) {
                        ToastUtil.toastS(getString(R.string.max200))
                    } else if (couponCode.toInt() < 2) {
                        ToastUtil.toastS(getString(R.string.min5))
                    } else {
                        reqPay(couponCode, "paypal")
                    }
                }
            } else {
                // Tile amounts come from the server list, so no range check is applied to them.
                if (CommUtil.getSystemLocale() == "cn") {
                    reqPay(price, "alipay")
                } else {
                    reqPay(price, "paypal")
                }
            }
        }
        // The price list is fetched again each time init runs.
        req()
    }

    var couponFillDialog: CouponFillDialog? = null
    /**
     * The dialog is created once and reused; its callback redeems the entered code, then dismisses
     * the dialog.
     */
    private fun showBleDg() {
        if (couponFillDialog == null) {
            couponFillDialog = CouponFillDialog.newInstance()
            couponFillDialog?.setCouponFillCB(object : CouponFillDialog.CouponFillCB {
                override fun yesCharge(coupon: String) {
                    reqCoupon(coupon)
                    couponFillDialog?.dismiss()
                }
            })
        }
        showDialog(couponFillDialog!!, "couponFillDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBalancePayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held after the view is
        // gone.
        _binding = null
    }

    /**
     * Fetches the recharge tiers for the current locale; both request failures and parse
     * exceptions go to handleError.
     */
    fun req() {
        val par = hashMapOf<String, String>()
        par["location"] = CommUtil.getSystemLocale()
        val url = "https://pay.example/api/user/recharge/amount/list"
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET, url, par, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    try {
                        val type = object : TypeToken<BaseBean<ChargePriceLs>>() {}.type
                        val socBean = gson.fromJson<BaseBean<ChargePriceLs>>(result, type)
                        getChargeLs(socBean)
                    } catch (e: Exception) {
                        handleError(e)
                    }
                }
            })
    }

    val gson: Gson = Gson()
    /**
     * Posts the entered code with the locale and passes the parsed BalanceBean to handleResponse.
     */
    fun reqCoupon(coupon: String) {
        val par = hashMapOf<String, String>()
        par["location"] = CommUtil.getSystemLocale()
        par["code"] = coupon
        val url = "https://pay.example/api/user/music/crowdfunding"
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST, url, par, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val type = object : TypeToken<BalanceBean>() {}.type
                    val socBean = gson.fromJson<BalanceBean>(result, type)
                    handleResponse(socBean)
                }
            })
    }

    //取决于手机系统的语言
    private fun reqPay(money: String, type: String) {
        val par = hashMapOf<String, String>()
        par["location"] = CommUtil.getSystemLocale()
        // The channel joins "android" with the pay type, for example "androidalipay"; the amount
        // is sent as the raw digit string.
        par["channel"] = "android${type}"
        par["amount"] = money
        par["appname"] = MyApp.instance.getString(R.string.app_name)
        val url = "https://pay.example/api/user/recharge/order"
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST, url, par, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // The error is reported only while the fragment is STARTED or RESUMED, so a
                    // late failure does not surface on a hidden screen.
                    if (lifecycle.currentState == Lifecycle.State.STARTED
                        || lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        handleError(error)
                    }
                }

                override fun onSuccess(result: String) {
                    val type = object : TypeToken<PayBean>() {}.type
                    val socBean = gson.fromJson<PayBean>(result, type)
                    getPayUdRsl(socBean)
                }

            })
    }

    /**
     * When result is true, the stored token is Base64-encoded without line breaks and passed as
     * pay_signature along with the order number. The locale picks between the alipay and paypal
     * checkout pages. If getAc() returns null, nothing is opened.
     */
    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result) {
            val authorization = PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            val b = Base64.encode(authorization.toByteArray(), Base64.NO_WRAP)
            val s = String(b)
            val toBrowser = if (CommUtil.getSystemLocale() == "cn") {
                Uri.parse("https://pay.example/alipay/payment?orderno=${rsl.orderno}&pay_signature=${s}")
            } else {
                Uri.parse("https://pay.example/music/paypal/checkout?orderno=${rsl.orderno}&pay_signature=${s}")
            }
            val action = Intent(Intent.ACTION_VIEW, toBrowser)
            getAc()?.startActivity(action)
        } else if (lifecycle.currentState == Lifecycle.State.STARTED
            || lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            // A failed order shows the payfail message only while the fragment is visible.
            SnackbarUtils.Short(binding.root, getString(R.string.payfail))
        }
    }

    /**
     * Tiles are rebuilt only on a successful result; removeAllViews runs first so a repeated call
     * replaces the tiles instead of adding more.
     */
    fun getChargeLs(rsl: BaseBean<ChargePriceLs>) {
        if (rsl.result) {
            binding.lnPriceLs.removeAllViews()
            if (rsl.items != null && rsl.items!!.size > 0) {
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 16, 0)
                lp.gravity = Gravity.CENTER
                // The currency suffix appended here is what the confirm handler strips off again.
                val pri = if (CommUtil.getSystemLocale() == "cn") "RMB" else "USD"
                rsl.items!!.forEach { ls ->
                    val view = TextView(mContext)
                    view.setBackgroundResource(R.drawable.selector_charge_price)
                    view.minHeight = 50
                    view.minWidth = 50

                    val str = "${ls.diamond} \n\n${ls.amount}$pri"
                    val span = SpannableString(str)
                    // The coin icon replaces the single space right after the diamond count: with
                    // diamond "100" the span covers index 3 to 4.
                    val drawable = ImageSpan(mContext!!, R.drawable.ic_coin, ImageSpan.ALIGN_BASELINE)
                    span.setSpan(
                        drawable,
                        ls.diamond.length,
                        ls.diamond.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    view.text = span
                    view.setOnClickListener {
                        // Tapping a selected tile deselects it. Tapping another clears every tile,
                        // selects this one and empties the typed amount, which keeps the
                        // one-source rule checked on confirm.
                        if (view.isSelected) {
                            view.isSelected = !view.isSelected
                        } else {
                            val childCount = binding.lnPriceLs.childCount
                            for (i in 0..childCount) {
                                binding.lnPriceLs.getChildAt(i)?.isSelected = false
                            }
                            view.isSelected = true
                            if (binding.etCouponCode.text.toString().isNotBlank()) {
                                binding.etCouponCode.setText("", TextView.BufferType.NORMAL)
                            }
                        }
                    }
                    // All tiles share one LayoutParams with a 16px right margin, centred.
                    view.layoutParams = lp
                    binding.lnPriceLs.addView(view)
                }
            }
        }
    }

    var paySucDg: PaySucDg? = null
    /**
     * On success the keyboard is hidden, the balance text updated and a reused success dialog
     * shown, all only while the fragment is STARTED or RESUMED.
     */
    fun handleResponse(balanceBean: BalanceBean) {
        if (balanceBean.result) {
            if (lifecycle.currentState == Lifecycle.State.STARTED
                || lifecycle.currentState == Lifecycle.State.RESUMED
            ) {
                CommonUtil.hideKeyboard(binding.root)
                SnackbarUtils.Short(binding.btnBalSure, getString(R.string.pay_suc))
                binding.tvBalan.text = getString(R.string.balance_, balanceBean.amount)

                if (paySucDg == null) {
                    paySucDg = PaySucDg.newInstance()
                }
                showDialog(paySucDg!!, "PaySucDg")
            }
        } else {
            // The failure toast is shown whatever the lifecycle state.
            ToastUtil.toastS(getString(R.string.ativi_fail))
        }
    }

    /**
     * This fragment does not respond to commands sent through getCmd.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * The payment method icon and label are reset on each resume, so they follow the current
     * system locale.
     */
    override fun onResume() {
        super.onResume()
        if (CommUtil.getSystemLocale() == "cn") {
            binding.ivPay.setImageResource(R.drawable.ali_pa)
            binding.tvPay.text = getString(R.string.ali_pay)
        } else {
            binding.ivPay.setImageResource(R.drawable.paypal)
            binding.tvPay.text = getString(R.string.PayPal)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(balance)
        }
    }

    /**
     * Removes these menu items while this fragment's menu is built; Menu.removeItem does nothing
     * for an id that is not present.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.v_post)
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.menu_item_s)
        menu.removeItem(R.id.menu_item_download)
        menu.removeItem(R.id.menu_item_bussiness)
    }

    companion object {
        /**
         * Creates the fragment with the balance text stored under the balance key for onCreate to
         * read.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            BalancePayFragment().apply {
                arguments = Bundle().apply {
                    putString(balance, param1)
                }
            }
    }
}
