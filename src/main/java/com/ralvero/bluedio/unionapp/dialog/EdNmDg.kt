/*
 * Shows a titleless, full-width dialog for entering one line of text, with an optional hint set by
 * the caller. Confirming non-empty text dismisses the dialog and then passes the text to Rsl.toMd,
 * and cancel just dismisses. onCreate applies the no-title style, onViewCreated runs init to wire
 * both buttons, and onStart stretches the window to full width.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogEdNmBinding
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class EdNmDg : DialogFragment() {

    private var _binding: DialogEdNmBinding? = null
    private val binding get() = _binding!!


    interface Rsl{
        fun toMd(nm:String)
    }

    /**
     * Nullable, so confirming with no listener set only dismisses the dialog.
     */
    var rsl: Rsl? = null
    @JvmName("setRslFun") fun setRsl(rsl: Rsl?) { this.rsl = rsl }
    var viw: View? = null

    /**
     * An empty or blank hint keeps whatever hints the layout already defines.
     */
    var hint = ""
    @JvmName("setHintFun") fun setHint(hint: String) { this.hint = hint }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 重新设置style，去掉Title。
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            theme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogEdNmBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    fun init(){
        if(!hint.isNullOrBlank()){
            // The hint is applied to both etNm and txinp.
            binding.etNm.hint = hint
            binding.txinp.hint = hint
        }
        binding.btnSure.setOnClickListener {
            val nmStr = binding.etNm.text.toString()
            // Only an empty string is rejected, so text made of spaces is accepted and passed on.
            if(TextUtils.isEmpty(nmStr)){
                SnackbarUtils.Short(binding.btnCancle,getString(R.string.input))
                return@setOnClickListener
            }
            // dismissAllowingStateLoss does not throw if the host state is already saved. The
            // dialog is closed before the listener receives the text.
            dismissAllowingStateLoss()
            rsl?.toMd(nmStr)
        }
        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }



    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val attrs = window?.attributes

        // 宽度填充满屏
        attrs?.width = WindowManager.LayoutParams.MATCH_PARENT

        // 设置窗口属性
        window?.attributes = attrs
    }

    companion object {
        const val TAG = "EdNmDg"

        /**
         * Sets no arguments, and hint and rsl are plain fields set on the returned instance.
         */
        internal fun newInstance(): EdNmDg {
            val frag = EdNmDg()
            return frag
        }
    }
}
