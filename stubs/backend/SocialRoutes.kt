// Part of the backend stand-in (see Backend.kt): Login area, forum, cloud, home and music, shop and wallet.
// This file: profile extra fields and another user's profile, home recommendations, the official
// music (items, likes, comments, purchase state, small generated audio and covers), the videos' clip, and the wallet
// (VIP plans, balance, recharge, orders). Every order stays unpaid: the pay routes answer not paid
// or insufficient balance; only a test's own call (user.balance, markPaid, issueCode) pays.
package backend

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class SocialRoutes(private val b: Backend) {
    private val data: JsonObject = b.data.getAsJsonObject("social")
    /** The official music, by id (data.json); play counts grow as items are opened. */
    private val music = LinkedHashMap<String, JsonObject>().apply {
        data.getAsJsonArray("music").forEach { val m = it.asJsonObject; put(m["id"].asString, m) }
    }
    private val plays = ConcurrentHashMap<String, Int>()
    /** Liked music ids by user id, in the order liked. */
    private val likes = ConcurrentHashMap<String, MutableSet<String>>()
    /** Bought music ids by user id. */
    private val bought = ConcurrentHashMap<String, MutableSet<String>>()
    /** Comments by music id; replies sit in each comment's "comments". */
    private val comments = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val ids = AtomicLong(1)

    class Order(val no: String, val userId: String, val kind: String, val amount: Double, val ref: String) {
        @Volatile var paid = false
    }
    val orders = ConcurrentHashMap<String, Order>()
    /** Top-up codes a test issued (code to amount); none exist otherwise. */
    private val codes = ConcurrentHashMap<String, Double>()

    /** A test's own call: the order is paid by the payment service, and what it bought is given. */
    fun markPaid(orderno: String) { orders[orderno]?.let { if (!it.paid) deliver(it) } }
    /** A test's own call: a top-up code worth [amount]. */
    fun issueCode(code: String, amount: Double) { codes[code] = amount }

    private fun deliver(o: Order) {
        o.paid = true
        val u = b.accounts.byId(o.userId) ?: return
        when (o.kind) {
            "recharge" -> u.balance += o.amount
            "music" -> bought.getOrPut(u.id) { ConcurrentHashMap.newKeySet() }.add(o.ref)
            "year" -> { u.musicVip = true; u.burningVip = true; u.eqVip = true; u.level = maxOf(u.level, 1) }
            else -> { u.musicVip = true; u.level = maxOf(u.level, 1) }   // a member plan
        }
    }

    private fun order(u: Accounts.User, kind: String, amount: Double, ref: String = ""): Map<String, Any?> {
        val o = Order("INT-" + System.nanoTime(), u.id, kind, amount, ref)
        orders[o.no] = o
        return mapOf("result" to true, "status" to "success", "orderno" to o.no, "message" to "")
    }

    private fun ok(vararg pairs: Pair<String, Any?>) = linkedMapOf<String, Any?>("result" to true).apply { putAll(pairs) }
    private fun fail(msg: String, vararg pairs: Pair<String, Any?>) =
        linkedMapOf<String, Any?>("result" to false, "message" to msg, "message_en" to msg).apply { putAll(pairs) }
    private fun page(req: Req, list: List<Any>): Map<String, Any?> {
        val size = req.int("pageSize", 20).coerceAtLeast(1)
        return ok("total" to list.size, "items" to list.drop(req.int("page") * size).take(size))
    }
    private fun signedIn(req: Req) = b.accounts.byToken(req.token)

    /** A music item as the app's HomeBean reads it, for the viewer [u] (or nobody). */
    private fun homeBean(m: JsonObject, u: Accounts.User?): Map<String, Any?> {
        val id = m["id"].asString
        val canplay = !m["vip"].asBoolean || u?.musicVip == true || m["author"].asString == u?.username
        return linkedMapOf("id" to id, "musicname" to m["musicname"].asString, "description" to m["description"].asString,
            "url" to m["url"].asString, "cover" to m["cover"].asString, "playcover" to m["cover"].asString,
            "author" to m["author"].asString, "createat" to m["createat"].asString, "price" to m["price"].asDouble,
            "canplay" to canplay, "allowplay" to canplay,
            "favorite" to likes.values.count { id in it }.toString(), "hasfavorite" to (u != null && likes[u.id]?.contains(id) == true),
            "playcount" to (plays[id] ?: 0).toString(), "criticno" to (comments[id]?.size ?: 0).toString(),
            "ispay" to (u != null && bought[u.id]?.contains(id) == true), "balace" to (u?.balance ?: 0.0))
    }

    private fun vipPrice(u: Accounts.User): Double =
        data["yearPrice"].asDouble - (if (u.burningVip) 5 else 0) - (if (u.eqVip) 5 else 0)

    fun register() {
        current = this
        // Home: the two most played music items, and the operator's picks.
        b.route("api/info/home/v3.2/suggest") { req ->
            val u = signedIn(req)
            val home = data.getAsJsonObject("home")
            val top = music.values.sortedByDescending { plays[it["id"].asString] ?: 0 }.take(2).map { homeBean(it, u) }
            ok("item" to linkedMapOf("musicList" to top, "videoList" to home["videoList"], "emoji" to home["emoji"],
                "topic" to home["topic"], "steps" to home["steps"], "burning" to home["burning"], "product" to home["product"]))
        }
        b.route("api/info/music/list") { req ->
            val u = signedIn(req)
            page(req, music.values.reversed().map { homeBean(it, u) })
        }
        b.route("api/info/music/item") { req ->
            val m = music[req["musicid"]] ?: return@route fail("no such music")
            val id = m["id"].asString
            if (req.int("page") == 0) plays.merge(id, 1, Int::plus)
            val all = comments[id].orEmpty()
            val size = req.int("pageSize", 20).coerceAtLeast(1)
            val bean = homeBean(m, signedIn(req))
            ok("item" to mapOf("total" to all.size, "comments" to all.drop(req.int("page") * size).take(size)),
                "hasfavorite" to bean["hasfavorite"], "playcount" to bean["playcount"], "ispay" to bean["ispay"])
        }
        b.route("api/music/commit/save") { req ->
            val u = b.user(req)
            val m = music[req["musicid"]] ?: return@route fail("no such music")
            val text = req["context"].orEmpty()
            if (text.isBlank()) return@route fail("empty comment")
            val c = linkedMapOf<String, Any?>("id" to ids.getAndIncrement(), "musicid" to m["id"].asString, "context" to text,
                "createby" to u.alias, "author" to u.username, "createat" to System.currentTimeMillis(), "level" to u.level)
            val list = comments.getOrPut(m["id"].asString) { CopyOnWriteArrayList() }
            val parent = req["parentid"]?.toLongOrNull() ?: 0L
            if (parent == 0L) { c["comments"] = CopyOnWriteArrayList<Any>(); list.add(c) }
            else {
                val p = list.firstOrNull { it["id"] == parent } ?: return@route fail("no such comment")
                @Suppress("UNCHECKED_CAST") (p["comments"] as MutableList<Any>).add(c)
            }
            ok("item" to c)
        }
        b.route("api/user/favorite/music") { req ->
            val u = b.user(req)
            val id = music[req["musicid"]]?.get("id")?.asString ?: return@route fail("no such music")
            val mine = likes.getOrPut(u.id) { java.util.Collections.synchronizedSet(LinkedHashSet()) }
            if (!mine.remove(id)) { mine.add(id); ok() } else fail("unliked")   // result = liked now
        }
        b.route("api/user/favorite/music/list") { req ->
            val u = b.user(req)
            page(req, likes[u.id].orEmpty().toList().reversed().mapNotNull { music[it] }.map { homeBean(it, u) })
        }
        b.route("api/user/music/item/state") { req ->
            val u = b.user(req)
            if (bought[u.id]?.contains(req["musicid"]) == true) ok() else fail("not bought")
        }

        // Wallet and membership.
        b.route("api/info/music/member/list") { _ -> ok("items" to data["vipPlans"]) }
        b.route("api/user/amount") { req -> ok("amount" to b.user(req).balance.toString()) }
        b.route("api/user/recharge/amount/list") { _ -> ok("items" to data["rechargeAmounts"]) }
        b.route("api/user/recharge/order") { req ->
            val u = b.user(req)
            val amount = req["amount"]?.toDoubleOrNull() ?: return@route fail("no amount")
            val lim = data.getAsJsonObject("rechargeLimits").getAsJsonArray(if (req["location"] == "cn") "cn" else "en")
            val listed = data.getAsJsonArray("rechargeAmounts").any { it.asJsonObject["amount"].asDouble == amount }
            if (!listed && amount !in lim[0].asDouble..lim[1].asDouble) return@route fail("amount out of range")
            order(u, "recharge", amount)
        }
        b.route("api/user/music/member/order") { req ->
            val u = b.user(req)
            val plan = data.getAsJsonArray("vipPlans").map { it.asJsonObject }.firstOrNull { it["title"].asString == req["type"] }
                ?: return@route fail("no such plan")
            order(u, "member", plan["price"].asDouble, plan["title"].asString)
        }
        b.route("api/user/music/member/year/order") { req -> val u = b.user(req); order(u, "year", vipPrice(u)) }
        b.route("api/user/music/order") { req ->
            val u = b.user(req)
            val m = music[req["musicid"]] ?: return@route fail("no such music")
            order(u, "music", m["price"].asDouble, m["id"].asString)
        }
        b.route("api/user/music/wallet/pay") { req ->
            val u = b.user(req)
            val o = orders[req["orderno"]]?.takeIf { it.userId == u.id && it.kind != "recharge" } ?: return@route fail("no such order")
            if (o.paid) return@route fail("already paid")
            synchronized(u) {
                if (u.balance < o.amount) return@route fail("insufficient balance", "status" to "unpaid")
                u.balance -= o.amount
            }
            deliver(o)
            ok("status" to "paid")
        }
        b.route("api/user/music/crowdfunding") { req ->
            val u = b.user(req)
            val amount = codes.remove(req["code"].orEmpty()) ?: return@route fail("invalid code")
            u.balance += amount
            ok("amount" to u.balance.toString())
        }
        // The payment pages: the payment service never pays here, so they tell the order's state.
        b.route("alipay/payment", "music/paypal/checkout") { req ->
            val o = orders[req["orderno"]] ?: return@route fail("no such order")
            if (o.paid) ok("status" to "paid", "orderno" to o.no) else fail("not paid", "status" to "unpaid", "orderno" to o.no)
        }

        // Every picture data.json names (the music covers too) and the official music: a plain picture and a short tone each.
        Regex("\"([^\"]+\\.(png|jpg))\"").findAll(b.data.toString()).forEach { r ->
            b.route(key(r.groupValues[1])) { _ -> Reply(200, "image/" + r.groupValues[2].replace("jpg", "jpeg"), picture(r.groupValues[1].hashCode(), r.groupValues[2])) }
        }
        for (m in music.values) b.route(key(m["url"].asString)) { _ -> Reply(200, "audio/wav", wav(m["id"].asInt)) }
        // Every video data.json names: the one-second clip beside data.json (clip.mp4).
        Regex("\"([^\"]+\\.mp4)\"").findAll(b.data.toString()).forEach { r ->
            b.route(key(r.groupValues[1])) { _ -> Reply(200, "video/mp4", java.io.File(Backend.dataFile().parentFile, "clip.mp4").readBytes()) }
        }
    }

    private fun key(url: String) = url.substringAfter("://").let { if ("://" in url) it.substringAfter('/') else it }

    /** Half a second of a sine tone (8 kHz, 8-bit mono WAV), its pitch from [seed]. */
    private fun wav(seed: Int): ByteArray {
        val n = 4000
        val out = ByteArrayOutputStream()
        fun le(v: Int, bytes: Int) { for (i in 0 until bytes) out.write(v shr (8 * i) and 0xff) }
        out.write("RIFF".toByteArray()); le(36 + n, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(8000, 4); le(8000, 4); le(1, 2); le(8, 2)
        out.write("data".toByteArray()); le(n, 4)
        val f = 220.0 + 40 * (seed % 10)
        for (i in 0 until n) out.write((128 + 90 * Math.sin(2 * Math.PI * f * i / 8000)).toInt())
        return out.toByteArray()
    }

    /** A 480×360 picture (a photo's size) in a colour from [seed], as PNG or JPEG ([format] "png" or "jpg"). */
    private fun picture(seed: Int, format: String): ByteArray {
        val img = java.awt.image.BufferedImage(480, 360, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color(0x404040 or (seed * 2654435761L).toInt() and 0xffffff)
        g.fillRect(0, 0, 480, 360); g.dispose()
        return ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, format, it) }.toByteArray()
    }

    companion object {
        /** The routes of this sandbox's server, for a test's own calls (markPaid, issueCode). */
        @Volatile lateinit var current: SocialRoutes
    }
}
