/*
 * Answers VdTakeDg's capture callback. Type 0 hands filepath to uploadImg with MSGTYPE "3", type 1
 * hands imgPath with MSGTYPE "1", and any other type does nothing.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class ServiceChatTakeDgRsl(val fragment: ServiceChatFragment) : VdTakeDg.Rsl {
        override fun toChat(type: Int, filepath: String, imgPath: String) {
            when (type) {
                // The preferences are written even when ac is null, and then no uploadImg call
                // follows.
                0 -> {
                    PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "3")

                    // The name drops a leading Constances.commPath, so commPath + "v.mp4" becomes
                    // "v.mp4".
                    fragment.ac?.uploadImg(
                        filepath,
                        filepath.removePrefix(Constances.commPath)
                    )
                }

                1 -> {
                    PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                    fragment.ac?.uploadImg(
                        imgPath,
                        imgPath.removePrefix(Constances.commPath)
                    )
                }
            }
        }
    }
