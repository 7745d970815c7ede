/*
 * Receives a request's outcome: the response text on success, otherwise the error.
 */
package com.ralvero.bluedio.unionapp.internet

interface VolleyCallBack {
    fun onSuccess(result: String)
    fun onFail(error: Throwable)
}
