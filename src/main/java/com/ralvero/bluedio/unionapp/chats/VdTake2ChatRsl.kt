/*
 * Uploads the result of VdTake2Dg: type 0 sends filepath as message type 3, type 1 sends imgPath
 * as message type 1, and any other type does nothing.
 */
package com.ralvero.bluedio.unionapp.chats

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTake2ChatRsl(private val fragment: ChatFragment) : VdTake2Dg.Rsl {
    override fun toChat(type: Int, filepath: String, imgPath: String) {
        when (type) {
            0 -> {//返回视频地址和缩略图
                PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                // The name argument is the path without Constances.commPath; in this branch
                // imgPath is not uploaded.
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }

            1 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
        }
    }
}
