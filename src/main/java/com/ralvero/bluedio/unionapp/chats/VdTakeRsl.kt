/*
 * Turns a VdTakeDg capture result into an upload through the fragment's activity, writing the chat
 * preferences first.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 *拍摄接口实现
 */
class VdTakeRsl(private val fragment: MyColleFragment) : VdTakeDg.Rsl {
    override fun toChat(
        type: Int,
        filepath: String,
        imgPath: String
    ) {
        // The mapping matches VdTake2Rsl: 0 sends filepath as MSGTYPE "3", 1 sends imgPath as
        // MSGTYPE "1", and other values are ignored.
        when (type){
            0 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }
            1 -> {
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                // Only imgPath is used for type 1; filepath is ignored in that branch.
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
        }
    }
}
