/*
 * Handles results from the camera dialog used below API 21, with the same rules as
 * VdTake2Callback. Type 0 uploads filepath with MSGTYPE "3", and type 1 uploads imgPath with
 * MSGTYPE "1", each after writing IMGOWN 10. The upload name drops a leading commPath, and any
 * other type uploads nothing.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTakeCallback(private val fragment: GpChatFragment) : VdTakeDg.Rsl {

    override fun toChat(type: Int, filepath: String, imgPath: String) {
        when (type) {
            0 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 10)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                fragment.ac?.uploadImg(filepath ,filepath.removePrefix(Constances.commPath))
            }
            1 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 10)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                fragment.ac?.uploadImg(imgPath ,imgPath.removePrefix(Constances.commPath))
            }
        }

    }
}
