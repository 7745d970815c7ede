/*
 * Shows a bottom sheet with three buttons: cancel closes it, and the other two report a choice of
 * 0 or 1 to the TPSelDia listener set through setVdSelDia, then close it. The view binding exists
 * only between onCreateView and onDestroyView, and init wires the click handlers once the view has
 * been created.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogPicSelectBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class PicSeleDialog : BottomSheetDialogFragment(){

    private var _binding: DialogPicSelectBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; every use here falls inside that
     * span.
     */
    private val binding get() = _binding!!
    lateinit var viw:View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogPicSelectBinding.inflate(inflater, container, false)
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

    companion object {
        const val TAG = "PicSeleDialog"
        internal fun newInstance() : PicSeleDialog{
            return PicSeleDialog()
        }

    }

    // 实现类去实现这个接口，监听选择tp
    private var vdSelDia:TPSelDia? = null

    interface TPSelDia{
        // 选择tp的方式
        // 0：Alexa
        fun selTp(type:Int)
    }

    fun getVdSelDia(): TPSelDia? {
        return vdSelDia
    }

    fun setVdSelDia(vdSelDia: TPSelDia?) {
        this.vdSelDia = vdSelDia
    }

    /**
     * With no listener set, the two choice buttons still dismiss the sheet but report nothing,
     * because the call is null-safe.
     */
    fun init() {
        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnVdDia.setOnClickListener {
            vdSelDia?.selTp(0)
            dismiss()
        }
        binding.btVdTakeDia.setOnClickListener {
            vdSelDia?.selTp(1)
            dismiss()
        }
    }
}
