package com.ralvero.bluedio.unionapp.alexa

import android.content.Context

/**
 * Sign-in for the voice service. The vendor's sign-in service can't be had, so this stands in for
 * it: a user counts as signed in only when TokenManager holds a token stored by the app's own
 * flow, and login() reports an error otherwise. No token is ever made here.
 */
class MyAuthorizationManager(private val appContext: Context) {
    private var callback: AuthorizationCallback? = null

    fun initRequestContext(context: Context, callback: AuthorizationCallback) {
        this.callback = callback
    }

    fun isLogin(context: Context?, loginCallback: LoginCallback) {
        val token = TokenManager.getAccessToken(context ?: appContext)
        if (token.isNotEmpty()) loginCallback.success(token) else loginCallback.fail()
    }

    fun login() {
        if (TokenManager.getAccessToken(appContext).isNotEmpty()) callback?.onSuccess()
        else callback?.onError(Exception("not signed in"))
    }

    /**
     * The vendor flow resumes here after its browser page returns; with no such page there is
     * nothing to resume.
     */
    fun requestResume() {}

    fun logOut(context: Context, callback: AuthorizationCallback) {
        TokenManager.clearTokens(context)
        callback.onSuccess()
    }
}
