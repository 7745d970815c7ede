/*
 * Uploads what the camera dialog returns, after writing IMGOWN 10 to sp_chat. Type 0 uploads
 * filepath with MSGTYPE "3", and type 1 uploads imgPath with MSGTYPE "1". The name is the path
 * minus commPath, unchanged if the path lies elsewhere. Any other type uploads nothing.
 */
package com.ralvero.bluedio.unionapp.chats

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTake2Callback(private val fragment: GpChatFragment) : VdTake2Dg.Rsl {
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
