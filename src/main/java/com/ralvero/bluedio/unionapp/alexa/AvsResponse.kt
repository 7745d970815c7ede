/*
 * Parses the multipart reply bytes into playable items in two passes. The first pass splits on the
 * boundary taken from the first line. It collects JSON directives in order and stores binary parts
 * keyed by their lowercased content id. The second pass turns Speak and Play directives into
 * items, either attaching audio by cid or keeping a remote URL. Other directive names, and
 * directives whose audio part is absent, add nothing.
 */
package com.ralvero.bluedio.unionapp.alexa

import org.json.JSONObject

/**
 * The items of one voice service reply, in the order its directives came. The reply is a
 * multipart body: JSON parts hold directives, binary parts hold the audio they name by content id.
 */
class AvsResponse : ArrayList<AvsItem>() {
    companion object {
        fun parse(body: ByteArray?): AvsResponse {
            val response = AvsResponse()
            // A null or empty body, or one whose first line is not a boundary, yields an empty
            // response.
            if (body == null || body.isEmpty()) return response
            // ISO-8859-1 maps each byte to one char, so audio bytes survive the split unchanged.
            val text = String(body, Charsets.ISO_8859_1)
            val boundary = text.substringBefore("\r\n").trim()
            if (!boundary.startsWith("--")) return response
            val directives = ArrayList<JSONObject>()
            val audio = HashMap<String, ByteArray>()
            for (part in text.split(boundary)) {
                val headEnd = part.indexOf("\r\n\r\n")
                if (headEnd < 0) continue
                val headers = part.substring(0, headEnd).lowercase()
                // Skips the blank line after the headers and the CRLF before the next boundary.
                // Only the headers are lowercased, so the content bytes stay intact.
                val content = part.substring(headEnd + 4).removeSuffix("\r\n")
                if (headers.contains("application/json")) {
                    JSONObject(String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
                        .optJSONObject("directive")?.let { directives.add(it) }
                } else {
                    val cid = Regex("content-id:\\s*<?([^>\\r\\n]+)>?").find(headers)?.groupValues?.get(1) ?: continue
                    audio[cid.trim()] = content.toByteArray(Charsets.ISO_8859_1)
                }
            }
            for (directive in directives) {
                val name = directive.optJSONObject("header")?.optString("name")
                val payload = directive.optJSONObject("payload") ?: continue
                val token = payload.optString("token")
                when (name) {
                    "Speak" -> {
                        // Lowercased to match keys built from the lowercased headers, so cid:Abc
                        // finds the part with Content-ID <abc>.
                        val cid = payload.optString("url").removePrefix("cid:").lowercase()
                        audio[cid]?.let { response.add(AvsSpeakItem(token, cid, it)) }
                    }
                    "Play" -> {
                        val stream = payload.optJSONObject("audioItem")?.optJSONObject("stream") ?: continue
                        val url = stream.optString("url")
                        if (url.startsWith("cid:")) {
                            val cid = url.removePrefix("cid:").lowercase()
                            // The stream's own token is used when present, otherwise the
                            // payload's.
                            audio[cid]?.let { response.add(AvsSpeakItem(stream.optString("token", token), cid, it)) }
                        } else if (url.isNotEmpty()) {
                            response.add(AvsPlayRemoteItem(stream.optString("token", token), url))
                        }
                    }
                }
            }
            return response
        }
    }
}
