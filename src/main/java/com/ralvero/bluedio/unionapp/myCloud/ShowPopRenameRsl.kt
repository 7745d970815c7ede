/*
 * Passes the entered name to the fragment's rename request for the entry captured when this
 * listener was built.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.EdNmDg

class ShowPopRenameRsl(
    private val fragment: MyCloudFragment,
    private val colle: ChatColle.Colle
) : EdNmDg.Rsl {
    override fun toMd(nm: String) {
        fragment.reqRename(colle, nm)
    }

}
