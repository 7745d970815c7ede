/*
 * Turns a VdTake2Dg result into an upload through CloudFolderFragment's activity. It first writes
 * the IMGOWN and MSGTYPE preferences, and MSGTYPE depends on type.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.androidwave.camera2video.camera.VdTake2Dg
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VdTake2Rsl(private val fragment: CloudFolderFragment) :VdTake2Dg.Rsl {
    override fun toChat(type: Int, filepath: String, imgPath: String) {
        // Type 1 uploads imgPath with MSGTYPE 1, and type 0 uploads filepath with MSGTYPE 3; other
        // types do nothing. Names are paths without Constances.commPath.
        when(type){
            1->{
                //上传照片
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                fragment.ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
            }
            0->{
                PreferenceUtil.put("sp_chat", "IMGOWN", 8)
                PreferenceUtil.put("sp_chat", "MSGTYPE", "3")
                fragment.ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
            }
        }
    }

}
