/*
 * Shows a pay bottom sheet whose buttons and texts depend on whether the balance bal is below 5.
 * init wires both clicks and sets visibility once the view exists. Choices are reported through
 * PayCb.startPay: type 0 when bal is under 5, type 1 otherwise.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogVipEqAnnBinding

class EqAnnuPayDg : BottomSheetDialogFragment() {
    private var _binding: DialogVipEqAnnBinding? = null
    private val binding get() = _binding!!
    lateinit var viw: View
    private var bal = 0.toDouble()
    var payCb:PayCb?=null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = DialogVipEqAnnBinding.inflate(inflater, container, false)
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

    fun init() {
        binding.btnPay.setOnClickListener {
            // Threshold example: bal 3.0 sends type 0, while bal 5.0 is not below 5 and sends type
            // 1. The sheet closes in both cases.
            if (bal < 5) {
                payCb?.startPay(0)
            } else {
                payCb?.startPay(1)
            }
            dismiss()
        }
        // The balance text only reacts below 5; at 5 or more it is hidden and its click does
        // nothing.
        binding.tvBalance.setOnClickListener {
            if (bal < 5) {
                payCb?.startPay(0)
                dismiss()
            }
        }
        if (bal < 5) {
            binding.tvBalance.text = getString(R.string.balance_lack)
            binding.tvPrev.visibility = View.GONE
            binding.tvBalance.visibility = View.VISIBLE
        } else {
            binding.tvPrev.visibility = View.VISIBLE
            binding.tvBalance.visibility = View.GONE
        }
        // bal is a Double, so this shows a decimal form such as "0.0".
        binding.tvPriceVal.text = bal.toString()
    }

    interface PayCb {
        fun startPay(type:Int)
    }

    companion object {
        fun newInstance() = EqAnnuPayDg()
    }
}
