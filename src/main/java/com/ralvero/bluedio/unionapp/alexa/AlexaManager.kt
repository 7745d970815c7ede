/*
 * Builds and sends one speech recognition request per recorded clip. sendAudioRequest picks a
 * token and an endpoint by cloundType, then queues a Volley byte request. recognizeBody assembles
 * its body as a two-part multipart message: a JSON event describing the audio, then the raw PCM.
 * The reply bytes pass through AvsResponse.parse before reaching the callback. Every path,
 * including the missing-token one, calls complete() after success or failure.
 */
package com.ralvero.bluedio.unionapp.alexa

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.oauth.api.BaiduOauthImplicitGrant
import com.ralvero.bluedio.unionapp.util.CommonUtil
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Sends recorded speech to the voice service chosen by cloundType (0 Alexa, 1 Baidu) and hands
 * the parsed reply to the caller.
 */
class AlexaManager private constructor() {
    /**
     * Any value other than 1 selects the Alexa token store and endpoint.
     */
    var cloundType = 0
    val authorizationManager = MyAuthorizationManager(MyApp.instance.applicationContext)

    companion object {
        private const val BOUNDARY = "voice-boundary-4f7c1e"

        @get:JvmName("instanceValue")
        val instance: AlexaManager by lazy { AlexaManager() }
        fun getInstance() = instance
    }

    /**
     * audio is 16 kHz 16-bit mono PCM. A user with no stored token gets failure("unLogin").
     */
    fun sendAudioRequest(audio: ByteArray, callback: AsyncCallback<AvsResponse, *>) {
        callback.start()
        val ctx = MyApp.instance.applicationContext
        // For Baidu a missing token becomes empty, so both services fall into the same unLogin
        // branch below.
        val token = if (cloundType == 1) BaiduOauthImplicitGrant(ctx.getString(R.string.client_id), ctx).accessToken ?: ""
        else TokenManager.getAccessToken(ctx)
        if (token.isEmpty()) {
            callback.failure("unLogin")
            callback.complete()
            return
        }
        val url = if (cloundType == 1) Constances.duerVoiceUrl else Constances.avsVoiceUrl
        val req = object : VolleySingleton.MyReqByte(Request.Method.POST, url, Response.Listener { bytes ->
            callback.success(AvsResponse.parse(bytes))
            callback.complete()
        }, Response.ErrorListener { e ->
            callback.failure(e.toString())
            callback.complete()
        }) {
            override fun getHeaders(): MutableMap<String, String> = hashMapOf(
                "Authorization" to "Bearer $token",
                "Dueros-Device-Id" to (CommonUtil.deviceUniqueID ?: "")
            )

            // This boundary must match the one recognizeBody writes between the parts.
            override fun getBodyContentType(): String = "multipart/form-data; boundary=$BOUNDARY"

            override fun getBody(): ByteArray = recognizeBody(audio)
        }
        // Uses a 10 s timeout and zero retries, so a slow service fails once instead of the audio
        // being sent again.
        req.retryPolicy = DefaultRetryPolicy(10000, 0, 1f)
        VolleySingleton.getInstance().addToRequestQueueByte(req)
    }

    private fun recognizeBody(audio: ByteArray): ByteArray {
        val header = JSONObject().put("namespace", "SpeechRecognizer").put("name", "Recognize")
            .put("messageId", UUID.randomUUID().toString()).put("dialogRequestId", UUID.randomUUID().toString())
        // Declares the audio as 16 kHz, 16-bit, one channel, which is the layout the caller of
        // sendAudioRequest must supply.
        val payload = JSONObject().put("profile", "CLOSE_TALK").put("format", "AUDIO_L16_RATE_16000_CHANNELS_1")
        val metadata = JSONObject().put("event", JSONObject().put("header", header).put("payload", payload))
        val out = ByteArrayOutputStream()
        // Each part opens with --boundary and its headers, then a blank line, then its content.
        // The closing --boundary-- after the audio ends the body.
        out.write(("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"metadata\"\r\n" +
                "Content-Type: application/json; charset=UTF-8\r\n\r\n$metadata\r\n").toByteArray())
        out.write(("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"audio\"\r\n" +
                "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
        out.write(audio)
        out.write("\r\n--$BOUNDARY--\r\n".toByteArray())
        return out.toByteArray()
    }
}
