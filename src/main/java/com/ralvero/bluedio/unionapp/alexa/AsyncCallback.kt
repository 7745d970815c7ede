package com.ralvero.bluedio.unionapp.alexa

/**
 * Steps of one request to the voice service: start() before it is sent, then success() or
 * failure(), and complete() last in every case.
 */
abstract class AsyncCallback<in R, E> {
    open fun start() {}
    abstract fun success(result: R?)
    abstract fun failure(error: String)
    open fun complete() {}
}
