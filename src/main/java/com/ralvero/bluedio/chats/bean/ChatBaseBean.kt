package com.ralvero.bluedio.chats.bean

/**
 * A chat-server reply carrying a list. data is a mutable list: screens append to it.
 */
class ChatBaseBean<T> : BaseResponse() {
    val data: ArrayList<T>? = null
}
