/*
 * Shows a title-less dialog with a text message and optional yes and no buttons, and reports which
 * button was tapped through the Rsl callback. Callers set the text, the listener and the hide flag
 * before the view is created, because onViewCreated reads them only once. Later changes do not
 * reach a dialog that is already showing. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.ralvero.bluedio.unionapp.databinding.DialogYesNoBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class YesNoDialogFragment : DialogFragment() {
    private var _binding: DialogYesNoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    var mContent: String = ""
    var mRsl: Rsl? = null
    private var isHide = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature is dropped here, before the inflated view is placed in the dialog
        // window.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogYesNoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        val dialog = dialog
        val window = dialog?.window
        val params = window?.attributes
        // Sets the width to ten less than CommUtil.screenWitdth, before super.onStart shows the
        // dialog with these attributes.
        params?.width = CommUtil.screenWitdth - 10
        window?.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When hidden, no listeners are attached, so mRsl is never called from this dialog.
        if (!isHide) {
            // Taps do not dismiss the dialog; the callback has to do that if it needs to.
            binding.btnDiaYes.setOnClickListener { mRsl?.getRsl(true) }
            binding.btnDiaNo.setOnClickListener { mRsl?.getRsl(false) }
        } else {
            binding.btnDiaNo.visibility = View.GONE
            binding.btnDiaYes.visibility = View.GONE
        }
        binding.tvDiaContent.text = mContent
    }

    fun setTxt(content: String) {
        mContent = content
    }

    /**
     * Takes effect only if called before onViewCreated; nothing resets it.
     */
    fun hiadYesNo() {
        isHide = true
    }

    fun setLsn(rsl: Rsl) {
        mRsl = rsl
    }

    /**
     * Its setter would clash with setLsn(Rsl) on the JVM, so it gets a different JVM name.
     */
    var lsn: Rsl?
        get() = mRsl
        @JvmName("setLsnProp") set(value) { mRsl = value }

    /** Dialog结果回调接口  */
    interface Rsl {
        fun getRsl(yes: Boolean)
    }

    companion object {
        const val TAG = "YesNoDialogFragment"
        internal fun newInstance(): YesNoDialogFragment {
            return YesNoDialogFragment()
        }
    }
}
