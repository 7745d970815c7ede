/*
 * Shows a membership price as a bottom sheet and asks the host to pay, choosing the payment type
 * by comparing the balance with the price. The host sets vipV, bal and payCb before the view is
 * created, and init reads them once to fill the texts and wire the buttons.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogVipPayAnnBinding

class VipAnnuPayDialog :BottomSheetDialogFragment() {

    private var _binding: DialogVipPayAnnBinding? = null
    private val binding get() = _binding!!
    var vipV = 35
    /**
     * Renamed for the JVM so it does not clash with the property's generated setter; setBalFun and
     * setPayCbFun are renamed the same way.
     */
    @JvmName("setVipVFun") fun setVipV(vipV: Int) { this.vipV = vipV }
    var bal = 0.0
    @JvmName("setBalFun") fun setBal(bal: Double) { this.bal = bal }
    lateinit var viw:View
    var payCb:PayCb? = null
    @JvmName("setPayCbFun") fun setPayCb(payCb: PayCb?) { this.payCb = payCb }

    interface PayCb{
        fun startPay(type:Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVipPayAnnBinding.inflate(inflater, container, false)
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
        // Shows the price, which is 35 unless the host sets another.
        binding.tvMuTitle.text = vipV.toString()
        binding.btnPay.setOnClickListener {
            // A balance short of the price asks for type 0, and enough balance asks for type 1;
            // with bal 20.0 and vipV 35, 20.0 < 35 gives startPay(0).
            if (bal < vipV){
                payCb?.startPay(0)
            }else{
                payCb?.startPay(1)
            }
        }
        binding.tvBalance.setOnClickListener {
            // Acts only when the balance falls short, which is also the only case in which this
            // text is shown below.
            if (bal < vipV){
                payCb?.startPay(0)
            }
        }
        if (bal < vipV){
            binding.tvBalance.text = getString(R.string.balance_lack)
            binding.tvPrev.visibility = View.GONE
            binding.tvBalance.visibility = View.VISIBLE
        }else{
            binding.tvPrev.visibility = View.VISIBLE
            binding.tvBalance.visibility = View.GONE
        }
        // Fills tvPriceVal with the balance.
        binding.tvPriceVal.text = bal.toString()
    }

    companion object {
        const val TAG = "VipAnnuPayDialog"

        fun newInstance(): VipAnnuPayDialog {
            return VipAnnuPayDialog()
        }
    }
}
