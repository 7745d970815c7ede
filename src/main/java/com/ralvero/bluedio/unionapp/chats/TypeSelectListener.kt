/*
 * Dispatches the attachment choice from MyTPSeleDialog. Picture choices go to the activity with
 * code 11, and audio and camera choices first request runtime permissions through the fragment's
 * launchers. Music and favourites open dialogs that are cached on the fragment. The recipient is
 * saved before any branch runs.
 */
package com.ralvero.bluedio.unionapp.chats

import android.Manifest
import com.ralvero.bluedio.unionapp.dialog.MyColecDg
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class TypeSelectListener(val fragment: ServiceChatFragment) : MyTPSeleDialog.TPSelDia{
    override fun selTp(type: Int) {

        // This is stored for every type, even unmatched ones such as 3.
        PreferenceUtil.put("sp_chat", "towho", fragment.toWho)

        when (type) {
            0 -> {
                fragment.ac?.selectPic(11)
            }

            1 -> {
                fragment.ac?.takePic(11)
            }

            2 -> {
                fragment.resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
            }


            4 -> {
                // The song dialog is created once and reused, but its MusicSelRsl is replaced each
                // time it opens.
                if (fragment.songListDialog == null) {
                    fragment.songListDialog = SongListDialog.newInstance()
                }
                fragment.songListDialog?.musicSele = MusicSelRsl(fragment)
                fragment.showDialog(
                    fragment.songListDialog!!,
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


            //我的收藏
            99 -> {
                // Unlike the song dialog, rsl is set only when this dialog is created, while page
                // resets to 0 each time it opens.
                if (fragment.myColecDg == null) {
                    fragment.myColecDg = MyColecDg.newInstance()
                    fragment.myColecDg?.rsl = ColecSendRsl(fragment)
                }
                fragment.myColecDg?.page = 0
                fragment.showDialog(
                    fragment.myColecDg!!,
                    "MyColecDg"
                )
            }
        }

    }
}
