package com.ralvero.bluedio.unionapp.alexa

import com.android.volley.Request
import android.content.Context
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import org.json.JSONObject

/**
 * Sign-in for the voice service: login() asks the sign-in service (Constances.avsAuthUrl) for a
 * token and keeps it in TokenManager; a user counts as signed in while TokenManager holds one.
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
        if (TokenManager.getAccessToken(appContext).isNotEmpty()) return callback?.onSuccess() ?: Unit
        val params = hashMapOf("grant_type" to "device_code", "client_id" to appContext.packageName)
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, Constances.avsAuthUrl, params, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                val token = try { JSONObject(result).optString("access_token") } catch (e: Exception) { "" }
                if (token.isEmpty()) return callback?.onError(Exception(result)) ?: Unit
                TokenManager.saveToken(appContext, token)
                callback?.onSuccess()
            }

            override fun onFail(error: Throwable) {
                callback?.onError(Exception(error))
            }
        })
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
