/*
 * Sends a recorded file to chat by writing the chat preference flags, with MSGTYPE "2", and then
 * uploading the file under its path with the common prefix removed.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class RecordSendRsl(private val fragment: MyCloudFragment) : RecordDg.Rsl {
    override fun sendRec(firleN: String) {
        PreferenceUtil.put(
            "sp_chat", "IMGOWN",
            8
        )
        PreferenceUtil.put(
            "sp_chat", "MSGTYPE",
            "2"
        )
        fragment.ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
    }

}
