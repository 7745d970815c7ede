/*
 * Wraps a single-choice AlertDialog of equalizer names, built once in init with the saved
 * equalizer type already selected. Picking an item stores it in selected, sends it to
 * BluzManager.setDAEEQMode and closes the dialog; nothing here writes the choice back to
 * Preferences.
 */
package com.ralvero.bluedio.unionapp.sports.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import com.actions.ibluz.manager.BluzManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.data.Preferences

class EQDialog(private val mContext: Context, private val mBluzManager: BluzManager) {
    private val mEQType: Array<String> = mContext.resources.getStringArray(R.array.array_eq_type)
    private var mEQMode = 0
    private var mAlertDialog: AlertDialog? = null
    private var selected: Int

    fun isShowing(): Boolean {
        return mAlertDialog?.isShowing ?: false
    }

    fun show() {
        mAlertDialog?.show()
    }

    /**
     * Only updates the field; the dialog already built in init keeps the item it had checked.
     */
    fun setSelected(item: Int) {
        selected = item
    }

    /**
     * Clearing mAlertDialog makes later show calls do nothing and makes isShowing return false.
     */
    fun dismiss() {
        mAlertDialog?.let {
            it.dismiss()
            mAlertDialog = null
        }
    }

    init {
        // The cast needs the stored preference to be an Int.
        selected = (Preferences.getPreferences(mContext, Preferences.KEY_LINEIN_EQUALIZER_TYPE, 0) as Int)
        mAlertDialog = AlertDialog.Builder(mContext).setTitle(R.string.eq_title).setSingleChoiceItems(mEQType, selected) { di: DialogInterface?, item: Int ->
            selected = item
            mBluzManager.setDAEEQMode(item)
            // Closes the dialog without clearing mAlertDialog, so show can open it again
            // afterwards.
            mAlertDialog!!.dismiss()

        }.create()
    }
    companion object {
        private val TAG = EQDialog::class.java.simpleName
    }
}
