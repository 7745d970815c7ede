package com.ralvero.bluedio.unionapp.mySport

import com.ralvero.bluedio.unionapp.dialog.SportUpdateTipDialog

/**
 * Passes the upload type chosen in the dialog on to [SportMainFragment.reqSave].
 */
internal class SportMainFragmentUpldListener(private val fragment: SportMainFragment) :
    SportUpdateTipDialog.Upld {
    override fun toUpld(type: Int) {
        // Forwards the type unchanged; this listener keeps a reference to the fragment.
        fragment.reqSave(type)
    }
}
