/*
 * Routes the chat attachment picker's choice to its action: gallery pick, photo capture, audio
 * permission request, the song list, camera-plus-audio permission request, or a toFrg call for
 * code 99. Before any branch it stores the current usr id under towho in sp_chat.
 */
package com.ralvero.bluedio.unionapp.chats

import android.Manifest
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class TpSelectListener(private val fragment: ChatFragment) : MyTPSeleDialog.TPSelDia {
    override fun selTp(type: Int) {
        // Throws if usr or its id is null, before any branch runs; a type with no branch only
        // stores the id.
        PreferenceUtil.put("sp_chat", "towho", fragment.usr?.id!!)
        when (type) {
            0 -> {
                //相册上传
                fragment.ac?.selectPic(11)
            }

            1 -> {
                //拍照上传
                fragment.ac?.takePic(11)
            }

            2 -> {
                //录音
                fragment.resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
            }
            4 -> {
                //选择歌曲
                if (fragment.songListDialog == null) {
                    fragment.songListDialog = SongListDialog.newInstance()
                }
                fragment.songListDialog?.musicSele = SongSelectionListener(fragment)
                fragment.showDialog(fragment.songListDialog!!, "SongListDialog")
            }

            5 -> {
                //拍摄视频
                fragment.resultLauncherRequestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                )
            }

            99 -> {
                fragment.ac?.toFrg(59, fragment.usr!!.id, 30)

            }

        }
    }
}
