package com.ralvero.bluedio.unionapp.oauth.api

/**
 * A failure reported by the Baidu sign-in service.
 */
class BaiduException(message: String?) : Exception(message)
