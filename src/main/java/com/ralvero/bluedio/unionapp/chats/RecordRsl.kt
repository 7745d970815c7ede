/*
 * Sends a finished recording: it stores the chat preferences with MSGTYPE "2", then uploads the
 * file.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 *录音接口实现
 */
class RecordRsl (private val fragment: MyColleFragment): RecordDg.Rsl {
    override fun sendRec(firleN: String) {
        PreferenceUtil.put("sp_chat", "IMGOWN", 8)
        PreferenceUtil.put("sp_chat", "MSGTYPE", "2")
        // The name is the path with Constances.commPath removed; a path without that prefix is
        // used whole.
        fragment.ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
    }
}
