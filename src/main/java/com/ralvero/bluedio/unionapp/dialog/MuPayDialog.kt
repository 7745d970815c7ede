/*
 * A bottom-sheet payment dialog that takes a HomeBean through its arguments and shows the track
 * title, the balance and a highlighted total. It reports the chosen path to PayCb. When a bean is
 * present and bal is below 1, it treats the balance as too low: it shows the lack message, reveals
 * the tvPayT option and routes taps to code 0. Otherwise it hides that option and routes the pay
 * button to code 1.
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
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.databinding.DialogPayMuBinding

//宾选择支付方式对话框
class MuPayDialog : BottomSheetDialogFragment() {
    private var _binding: DialogPayMuBinding? = null
    private val binding get() = _binding!!
    lateinit var viw: View

    private val HOMEBEAN = "homeBean"
    var homeBean:HomeBean? = null
    var bal = 0.0

    var payCb:PayCb? = null

    companion object {
        /**
         * Stores the bean in arguments under HOMEBEAN, and onCreate reads it back from there, so
         * the bean is restored when the fragment is recreated.
         */
        fun newInstance(homeBean: HomeBean): MuPayDialog {
            val dialog = MuPayDialog()
            val bundle = Bundle()
            bundle.putParcelable(dialog.HOMEBEAN, homeBean)
            dialog.arguments = bundle
            return dialog
        }
        const val TAG = "MuPayDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPayMuBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            homeBean = it.getParcelable<HomeBean>(HOMEBEAN)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init(){
//        0充值BlueD
//        1执行支付流程
        binding.btnPay.setOnClickListener {
            // For example, a bean with bal 0.5 gives 0, bal 2.0 gives 1, and a null bean gives 1
            // whatever bal holds.
            if (homeBean != null && bal < 1){
               payCb?.startPay(0)
            }else{
               payCb?.startPay(1)
            }
        }

        //选择支付tobe
        binding.tvPayT.setOnClickListener {
            // Selection only turns on here: a second tap returns early, so nothing in this
            // listener clears it.
            if (it.isSelected){
                return@setOnClickListener
            }
          it.isSelected = !it.isSelected
        }

        binding.tvBalance.setOnClickListener {
            if (homeBean != null && bal < 1){
                payCb?.startPay(0)
            }
        }

        if (homeBean != null && bal < 1){
            val sp = getString(R.string.balance_lack) + " "+ "0"
            binding.tvBalance.text = sp
            binding.tvPayT.visibility = View.VISIBLE
        }else{
            binding.tvPayT.visibility = View.GONE
            // The choice above uses bal, while this text shows the bean's balace field.
            binding.tvBalance.text = homeBean?.balace.toString()
        }

        binding.tvMuTitle.text = homeBean?.musicname


        // Takes the price text already in the layout and colours all of it red at 1.5 times its
        // size. With a sum label of "Total" and a price of "9.9", tvSum reads Total:9.9 with only
        // 9.9 styled.
        val priceStr = binding.tvPriceVal.text.toString()
        val ss = SpannableString(priceStr)
        ss.setSpan(ForegroundColorSpan(Color.RED),0,
            priceStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(RelativeSizeSpan(1.5f),0,
            priceStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val sum = MyApp.instance.getString(R.string.sum_price)

        binding.tvSum.text = sum
        binding.tvSum.append(":")
        binding.tvSum.append(ss)

    }

    interface PayCb{
        fun startPay(type:Int)
    }
}
