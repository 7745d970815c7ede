/*
 * Routes the choice from the attachment type dialog to an action on the fragment. Types 0 and 1
 * pick or take a picture with code 10. Type 2 asks for the microphone before the recorder opens.
 * Type 4 shows the song list and uploads the chosen file. Type 5 asks for camera and microphone
 * before capture, and type 99 navigates with the group. Any other type does nothing.
 */
package com.ralvero.bluedio.unionapp.chats

import android.Manifest
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class SelectTypeCallback(private val fragment: GpChatFragment) : MyTPSeleDialog.TPSelDia {
    override fun selTp(type: Int) {
        when (type) {
            0 -> {
                fragment.ac?.selectPic(10)
            }
            1 -> {
                fragment.ac?.takePic(10)
            }
            2 -> {
                fragment.resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
            }
            4 -> {
                // The song dialog is created once and kept on the fragment.
                if (fragment.songListDialog == null) {
                    fragment.songListDialog = SongListDialog.newInstance()
                }
                fragment.songListDialog?.apply {
                    musicSele = (object :SongListDialog.MusicSele{
                        override fun musicSel(isSel: Boolean, path: String?) {
                            (fragment.songListDialog)?.apply {
                                dismiss()
                            }
                            // The dialog is dismissed whatever was chosen, and only a confirmed
                            // pick with a path is uploaded. The name gets the current time in
                            // milliseconds, so repeated picks get different names.
                            if (isSel && path != null){
                                PreferenceUtil.put("sp_chat", "IMGOWN", 10)
                                PreferenceUtil.put("sp_chat", "MSGTYPE", "4")
                                fragment.ac?.uploadImg(path ,"music_chat_"+System.currentTimeMillis())
                            }
                        }
                    })
                }
                fragment.showDialog(fragment.songListDialog!!,
                    "SongListDialog"
                )
            }
            5 -> {
                fragment.resultLauncherRequestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                )
            }
            99 -> {
                fragment.ac?.toFrg(59, fragment.gp, 24)
            }
        }
    }
}
