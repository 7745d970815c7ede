package com.ralvero.bluedio.unionapp.alexa

import android.content.Context

/**
 * Keeps the voice service access token in the app's preferences. Only a token stored here counts
 * as signed in; nothing is made up when none is stored.
 */
object TokenManager {
    private const val PREF = "alexa_token"
    private const val KEY_ACCESS = "access_token"

    fun getAccessToken(context: Context): String =
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_ACCESS, "") ?: ""

    fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_ACCESS, token).apply()
    }

    fun clearTokens(context: Context) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
