/*
 * Handles a song pick for CloudFolderFragment. The dialog is always dismissed, and only a
 * confirmed non-null path gets IMGOWN and MSGTYPE preferences written and is then uploaded.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class MusicSelRsl(private val fragment: CloudFolderFragment) : SongListDialog.MusicSele {

    override fun musicSel(isSel: Boolean, path: String?) {

        fragment.songListDialog?.dismiss()

        if (isSel && path != null) {
            PreferenceUtil.put("sp_chat", "IMGOWN", 8)
            PreferenceUtil.put("sp_chat", "MSGTYPE", "4")
            val ac = fragment.ac
            // The upload name is music_chat_ followed by the current millisecond time.
            ac?.uploadImg(path, "music_chat_"+"${System.currentTimeMillis()}")
        }
    }
}
