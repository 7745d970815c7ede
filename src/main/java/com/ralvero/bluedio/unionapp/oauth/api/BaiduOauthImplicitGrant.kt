package com.ralvero.bluedio.unionapp.oauth.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Baidu implicit-grant sign-in. The sign-in service can't be had, so this stands in for it: the
 * session is valid only while a token stored by the app's own flow has not expired, and
 * authorize() reports an error otherwise. No token is ever made here.
 */
class BaiduOauthImplicitGrant(private val apiKey: String, context: Context) {
    private val pref = context.applicationContext.getSharedPreferences("baidu_oauth", Context.MODE_PRIVATE)

    val accessToken: String?
        get() = pref.getString("access_token", null)

    val isSessionValid: Boolean
        get() = !accessToken.isNullOrEmpty() && pref.getLong("expires_at", 0L) > System.currentTimeMillis()

    fun authorize(activity: Activity, isForceLogin: Boolean, isConfirmLogin: Boolean, listener: BaiduDialog.BaiduDialogListener) {
        if (!isForceLogin && isSessionValid) {
            val values = Bundle()
            values.putString("access_token", accessToken)
            values.putLong("expires_in", (pref.getLong("expires_at", 0L) - System.currentTimeMillis()) / 1000)
            listener.onComplete(values)
        } else {
            listener.onError(BaiduDialogError("not signed in", -1, null))
        }
    }
}
