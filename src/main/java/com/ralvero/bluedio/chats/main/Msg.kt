/*
 * Message holder extending IMessage; type holds TYPE_RECEIVED (0) or TYPE_SENT (1), and time is a
 * string.
 */
package com.ralvero.bluedio.chats.main

import com.ralvero.bluedio.chats.adpter.IMessage

class Msg: IMessage() {
    companion object{
        val TYPE_RECEIVED = 0
        val TYPE_SENT = 1
    }
    var type: Int = 0 //receive or send
    var content: String  = ""
    var time: String = ""
    var who: String = ""
    var msgType: String = ""

}
