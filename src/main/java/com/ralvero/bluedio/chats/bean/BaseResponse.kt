package com.ralvero.bluedio.chats.bean

/**
 * Envelope of every chat-server frame and of the chat REST replies: command names the frame
 * kind, code the outcome.
 */
open class BaseResponse {
    var command: Int = 0
    var code: String = ""
    var msg: String? = null
    var servertime: Long = 0
}
