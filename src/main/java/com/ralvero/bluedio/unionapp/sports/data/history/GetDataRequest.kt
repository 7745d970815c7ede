/*
 * Request body naming a user and a begin-to-end time window; all fields start null, and toString
 * prints them for logs.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

class GetDataRequest {
    var userId: Int? = null
    var beginTime: Long? = null
    var endTime: Long? = null

    override fun toString(): String {
        return "GetDataRequest{" +
                "userId=" + userId +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                '}'.toString()
    }
}
