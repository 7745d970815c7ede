/*
 * Handles the song-list dialog result. The dialog is dismissed on every outcome, and only a
 * selection with a non-null path writes the chat preference flags and uploads that file under a
 * timestamped name.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class MusicSelectedRsl(private val fragment: MyCloudFragment) : SongListDialog.MusicSele {
    override fun musicSel(isSel: Boolean, path: String?) {
        fragment.songListDialog?.dismiss()
        if (isSel && path != null) {
            PreferenceUtil.put("sp_chat", "IMGOWN",
                8
            )
            PreferenceUtil.put("sp_chat", "MSGTYPE",
                "4"
            )
            fragment.ac?.uploadImg(path, "music_chat_" + System.currentTimeMillis())
        }
    }
}
