/*
 * Plain mutable holder for one chat message and its group details, with defaults and no logic.
 */
package com.ralvero.bluedio.chats.main

class ChatMsg {

    var keyid: Long = 0
    var id: String = ""
    var text: String = ""
    var imageUrl: String? = null
    /**
     * Compared against TYPE_RECEIVED (0) or TYPE_SENT (1); a new message counts as received.
     */
    var type: Int = TYPE_RECEIVED //receive or send
    var chatType: Int = 0
    var content: String = ""
    var time: Long = 0
    var who: String = ""
    var msgType: String = ""
    var unRead: Int = 0
    var usrid: String = ""
    var name: String = ""

    var groupid: String = ""
    var group_owner: String = ""
    var owner_id: String = ""//群主
    var ispublic: Int = 0//1 yes,0 no
    var isjoin: Int = 0
    var fromalias: String = ""
    var level: Int = 0
    var play: Boolean = false
    fun isPlay() = play

    companion object {
        val TYPE_RECEIVED = 0
        val TYPE_SENT = 1
    }

}
