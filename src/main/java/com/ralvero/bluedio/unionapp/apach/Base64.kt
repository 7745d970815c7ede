package com.ralvero.bluedio.unionapp.apach

/**
 * Base64 text of a string, as the media hosts take their access token in URLs.
 */
object Base64 {
    fun getBase64(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        return android.util.Base64.encodeToString(str.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
    }
}
