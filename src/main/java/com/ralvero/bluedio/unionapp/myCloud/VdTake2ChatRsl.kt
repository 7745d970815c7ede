/*
 * Sends media from the camera dialog to chat. Type 0 uploads the file at filepath with MSGTYPE
 * "3", type 1 uploads the file at imgPath with MSGTYPE "1", and any other type does nothing. Both
 * handled cases first write the same IMGOWN flag.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTake2ChatRsl(private val fragment: MyCloudFragment) : VdTake2Dg.Rsl{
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
                // The upload name is the path with Constances.commPath removed from its start. If
                // ac is null, the flags stay written but nothing is uploaded.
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
                // For type 1 the filepath argument is unused, and only the file at imgPath is
                // sent.
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
            else->{

            }
        }
    }

}
