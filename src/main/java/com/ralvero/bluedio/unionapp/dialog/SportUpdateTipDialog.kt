/*
 * Shows a two-button bottom sheet and reports the user's answer to the Upld listener, 0 for the
 * cancel button and 1 for the set button. Both buttons first request dismissal and then call the
 * listener if one was set. With no listener the sheet just closes.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogSportUpdateTipBinding

class SportUpdateTipDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance() = SportUpdateTipDialog()
    }

    private var _binding: DialogSportUpdateTipBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    lateinit var viw: View

    /**
     * Stays null unless assigned through the property or setUpld(), in which case clicks only
     * dismiss.
     */
    var upld: Upld? = null
    @JvmName("setUpldFun") fun setUpld(upld: Upld?) { this.upld = upld }

    interface Upld {
        /**
         * type is 0 for cancel and 1 for set; no other value is sent from this dialog.
         */
        fun toUpld(type: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSportUpdateTipBinding.inflate(inflater, container, false)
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
        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
            upld?.toUpld(0)
        }
        binding.btnSet.setOnClickListener {
            dismissAllowingStateLoss()
            upld?.toUpld(1)
        }
    }
}
