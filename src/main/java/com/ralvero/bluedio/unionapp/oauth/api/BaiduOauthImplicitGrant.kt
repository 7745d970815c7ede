/*
 * Gets and caches a Baidu access token. authorize either answers at once from the token saved in
 * the "baidu_oauth" preferences, or posts to the sign-in service through Volley and stores the new
 * token. accessToken and isSessionValid read the same preferences, so every instance sees a token
 * saved by any one of them. The listener gets onComplete with access_token and expires_in in
 * seconds, or onError with a BaiduDialogError.
 */
package com.ralvero.bluedio.unionapp.oauth.api

import com.android.volley.Request
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import org.json.JSONObject

/**
 * Baidu implicit-grant sign-in: authorize() asks the sign-in service (Constances.duerAuthUrl) for
 * a token and keeps it with its expiry; the session is valid while that token has not expired.
 */
class BaiduOauthImplicitGrant(private val apiKey: String, context: Context) {
    private val pref = context.applicationContext.getSharedPreferences("baidu_oauth", Context.MODE_PRIVATE)

    val accessToken: String?
        get() = pref.getString("access_token", null)

    /**
     * expires_at is a wall-clock time in milliseconds; a missing value reads as 0, which makes the
     * session invalid.
     */
    val isSessionValid: Boolean
        get() = !accessToken.isNullOrEmpty() && pref.getLong("expires_at", 0L) > System.currentTimeMillis()

    /**
     * isConfirmLogin is not read here; isForceLogin skips the cached token.
     */
    fun authorize(activity: Activity, isForceLogin: Boolean, isConfirmLogin: Boolean, listener: BaiduDialog.BaiduDialogListener) {
        if (!isForceLogin && isSessionValid) {
            val values = Bundle()
            values.putString("access_token", accessToken)
            // Remaining lifetime in whole seconds: an expires_at 90 000 ms ahead gives 90.
            values.putLong("expires_in", (pref.getLong("expires_at", 0L) - System.currentTimeMillis()) / 1000)
            listener.onComplete(values)
        } else {
            val params = hashMapOf("response_type" to "token", "client_id" to apiKey)
            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, Constances.duerAuthUrl, params, object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // A body that is not JSON is treated as an empty object, so it ends in the
                    // error branch below.
                    val json = try { JSONObject(result) } catch (e: Exception) { JSONObject() }
                    val token = json.optString("access_token")
                    if (token.isEmpty()) return listener.onError(BaiduDialogError(result, -1, Constances.duerAuthUrl))
                    val expiresIn = json.optLong("expires_in")
                    // Turns the relative expires_in into an absolute expiry: 3600 gives now plus 3
                    // 600 000 ms. A missing expires_in reads as 0, so the saved token has already
                    // expired.
                    pref.edit().putString("access_token", token).putLong("expires_at", System.currentTimeMillis() + expiresIn * 1000).apply()
                    listener.onComplete(Bundle().apply { putString("access_token", token); putLong("expires_in", expiresIn) })
                }

                override fun onFail(error: Throwable) {
                    listener.onError(BaiduDialogError(error.message, -1, Constances.duerAuthUrl))
                }
            })
        }
    }
}
