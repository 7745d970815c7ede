/*
 * Asks for a coupon code and passes non-blank input to CouponFillCB.yesCharge. onViewCreated runs
 * init, which sets the title, focuses the field, requests the keyboard and wires the confirm
 * button. onStart then sizes the window to full width with a small side margin. Confirming does
 * not dismiss the dialog, so closing it is left to the caller.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogCouponFillBinding
import com.ralvero.bluedio.unionapp.util.ToastUtil

class CouponFillDialog : DialogFragment() {

    private var _binding: DialogCouponFillBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays nullable, so a confirm with no listener set does nothing after validation.
     */
    var couponFillCB: CouponFillCB? = null
    @JvmName("setCouponFillCBFun") fun setCouponFillCB(couponFillCB: CouponFillCB?) { this.couponFillCB = couponFillCB }

    lateinit var viw:View


    interface CouponFillCB{
        fun yesCharge(coupon:String)
    }

    companion object {
        fun newInstance(): CouponFillDialog {
            val frag = CouponFillDialog()
            return frag
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCouponFillBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun init(){

        dialog?.setTitle(getString(R.string.input_coupon_code))
        binding.etInputCoupon.requestFocus()
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.btnSure.setOnClickListener {
            val strcoupon = binding.etInputCoupon.text.toString()
            // Input that is empty or only whitespace is rejected with a toast, and the callback is
            // not called.
            if(strcoupon.isNullOrBlank()){
                ToastUtil.toastS(getString(R.string.input_coupon_code))
                return@setOnClickListener
            }
            // The raw text is passed on untrimmed, and the dialog stays open.
            couponFillCB?.yesCharge(strcoupon)
        }
    }

    override fun onStart() {
        super.onStart()

        // Window sizing is applied on each onStart, so it is reapplied whenever the dialog becomes
        // visible again.
        val window = dialog?.window
        val attrs = window?.attributes

        // 宽度填充满屏
        attrs?.width = WindowManager.LayoutParams.MATCH_PARENT

        // 高度包裹内容
        attrs?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // horizontalMargin is a fraction of the screen width, so 16dp is converted to pixels and
        // divided by the width. For example, density 2.0 on a 720px-wide screen gives 32 / 720,
        // about 0.044.
        attrs?.horizontalMargin = 16f * resources.displayMetrics.density / resources.displayMetrics.widthPixels

        // 设置窗口属性
        window?.attributes = attrs
    }
}
