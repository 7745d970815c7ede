/*
 * Shows a title-less explanation dialog whose text may be replaced: setContent stores a string in
 * a field and onViewCreated copies it into tvContent, so the order is setContent, then show.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogExplainBinding

/**
 * Shows an explanation text; setContent must be called before the dialog is shown to replace the
 * layout's own text.
 */
class MyDialogFragment : DialogFragment() {
    private var _binding: DialogExplainBinding? = null
    private val binding get() = _binding!!
    /**
     * Null keeps the layout's own text; it is not kept in arguments, so a fragment recreated
     * through its no-argument constructor shows the layout text.
     */
    private var content: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogExplainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A later setContent call does not change the shown text, because only this line copies it
        // into the view.
        content?.let { binding.tvContent.text = it }
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setContent(content: String) {
        this.content = content
    }

    companion object {
        fun newInstance() = MyDialogFragment()
    }
}
