/*
 * Generic reply holder: E types both the items list and the single item, beside paging total,
 * token, status and message text, and media and payment details, all defaulted except items, item
 * and user.
 */
package com.ralvero.bluedio.unionapp.bean

import com.ralvero.bluedio.chats.bean.User

class BaseBean<E> {
    var items: ArrayList<E>? = null
    var item: E? = null
    var user: User? = null
    var result: Boolean = false
    var total: Int = 0
    var access_token: String = "H"
    var expire_in: Long = 1
    var status: String = ""
    var message: String = ""
    var message_en: String = ""
    var cover: String = ""
    var url: String = ""
    var playcount: String = "0"
    var type: String = "0"
    var description: String = ""
    var commission: Double = 0.0
    var ispay: Boolean = false
    var id: String = ""
    var canplay: String = ""
    var username: String = ""
    var hasfavorite: Boolean = false
    var favorite: String = ""
    var musicname: String = ""
}
