/*
 * Forwards the name entered in EdNmDg to CloudFolderFragment.reqRename for the item it was built
 * with.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.EdNmDg

class RenameRsl(private val fragment: CloudFolderFragment, private val colle: ChatColle.Colle) : EdNmDg.Rsl {

    override fun toMd(nm: String) {
        fragment.reqRename(colle, nm)
    }

}
