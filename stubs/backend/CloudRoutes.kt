// Part of the backend stand-in (see Backend.kt): the cloud and the chat collection: folders, files, traffic and storage.
// Each user's items and folders live in memory; another user's cloud shows only their visible items.
// The traffic and storage purchases answer not paid unless a test gave the user a balance.
package backend

import java.net.URLDecoder
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicInteger

class CloudRoutes(private val b: Backend) {
    class Item(val id: String, val userid: String, var url: String, var title: String, var filegroup: String,
               var visible: Int, val emoji: Int, val createat: Long)
    class Folder(val id: String, val userid: String, var name: String)

    val items = ArrayList<Item>()
    val folders = ArrayList<Folder>()
    private val seq = AtomicInteger(1)

    // The screens URL-encode some values themselves before the request encodes them again.
    private fun dec(s: String?) = s.orEmpty().let { if (it.contains('%') || it.contains('+')) try { URLDecoder.decode(it, "UTF-8") } catch (e: Exception) { it } else it }
    private fun price(key: String, n: Int) = b.data.getAsJsonObject("cloud")?.get(key)?.asDouble?.times(n) ?: Double.MAX_VALUE

    private fun json(i: Item) = linkedMapOf("id" to i.id, "userid" to i.userid, "username" to (b.accounts.byId(i.userid)?.username ?: ""),
        "filegroup" to i.filegroup, "emoji" to i.emoji, "visible" to i.visible, "url" to i.url, "size" to size(i.url),
        "title" to i.title, "createat" to i.createat, "active" to 1)
    // The stored file's size in MB, as the lists show it ("<size>M").
    private fun size(key: String) = b.files.file(key).let { if (it.isFile) String.format(java.util.Locale.US, "%.2f", it.length() / 1048576.0) else "" }
    // The stored file's bytes, counted in the owner's storage used while an item keeps it.
    private fun bytes(key: String) = b.files.file(key).let { if (it.isFile) it.length() else 0L }
    private fun json(f: Folder) = linkedMapOf("id" to f.id, "userid" to f.userid, "filegroup" to f.name, "title" to f.name,
        "emoji" to 0, "visible" to 1, "url" to "", "createat" to 0L)

    fun register() {
        b.route("api/user/chat/collect/list") { req ->
            val me = b.user(req)
            val other = req["username"]?.let { b.accounts.byName(it) }
            val owner = other ?: me
            val group = dec(req["filegroup"])
            val query = dec(req["query"])
            val emoji = req["emoji"]
            synchronized(this) {
                val mine = items.filter { it.userid == owner.id && (other == null || other.id == me.id || it.visible == 1) }
                val list = mine.filter {
                    (if (emoji == "1") it.emoji == 1 else it.emoji == 0 && (if (group.isNotEmpty()) it.filegroup == group else query.isNotEmpty() || it.filegroup.isEmpty()))
                        && (query.isEmpty() || it.title.contains(query, true))
                }.sortedByDescending { it.createat }
                val size = maxOf(1, req.int("pageSize", 20))
                mapOf("result" to true, "total" to list.size, "background" to (owner.info["background"] ?: ""),
                    "folders" to folders.filter { it.userid == owner.id }.map { json(it) },
                    "items" to list.drop(req.int("page") * size).take(size).map { json(it) })
            }
        }
        b.route("api/user/chat/collect/add") { req ->
            val me = b.user(req)
            val url = req["url"].orEmpty()
            if (url.isBlank()) mapOf("result" to false, "code" to "0", "message" to "no url")
            else synchronized(this) {
                synchronized(me) { me.storageUsed += bytes(url) }
                items.add(Item("c${seq.getAndIncrement()}", me.id, url, dec(req["title"]).ifEmpty { url }, dec(req["filegroup"]),
                    req.int("visible", 1), req.int("emoji"), System.currentTimeMillis()))
                mapOf("result" to true, "code" to "1")
            }
        }
        b.route("api/user/chat/collect/delete") { req ->
            val me = b.user(req)
            val gone = synchronized(this) { items.firstOrNull { it.id == req["id"] && it.userid == me.id }?.also { items.remove(it) } }
            if (gone != null) synchronized(me) { me.storageUsed -= bytes(gone.url) }
            mapOf("result" to (gone != null))
        }
        b.route("api/user/chat/collect/modify") { req ->
            val me = b.user(req)
            val i = synchronized(this) { items.firstOrNull { it.id == req["id"] && it.userid == me.id } }
            val title = dec(req["title"])
            if (i != null && title.isNotBlank()) i.title = title
            mapOf("result" to (i != null && title.isNotBlank()), "item" to title)
        }
        b.route("api/user/chat/collect/attributes/modify") { req ->
            val me = b.user(req)
            val i = synchronized(this) { items.firstOrNull { it.id == req["id"] && it.userid == me.id } }
            if (i != null) {
                req["filegroup"]?.let { i.filegroup = dec(it) }
                req["visible"]?.toIntOrNull()?.let { i.visible = it }
            }
            mapOf("result" to (i != null))
        }
        b.route("api/user/chat/collect/group/add") { req ->
            val me = b.user(req)
            val name = dec(req["filegroup"])
            synchronized(this) {
                val yes = name.isNotBlank() && folders.none { it.userid == me.id && it.name == name }
                if (yes) folders.add(Folder("d${seq.getAndIncrement()}", me.id, name))
                mapOf("result" to yes, "message" to if (yes) "" else "folder exists")
            }
        }
        b.route("api/user/chat/collect/group/modify") { req ->
            val me = b.user(req)
            val name = dec(req["filegroup"])
            synchronized(this) {
                val f = folders.firstOrNull { it.id == req["id"] && it.userid == me.id }
                val yes = f != null && name.isNotBlank() && folders.none { it.userid == me.id && it.name == name }
                if (yes) { items.filter { it.userid == me.id && it.filegroup == f!!.name }.forEach { it.filegroup = name }; f!!.name = name }
                mapOf("result" to yes)
            }
        }
        b.route("api/user/chat/collect/filegroup/delete") { req ->
            val me = b.user(req)
            synchronized(this) {
                val f = folders.firstOrNull { it.id == req["id"] && it.userid == me.id }
                if (f != null) { folders.remove(f); items.filter { it.userid == me.id && it.filegroup == f.name }.forEach { it.filegroup = "" } }
                mapOf("result" to (f != null))
            }
        }
        // Traffic (G) or, with type=1, cloud storage (10 or 30 G a year): paid from the balance only.
        b.route("api/user/traffic/pay") { req ->
            val u = b.user(req)
            val n = req.int("traffic")
            val storage = req["type"] == "1"
            val cost = when {
                storage && (n == 10 || n == 30) -> price("storagePricePerG", n)
                !storage && n > 0 -> price("trafficPricePerG", n)
                else -> null
            }
            synchronized(u) {
                if (cost == null) mapOf("result" to false, "code" to 2, "status" to "", "message" to "bad amount")
                else if (u.balance < cost) mapOf("result" to false, "code" to 4, "status" to "", "message" to "balance low")
                else {
                    u.balance -= cost
                    if (storage) {
                        // A year from today, or one more year while the storage is still paid for (renewal).
                        val today = LocalDate.now()
                        u.storagePurchase = n.toLong() shl 30
                        u.storageExpire = (u.storageExpire?.takeIf { !it.isBefore(today) } ?: today).plusYears(1)
                    } else u.trafficPurchase += n.toLong() shl 30
                    mapOf("result" to true, "code" to 1, "status" to "", "amount" to u.balance,
                        "traffic" to b.accounts.state(u)["traffic"])
                }
            }
        }
    }
}
