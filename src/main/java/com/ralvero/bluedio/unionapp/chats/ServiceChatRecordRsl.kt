/*
 * Passes a finished recording from RecordDg to the activity's uploadImg after storing IMGOWN 11
 * and MSGTYPE "2" in sp_chat.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class ServiceChatRecordRsl(val fragment: ServiceChatFragment) : RecordDg.Rsl {
        override fun sendRec(firleN: String) {
            PreferenceUtil.put("sp_chat", "IMGOWN", 11)
            PreferenceUtil.put("sp_chat", "MSGTYPE", "2")
            // The name argument is the path without a leading Constances.commPath. A path without
            // that prefix is passed unchanged.
            fragment.ac?.uploadImg(
                firleN,
                firleN.removePrefix(Constances.commPath)
            )
        }
    }
