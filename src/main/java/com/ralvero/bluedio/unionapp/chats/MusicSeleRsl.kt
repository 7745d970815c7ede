/*
 * Handles a pick from the song list dialog and uploads the chosen file through the fragment's
 * activity.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * 音乐库点击回调
 */
class MusicSeleRsl(private val fragment: MyColleFragment) : SongListDialog.MusicSele {
    override fun musicSel(isSel: Boolean, path: String?) {
        // The dialog is dismissed first, so a cancel or a null path only closes it.
        fragment.songListDialog?.dismiss()
        if (isSel && path != null) {
            // The chat preferences are written before uploadImg runs, with MSGTYPE "4" for this
            // path.
            PreferenceUtil.put("sp_chat", "IMGOWN", 8)
            PreferenceUtil.put("sp_chat", "MSGTYPE", "4")
            // The upload name is music_chat_ followed by the current epoch milliseconds.
            fragment.ac?.uploadImg(path, "music_chat_" + System.currentTimeMillis())
        }
    }
}
