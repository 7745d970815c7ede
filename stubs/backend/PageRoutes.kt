// Part of the backend stand-in (see Backend.kt): the headset screen's device list, burn-in, emoji
// packs, wallpapers, a user's own music and earnings; and two outside services the app talks to:
// the voice assistants' sign-in (Login with Amazon, Baidu OAuth: a token issued on request) and
// their voice services (AVS v20160207/events, DuerOS dcs/v1/events: a recognize request is
// answered with a Speak directive carrying the recorded audio back as WAV).
// Review states are the server's: a submitted item waits (state 2) until a test calls review().
// Billing stays unpaid: pay routes take the price from the user's balance, which only a test gives;
// markPaid() is the test's other way to make a purchase.
package backend

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class PageRoutes(private val b: Backend) {
    /** An emoji pack or a wallpaper: state 3 draft, 2 submitted, 1 published, 6 rejected. */
    class Item(val id: String, val kind: String, var owner: String, var title: String, var cover: String, val price: Double) {
        @Volatile var state = 3
        var why = ""
        val createat = System.currentTimeMillis()
        val images = ArrayList<Map<String, String>>()      // a pack's emoji: id, packid, url
        val buyers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Music(val id: String, val owner: String) {
        var musicname = ""; var url = ""; var cover = ""; var description = ""
        @Volatile var state = 3
    }

    private val page: JsonObject = b.data.getAsJsonObject("page") ?: JsonObject()
    private val next = AtomicInteger(1)
    val items = ConcurrentHashMap<String, Item>()
    val music = ConcurrentHashMap<String, Music>()
    /** Burn-in membership orders: orderno → user id, paid or not. */
    val burnOrders = ConcurrentHashMap<String, Pair<String, Boolean>>()
    /** Tokens the voice sign-in stand-in issued. */
    val voiceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The background each user applies (api/user/background/save). */
    val background = ConcurrentHashMap<String, String>()
    private val rate get() = page.get("commissionRate")?.asDouble ?: 0.5
    private val burnPrice get() = page.get("burnPrice")?.asDouble ?: 5.0

    init {
        shared = this
        for (kind in listOf("packs", "wallpapers")) page.getAsJsonArray(kind)?.forEach { e ->
            val o = e.asJsonObject
            val it = Item(id(), kind, o["username"].asString, o["title"].asString, o["cover"].asString, o["price"].asDouble)
            it.state = 1
            o.getAsJsonArray("images")?.forEach { u -> it.images.add(mapOf("id" to id(), "packid" to it.id, "url" to u.asString)) }
            items[it.id] = it
        }
    }

    private fun id() = next.getAndIncrement().toString()
    private fun ok(vararg kv: Pair<String, Any?>) = mapOf("result" to true, "status" to "success", *kv)
    private fun no(msg: String, code: Int = 0) = mapOf("result" to false, "code" to code, "status" to "fail", "message" to msg, "message_en" to msg)

    // ---- what a test may do (the operator's review, a purchase made elsewhere) ----
    /** Approves (state 1) or rejects (state 6, with the reviewer's [why]) a submitted item or song. */
    fun review(id: String, approve: Boolean, why: String = "") {
        items[id]?.let { it.state = if (approve) 1 else 6; it.why = why }
        music[id]?.let { it.state = if (approve) 1 else 6 }
    }
    fun markPaid(u: Accounts.User, id: String) { items[id]!!.buyers.add(u.id) }

    /** The item as EmojBean reads it, seen by [me]: active 4 when [me] bought it. */
    private fun json(it: Item, me: Accounts.User?) = mapOf(
        "id" to it.id, "username" to it.owner, "title" to it.title, "cover" to it.cover, "url" to it.cover,
        "price" to it.price, "createat" to it.createat, "type" to 0,
        "active" to if (me != null && me.id in it.buyers) 4 else it.state,
        "review" to if (it.state == 6) listOf(mapOf("id" to it.id, "contentid" to it.id, "msg" to it.why)) else null)

    private fun commission(u: Accounts.User?, kind: String?) = if (u == null) 0.0 else
        items.values.filter { it.owner == u.username && (kind == null || it.kind == kind) }.sumOf { it.buyers.size * it.price * rate }

    /** A page of packs or wallpapers: a user's own (every state), another user's or all on sale (published). */
    private fun list(req: Req, kind: String): Map<String, Any?> {
        val me = b.accounts.byToken(req.token)
        val name = req["username"]
        val mine = name != null && me != null && name.equals(me.username, true)
        val q = req["query"].orEmpty()
        val all = items.values.filter { it.kind == kind && (if (name != null) it.owner.equals(name, true) else true) }
            .filter { mine || it.state == 1 }.filter { q.isEmpty() || it.title.contains(q, true) }.sortedBy { it.id.toInt() }
        val size = req.int("pageSize", 20)
        val from = req.int("page") * size
        return ok("total" to all.size, "items" to all.drop(from).take(size).map { json(it, me) },
            "commission" to if (mine) commission(me, kind) else 0.0)
    }

    /** The user's own item that may still be edited (draft or rejected), or null. */
    private fun editable(u: Accounts.User, id: String?) = items[id]?.takeIf { it.owner == u.username && (it.state == 3 || it.state == 6) }

    private fun save(req: Req, kind: String): Any {
        val u = b.user(req)
        val title = req["title"].orEmpty().trim()
        if (title.isEmpty()) return no("title is empty")
        val old = req["id"]
        val it = if (old != null) editable(u, old) ?: return no("not editable")
                 else Item(id(), kind, u.username, title, req["cover"].orEmpty(), req["price"]?.toDoubleOrNull() ?: 2.0).also { n -> items[n.id] = n }
        it.title = title
        req["cover"]?.takeIf { c -> c.isNotEmpty() }?.let { c -> it.cover = c }
        return ok("item" to json(it, u))
    }

    private fun submit(req: Req): Any {
        val it = editable(b.user(req), req["id"]) ?: return no("not editable")
        it.state = 2
        return ok()
    }

    private fun delete(req: Req): Any {
        val u = b.user(req)
        val it = items[req["id"]]?.takeIf { it.owner == u.username } ?: return no("not yours")
        items.remove(it.id)
        return ok()
    }

    /** Pays a pack or wallpaper from the balance: code 1 bought, 4 insufficient balance. */
    private fun pay(req: Req): Any {
        val u = b.user(req)
        val it = items[req["id"]]?.takeIf { it.state == 1 && it.owner != u.username } ?: return mapOf("result" to false, "code" to 0, "message" to "not on sale")
        if (u.id in it.buyers) return mapOf("result" to true, "code" to 1, "message" to "bought")
        synchronized(u) {
            if (u.balance < it.price) return mapOf("result" to false, "code" to 4, "status" to "fail", "message" to "insufficient balance")
            u.balance -= it.price
        }
        it.buyers.add(u.id)
        return mapOf("result" to true, "code" to 1, "status" to "success", "orderno" to "P" + id())
    }

    private fun musicJson(m: Music) = mapOf("id" to m.id, "url" to m.url, "cover" to m.cover, "musicname" to m.musicname,
        "description" to m.description, "state" to m.state)

    fun register() {
        // The device list the headset screen fetches (Constances.prolist), by the locale in its host.
        b.route("assist-devices.json") { req ->
            val byLocale = page.getAsJsonObject("devices")
            val locale = req.host.substringBefore('.')
            mapOf("devices" to (byLocale[locale] ?: byLocale["en"]))
        }

        // Burn-in: the record, the membership order and its payment from the balance.
        b.route("api/user/burning") { req ->
            val u = b.user(req)
            ok("burningVip" to u.burningVip, "items" to burnOrders.filter { it.value.first == u.id }.map { mapOf("orderno" to it.key, "paid" to it.value.second) })
        }
        b.route("api/user/burning/member/order") { req ->
            val u = b.user(req)
            val no = "BURN-" + id()
            burnOrders[no] = u.id to false
            mapOf("result" to true, "code" to 1, "status" to "success", "orderno" to no, "price" to burnPrice)
        }
        val walletPay = b.handler("api/user/music/wallet/pay")
        b.route("api/user/music/wallet/pay") { req ->
            val order = burnOrders[req["orderno"]]
            val u = b.user(req)
            when {
                order == null -> walletPay?.invoke(req) ?: no("no such order")
                order.first != u.id -> no("no such order")
                order.second -> ok("message" to "paid")
                else -> synchronized(u) {
                    if (u.balance < burnPrice) no("insufficient balance", 4)
                    else { u.balance -= burnPrice; u.burningVip = true; burnOrders[req["orderno"]!!] = u.id to true; ok("message" to "paid") }
                }
            }
        }

        // Emoji packs.
        b.route("api/user/chat/emoji/pack/list") { list(it, "packs") }
        b.route("api/user/chat/emoji/pack/save") { save(it, "packs") }
        b.route("api/user/chat/emoji/pack/review") { submit(it) }
        b.route("api/user/chat/emoji/pack/delete") { delete(it) }
        // The app pays wallpapers through this path too (WallpagerBuyFragment): ids are shared.
        b.route("api/user/chat/emoji/pack/pay") { pay(it) }
        // The chat emoji bar: the packs the user bought, and their own published ones.
        b.route("api/user/chat/emoji/buy/pack/list") { req ->
            val u = b.user(req)
            val mine = items.values.filter { it.kind == "packs" && (u.id in it.buyers || (it.owner == u.username && it.state == 1)) }
            ok("total" to mine.size, "items" to mine.sortedBy { it.id.toInt() }.map { json(it, u) })
        }
        b.route("api/user/chat/emoji/list") { req ->
            val it = items[req["packid"]] ?: return@route no("no such pack")
            ok("total" to it.images.size, "items" to it.images)
        }
        b.route("api/user/chat/emoji/save") { req ->
            val it = editable(b.user(req), req["packid"]) ?: return@route no("not editable")
            req["url"].orEmpty().split(',').filter { u -> u.isNotBlank() }.forEach { u -> it.images.add(mapOf("id" to id(), "packid" to it.id, "url" to u)) }
            ok()
        }
        b.route("api/user/chat/emoji/delete") { req ->
            val u = b.user(req)
            val it = items.values.firstOrNull { p -> p.images.any { i -> i["id"] == req["id"] } }
            if (it == null || it.owner != u.username || it.state == 1 || it.state == 2 || u.id in it.buyers) return@route no("not editable")
            it.images.removeIf { i -> i["id"] == req["id"] }
            ok()
        }

        // Wallpapers.
        b.route("api/user/background/list") { list(it, "wallpapers") }
        b.route("api/user/store/background/save") { save(it, "wallpapers") }
        b.route("api/user/background/review") { submit(it) }
        b.route("api/user/background/delete") { delete(it) }
        b.route("api/user/background/buy/list") { req ->
            val u = b.user(req)
            val bought = items.values.filter { it.kind == "wallpapers" && u.id in it.buyers }.sortedBy { it.id.toInt() }
            ok("total" to bought.size, "items" to bought.map { json(it, u) })
        }
        b.route("api/user/background/save") { req -> background[b.user(req).id] = req["cover"].orEmpty(); ok() }

        // A user's own music: the list (own, or another user's published songs), save, delete.
        b.route("api/user/own/music/list") { req ->
            val me = b.accounts.byToken(req.token)
            val name = req["username"]
            val mine = name == null || (me != null && name.equals(me.username, true))
            val owner = if (name == null) b.user(req).username else name
            val all = music.values.filter { it.owner.equals(owner, true) && (mine || it.state == 1) }.sortedBy { it.id.toInt() }
            val size = req.int("pageSize", 20)
            mapOf("result" to true, "total" to all.size, "items" to all.drop(req.int("page") * size).take(size).map { musicJson(it) },
                "commission" to if (mine) commission(me, null) else 0.0)
        }
        b.route("api/user/music/save") { req ->
            val u = b.user(req)
            val m = req["id"]?.let { id -> music[id]?.takeIf { it.owner == u.username } ?: return@route no("not yours") }
                ?: Music(id(), u.username).also { music[it.id] = it }
            m.musicname = req["musicname"].orEmpty(); m.url = req["filename"].orEmpty()
            m.cover = req["cover"].orEmpty(); m.description = req["desc"].orEmpty(); m.state = 3
            ok("id" to m.id)
        }
        b.route("api/user/own/music/item/delete") { req ->
            val u = b.user(req)
            if (music[req["id"]]?.owner != u.username) no("not yours") else { music.remove(req["id"]); ok() }
        }

        // The voice assistants' sign-in and voice services (outside services; see the top).
        b.route("auth/o2/token", "oauth/2.0/token") { _ ->
            val t = "voice-" + UUID.randomUUID()
            voiceTokens.add(t)
            mapOf("access_token" to t, "token_type" to "bearer", "expires_in" to 3600)
        }
        b.route("v20160207/events", "dcs/v1/events") { req -> recognize(req) }
    }

    /** Answers a Recognize event: a Speak directive whose audio is the recorded speech, as WAV. */
    private fun recognize(req: Req): Any {
        val token = req.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
        if (token !in voiceTokens) return Reply(403, "application/json", """{"header":{"name":"UnauthorizedRequestException"}}""".toByteArray())
        val boundary = req.headers["content-type"].orEmpty().substringAfter("boundary=", "").trim()
        val text = String(req.body, Charsets.ISO_8859_1)
        val audio = text.split("--$boundary").firstOrNull { it.contains("name=\"audio\"") }
            ?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.toByteArray(Charsets.ISO_8859_1) ?: ByteArray(0)
        val out = ByteArrayOutputStream()
        val bd = "reply-" + UUID.randomUUID()
        if (audio.isNotEmpty()) {
            val cid = "speak-" + id()
            out.write(("--$bd\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" +
                """{"directive":{"header":{"namespace":"SpeechSynthesizer","name":"Speak","messageId":"${UUID.randomUUID()}"},""" +
                """"payload":{"url":"cid:$cid","format":"AUDIO_WAV","token":"$cid"}}}""" + "\r\n").toByteArray())
            out.write("--$bd\r\nContent-Type: audio/wav\r\nContent-ID: <$cid>\r\n\r\n".toByteArray())
            out.write(wav(audio)); out.write("\r\n".toByteArray())
        }
        out.write("--$bd--\r\n".toByteArray())
        return Reply(200, "multipart/related; boundary=$bd", out.toByteArray())
    }

    /** 16 kHz 16-bit mono PCM in a RIFF/WAVE header. */
    private fun wav(pcm: ByteArray): ByteArray {
        val h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        h.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(16000).putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(pcm.size)
        return h.array() + pcm
    }

    companion object {
        /** The routes of this class loader's server (for a test's own calls). */
        @Volatile lateinit var shared: PageRoutes
    }
}
