package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.ralvero.bluedio.unionapp.databinding.DialogSportRankIntroBinding

/**
 * Shows the ranking rules; the texts come from the layout.
 */
class SportRankIntroDg : DialogFragment() {
    companion object {
        fun newInstance() = SportRankIntroDg()
    }

    private var _binding: DialogSportRankIntroBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogSportRankIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
