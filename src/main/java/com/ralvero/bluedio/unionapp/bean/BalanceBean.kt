/*
 * Balance reply: status and amount kept as strings, plus result and message.
 */
package com.ralvero.bluedio.unionapp.bean

class BalanceBean {
    var status: String = ""
    var amount: String = ""
    var result: Boolean = false
    var message: String = ""
}
