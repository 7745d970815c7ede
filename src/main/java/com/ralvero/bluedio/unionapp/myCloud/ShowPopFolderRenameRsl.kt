/*
 * Passes the entered name to the fragment's folder-rename request, along with the entry and list
 * position captured at construction.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.EdNmDg

class ShowPopFolderRenameRsl(
    private val fragment: MyCloudFragment,
    private val colle: ChatColle.Colle,
    private val pos: Int
) : EdNmDg.Rsl {
    override fun toMd(nm: String) {
        fragment.reqRenameFd(colle, nm, pos)
    }

}
