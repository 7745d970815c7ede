// Part of the backend stand-in (see Backend.kt): the chat websocket. The query string is the login
// (username = user id, token); every frame is one JSON object, client frames carry "cmd", server
// frames "command".
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class ChatServer(private val b: Backend) {
    /** Handlers by client command: (the sender's user id, the frame). */
    private val commands = HashMap<Int, (String, JsonObject) -> Unit>()
    /** Open sockets by user id. */
    val online = ConcurrentHashMap<String, WebSocket>()
    private val started = CountDownLatch(1)

    private val server = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        override fun onStart() { started.countDown() }
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
            val q = query(handshake.resourceDescriptor)
            val user = b.accounts.byId(q["username"])
            if (user == null || user.token.isEmpty() || user.token != q["token"]) { conn.close(4001, "bad token"); return }
            conn.setAttachment(user.id)
            online[user.id] = conn
            onLogin(user.id)
        }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
            val id = conn.getAttachment<String>() ?: return
            online.remove(id, conn)
        }
        override fun onMessage(conn: WebSocket, message: String) {
            val id = conn.getAttachment<String>() ?: return
            val frame = JsonParser.parseString(message).asJsonObject
            val cmd = frame.get("cmd")?.asString?.toIntOrNull() ?: return
            try { commands[cmd]?.invoke(id, frame) } catch (e: Exception) { e.printStackTrace() }
        }
        override fun onError(conn: WebSocket?, ex: Exception) { ex.printStackTrace() }
    }.apply { isReuseAddr = true }

    val port: Int get() = server.port

    fun start() { server.start(); started.await() }

    /** Handles client command [cmd]. */
    fun on(cmd: Int, handler: (String, JsonObject) -> Unit) { commands[cmd] = handler }

    /** Sends [frame] (any object with a "command") to [userId] if connected; false when offline. */
    fun send(userId: String, frame: Any): Boolean {
        val conn = online[userId] ?: return false
        conn.send(if (frame is String) frame else b.gson.toJson(frame))
        return true
    }

    /** Runs when a user's socket logs in (the chat area sends its login-state frame and what waited). */
    var onLogin: (String) -> Unit = {}

    private fun query(descriptor: String): Map<String, String> =
        descriptor.substringAfter('?', "").split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** The chat commands and their state (ChatRoutes.kt). */
    lateinit var routes: ChatRoutes

    fun register() { routes = ChatRoutes(b, this).also { it.register() } }
}
