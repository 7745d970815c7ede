/*
 * Asks the user for a sign text, hands a non-blank entry to the Rsl set through setLsn or mRsl,
 * and then closes. Cancel closes the dialog without calling back.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogModyFridSignBinding
import com.ralvero.bluedio.unionapp.util.ToastUtil

class ModyFridSignDg : DialogFragment() {
    private var _binding: DialogModyFridSignBinding? = null
    private val binding get() = _binding!!

    var mRsl: Rsl? = null



    companion object {
        internal fun newInstance() = ModyFridSignDg()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        // The feature is requested here, before the inflated view becomes the dialog's content,
        // because a window feature must be requested before content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogModyFridSignBinding.inflate(inflater, container, false)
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
        binding.btnSure.setOnClickListener {
            val sign = binding.etSign.text.toString()
            // Empty or whitespace-only input shows a toast and keeps the dialog open. Accepted
            // text is passed untrimmed, so " hi " arrives with its spaces.
            if (sign.isBlank()) {
                ToastUtil.toastS(getString(R.string.not_blank))
                return@setOnClickListener
            }
            // With no listener set, the text is dropped but the dialog still closes.
            mRsl?.getRsl(sign)
            dismissAllowingStateLoss()
        }

        binding.btnCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setLsn(rsl: Rsl) {
        mRsl = rsl
    }

    interface Rsl {
        fun getRsl(sign: String)
    }
}
