package com.ralvero.bluedio.unionapp.net

import com.neovisionaries.ws.client.WebSocketFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The chat websocket's TCP connection goes to the backend stand-in (backend.ws.port); the handshake keeps its URI. */
@Implements(value = WebSocketFactory::class, isInAndroidSdk = false)
class ShadowWebSocketFactory {
    @RealObject private lateinit var real: WebSocketFactory

    @Implementation
    protected fun createDirectRawSocket(host: String, port: Int, secure: Boolean, timeout: Int): Any {
        val backend = System.getProperty(PORT_PROPERTY)?.toInt()
        // The @Direct reflector calls the real factory's method; a plain call would re-enter this
        // shadow.
        val f = reflector(Direct_::class.java, real)
        return if (backend == null) f.createDirectRawSocket(host, port, secure, timeout)
               else f.createDirectRawSocket("127.0.0.1", backend, false, timeout)
    }

    @ForType(WebSocketFactory::class)
    interface Direct_ { @Direct fun createDirectRawSocket(host: String, port: Int, secure: Boolean, timeout: Int): Any }

    companion object { const val PORT_PROPERTY = "backend.ws.port" }
}
