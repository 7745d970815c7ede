/*
 * Handles results from the video-take dialog. Type 0 sends filepath with MSGTYPE "3", type 1 sends
 * imgPath with MSGTYPE "1", and other types are ignored. Each handled case writes the chat flags
 * and then starts the upload.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTakeChatRsl(private val fragment: MyCloudFragment) : VdTakeDg.Rsl{
    override fun toChat(type: Int, filepath: String, imgPath: String) {
        when(type){
            0->{
                PreferenceUtil.put(
                    "sp_chat", "IMGOWN",
                    8
                )
                PreferenceUtil.put(
                    "sp_chat", "MSGTYPE",
                    "3"
                )
                // The name is the path without the common prefix, and the whole path is kept if it
                // doesn't start with that prefix. A null ac skips the upload.
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }
            1->{
                PreferenceUtil.put(
                    "sp_chat", "IMGOWN",
                    8
                )
                PreferenceUtil.put(
                    "sp_chat", "MSGTYPE",
                    "1"
                )
                // For type 1 only the file at imgPath is uploaded, and filepath is ignored.
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
            else->{

            }
        }
    }

}
