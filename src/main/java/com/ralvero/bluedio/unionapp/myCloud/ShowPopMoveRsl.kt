package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.MvFileDg

class ShowPopMoveRsl(
    private val fragment: MyCloudFragment,
    private val colle: ChatColle.Colle,
    private val pos: Int
) : MvFileDg.Rsl {
    /**
     * Moves the captured entry into the chosen target's filegroup, with pos passed by name.
     */
    override fun getRsl(chatColle: ChatColle.Colle?) {
        // third and fifth parameters keep their defaults
        fragment.reqCollMd(colle.id!!, chatColle!!.filegroup, pos = pos)
    }

}
