/*
 * Builds an alert with the message and a type read from the arguments. Type 1 labels the positive
 * button with the to_charge_traffi string; any other type uses OK. A type other than 0 also adds a
 * cancel button and hands the type back through Rsl when the positive button is tapped.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R

class ErrorDialog : DialogFragment() {

    interface Rsl {
        fun rsl(rsl: Int)
    }

    var rsl: Rsl? = null

    private val ARG_MESSAGE = "message"
    private val ARG_MESSAGE_TYPE = "type"

     override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
         // Null only when there are no arguments at all; a missing key inside existing arguments
         // reads as 0.
         val `for`: Int?=arguments?.getInt(ARG_MESSAGE_TYPE)

        val mTxt = if (`for` != null) {
             if (`for` == 1)
                 R.string.to_charge_traffi
             else
                 android.R.string.ok
        } else {
             android.R.string.ok
        }

        val builder = AlertDialog.Builder(activity)


        return builder.setMessage(arguments?.getString(ARG_MESSAGE))

            .setPositiveButton(mTxt) { _, _ ->
                dismissAllowingStateLoss()
                // Type 0 (the newInstance default) just closes; any other type is passed back to
                // the listener.
                if (`for` != 0)
                    rsl?.rsl(`for`!!)

            }
            .run {
                if (`for` != null) {
                    if (`for` != 0)
                        setNegativeButton(android.R.string.cancel) { _, _ ->
                            dismissAllowingStateLoss()
                        }
                }

                create()
            }
    }

    companion object {
        const val TAG = "ErrorDialog"

        /**
         * Inside apply, the instance keys ARG_MESSAGE and ARG_MESSAGE_TYPE resolve on the new
         * dialog. The default type 0 gives an OK-only dialog with no callback.
         */
        fun newInstance(message: String, type: Int = 0): ErrorDialog {
            return ErrorDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putInt(ARG_MESSAGE_TYPE, type)
                }
            }
        }
    }
}
