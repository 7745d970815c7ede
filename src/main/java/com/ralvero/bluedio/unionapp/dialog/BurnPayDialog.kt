/*
 * Shows a bottom sheet with a price sum and a pay button, and passes the tap to a callback. When
 * the view is created, it reads the price text already in the layout, styles it red and 1.5 times
 * larger, and writes label, colon and price into the sum view. The callback is set through
 * setPayCb and may be null, in which case tapping pay does nothing.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.databinding.DialogPayBurnBinding

/**
 * Bottom sheet showing the price sum with a pay button.
 */
class BurnPayDialog : BottomSheetDialogFragment(){

    private var _binding: DialogPayBurnBinding? = null
    /**
     * Read at click time, so the host may set it before or after the sheet is shown.
     */
    private var payCb:PayCb?=null
    lateinit var viw:View

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPayBurnBinding.inflate(inflater, container, false)
        viw=_binding!!.root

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

    fun init(){
        binding.btnPay.setOnClickListener {
            // Always passes type 1.
            this?.payCb?.startPay(1) }
        // The sum mirrors whatever price text the layout holds; nothing is computed here.
        val price: String = binding?.tvPriceVal?.text.toString()
        val priceS: SpannableString = SpannableString(price)
        priceS.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            price.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Both spans cover the whole price; for "9.9" they run from 0 to 3, so only the price is
        // red and enlarged, not the label before it.
        priceS.setSpan(RelativeSizeSpan(1.5f), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The label is set first, then ":" and the styled price are appended, so the spans survive
        // in the final text.
        binding?.tvSum?.text = MyApp.instance.getString(R.string.sum_price)
        binding?.tvSum?.append(":")
        binding?.tvSum?.append(priceS)
    }

    public fun setPayCb(payCb:PayCb?){
        this?.payCb=payCb
    }

    public fun getPayCb():PayCb?{
        return this?.payCb
    }

    open interface PayCb{
        public fun startPay(type:Int)

    }

    companion object {

        const val TAG = "BurnPayDialog"
        fun newInstance():BurnPayDialog {
            val fragment = BurnPayDialog()
            return fragment
        }
    }
}
