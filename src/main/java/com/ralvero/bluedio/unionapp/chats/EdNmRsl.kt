/*
 * Passes the name entered in the rename dialog, together with the bound collection item, to the
 * fragment's reqRename.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.dialog.EdNmDg

/**
 *修改标题
 * @param colle 收藏实体
 */
class EdNmRsl(private val fragment: MyColleFragment, private val colle: ChatColle.Colle)  : EdNmDg.Rsl {
    override fun toMd(nm: String) {
        fragment.reqRename(colle,nm)
    }
}
