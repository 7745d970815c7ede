// Part of the backend stand-in (see Backend.kt): the app's accounts and their tokens: register,
// login, password change and reset (the web page the login page's "forgot password" opens),
// nickname, extra profile fields, and the member state (VIP flags, balance, traffic and storage).
package backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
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
        /** Traffic used this month and cloud storage used (bytes), counted by the areas that use them. */
        @Volatile var trafficUsed = 0L
        @Volatile var storageUsed = 0L
        /** Cloud storage bought (bytes), and the last day it is paid for. */
        @Volatile var storagePurchase = 0L
        @Volatile var storageExpire: LocalDate? = null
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

    private fun reply(ok: Boolean, cn: String, en: String) =
        mapOf("result" to ok, "message" to cn, "message_en" to en)

    /** Megabytes as the app shows them ("%s MB"), from bytes. */
    private fun mb(bytes: Long): String =
        BigDecimal(bytes).divide(BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** The member state (bean.VipState): what the user bought, and the traffic the server grants. */
    fun state(u: User): Map<String, Any?> {
        val grant = b.data.getAsJsonObject("accounts")
        val free = grant.get("freeTrafficMB").asLong * 1024 * 1024
        val freeStorage = grant.get("freeStorageMB").asLong * 1024 * 1024
        val freeLeft = maxOf(0L, free - u.trafficUsed)
        val boughtLeft = maxOf(0L, u.trafficPurchase - maxOf(0L, u.trafficUsed - free))
        val traffic = mapOf("purchase" to mb(u.trafficPurchase), "free" to mb(free), "monthUsed" to mb(u.trafficUsed),
            "monthOverage" to mb(freeLeft), "overage" to mb(boughtLeft), "usable" to mb(freeLeft + boughtLeft),
            "usabl" to mb(freeLeft + boughtLeft), "storagePurchase" to mb(u.storagePurchase), "freeStorage" to mb(freeStorage),
            "storageUsed" to mb(u.storageUsed), "storageUsable" to mb(freeStorage + u.storagePurchase), "storageExpire" to (u.storageExpire?.toString() ?: ""),
            "storageValid" to (u.storageExpire?.isBefore(LocalDate.now()) == false), "expireRate" to u.storageUsed.toFloat() / (freeStorage + u.storagePurchase))
        return mapOf("result" to true, "code" to 0, "status" to "", "username" to u.username, "amount" to u.balance,
            "musicVip" to u.musicVip, "burningVip" to u.burningVip, "eqVip" to u.eqVip, "level" to u.level,
            "expired" to u.expired, "traffic" to traffic)
    }

    fun register() {
        b.route("api/user/register") { req ->
            val name = req["username"].orEmpty(); val password = req["password"].orEmpty(); val email = req["email"].orEmpty()
            when {
                name.isBlank() || password.isBlank() || email.isBlank() -> reply(false, "请填写邮箱、用户名和密码", "Email, user name and password are required")
                create(name, password, email) == null -> reply(false, "用户名或邮箱已被注册", "This user name or email is already registered")
                else -> reply(true, "注册成功", "Registered, please log in")
            }
        }
        b.route("api/user/login") { req ->
            val u = byName(req["username"])
            if (u == null || u.password != req["password"]) reply(false, "用户名或密码错误", "Wrong user name or password")
            else {
                u.token = UUID.randomUUID().toString()
                mapOf("result" to true, "user" to json(u), "access_token" to u.token, "expire_in" to 7 * 24 * 3600)
            }
        }
        // Constances.changePsw (no caller in the app yet; ChangePswDg hands over the new and the old password).
        b.route("api/user/changepwd") { req ->
            val u = b.user(req)
            val new = req["password"].orEmpty()
            when {
                u.password != req["oldpassword"] -> reply(false, "原密码错误", "The old password is wrong")
                new.length < 6 -> reply(false, "新密码至少6位", "The new password needs at least 6 characters")
                else -> { u.password = new; reply(true, "密码已修改", "Password changed") }
            }
        }
        // The page LoginFragment's "forgot password" opens in the browser: the account's email
        // proves the owner, who then sets a new password.
        b.route("en/forget/password", "cn/forget/password") { req ->
            val u = byName(req["username"])
            val msg = when {
                req.method != "POST" -> ""
                u == null || !u.email.equals(req["email"], true) -> "No account with this user name and email."
                req["password"].orEmpty().length < 6 -> "The new password needs at least 6 characters."
                else -> { u.password = req["password"]!!; u.token = ""; "Password changed, log in with the new one." }
            }
            Reply(200, "text/html; charset=utf-8", ("<html><body><h3>Reset password</h3><p>$msg</p><form method=\"post\">" +
                "User name <input name=\"username\"><br>Email <input name=\"email\"><br>New password <input type=\"password\" " +
                "name=\"password\"><br><input type=\"submit\"></form></body></html>").toByteArray())
        }
        b.route("api/user/modify/alias") { req ->
            val u = b.user(req)
            val alias = req["alias"].orEmpty().trim()
            if (alias.isEmpty()) reply(false, "昵称不能为空", "The nickname is empty")
            else { u.alias = alias; reply(true, "修改成功", "Nickname changed") }
        }
        // Constances.usrInfoMd (no caller in the app yet): plain profile fields of the User bean, read back in json(u).
        b.route("api/user/extra/info/save") { req ->
            val u = b.user(req)
            req.params.filterKeys { it in setOf("gender", "signature", "sign", "region", "iso", "avatar", "terminal") }.forEach { (k, v) -> u.info[k] = v }
            reply(true, "保存成功", "Saved")
        }
        b.route("api/user/music/member/state") { req -> state(b.user(req)) }
    }
}
