package com.ralvero.bluedio.unionapp.alexa

/**
 * Answer of MyAuthorizationManager.isLogin: success with the stored token, fail when none is
 * stored, error with a message when the check itself failed.
 */
interface LoginCallback {
    fun success(token: String)
    fun fail()
    fun error(e: String)
}
