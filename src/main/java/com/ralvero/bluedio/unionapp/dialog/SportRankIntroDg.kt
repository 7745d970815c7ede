/*
 * Title-less dialog showing fixed ranking rules from its layout; the close-on-tap listener is
 * attached to the root view in onCreateView.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogSportRankIntroBinding

/**
 * Shows the ranking rules held in its layout. A tap anywhere closes it.
 */
class SportRankIntroDg : DialogFragment() {
    private var _binding: DialogSportRankIntroBinding? = null
    /**
     * Usable only while the view exists; it throws once onDestroyView has set _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogSportRankIntroBinding.inflate(inflater, container, false)
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment keeps no reference to the old view.
        _binding = null
    }

    companion object {
        fun newInstance() = SportRankIntroDg()
    }
}
