/*
 * Pairs a numeric ID with a unique code string; toString labels the id as itemId.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

class UserId {
    var uniqueCode: String? = null
    var id: Int? = null

    override fun toString(): String {
        return "UserId{" +
                "uniqueCode='" + uniqueCode + '\''.toString() +
                ", itemId=" + id +
                '}'.toString()
    }
}
