package com.ralvero.bluedio.unionapp.oauth.api

/**
 * A failure of the sign-in page itself (page not reachable, sign-in refused).
 */
class BaiduDialogError(message: String?, val errorCode: Int, val failingUrl: String?) : Exception(message)
