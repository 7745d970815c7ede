package com.ralvero.bluedio.unionapp.androidapp

import android.view.View
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.util.DownloadUtil

class ExitDownloadRsl(private val dai: YesNoDialogFragment, private val activity: MainActivity) :
    YesNoDialogFragment.Rsl{
    override fun getRsl(yes: Boolean) {
        dai.dismiss()
        if(yes){
            // Only a MusicPlayFragment holds these handler messages. Messages 0, 1 and 2 are
            // dropped so none run after the download is cancelled.
            if(activity.frg is MusicPlayFragment){
                (activity.frg as MusicPlayFragment).handler.removeMessages(0)
                (activity.frg as MusicPlayFragment).handler.removeMessages(1)
                (activity.frg as MusicPlayFragment).handler.removeMessages(2)
            }
            DownloadUtil.get().cancleDown()
            activity.binding.pbPercent.visibility = View.GONE
            activity.binding.tvPb.visibility = View.GONE
            // Navigation comes last, after the download is cancelled and the progress views are
            // hidden.
            activity.navBack()
        }
    }
}
