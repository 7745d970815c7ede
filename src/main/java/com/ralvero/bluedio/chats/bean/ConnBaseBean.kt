/*
 * Generic envelope pairing command, code and msg strings with payload T.
 */
package com.ralvero.bluedio.chats.bean

class ConnBaseBean<T> {
        var command: String = ""
        var data: T? = null
        var code: String = ""
        var msg: String = ""
    }
