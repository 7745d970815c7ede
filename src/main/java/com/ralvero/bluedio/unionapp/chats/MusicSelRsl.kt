/*
 * Handles a pick from SongListDialog. The fragment's dialog is dismissed on every callback, and
 * only a selected, non-null path leads to the sp_chat writes and uploadImg.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class MusicSelRsl(val fragment: ServiceChatFragment) : SongListDialog.MusicSele {
        override fun musicSel(isSel: Boolean, path: String?) {
            fragment.songListDialog?.dismiss()
            if (isSel && path != null) {
                PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "4")
                fragment.ac?.uploadImg(path, "music_chat_" + System.currentTimeMillis())
            }
        }
    }
