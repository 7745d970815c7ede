/*
 * Works like ServiceChatTakeDgRsl but for VdTake2Dg. Type 0 hands filepath to uploadImg under
 * MSGTYPE "3", type 1 hands imgPath under "1", and other types are ignored.
 */
package com.ralvero.bluedio.unionapp.chats

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class TakeChatRsl(val fragment: ServiceChatFragment) : VdTake2Dg.Rsl {
        override fun toChat(type: Int, filepath: String, imgPath: String) {
            when (type) {
                0 -> {
                    // IMGOWN 11 matches the value the other chat listeners store before their
                    // uploadImg calls.
                    PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                    fragment.ac?.uploadImg(
                        filepath,
                        filepath.removePrefix(Constances.commPath)
                    )
                }

                1 -> {
                    PreferenceUtil.put("sp_chat", "IMGOWN", 11)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                    // imgPath without a leading Constances.commPath becomes the name. A path
                    // lacking that prefix is used whole.
                    fragment.ac?.uploadImg(
                        imgPath,
                        imgPath.removePrefix(Constances.commPath)
                    )
                }
            }
        }
    }
