// Stand-in for the app's own backend, which can't be had: its REST hosts and its chat websocket.
// A small working replacement for the start command and the tests (compiled with the tests, never
// called by the app's code). HTTP and the websocket listen on 127.0.0.1 at ports from the OS; the
// test harness (src/test/.../net) points every http/https URL and the chat socket at them. Requests
// are keyed on the path alone; a path that no area serves is a stored file's key (media hosts,
// uploads through the Qiniu stand-in). State lives in memory for the run; what the operator fills
// in comes from data.json beside this file. Billing stays unpaid: only a test's own call may give
// a balance or mark an order paid.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** One request: the path without its leading "/", query and form fields, headers, raw body. */
class Req(val method: String, val path: String, val host: String, val params: Map<String, String>,
          val headers: Map<String, String>, val body: ByteArray) {
    operator fun get(name: String): String? = params[name]
    fun int(name: String, def: Int = 0) = params[name]?.toIntOrNull() ?: def
    val token get() = headers["access_token"].orEmpty()
}

/** A reply with its own status or content type; any other handler result is sent as JSON. */
class Reply(val status: Int, val type: String, val body: ByteArray)

/** Thrown by a handler that needs a signed-in user and has none: the reply says "logout". */
class Logout : RuntimeException()

class Backend private constructor() {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    /** What the operator fills in (products, plans, manuals …), by area. */
    val data: JsonObject = JsonParser.parseString(dataFile().readText()).asJsonObject
    private val routes = HashMap<String, (Req) -> Any?>()
    val accounts = Accounts(this)
    val files = Files(this)
    val chat = ChatServer(this)
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val httpPort: Int get() = http.address.port
    val wsPort: Int get() = chat.port

    init {
        accounts.register()
        files.register()
        chat.register()
        SocialRoutes(this).register()
        ForumRoutes(this).register()
        ShopRoutes(this).register()
        CloudRoutes(this).register()
        PageRoutes(this).register()
        SportRoutes(this).register()
        CoreRoutes(this).register()
        http.createContext("/") { serve(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-http").apply { isDaemon = true } }
        http.start()
        chat.start()
    }

    /** Serves [paths] (without leading "/") with [handler]. */
    fun route(vararg paths: String, handler: (Req) -> Any?) { for (p in paths) routes[p] = handler }
    /** The handler registered so far for [path] (an area may serve some of a shared path's calls). */
    fun handler(path: String): ((Req) -> Any?)? = routes[path]

    /** The signed-in user of [req] (its access_token), or a "logout" reply. */
    fun user(req: Req): Accounts.User = accounts.byToken(req.token) ?: throw Logout()

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val req = parse(ex)
            if (System.getProperty("backend.log") != null) println("backend: ${req.method} ${req.host}/${req.path} ${req.params}")
            val handler = routes[req.path]
            if (handler == null) files.serve(req) else toReply(handler(req))
        } catch (e: Logout) {
            toReply(mapOf("result" to false, "code" to 0, "status" to "logout", "msg" to "logout"))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, "text/plain", e.toString().toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun toReply(result: Any?): Reply = when (result) {
        is Reply -> result
        is ByteArray -> Reply(200, "application/octet-stream", result)
        is String -> Reply(200, "application/json; charset=utf-8", result.toByteArray())
        else -> Reply(200, "application/json; charset=utf-8", gson.toJson(result).toByteArray())
    }

    private fun parse(ex: HttpExchange): Req {
        val body = ex.requestBody.readBytes()
        val params = LinkedHashMap<String, String>()
        decodeForm(ex.requestURI.rawQuery, params)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.startsWith("application/x-www-form-urlencoded")) decodeForm(String(body), params)
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
        val host = headers["x-forwarded-host"] ?: headers["host"].orEmpty()
        return Req(ex.requestMethod, ex.requestURI.rawPath.trim('/'), host, params, headers, body)
    }

    private fun decodeForm(s: String?, into: MutableMap<String, String>) {
        if (s.isNullOrEmpty()) return
        for (pair in s.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = if (i < 0) pair else pair.substring(0, i)
            val v = if (i < 0) "" else pair.substring(i + 1)
            into[decode(k)] = decode(v)
        }
    }

    // The app appends GET values unencoded (VolleySingleton.makeReq): a stray "%" stays as it is.
    private fun decode(s: String) = try { URLDecoder.decode(s, "UTF-8") } catch (e: IllegalArgumentException) { s }

    companion object {
        @Volatile private var shared: Backend? = null

        /** The one server of this class loader (each Robolectric sandbox has its own). */
        @JvmStatic @Synchronized
        fun shared(): Backend = shared ?: Backend().also { shared = it }

        /** data.json beside this file; the system property backend.data may point elsewhere. */
        fun dataFile(): File = File(System.getProperty("backend.data") ?: "stubs/backend/data.json")
    }
}
