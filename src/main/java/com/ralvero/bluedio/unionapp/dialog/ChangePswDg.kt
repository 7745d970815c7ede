/*
 * A full-width dialog with no title that collects an old password, a new password and a
 * confirmation, checks them on the device, and passes the new and old values to a listener before
 * closing. The view binding exists only from onCreateView until onDestroyView. init attaches the
 * button handlers once the view is created, and onStart then widens the window. The caller must
 * set rsl before the user confirms, or the entered values are discarded when the dialog closes.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogChangePswBinding

class ChangePswDg : DialogFragment() {
    private var _binding: DialogChangePswBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.

    private val binding get() = _binding!!
    /**
     * This is the listener that receives the validated passwords. It is nullable, so a dialog
     * shown without one closes on confirm without delivering anything.
     */
    var rsl : Rsl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChangePswBinding.inflate(inflater, container, false)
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

    fun init(){
        binding.btnCancle.setOnClickListener{
            dismissAllowingStateLoss()

        }

        // The checks run in the order confirm, new, old, then old-equals-new, and each failure
        // overwrites focusView. Focus therefore lands on the topmost failing field. For example,
        // if all three fields are empty, all three show an error and the old field gets focus.
        binding.bntSure.setOnClickListener {
            // Reset errors.
            binding.pswOld.error = null
            binding.pswNew!!.error = null
            binding.pswConfirm!!.error = null

            // Store values at the time of the change attempt.
            val oldPsw = binding.pswOld!!.text.toString()
            val newPsw = binding.pswNew!!.text.toString()
            val confirmPsw = binding.pswConfirm!!.text.toString()

            var cancel = false
            var focusView: View? = null

            // Check that every field is filled in.

            if (TextUtils.isEmpty(confirmPsw)) {
                binding.pswConfirm!!.error = getString(R.string.error_field_required)
                focusView = binding.pswConfirm!!
                cancel = true
            } else if (confirmPsw != newPsw) {
                binding.pswConfirm!!.error = getString(R.string.error_incorrect_password)
                focusView = binding.pswConfirm!!
                cancel = true
            }

            if (TextUtils.isEmpty(newPsw)) {
                binding.pswNew!!.error = getString(R.string.error_field_required)
                focusView = binding.pswNew!!
                cancel = true
            }

            if (TextUtils.isEmpty(oldPsw)) {
                binding.pswOld.error = getString(R.string.error_field_required)
                focusView = binding.pswOld
                cancel = true
            }

            // This check is skipped when the old field is empty, so that field's required error is
            // not replaced. If old and new are both non-empty and identical, this error replaces
            // nothing, because the old field passed its required check.
            if (!TextUtils.isEmpty(oldPsw) && oldPsw == newPsw) {
                binding.pswOld.error = getString(R.string.old_new_same)
                focusView = binding.pswOld
                cancel = true
            }



            if (cancel) {
                focusView?.requestFocus()
            } else {
                // The argument order is the new password first, then the old one, which matches
                // Rsl.sure.
                rsl?.sure(newPsw,oldPsw)
                dismissAllowingStateLoss()
            }
        }

    }

    companion object {

        internal fun newInstance(): ChangePswDg {
            return ChangePswDg()
        }
    }

    interface Rsl {
        fun  sure(newPsw:String,oldPsw :String)
    }

    /**
     * The window only exists once the dialog has started, so the width is set here to
     * MATCH_PARENT. Both the dialog and its window are null-checked before the change is applied.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        val window  = dialog?.getWindow()
        val params = window?.getAttributes()
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (window != null) {
            params?.let {
                window.setAttributes(
                    it
                )
            }
        }
    }
}
