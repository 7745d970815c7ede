/*
 * Shows a centered, full-width prompt with three choices and reports at most one result code to
 * Rsl each time it is dismissed. Each button stores its code in type, calls back and then
 * dismisses. onDismiss reports cancel (2) only if type is still -1, which happens when the dialog
 * is closed any other way. With no Rsl set, nothing is reported.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogMemberNotTipBinding

//会员到期提示信息
class MemberNotTipDg : DialogFragment() {
    val TAG = "MemberNotTipDg"
    private var _binding: DialogMemberNotTipBinding? = null
    private val binding get() = _binding!!
    lateinit var viw: View
    var type = -1
    var rsl:Rsl? = null
    /**
     * The property rsl already compiles to a setRsl setter with this signature, so this function
     * is renamed for the JVM to avoid a clash. Both assign the same field.
     */
    @JvmName("setRslFun") fun setRsl(rsl: Rsl?) { this.rsl = rsl }
    companion object {
        fun newInstance(): MemberNotTipDg {
            return MemberNotTipDg()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogMemberNotTipBinding.inflate(inflater, container, false)
        viw = binding.root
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
        val dialog = dialog
        val setting = dialog?.window?.attributes
        setting?.gravity = Gravity.CENTER
        setting?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = setting
        // Replaces the default window background with a transparent one so that only the inflated
        // layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.tvBluedConi.setOnClickListener {
            // type is set before dismissing because dismissal runs onDismiss. If type were still
            // -1 there, onDismiss would also send cancel.
            type = 1
            rsl?.dismissNot(1)
            this.dismissAllowingStateLoss()
        }
        binding.tvMall.setOnClickListener {
            type = 0
            rsl?.dismissNot(0)
            this.dismissAllowingStateLoss()
        }
        binding.tvCancle.setOnClickListener {
            type = 2
            rsl?.dismissNot(2)
            this.dismissAllowingStateLoss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismissed without choosing an option counts as cancel
        if (type == -1){
            rsl?.dismissNot(2)
        }
        super.onDismiss(dialog)
    }
    interface Rsl{
        //        2取消
//        1去连接产品
//        0去商城会员
        fun dismissNot(type:Int)
    }
}
