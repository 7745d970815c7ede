/*
 * Open base with id, creation time, creator and an active flag defaulting to 1.
 */
package com.ralvero.bluedio.unionapp.bean

open class BaseOj {
    var id: Long = 1L
    var createat: Long = 1L
    var createby: String = ""
    var active: Int = 1
}
