package com.ralvero.bluedio.unionapp.alexa

/**
 * Result of a sign-in or sign-out request made through MyAuthorizationManager.
 */
interface AuthorizationCallback {
    fun onSuccess()
    fun onCancel()
    fun onError(error: Exception)
}
