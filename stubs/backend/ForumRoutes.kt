// Part of the backend stand-in (see Backend.kt): the forum: topic types and nav, topics, comments, search, videos, community.
// Forums, the community nav/articles, the video list and the operator's pinned topics come from
// data.json "forum"; users' topics and comments live in memory for the run.
package backend

import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong

class ForumRoutes(private val b: Backend) {
    private val d: JsonObject = b.data.getAsJsonObject("forum")
    private val ids = AtomicLong(1000)
    /** Topics, each as the app's ForumlsBean fields; comments by topic id (CommentItm fields). */
    val topics = ArrayList<MutableMap<String, Any?>>()
    private val comments = HashMap<Long, MutableList<MutableMap<String, Any?>>>()

    companion object {
        /** The forum of this sandbox's server, for a test's own setup. */
        lateinit var instance: ForumRoutes
    }

    init {
        instance = this
        val now = System.currentTimeMillis()
        d.getAsJsonArray("topics")?.forEachIndexed { i, t ->
            @Suppress("UNCHECKED_CAST")
            val m = b.gson.fromJson(t, Map::class.java) as Map<String, Any?>
            topics += LinkedHashMap(m).apply { put("id", ids.incrementAndGet()); put("createat", now - (i + 1) * 3600_000L) }
        }
    }

    private fun list(v: Any?) = mapOf("result" to true, "total" to (v as List<*>).size, "items" to v)

    private fun page(all: List<*>, req: Req): Map<String, Any?> {
        val size = req.int("pageSize", 20).coerceAtLeast(1)
        val from = (req.int("page") * size).coerceAtMost(all.size)
        return mapOf("result" to true, "total" to all.size, "items" to all.subList(from, minOf(all.size, from + size)))
    }

    private fun fail(status: String) = mapOf("result" to false, "status" to status, "message" to status)

    private fun imgs(html: String) = Regex("<img[^>]*src=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] }.toList()

    /** A topic a user saves (api/topic/item/save); also what a test's own setup may call. */
    fun addTopic(u: Accounts.User, forumid: Long, title: String, context: String, location: String) = synchronized(topics) {
        val at = maxOf(System.currentTimeMillis(), topics.maxOfOrNull { (it["createat"] as Number).toLong() + 1 } ?: 0)
        linkedMapOf<String, Any?>("id" to ids.incrementAndGet(), "createat" to at,
            "createby" to u.alias, "title" to title, "context" to context, "userid" to u.id, "username" to u.username,
            "level" to u.level, "likes" to 0, "comments" to "0", "topping" to "0", "forumid" to forumid,
            "location" to location, "video" to emptyList<String>(), "cover" to imgs(context)).also { topics += it }
    }

    /** The topic titled [title], for a test's checks. */
    fun topic(title: String) = synchronized(topics) { topics.firstOrNull { it["title"] == title }?.let { LinkedHashMap(it) } }

    /** parentid 0: a comment on the topic (reply item CommentItm); else a reply to that comment (CommentItm2). */
    fun addComment(u: Accounts.User, id: Long, parent: Long, text: String): Map<String, Any?> = synchronized(topics) {
        val topic = topics.firstOrNull { it["id"] == id }
        val list = comments.getOrPut(id) { ArrayList() }
        val item = linkedMapOf<String, Any?>("createby" to u.alias, "author" to u.username,
            "context" to text, "createat" to System.currentTimeMillis())
        val top = list.firstOrNull { it["id"] == parent }
        when {
            topic == null -> fail("no such topic")
            text.isBlank() -> fail("empty")
            parent != 0L && top == null -> fail("no such comment")
            parent != 0L -> {
                @Suppress("UNCHECKED_CAST")
                (top!!["comments"] as MutableList<Any?>).add(item)
                mapOf("result" to true, "item" to item)
            }
            else -> {
                item.putAll(mapOf("id" to ids.incrementAndGet(), "topicid" to id, "level" to u.level,
                    "avatar" to "http://video.headset.example/head_${u.id}.png", "comments" to ArrayList<Any?>()))
                list += item
                topic["comments"] = list.size.toString()
                mapOf("result" to true, "item" to item)
            }
        }
    }

    fun register() {
        b.route("api/info/forum/list") { list(d["forums"]?.let { b.gson.fromJson(it, List::class.java) }) }
        b.route("api/info/nav/list") {
            mapOf("result" to true, "comms" to d["comms"], "navs" to d["navs"])
        }
        d.getAsJsonArray("comms")?.forEach { c ->
            val a = c.asJsonObject
            b.route("en/community/article/${a["id"].asLong}") {
                Reply(200, "text/html; charset=utf-8",
                    "<html><body><h1>${a["title"].asString}</h1><p>${a["content"].asString}</p></body></html>".toByteArray())
            }
        }
        b.route("api/info/youtube/list") { req -> page(b.gson.fromJson(d["videos"], List::class.java), req) }

        // forumid 0 = every forum; query matches title or text; author = one user's posts. Pinned first, then newest.
        b.route("api/info/topic/list") { req ->
            val fid = req["forumid"]?.toLongOrNull() ?: 0
            val q = req["query"].orEmpty().trim()
            val author = req["author"] ?: req["user"]
            val found = synchronized(topics) {
                topics.filter { t ->
                    (fid == 0L || (t["forumid"] as Number).toLong() == fid) &&
                        (q.isEmpty() || "${t["title"]} ${t["context"]}".contains(q, true)) &&
                        (author == null || t["username"] == author)
                }.sortedWith(compareByDescending<Map<String, Any?>> { it["topping"] == "1" }.thenByDescending { (it["createat"] as Number).toLong() })
            }
            page(found, req)
        }

        b.route("api/topic/item/save") { req ->
            val u = b.user(req)
            val title = req["title"].orEmpty()
            val context = req["context"].orEmpty()
            val fid = req["forumid"]?.toLongOrNull()
            val forums = d.getAsJsonArray("forums").map { it.asJsonObject["id"].asLong }
            when {
                title.isBlank() || context.isBlank() -> fail("empty")
                fid == null || fid !in forums -> fail("no such forum")
                else -> mapOf("result" to true, "item" to addTopic(u, fid, title, context, req["location"].orEmpty()))
            }
        }

        b.route("api/info/comment/list") { req ->
            val id = req["topicid"]?.toLongOrNull() ?: 0
            page(synchronized(topics) { comments[id]?.toList() ?: emptyList() }, req)
        }

        b.route("api/commit/item/save") { req ->
            addComment(b.user(req), req["topicid"]?.toLongOrNull() ?: 0, req["parentid"]?.toLongOrNull() ?: 0, req["context"].orEmpty())
        }
    }
}
