/*
 * Handles the answer from a yes/no dialog, which is always dismissed; a yes flags MainActivity as
 * cancelled, hides the progress bar and its text, and navigates back.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.view.View
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment

class NavBackRsl(private val dai: YesNoDialogFragment, private val activity: MainActivity) :
    YesNoDialogFragment.Rsl {

    override fun getRsl(yes: Boolean) {
        dai.dismiss()
        if (yes) {
            activity.isCancelled = true
            activity.binding.pbPercent.visibility = View.GONE
            activity.binding.tvPb.visibility = View.GONE
            activity.navBack()
        }
    }
}
