/*
 * Wraps code, msg and command strings around an optional OfflinMsg whose friends maps String keys
 * to SendData lists.
 */
package com.ralvero.bluedio.chats.bean

import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList

class ChatOfflinMsg {
    class OfflinMsg {
        var userid: String = ""
        var friends :LinkedTreeMap<String ,ArrayList<SendData>>? = null
    }
    var code: String = ""
    var msg: String = ""
    var command: String = ""
    var data: OfflinMsg? = null


}
