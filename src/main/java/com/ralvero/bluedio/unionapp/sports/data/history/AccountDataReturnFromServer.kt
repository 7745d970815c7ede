/*
 * Holds a server's account reply, an error message or a UserId, both nullable, and prints them in
 * toString for logs.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

class AccountDataReturnFromServer {
    var errorMessage: String? = null
    var user: UserId? = null

    override fun toString(): String {
        return "AccountDataReturnFromServer{" +
                "errorMessage='" + errorMessage + '\''.toString() +
                ", user=" + user +
                '}'.toString()
    }
}
