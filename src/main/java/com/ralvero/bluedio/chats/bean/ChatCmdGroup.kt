/*
 * Holds an integer command with an optional ChatDataBean payload.
 */
package com.ralvero.bluedio.chats.bean

class ChatCmdGroup {
    var command:Int = 9
    var data: ChatDataBean? =null
}
