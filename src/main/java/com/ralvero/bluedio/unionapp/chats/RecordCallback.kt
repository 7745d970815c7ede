/*
 * Uploads a finished voice recording after writing IMGOWN 10 and MSGTYPE "2" to sp_chat. The
 * upload name is the path minus commPath, or the full path if it lies elsewhere.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class RecordCallback(private val fragment: GpChatFragment) : RecordDg.Rsl {
    override fun sendRec(firleN: String) {
        PreferenceUtil.put("sp_chat", "IMGOWN", 10)
        PreferenceUtil.put("sp_chat", "MSGTYPE", "2")
        fragment.ac?.uploadImg(firleN ,firleN.removePrefix(Constances.commPath))
    }
}
