package com.ralvero.bluedio.unionapp.net

import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * Every http/https URL whose host is not loopback goes to the backend stand-in at
 * http://127.0.0.1:<backend.http.port>, same path and query; the original host is sent in
 * Host/X-Forwarded-Host. Installed once per JVM (the guard is a system property, since each
 * Robolectric sandbox has its own statics); the port is read on every connection.
 */
object BackendRedirect {
    const val PORT_PROPERTY = "backend.http.port"

    @JvmStatic @Synchronized
    fun install() {
        if (System.getProperty("backend.redirect.installed") != null) return
        // The JDK's own handlers, taken before the factory exists: a URL built on a context URL of
        // the same protocol keeps the context's handler.
        val http = URL("http://127.0.0.1/")
        val https = URL("https://127.0.0.1/")
        URL.setURLStreamHandlerFactory { protocol ->
            when (protocol) {
                "http" -> Handler(http, https, 80)
                "https" -> Handler(http, https, 443)
                else -> null
            }
        }
        System.setProperty("backend.redirect.installed", "true")
    }

    private class Handler(val http: URL, val https: URL, val port: Int) : URLStreamHandler() {
        override fun getDefaultPort() = port
        override fun openConnection(u: URL): URLConnection = openConnection(u, null)
        override fun openConnection(u: URL, proxy: Proxy?): URLConnection {
            val backend = System.getProperty(PORT_PROPERTY)
            val host = u.host.lowercase()
            val loopback = host == "localhost" || host.startsWith("127.") || host == "[::1]"
            val target = if (backend == null || loopback) URL(if (u.protocol == "https") https else http, u.toExternalForm())
                         else URL(http, "http://127.0.0.1:$backend${encode(u.file)}")
            val c = if (proxy == null) target.openConnection() else target.openConnection(proxy)
            if (target.host != u.host) {
                c.setRequestProperty("Host", u.authority)
                c.setRequestProperty("X-Forwarded-Host", u.authority)
                c.setRequestProperty("X-Forwarded-Proto", u.protocol)
            }
            return c
        }
    }

    /** Percent-encodes what Android's HttpURLConnection encodes and the JDK's sends raw. */
    private fun encode(file: String): String {
        val sb = StringBuilder()
        for (b in file.toByteArray(Charsets.UTF_8)) {
            val c = b.toInt() and 0xff
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c.toChar()) >= 0) sb.append("%%%02X".format(c))
            else sb.append(c.toChar())
        }
        return sb.toString()
    }
}
