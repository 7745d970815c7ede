/*
 * Shows the cart items passed in as fragment arguments, keeps a running order total as quantities
 * change, and submits the order. onCreate reads the list, onCreateView inflates the binding, and
 * init builds the adapter, computes the starting total and wires the click listeners. The adapter
 * calls add and dec through ShopHelp, and each updates total before asking the adapter to change
 * the count. Submitting posts the adapter's items as JSON. A successful reply opens a payment page
 * chosen by locale, with the stored token Base64-encoded into the query.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.databinding.FragmentShopCartOdCmpBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

import java.math.BigDecimal
import java.math.RoundingMode

private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [ShopCartOdCmpFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ShopCartOdCmpFragment : MyBaseFrg(), MyCarOdtLsAdpt.ShopHelp,
    View.OnClickListener {
    /**
     * Null until onCreate reads the arguments, and init dereferences it with !!, so the fragment
     * must be built through newInstance.
     */
    private var param1: ArrayList<ShopDetail.ShopDetailItem>? = null
    private var myCarOdtLsAdpt:MyCarOdtLsAdpt? = null

    /**
     * Running total, rounded to two decimals after every change by addition or subtract.
     */
    var total:Double = 0.0
    val gson = Gson()
    /**
     * One order line; Gson serializes these three fields by name into the "orders" JSON array.
     */
    class ShopCartOrder {
        var count: Int = 0
        var id: Int = 0
        var desc: String = ""
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_usr -> {
                ac?.toFrg(56, null, 55)
            }
            R.id.tv_addr -> {
                ac?.toFrg(56, null, 55)
            }
            R.id.tv_phone -> {
                ac?.toFrg(56, null, 55)
            }
            R.id.tv_sub -> {
                confirmOrderEn()
            }
        }
    }

    /**
     * With count 3 and stock 3 this shows a snackbar and leaves the total and count unchanged.
     * Requires a non-null sku.
     */
    override fun add(addDet: ShopDetail.ShopDetailItem, position: Int) {
        if(addDet.count >= addDet.sku!!.stock) {
            SnackbarUtils.Short(binding.root, getString(R.string.store_end))
            return
        }
        // Adds one unit price, e.g. 12.5 + 3.99 = 16.49 after HALF_UP rounding to two places.
        total = addition(total, unitPrice(addDet))

        // Only the currency sign differs: "$" for locale "en", "￥" for any other.
        if(CommUtil.systemLocale == "en") {
            binding.tvSum.text = "总计:$$total"
        }else{
            binding.tvSum.text = "总计:￥$total"
        }

        myCarOdtLsAdpt?.addCount(position)
    }

    /**
     * Quantity never drops below 1; otherwise one unit price is taken off the total before the
     * adapter lowers the count.
     */
    override fun dec(decDet: ShopDetail.ShopDetailItem, position: Int) {
        if(decDet.count == 1) {
            SnackbarUtils.Short(binding.root, getString(R.string.cannotdec))
            return
        }
        total = subtract(total, unitPrice(decDet))

        if(CommUtil.systemLocale == "en") {
            binding.tvSum.text = "总计:$$total"
        }else{
            binding.tvSum.text = "总计:￥$total"

        }

        myCarOdtLsAdpt?.decCount(position)
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * A discount of exactly 1.0 charges the full price; any other value uses discountprice.
     */
    private fun unitPrice(d: ShopDetail.ShopDetailItem) =
        if (d.sku!!.discount == 1.0) d.sku!!.price else d.sku!!.discountprice

    /**
     * BigDecimal.valueOf works from each double's decimal string, so 0.1 + 0.2 gives 0.3 rather
     * than 0.30000000000000004.
     */
    private fun addition(a: Double, b:Double): Double {
        return BigDecimal.valueOf(a).
                plus(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    private fun subtract(a: Double, b: Double):Double {
        return BigDecimal.valueOf(a)
                .minus(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentShopCartOdCmpBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment ShopCartOdCmpFragment.
         */
        @JvmStatic
        fun newInstance(param1: ArrayList<ShopDetail.ShopDetailItem>) =
            ShopCartOdCmpFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)
                }
            }
    }

    override fun init() {
        setHasOptionsMenu(true)
        binding.rcyProLs.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        myCarOdtLsAdpt = MyCarOdtLsAdpt().apply {
            shopHelp = this@ShopCartOdCmpFragment
        }
        binding.rcyProLs.adapter = myCarOdtLsAdpt
        myCarOdtLsAdpt?.setData(param1!!)
        // Sums unit price times count, e.g. 5.0 x 2 plus 3.5 x 1 gives 13.5; each product is a raw
        // double and only the running sum is rounded.
        param1!!.forEach { total = addition(total, unitPrice(it) * it.count) }
        binding.tvSum.text = if (CommUtil.systemLocale == "en") "总计:$$total" else "总计:￥$total"
        binding.tvUsr.setOnClickListener(this)
        binding.tvAddr.setOnClickListener(this)
        binding.tvPhone.setOnClickListener(this)
        binding.tvSub.setOnClickListener(this)
    }

    /**
     * Reads the adapter's current shopDetail, so quantities changed by add and dec are sent. Every
     * item needs a non-null sku id and customizedesc, or the !! throws.
     */
    private fun confirmOrderEn() {
        var map = hashMapOf<String,String>()
        var list = mutableListOf<ShopCartOrder>()

        myCarOdtLsAdpt!!.shopDetail.forEach {
            list.add(ShopCartOrder().apply {
                id = it.sku!!.id!!.toInt()
                desc = it.customizedesc!!
                count = it.count
            })
        }

        var product = gson.toJson(list)

        map["orders"] = product
        map["location"] = CommUtil.systemLocale

        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,
                "https://store.example/api/user/order/confirm", map, object : VolleyCallBack{
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            // fromJson throws if the body is not valid JSON.
            override fun onSuccess(result: String) {
                var rslPay = gson.fromJson<PayBean>(result,
                        object : TypeToken<PayBean>(){}.type)

                getPayUdRsl(rslPay)
            }

        })
    }

    /**
     * On success, locale "cn" picks one payment path and any other locale picks the other; both
     * carry the order number and the encoded token.
     */
    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result) {
            var token = PreferenceUtil.get("sp_usr","TOKEN","") as String
            var tokenBs = token.encodeToByteArray()
            // NO_WRAP keeps the Base64 output on a single line so it fits in a query parameter.
            var tokenStringBs = Base64.encode(tokenBs,Base64.NO_WRAP).toString(charset = Charsets.UTF_8)

            val uri: Uri
            if (CommUtil.systemLocale == "cn") {
                uri = Uri.parse("https://store.example/alipay/payment?orderno=" + rsl.orderno + "&pay_signature=" +
                        tokenStringBs)
            } else {
                uri = Uri.parse("https://store.example/music/paypal/checkout?orderno=" + rsl.orderno + "&pay_signature=" +
                        tokenStringBs)
            }


            val intent = Intent(Intent.ACTION_VIEW, uri)

            ac?.startActivity(intent)

        } else if (rsl.result == false) {
            // The failure snackbar is shown only while the fragment is started or resumed, when
            // the view and the context needed by getString are available.
            if(lifecycle.currentState != Lifecycle.State.STARTED &&
                lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }

            SnackbarUtils.Short(binding.root, getString(R.string.payfail))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = FragmentShopCartOdCmpBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves param1 null.
            param1 = it.getParcelableArrayList(ARG_PARAM1)
        }
    }
}
