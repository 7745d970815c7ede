/*
 * Shows a save-image dialog that hands the save tap to an outside callback and closes itself on
 * cancel. The binding lives from onCreateView until onDestroyView, and init wires the clicks once
 * the view exists.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogBottomImgSaveBinding

//    保存图片对话框
class ImgSaveDialog : DialogFragment() {
    private var _binding: DialogBottomImgSaveBinding? = null
    var imagSaveCallback: ImagSaveCallback? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!
    lateinit var viw: View

    companion object {
        fun newInstance() = ImgSaveDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogBottomImgSaveBinding.inflate(inflater, container, false)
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

        binding.tvCancle.setOnClickListener {
            dismiss()
        }
        // Save does not dismiss the dialog, so the callback owner decides whether to close it.
        // With no callback set, the tap does nothing.
        binding.tvSave.setOnClickListener {
            imagSaveCallback?.save()
        }
    }

    interface ImagSaveCallback {
        fun save()
    }

}
