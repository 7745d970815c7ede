/*
 * Shows a bottom sheet of choices and reports the picked one as an int code through vdSelDia.
 * isCol and isHide must be set before the view is created, because init reads them once from
 * onViewCreated. isCol switches the collect button's label and its code (9 or 99), and isHide
 * removes that button. The binding exists only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogTakePicSelectBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/** 底部选项弹窗，点击结果通过 TPSelDia 回调*/
class MyTPSeleDialog : BottomSheetDialogFragment() {

    private var _binding: DialogTakePicSelectBinding? = null
    /**
     * While this is null, the buttons only close the sheet.
     */
    var vdSelDia: TPSelDia? = null
    @JvmName("setVdSelDiaFun") fun setVdSelDia(vdSelDia: TPSelDia?) { this.vdSelDia = vdSelDia }
    var isCol = false
    var isHide =  false
    lateinit var viw:View
    /**
     * Throws if it is read outside the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = DialogTakePicSelectBinding.inflate(inflater, container, false)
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
        if (isCol) {
            binding.btnCollect.setText(getString(R.string.new_folder))
        } else {
            binding.btnCollect.setText(getString(R.string.my_collect))
        }
        if(isHide)
        {
            binding.btnCollect.visibility=View.GONE
        }
        // Cancel closes the sheet without sending any code.
        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Code 0 and code 1 are sent before dismiss(). The other buttons dismiss first, with state
        // loss allowed, and then send 2, 5, 9 or 99.
        binding.btnVdDia.setOnClickListener {
            vdSelDia?.selTp(0)
            dismiss()
        }
        binding.btVdTakeDia.setOnClickListener {
            vdSelDia?.selTp(1)
            dismiss()
        }
        binding.btnRecord.setOnClickListener {
            dismissAllowingStateLoss()
            vdSelDia?.selTp(2)
        }
        binding.btnCollect.setOnClickListener {
            dismissAllowingStateLoss()
            if (isCol) {
                vdSelDia?.selTp(9)
            } else {
                vdSelDia?.selTp(99)
            }
        }
        binding.btnVdShort.setOnClickListener {
            dismissAllowingStateLoss()
            vdSelDia?.selTp(5)
        }
    }

    /**
     * Codes used: 0, 1, 2, 5, and 9 or 99 for the collect button, depending on isCol.
     */
    interface TPSelDia {
        /**
         * @param type 选择的类型
         */
        fun selTp(type: Int)
    }


    companion object {
        const val TAG = "MyTPSeleDialog"
        internal fun newInstance(): MyTPSeleDialog {
            return MyTPSeleDialog()
        }
    }
}
