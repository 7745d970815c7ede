/*
 * Shows why a review rejected an upload and offers "modify" and "cancel". The host sets emojBean
 * before showing and registers an Rsl with setRsl; "modify" first closes the dialog and then calls
 * rsl(1).
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.databinding.DialogReviewErrBinding

/**
 * Tells why an upload was rejected in review; "modify" hands back to the caller through Rsl.
 */
class ReviewErrDg : DialogFragment() {
    private var _binding: DialogReviewErrBinding? = null
    private val binding get() = _binding!!

    /**
     * Optional; without it the modify button only closes the dialog.
     */
    private var rsl: Rsl? = null
    var emojBean: EmojBean? = null
    var musciPer: MyMusicBean.MyMusciPer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogReviewErrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reviewers' messages of an emoji pack or wallpaper, one per line.
        val why = emojBean?.review?.mapNotNull { it.msg }?.joinToString("\n")
        // mapNotNull drops reviews without a message, so messages "blurry" and "too big" give
        // "blurry\ntoo big". With no emojBean or no reviews the result is null, and a null or
        // blank result leaves the layout's default text in place.
        if (!why.isNullOrBlank()) binding.tvWhy.text = why
        binding.tvMd.setOnClickListener {
            dismissAllowingStateLoss()
            // 1 is the only type this dialog sends.
            rsl?.rsl(1)
        }
        binding.tvCancle.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setRsl(rsl: Rsl) {
        this.rsl = rsl
    }

    interface Rsl {
        fun rsl(type: Int)
    }

    companion object {
        fun newInstance() = ReviewErrDg()
    }
}
