/*
 * Shows the shopping cart and a checkout button whose label carries the running total. onStart
 * fetches the cart through Volley, fills MyCartLsAdpt and rebuilds total from scratch. After that,
 * the adapter's ShopHelp callbacks add, dec and del change total by one unit price or by a whole
 * line amount and update the adapter to match. Deletion removes the row right away, and
 * restoreItem puts it back and re-adds its amount when the server call fails or reports failure.
 * All sums go through BigDecimal helpers that round the result to one decimal place.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.databinding.FragmentShopCartBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.math.BigDecimal
import java.util.Locale

class ShopCartFragment :  MyBaseFrg() , MyCartLsAdpt.ShopHelp {

    private var _binding: FragmentShopCartBinding? = null

    var myCartLsAdpt: MyCartLsAdpt? = null
    val gson: Gson = Gson()
    /**
     * Running cart sum. It is rebuilt in getShortCartls' success handler and is otherwise adjusted
     * by add, dec, del and restoreItem, always through the one-decimal helpers.
     */
    var total: Double = 0.0

    companion object {
        @JvmStatic
        fun newInstance() =
            ShopCartFragment()
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShopCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun init() {
        setHasOptionsMenu(true)
        binding.rcyCart.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        myCartLsAdpt = MyCartLsAdpt()

        // Row buttons in the adapter call back into add, dec and del on this fragment through this
        // link.
        myCartLsAdpt!!.shopHelp=this

        binding.rcyCart.adapter = myCartLsAdpt

        binding.btnSum.setOnClickListener {
            ac?.apply {
                toFrg(55,myCartLsAdpt!!.shopDetail,54)
            }
        }
    }



    /**
     * Reloads on every start, so any local adjustments to total are replaced by the server's cart
     * each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        getShortCartls()
    }
    private fun getShortCartls() {
        val paramMap: HashMap<String, String> = HashMap()
        paramMap["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://shop.example/api/user/shopcar/list",
                paramMap,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }

                    override fun onSuccess(result: String) {
                        val shopData: ShopDetail =
                            gson.fromJson(result, object : TypeToken<ShopDetail>() {}.type)
                        // The adapter is refilled only when the response reports success and has
                        // items; any other response leaves the list as it was and shows a zero
                        // total.
                        if (shopData.result && shopData.items != null) {
                            //刷新列表
                            myCartLsAdpt?.setData(shopData.items!!)
                            total = 0.0
                            shopData.items?.forEach {
                                // A discount of exactly 1.0 selects the plain price; any other
                                // value selects discountprice. For example, price 10.0 and count 3
                                // add mult(10.0, 3.0) = 30.0.
                                if (it.sku!!.discount == 1.0){
                                    total =addition(total, mult(it.sku!!.price, it.count.toDouble()))
                                }else{
                                    total =addition(total, mult(it.sku!!.discountprice, it.count.toDouble()))
                                }
                            }
                            // The response can arrive after the fragment has stopped; the list and
                            // total are already updated at this point, and only the label update
                            // is skipped.
                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                                return
                            }
                            if (CommUtil.getSystemLocale().equals("en")){
                                binding.btnSum.text ="$"+ "${total}结算"
                            }else{
                                binding.btnSum.text ="￥"+ "${total}结算"
                            }
                        }else{

                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED || _binding == null) {
                                return
                            }
                            binding?.apply {
                                if (CommUtil.getSystemLocale().equals("en")){
                                    binding.btnSum.text ="$0"+ "结算"
                                }else{
                                    binding.btnSum.text ="￥0"+ "结算"
                                }

                                // A "logout" status sends the activity to another screen through
                                // toFrg instead of only showing an empty total.
                                if (shopData.status == "logout"){
                                    ac?.apply {
                                        toFrg(3,null,54)
                                    }

                                }

                            }


                        }

                    }
                })
    }



    /**
     * Called after del has already removed the row and subtracted its amount; a network failure or
     * a false result puts both back through restoreItem.
     */
    fun delShortCartls( position: Int,resDet: ShopDetail.ShopDetailItem) {
        val paramMap: HashMap<String, String> = HashMap()
        paramMap["id"] = resDet.id!!
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://shop.example/api/user/shopcar/item/delete",
                paramMap,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        restoreItem(position, resDet)
                        handleError(error)
                    }

                    override fun onSuccess(result: String) {
                        val data: BaseBean<String> =
                            gson.fromJson(result, object : TypeToken<BaseBean<String>>() {}.type)
                        if (!data.result) {
                            restoreItem(position, resDet)
                        }
                    }
                })
    }

    private fun restoreItem(position: Int, resDet: ShopDetail.ShopDetailItem) {
        myCartLsAdpt?.restor(position, resDet)
        // Re-adds unit price × count for the line, for example 12.5 × 2 = 25.0.
        total = addition(total, (if (resDet.sku!!.discount == 1.0) resDet.sku!!.price else resDet.sku!!.discountprice) * resDet.count)
        // The callback may arrive after onDestroyView, so the label is updated only while a
        // binding exists.
        if (_binding == null) return
        if (CommUtil.getSystemLocale().equals("en")){
            binding.btnSum.text ="$"+ "${total}结算"
        }else{
            binding.btnSum.text ="￥"+ "${total}结算"
        }
    }

    override fun del( delDet: ShopDetail.ShopDetailItem,position: Int) {

        // Takes off the whole line amount, unit price × count, before the row is removed.
        total = subtract(total, (if (delDet.sku!!.discount == 1.0) delDet.sku!!.price else delDet.sku!!.discountprice) * delDet.count)

        if (CommUtil.getSystemLocale().equals("en")){
            binding.btnSum.text ="$"+ "${total}结算"
        }else{
            binding.btnSum.text ="￥"+ "${total}结算"
        }

        myCartLsAdpt?.remData(position)
        //调用删除接口
        delShortCartls( position, delDet)
    }

    override fun add( addDet: ShopDetail.ShopDetailItem, position: Int) {

        // Once count has reached the sku's stock, a snackbar is shown and neither total nor the
        // adapter changes.
        if (addDet.count>=addDet.sku!!.stock ){
            SnackbarUtils.Short(binding.root,getString(R.string.store_end))
            return
        }
        // Adds exactly one unit at the price chosen by the same discount rule used when loading.
        total =addition(total, (if (addDet.sku!!.discount == 1.0) addDet.sku!!.price else addDet.sku!!.discountprice))
        if (CommUtil.getSystemLocale().equals("en")){
            binding.btnSum.text ="$"+ "${total}结算"
        }else{
            binding.btnSum.text ="￥"+ "${total}结算"
        }
        //刷新adapter
        myCartLsAdpt?.addCount(position)
    }
    fun addition(a: Double, b: Double): Double {
        return  String.format(Locale.US, "%.1f", BigDecimal(a).add(BigDecimal(b))).toDouble()


    }

    private fun subtract(a: Double, b: Double): Double {
        // Rounds the same way as addition; for example, 25.0 − 12.5 gives 12.5.
        return  String.format(Locale.US, "%.1f", BigDecimal(a).subtract(BigDecimal(b))).toDouble()

    }

    fun mult(a: Double, b: Double): Double {


        // The product is rounded to one decimal, so 9.99 × 3 = 29.97 becomes "30.0" and then 30.0.
        return  String.format(Locale.US, "%.1f", BigDecimal(a).multiply(BigDecimal(b))).toDouble()

    }

    override fun dec(decDet: ShopDetail.ShopDetailItem, position: Int) {

        // A count of 1 cannot be lowered here; removing the line goes through del instead.
        if (decDet.count==1 ){
            SnackbarUtils.Short(binding.root,getString(R.string.cannotdec))
            return
        }

        total = subtract(total,(if (decDet.sku!!.discount == 1.0) decDet.sku!!.price else decDet.sku!!.discountprice))

        if (CommUtil.getSystemLocale().equals("en")){
            // This label ends with the all_t string resource rather than the fixed suffix used by
            // the other updates.
            binding.btnSum.text ="$"+ "${total}"+getString(R.string.all_t)
        }else{
            binding.btnSum.text ="￥"+ "${total}"+getString(R.string.all_t)
        }

        myCartLsAdpt?.decCount(position)
    }
}
