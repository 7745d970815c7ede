/*
 * Shows one shop product: onCreate reads its id from the arguments, and every onStart requests the
 * product and fills in the name, price, description, an image strip and a row of SKU tabs with
 * preview images. The selected tab sets shopDetailSku and store. Those two values drive the count
 * stepper and addShopCart. Both purchase buttons post the selected SKU and count to the cart
 * endpoint, first opening ProCustomDg when the SKU's customize is 1. flag records which button
 * started the request, so the cart response either navigates or shows a toast.
 */
package com.ralvero.bluedio.unionapp.myShop

import com.android.volley.Request
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.databinding.FragmentShopDetailBinding
import com.ralvero.bluedio.unionapp.dialog.ProCustomDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * A simple [Fragment] subclass.
 * Use the [ShopDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ShopDetailFragment : MyBaseFrg(), View.OnClickListener {
    /**
     * Set only from the arguments in onCreate, and reqShopDetail asserts it is non-null, so the
     * fragment has to be built by newInstance or otherwise given SHOP_ID.
     */
    private var shopId: String? = null
    private var _binding: FragmentShopDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since _binding is nulled there; reading
     * it outside that window throws.
     */
    private val binding get() = _binding!!
    val gson = Gson()
    val requestOption = RequestOptions()
        .placeholder(R.drawable.defaule_bg)
    /**
     * Stock of the selected SKU, used as the upper bound for the count; it is set from the first
     * SKU on load and again on each tab tap.
     */
    var store = 0
    var myShopItmImgAdpt: MyShopItmImgAdpt? = null
    private var customDg: ProCustomDg? = null
    /**
     * 0 for buy, 1 for add-to-cart; it is read later in addShopCart's success callback, so it is
     * set before any request or dialog is started.
     */
    var flag = 0
    /**
     * Selected SKU, null until a detail response has been applied; addShopCart asserts both it and
     * its id are non-null.
     */
    var shopDetailSku: ShopDetail.ShopDetailSkus? = null
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add -> {
                // Bounded by store: with store 3 and 3 shown, the snackbar appears and 3 is
                // written back; with 2 shown it becomes 3.
                var num = Integer.parseInt(binding.tvNum.text.toString())
                if (num >= store) {
                    SnackbarUtils.Short(binding.root, getString(R.string.store_end))
                } else {
                    num++
                }
                binding.tvNum.setText(num.toString() + "")

            }
            R.id.tv_dec -> {
                var num = Integer.parseInt(binding.tvNum.text.toString())
                // Lower bound is zero, not one: 1 becomes 0, and at 0 the snackbar appears and 0
                // stays.
                if (num < 1) {
                    SnackbarUtils.Short(binding.root, getString(R.string.reach_zero))

                } else {
                    num--
                }
                binding.tvNum.setText(num.toString() + "")
            }
            R.id.btn_buy -> {
                flag = 0
                // Customizable SKUs go through ProCustomDg. The dialog is created once and reused,
                // and its result calls addShopCart with the entered text, which reaches the branch
                // for this button because flag was already set.
                if (shopDetailSku != null && shopDetailSku!!.customize == 1) {
                    if (customDg == null) {
                        customDg = ProCustomDg()

                        customDg!!.mRsl = object : ProCustomDg.Rsl {
                            override fun getRsl(cusMsg: String, customType: Int) {
                                addShopCart(cusMsg)
                            }

                        }

                    }
                    // Passed on every press, so the reused dialog reflects the SKU selected at
                    // that moment.
                    customDg?.setShopDetailSku(shopDetailSku)
                    showDialog(customDg!!, "ProCustomDg")
                } else {

                    addShopCart()

                }

            }
            R.id.btn_add_cart -> {
                // Same path as btn_buy, except that flag 1 makes a successful response show a
                // toast instead of navigating.
                flag = 1
                if (shopDetailSku != null && shopDetailSku!!.customize == 1) {
                    if (customDg == null) {
                        customDg = ProCustomDg()
                        customDg!!.mRsl = object : ProCustomDg.Rsl {
                            override fun getRsl(cusMsg: String, customType: Int) {
                                addShopCart(cusMsg)

                            }

                        }

                    }
                    customDg?.setShopDetailSku(shopDetailSku)
                    showDialog(customDg!!, "ProCustomDg")
                } else {

                    addShopCart()


                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentShopDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            shopId = it.getString(SHOP_ID)
        }
    }

    /**
     * Creates the image adapter, shows it as a horizontal list, and sends all four controls to the
     * shared onClick.
     */
    override fun init() {
        myShopItmImgAdpt = MyShopItmImgAdpt()
        binding.tvAdd.setOnClickListener(this)
        binding.tvDec.setOnClickListener(this)
        binding.btnBuy.setOnClickListener(this)
        binding.btnAddCart.setOnClickListener(this)
        binding.rcyShopImg.adapter = myShopItmImgAdpt
        binding.rcyShopImg.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


    }

    /**
     * Fetching in onStart means each return to the started state requests the product again and
     * rebuilds the tabs and images, while the count shown in tvNum is left as it was.
     */
    override fun onStart() {
        super.onStart()
        reqShopDetail()
    }

    private fun reqShopDetail() {
        val map = hashMapOf<String, String>()
        map.put("id", shopId!!)
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://shop.example/api/info/product/item",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // Drops responses that arrive when the fragment is neither STARTED nor
                    // RESUMED, when binding may already be null.
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val shopDetail = gson.fromJson<ShopDetail>(result, object : TypeToken<ShopDetail>() {}.type)

                    // Past this check the item is assumed to have images and at least one SKU; SKU
                    // 0 is the default selection.
                    if (shopDetail.result && shopDetail.item != null) {
                        myShopItmImgAdpt?.setData(shopDetail.item!!.images!!)
                        binding.tvProName.text = shopDetail.item!!.productname
                        binding.tvProPrice.text = shopDetail.item!!.skus!![0].price.toString()
                        binding.tvProDetail.text = shopDetail.item!!.description
                        binding.lnProSkuCol.removeAllViews()

                        shopDetailSku = shopDetail.item!!.skus!![0]
                        binding.lnProDetaiImg.removeAllViews()
                        var i = 0
                        // One LayoutParams object is shared by every tab TextView.
                        val skuCol = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        for (sn in shopDetail.item!!.skus!!) {
                            val textView = TextView(mContext)
                            textView.text = sn.sku
                            skuCol.rightMargin = 16
                            textView.setPadding(16, 16, 16, 16)
                            textView.layoutParams = skuCol


                            // Only the first tab starts highlighted, and its stock becomes store
                            // and the stock label.
                            if (i == 0) {
                                textView.setBackgroundColor(Color.RED)
                                textView.setTextColor(Color.WHITE)
                                store = sn.stock
                                binding.tvSto.text = getString(R.string.storage) + " " + sn.stock
                            } else {
                                textView.setBackgroundColor(Color.WHITE)
                                textView.setTextColor(Color.BLACK)
                            }
                            i++
                            textView.setOnClickListener {
                                binding.tvProPrice.text = sn.price.toString()
                                shopDetailSku = sn
                                binding.tvSto.text = getString(R.string.storage) + " " + sn.stock
                                binding.lnProDetaiImg.removeAllViews()
                                store = sn.stock
                                if (Integer.parseInt(binding.tvNum.text.toString()) > store) binding.tvNum.setText(store.toString() + "")
                                binding.tvSto.text = getString(R.string.storage) + " " + sn.stock
                                //添加图片
                                for (img in sn.images!!) {
                                    // Leaves the tap handler, not the response callback, if the
                                    // context is gone.
                                    if (mContext == null) return@setOnClickListener
                                    val imageView = AppCompatImageView(mContext!!)
                                    imageView.adjustViewBounds = true
                                    Glide.with(mContext!!).load(img.path)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(requestOption).into(imageView)
                                    binding.lnProDetaiImg.addView(imageView)


                                }
                                //设置颜色选择
                                var i = 0
                                // Resets every tab to unselected colors; the range includes
                                // childCount itself, for which getChildAt returns null, and the
                                // as?/let skips it.
                                for (j in 0..binding.lnProSkuCol.childCount) {
                                    val color = binding.lnProSkuCol.getChildAt(i) as? TextView
                                    color?.let {
                                        it.setBackgroundColor(Color.WHITE)
                                        it.setTextColor(Color.BLACK)
                                    }
                                    i++

                                }
                                // Re-highlights the tapped tab after the reset.
                                textView.setBackgroundColor(Color.RED)
                                textView.setTextColor(Color.WHITE)
                            }
                            binding.lnProSkuCol.addView(textView)

                        }
                        //默认预览第一种颜色
                        binding.lnProDetaiImg.removeAllViews()

                        // Initial preview uses the first SKU's images; this return exits onSuccess
                        // if the context is gone.
                        for (img in shopDetail.item!!.skus!![0].images!!) {
                            if (mContext == null) return
                            val imageView = AppCompatImageView(mContext!!)
                            imageView.adjustViewBounds = true
                            Glide.with(mContext!!).load(img.path)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(requestOption).into(imageView)
                            binding.lnProDetaiImg.addView(imageView)

                        }
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            })
    }

    /**
     * Sends the current SKU with the shown count. A text from ProCustomDg marks the item as
     * customized and is sent as its description.
     */
    fun addShopCart(cusMsg: String = "") {
        // The count is sent as the shown text, so 0 can be sent.
        val map = hashMapOf<String, String>()
        map.put("skuid", shopDetailSku!!.id!!)
        map.put("count", binding.tvNum.text.toString())
        // customized is "1" only for a non-empty message; an empty dialog entry is sent as "0".
        map.put("customized", if (cusMsg.isEmpty()) "0" else "1")
        map.put("customizedesc", cusMsg)
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://shop.example/api/user/shopcar/add",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // Unlike the detail request, this also accepts CREATED before touching
                    // resources.
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
                        return
                    }
                    val baseBean = gson.fromJson<BaseBean<String>>(result, object : TypeToken<BaseBean<String>>() {}.type)

                    if (baseBean.result) {
                        // Buy (flag 0) opens another screen through ac; add-to-cart (flag 1) only
                        // shows a toast, and only when MainActivity.isFront.
                        if (flag == 0) {
                            ac?.toFrg(54, null, 53)
                        } else {
                            if (MainActivity.isFront) ToastUtil.toastS(getString(R.string.add_succ))
                        }
                    } else {
                        // A "logout" status sends the user to another screen through ac; any other
                        // failed result is ignored.
                        if (baseBean.status == "logout") {
                            ac?.toFrg(3, null, 53)

                        }
                    }

                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            }
        )
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param shop_id Parameter 1.

         * @return A new instance of fragment ShopDetailFragment.
         */
        @JvmStatic
        fun newInstance(shop_id: String) =
            ShopDetailFragment().apply {
                // Stored under SHOP_ID and read back in onCreate.
                arguments = Bundle().apply {
                    putString(SHOP_ID, shop_id)
                }
            }
    }
}
