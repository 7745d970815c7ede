/*
 * Uploads the result of VdTakeDg: type 0 sends filepath as message type 3, type 1 sends imgPath as
 * message type 1, and any other type is ignored.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTakeChatRsl(private val fragment: ChatFragment) : VdTakeDg.Rsl {
    override fun toChat(type: Int, filepath: String, imgPath: String) {
        when (type) {
            0 -> {//返回视频地址和缩略图
                PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }

            1 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                // A null ac skips the upload, though the preference markers have already been
                // written.
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))

            }
        }
    }
}
