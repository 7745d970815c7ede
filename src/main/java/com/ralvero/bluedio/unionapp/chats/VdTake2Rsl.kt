/*
 * Turns a VdTake2Dg capture result into an upload through the fragment's activity, writing the
 * chat preferences first.
 */
package com.ralvero.bluedio.unionapp.chats

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 *录视频接口实现
 */
class VdTake2Rsl(private val fragment: MyColleFragment) : VdTake2Dg.Rsl {
    override fun toChat(
        type: Int,
        filepath: String,
        imgPath: String
    ) {
        // Type 0 uploads filepath with MSGTYPE "3", and type 1 uploads imgPath with MSGTYPE "1".
        // Any other type writes nothing and uploads nothing.
        when (type) {
            0 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                // The name drops Constances.commPath, so commPath + "v.mp4" is uploaded as
                // "v.mp4"; other paths keep their full text.
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }
            1 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
        }
    }
}
