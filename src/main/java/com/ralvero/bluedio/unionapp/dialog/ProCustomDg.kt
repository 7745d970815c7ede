/*
 * Shows a full-width dialog with the image of a customizable SKU and a text field. On confirm it
 * passes the typed text with type 0 to the Rsl listener and closes; cancel only closes.
 * setShopDetailSku must be called before the view is created, because init reads shopDetailSku
 * with a non-null assertion and throws if it was never set.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.databinding.DialogProCustomBinding

/**
 *  自定义产品的 的 输入字符
 */
class ProCustomDg : DialogFragment() {

    private var _binding: DialogProCustomBinding? = null
    private val binding get() = _binding!!
    /**
     * Drawable shown in ivPro while Glide is still loading the SKU image.
     */
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    private var shopDetailSku : ShopDetail.ShopDetailSkus ?= null
    interface Rsl {
        // customType 0 点击确认
        fun getRsl(cusMsg:String,customType:Int)
    }

    var mRsl:Rsl?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogProCustomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        internal fun newInstance() : ProCustomDg{
            return ProCustomDg()
        }
    }

    fun getShopDetailSku():  ShopDetail.ShopDetailSkus? {
        return shopDetailSku
    }

    fun setShopDetailSku( shopDetailSku:  ShopDetail.ShopDetailSkus?) {
        this.shopDetailSku = shopDetailSku
    }

    /**
     * The window attributes are read, edited and assigned back, because the new width takes effect
     * only when set on the window; the height is left as it was.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    fun init() {
        Glide.with(this)
            .load(shopDetailSku!!.customizeImage)
            .apply(requestOption).into(binding.ivPro)
        binding.btnSure.setOnClickListener {
            // The text is passed as typed and may be empty; with no mRsl set, confirm only
            // dismisses.
            mRsl?.getRsl(binding.etCusMsg.text.toString(),0)
            dismissAllowingStateLoss()
        }
        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
