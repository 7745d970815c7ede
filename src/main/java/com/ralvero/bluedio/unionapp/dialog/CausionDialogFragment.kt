package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.ralvero.bluedio.unionapp.databinding.DialogCausionBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Caution shown when a step session starts. Yes stores IS_SHOW_CAUSION, so it is not shown again;
 * No only closes it.
 */
class CausionDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = CausionDialogFragment()
    }

    private var _binding: DialogCausionBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogCausionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnDiaYes.setOnClickListener {
            PreferenceUtil.put("sp_usr", "IS_SHOW_CAUSION", true)
            dismissAllowingStateLoss()
        }
        binding.btnDiaNo.setOnClickListener { dismissAllowingStateLoss() }
    }
}
