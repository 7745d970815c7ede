/*
 * Lets the user pick a group in a centered dialog. The caller sets type, arrayList and the Rsl
 * listener (via setLsn or mRsl) before showing it. In onViewCreated, the fixed radio button that
 * matches type is checked and one extra radio button is added for each string in arrayList.
 * Confirming maps the checked button to 0, 1 or 2 for the fixed ones, or to 4 plus the button's
 * text for an added one. onStart widens the window to the screen width.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogFridGpBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class FridGpDg : DialogFragment() {
    private var _binding: DialogFridGpBinding? = null
    private val binding get() = _binding!!
    var mRsl: Rsl? = null
    var type: Int = 0
    var arrayList: ArrayList<String> = arrayListOf()
    private var remN = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the content view is attached, so it is done here rather than in
        // onViewCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogFridGpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface Rsl {
        fun getRsl(type: Int, remarkName: String? = null)
    }

    override fun onStart() {
        val dialog: Dialog? = this.dialog
        var params: WindowManager.LayoutParams? = null
        val window: Window? = dialog?.window
        if (window != null) {
            params = window.attributes
        }
        // The width is written into the window attributes before super.onStart, so the dialog
        // opens at the screen width minus 10 pixels.
        params?.width = CommUtil.screenWitdth - 10
        window?.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any type outside 0 to 2 leaves every fixed button unchecked.
        when (type) {
            0 -> {
                binding.rbFrid.isChecked = true
            }
            1 -> {
                binding.rbFamily.isChecked = true
            }

            2 -> {
                binding.rbColl.isChecked = true
            }
        }
        // A single LayoutParams instance is shared by all of the added buttons.
        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        for (mR in arrayList) {
            val radio = RadioButton(activity)
            radio.layoutParams = params
            radio.text = mR
            // An added button starts checked only when its text equals remN exactly.
            if (remN == mR)
                radio.isChecked = true
            binding.rdgp.addView(radio)
        }


        binding.btnDiaYes.setOnClickListener {
            val id = binding.rdgp.checkedRadioButtonId
            // With nothing checked, the id is -1, the lookup fails, and the dialog stays open
            // without a callback.
            val button = binding.rdgp.findViewById<View>(id) as? RadioButton ?: return@setOnClickListener
            // Example: an added button labeled Work is none of the three fixed ids, so type
            // becomes 4 and getRsl(4, "Work") is called.
            type = if (id == binding.rbColl.id) 2
            else if (id == binding.rbFrid.id) 0
            else if (id == binding.rbFamily.id) 1 else 4
            if (type !=4)
                mRsl?.getRsl(type)
            else
                mRsl?.getRsl(type,button.text.toString())
            dismiss()
        }
        binding.btnDiaNo.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setLsn(rsl: Rsl) {
        mRsl = rsl
    }

    companion object {
        internal fun newInstance(): FridGpDg {
            return FridGpDg()
        }
    }
}
