/*
 * Uploads a finished recording for CloudFolderFragment. It writes the IMGOWN and MSGTYPE
 * preferences, then uploads the file, named by its path with Constances.commPath stripped.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class RecordRsl (private val fragment: CloudFolderFragment) : RecordDg.Rsl {

    override fun sendRec(firleN: String) {
        PreferenceUtil.put("sp_chat", "IMGOWN", 8)
        PreferenceUtil.put("sp_chat", "MSGTYPE", "2")
        fragment.ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
    }

}
