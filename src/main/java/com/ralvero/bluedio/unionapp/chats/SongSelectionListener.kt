/*
 * Handles the song-list dialog result: it always dismisses the dialog, and when a song was chosen
 * it writes upload markers with message type 4 and uploads the file.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class SongSelectionListener(private val fragment: ChatFragment) : SongListDialog.MusicSele {
    override fun musicSel(isSel: Boolean, path: String?) {
        fragment.songListDialog?.dismiss()
        if (isSel) {
            //上传选中的歌曲
            PreferenceUtil.put("sp_chat", "IMGOWN", 11)
            PreferenceUtil.put("sp_chat", "MSGTYPE", "4")
            // A null path uploads nothing; the timestamp suffix gives each upload its own name.
            path?.let {
                fragment.ac?.uploadImg(
                    it,
                    "music_chat_" + System.currentTimeMillis()
                )
            }
        }

    }
}
