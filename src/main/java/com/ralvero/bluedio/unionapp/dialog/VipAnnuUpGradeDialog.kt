/*
 * Shows an upgrade payment prompt as a bottom sheet, comparing the balance with a fixed threshold
 * of 20. init makes this comparison once to choose the visible text, and again on each tap to pick
 * the type passed to payCb.startPay.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogVipUpgradeBinding

class VipAnnuUpGradeDialog :BottomSheetDialogFragment() {

    private var _binding: DialogVipUpgradeBinding? = null
    private val binding get() = _binding!!
    /**
     * Starts at 0.0 and is read by init; at 0.0 every check below takes the short-balance branch.
     */
    private var bal = 0.0
    lateinit var viw:View
    /**
     * Set by the host; while it is null, taps do nothing.
     */
    var payCb:PayCb? = null

    interface PayCb{
        fun startPay(type:Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVipUpgradeBinding.inflate(inflater, container, false)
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
        binding.btnPay.setOnClickListener {
            // Type 0 when bal is below 20, type 1 otherwise; for example, 25.0 gives startPay(1).
            if (bal < 20){
                payCb?.startPay(0)
            }else{
                payCb?.startPay(1)
            }
        }
        binding.tvBalance.setOnClickListener {
            // Acts only in the short-balance case, when this text is the visible one.
            if (bal < 20){
                payCb?.startPay(0)
            }
        }
        if (bal < 20){
            binding.tvBalance.text = getString(R.string.balance_lack)
            binding.tvPrev.visibility = View.GONE
            binding.tvBalance.visibility = View.VISIBLE
        }else{
            binding.tvPrev.visibility = View.VISIBLE
            binding.tvBalance.visibility = View.GONE
        }
        binding.tvPriceVal.text = bal.toString()
    }

    companion object {
        fun newInstance(): VipAnnuUpGradeDialog {
            return VipAnnuUpGradeDialog()
        }
    }
}
