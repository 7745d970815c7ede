/*
 * Handles the answer from a yes/no dialog, which is dismissed whatever the answer. Only a yes
 * cancels the running download, hides the progress bar and its text, and navigates MainActivity
 * back.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.view.View
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.util.DownloadUtil

class KeyDownRsl(private val dai: YesNoDialogFragment, private val activity: MainActivity) :
    YesNoDialogFragment.Rsl {

    override fun getRsl(yes: Boolean) {
        dai.dismiss()
        if (yes) {
            // Pending messages 0, 1 and 2 are removed before navigating, so the music fragment's
            // handler does not run them afterwards.
            if(activity.frg is MusicPlayFragment){
                (activity.frg as MusicPlayFragment).handler.removeMessages(0)
                (activity.frg as MusicPlayFragment).handler.removeMessages(1)
                (activity.frg as MusicPlayFragment).handler.removeMessages(2)
            }
            DownloadUtil.get().cancleDown()
            activity.binding.pbPercent.visibility = View.GONE
            activity.binding.tvPb.visibility = View.GONE
            activity.navBack()
        }
    }
}
