package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.MvFileDg

class MdFileRsl(private val fragment: CloudFolderFragment, private val colle: ChatColle.Colle, private val pos: Int) : MvFileDg.Rsl {
    override fun getRsl(chatColle: ChatColle.Colle?) {
        // A null target means no group: it sends an empty filegroup. The item keeps its own
        // visible either way.
        if (chatColle == null) {
            // colle.id must be non-null, or !! throws.
            fragment.reqCollMd(
                colle.id!!,
                "",
                colle.visible,
                pos,
                true
            )
        } else {
            fragment.reqCollMd(
                colle.id!!,
                chatColle.filegroup,
                colle.visible,
                pos,
                true
            )
        }
    }

}
