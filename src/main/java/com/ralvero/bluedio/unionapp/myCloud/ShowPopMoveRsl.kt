package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.MvFileDg

class ShowPopMoveRsl(
    private val fragment: MyCloudFragment,
    private val colle: ChatColle.Colle,
    private val pos: Int
) : MvFileDg.Rsl {
    /**
     * Moves the captured entry into the chosen target's filegroup, keeping its visibility. isMv
     * makes a successful move take the item out of the adapter instead of updating it in place.
     */
    override fun getRsl(chatColle: ChatColle.Colle?) {
        fragment.reqCollMd(colle.id!!, chatColle!!.filegroup, colle.visible, pos, true)
    }

}
