/*
 * Open mutable chat message; id and text start empty, other fields start null.
 */
package com.ralvero.bluedio.chats.adpter

import com.ralvero.bluedio.chats.bean.User
import java.util.Date

open class IMessage {

    var id: String = ""

    /**
     * Text message
     */
    var text: String = ""
    var createdAt: Date? = null
    var user: User? = null
    var imageUrl: String? = null
}
