/*
 * Handles a finished recording by writing chat upload markers to preferences, then uploading the
 * recorded file.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class RecordChatRsl(private val fragment: ChatFragment) : RecordDg.Rsl {
    override fun sendRec(firleN: String) {
        PreferenceUtil.put("sp_chat", "IMGOWN", 11)
        PreferenceUtil.put("sp_chat", "MSGTYPE", "2")
        // The second argument drops the Constances.commPath prefix, or stays the full path when
        // that prefix is absent.
        fragment.ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
    }
}
