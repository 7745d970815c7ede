/*
 * Bottom sheet for sharing; its one wired button closes the sheet and then calls toPayVip on the
 * callback the host set through setShareCb, if any.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogShareBinding

/**
 * Share sheet with a "become VIP" button that hands back to the host through ShareCb.
 */
class ShareDg : BottomSheetDialogFragment() {
    private var _binding: DialogShareBinding? = null
    private val binding get() = _binding!!
    /**
     * Held as a plain field, so it is lost when the fragment is recreated and must be set again.
     */
    private var shareCb: ShareCb? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnToVip.setOnClickListener {
            // Dismissing with state loss allowed keeps a click that arrives after the host saved
            // its state from throwing.
            dismissAllowingStateLoss()
            shareCb?.toPayVip()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setShareCb(shareCb: ShareCb) {
        this.shareCb = shareCb
    }

    interface ShareCb {
        fun toPayVip()
    }

    companion object {
        fun newInstance() = ShareDg()
    }
}
