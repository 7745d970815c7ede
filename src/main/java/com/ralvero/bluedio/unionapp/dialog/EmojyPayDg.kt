/*
 * Shows a bottom sheet for buying one item, filled from an EmojBean that newInstance stores in the
 * arguments and onCreate reads back. The view is inflated through view binding and set up in init.
 * Tapping pay closes the sheet first and then reports type 1 through the Rsl callback, which the
 * caller must set before the tap.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.DialogPayEmojyBinding

class EmojyPayDg : BottomSheetDialogFragment() {
    private var _binding: DialogPayEmojyBinding? = null
    /**
     * Non-null view of _binding, usable only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    private val binding get() = _binding!!
    lateinit var viw: View
    var rsl:Rsl?=null
    /**
     * The JVM name is changed because the var rsl already generates a setter with the JVM
     * signature setRsl(Rsl).
     */
    @JvmName("setRslFun") fun setRsl(rsl: Rsl?) { this.rsl = rsl }
    var emojBean: EmojBean? = null
    private val HOMEBEAN = "homeBean"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPayEmojyBinding.inflate(inflater, container, false)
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
            // Read on each creation from the fragment arguments, so the bean is still there when
            // the system recreates the fragment.
            emojBean = it.getParcelable(HOMEBEAN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        binding.tvPay.setOnClickListener {
            // The sheet is dismissed before the callback runs; allowing state loss keeps a tap
            // that comes after state is saved from throwing.
            this.dismissAllowingStateLoss()
            rsl?.startPay(1)
        }
        binding.textView137.append(" " + emojBean?.title)   // "Buy" and the pack's or wallpaper's title
        // With a null bean, the safe call gives null and toString shows the text "null".
        binding.tvBalance.text = emojBean?.balance.toString()
        binding.tvPrice.text = emojBean?.price.toString()
    }

    interface Rsl {
        fun startPay(type: Int)
    }

    companion object {
        fun newInstance(emojBean: EmojBean): EmojyPayDg {
            val fragment = EmojyPayDg()
            val args = Bundle()
            // HOMEBEAN is an instance property, so the key is read through the new fragment
            // itself.
            args.putParcelable(fragment.HOMEBEAN, emojBean)
            fragment.arguments = args
            return fragment
        }
    }
}
