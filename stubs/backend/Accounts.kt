// Part of the backend stand-in (see Backend.kt): the app's accounts and their tokens.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class Accounts(private val b: Backend) {
    /** A user as the server keeps it; [info] holds the profile fields the app saves and reads. */
    class User(val id: String, var username: String, var password: String, var email: String) {
        var alias: String = username
        var token: String = ""
        val info = ConcurrentHashMap<String, Any>()
        // Billing state: a new user has none of it. Only a test's own call gives a balance or
        // marks something paid; the pay routes answer not paid.
        @Volatile var balance: Double = 0.0
        @Volatile var musicVip = false
        @Volatile var burningVip = false
        @Volatile var eqVip = false
        @Volatile var level = 0
        @Volatile var expired = ""
        /** Traffic bought (bytes); the free traffic is the server's grant (data.json). */
        @Volatile var trafficPurchase = 0L
    }

    private val nextId = AtomicInteger(100001)
    val users = ConcurrentHashMap<String, User>()

    fun byId(id: String?): User? = users[id]
    fun byName(name: String?): User? = users.values.firstOrNull { it.username.equals(name, true) || it.email.equals(name, true) }
    fun byToken(token: String?): User? = if (token.isNullOrEmpty()) null else users.values.firstOrNull { it.token == token }

    /** Creates a user; null when the name or email is taken. */
    fun create(username: String, password: String, email: String): User? = synchronized(users) {
        if (byName(username) != null || (email.isNotEmpty() && byName(email) != null)) return null
        User(nextId.getAndIncrement().toString(), username, password, email).also { users[it.id] = it }
    }

    /** The user as the app's User bean reads it. */
    fun json(u: User): Map<String, Any?> = LinkedHashMap<String, Any?>(u.info).apply {
        put("id", u.id); put("username", u.username); put("email", u.email); put("alias", u.alias)
        put("nick", u.alias); put("name", u.alias)
    }

    fun register() {
        b.route("api/user/login") { req ->
            val u = byName(req["username"])
            if (u == null || u.password != req["password"]) mapOf("result" to false, "message" to "wrong user name or password")
            else {
                u.token = UUID.randomUUID().toString()
                mapOf("result" to true, "user" to json(u), "access_token" to u.token, "expire_in" to 7 * 24 * 3600)
            }
        }
    }
}
