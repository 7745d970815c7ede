/*
 * Shows a title-less dialog with a fixed explanation layout; the close listener is set on the root
 * in onCreateView, so it exists as soon as the view does.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogBurnExplainBinding

/**
 * Explains the burn-in steps; the text is the layout's own. A tap anywhere closes it.
 */
class ExplainBurnDialogFragment : DialogFragment() {
    private var _binding: DialogBurnExplainBinding? = null
    /**
     * Non-null only from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogBurnExplainBinding.inflate(inflater, container, false)
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not held by the fragment.
        _binding = null
    }

    companion object {
        fun newInstance() = ExplainBurnDialogFragment()
    }
}
