// Part of the backend stand-in (see Backend.kt): the chat server's commands. Friends, requests,
// blacklists, groups (members, applications, blacklist, announcements, files), friend categories
// and messages live here in memory; every reply and push is computed from that state. Message
// frames never carry JSON null in the fields the client reads with "!!" (they default to "").
package backend

import com.google.gson.JsonObject

class ChatRoutes(private val b: Backend, private val chat: ChatServer) {
    class Group(val id: String, var name: String, val ownerId: String, val ownerName: String,
                val ispublic: Int, val isjoin: Int, val avatar: String, val createat: Long) {
        val members = LinkedHashSet<String>()
        val applicants = LinkedHashMap<String, String>()   // user id -> validation text
        val refused = HashSet<String>()
        val black = LinkedHashMap<String, String>()        // user id -> reason
        val news = ArrayList<MutableMap<String, Any>>()
        val files = ArrayList<MutableMap<String, Any>>()
        val complaints = ArrayList<String>()
    }

    /** A friend of a user: the sign (remark) the user gave, the category (remark 0/1/2/4 + name). */
    class Friend(var sign: String = "", var remark: Int = 0, var remarkName: String = "")

    val friends = HashMap<String, LinkedHashMap<String, Friend>>()
    /** Pending friend requests: target -> (requester -> validation text). */
    val requests = HashMap<String, LinkedHashMap<String, String>>()
    /** Users a user has blacklisted, with the reason. */
    val blacks = HashMap<String, LinkedHashMap<String, String>>()
    val follows = HashMap<String, LinkedHashSet<String>>()
    val categories = HashMap<String, ArrayList<String>>()
    val groups = LinkedHashMap<String, Group>()
    /** A forum post's id -> the id of its group, which every reader may join. */
    val topics = HashMap<String, String>()
    /** Every message kept, in order (group history and private messages). */
    val messages = ArrayList<MutableMap<String, Any>>()
    /** Messages waiting for a user whose socket was closed. */
    val pending = HashMap<String, ArrayList<MutableMap<String, Any>>>()
    val service = HashSet<String>()
    /** When each user's heartbeat last came. */
    val seen = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private var seq = 0
    private var lastTime = 0L

    private fun now(): Long { lastTime = maxOf(System.currentTimeMillis(), lastTime + 1); return lastTime }
    private fun s(f: JsonObject, k: String) = f.get(k)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun i(f: JsonObject, k: String) = f.get(k)?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0
    private fun reply(cmd: Int, code: String, data: Any? = null, msg: String = "") =
        LinkedHashMap<String, Any>().apply {
            put("command", cmd); put("code", code); put("msg", msg); put("servertime", System.currentTimeMillis())
            if (data != null) put("data", data)
        }
    private fun ok(cmd: Int, yes: Boolean) = reply(cmd, if (yes) "10025" else "10026")
    private fun name(id: String) = b.accounts.byId(id)?.username.orEmpty()
    private fun alias(id: String) = b.accounts.byId(id)?.alias.orEmpty()

    fun user(id: String, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val u = b.accounts.byId(id) ?: return mapOf("id" to id)
        return LinkedHashMap(b.accounts.json(u)).apply { putAll(extra) }
    }

    fun groupJson(g: Group) = linkedMapOf<String, Any>(
        "id" to g.id, "group_id" to g.id, "name" to g.name, "avatar" to g.avatar, "group_owner" to g.ownerName,
        "owner_id" to g.ownerId, "ispublic" to g.ispublic, "isjoin" to g.isjoin, "num" to g.members.size,
        "createat" to g.createat, "annoucement" to (g.news.lastOrNull()?.get("content") ?: ""))

    fun newGroup(name: String, ownerId: String, ispublic: Int, isjoin: Int, avatar: String): Group {
        val g = Group("g" + (100 + groups.size), name, ownerId, name(ownerId).ifEmpty { ownerId }, ispublic, isjoin, avatar, now())
        g.members.add(ownerId)
        groups[g.id] = g
        return g
    }

    private fun push(to: String, frame: Any) { chat.send(to, frame) }
    private fun groupPush(g: Group, msg: String, to: Collection<String>) {
        val frame = mapOf("command" to 18, "code" to "10025", "msg" to msg, "group_id" to g.id, "name" to g.name,
            "data" to mapOf("group" to g.id, "groups" to listOf(groupJson(g))))
        to.forEach { push(it, frame) }
    }
    private fun friendRows(me: String) = friends[me].orEmpty().map { (id, f) ->
        linkedMapOf("friendid" to id, "friendnick" to name(id), "friendalias" to alias(id), "usrid" to me,
            "sign" to f.sign, "remark" to f.remark, "remark_name" to f.remarkName, "status" to 0,
            "level" to (b.accounts.byId(id)?.level ?: 0))
    }
    private fun requestRows(me: String): List<Map<String, Any>> =
        requests[me].orEmpty().map { (id, m) ->
            linkedMapOf<String, Any>("friendid" to id, "friendnick" to name(id), "friendalias" to alias(id), "usrid" to id, "msg" to m, "status" to 3)
        } + blacks[me].orEmpty().map { (id, why) ->
            linkedMapOf<String, Any>("friendid" to id, "friendnick" to name(id), "friendalias" to alias(id), "usrid" to id, "msg" to why, "status" to 2)
        }

    /** Delivers [m] to [to], or keeps it until the socket comes back. */
    private fun deliver(to: String, m: MutableMap<String, Any>) {
        if (!chat.send(to, reply(11, "10025", m))) pending.getOrPut(to) { ArrayList() }.add(m)
    }

    private fun offline(me: String) = reply(20, "10025", mapOf("userid" to me,
        "friends" to (pending.remove(me)?.let { mapOf(me to it) } ?: emptyMap())))

    fun register() {
        b.data.getAsJsonObject("chat")?.let { c ->
            c.getAsJsonArray("service")?.forEach { s ->
                val o = s.asJsonObject
                val id = o.get("id").asString
                service.add(id)
                b.accounts.users.getOrPut(id) {
                    Accounts.User(id, o.get("name").asString, java.util.UUID.randomUUID().toString(), "").apply { alias = o.get("name").asString }
                }
            }
            c.getAsJsonArray("groups")?.forEach { e ->
                val o = e.asJsonObject
                val g = newGroup(o.get("name").asString, o.get("owner").asString, o.get("ispublic").asInt, o.get("isjoin").asInt, o.get("avatar").asString)
                g.news.add(linkedMapOf("id" to "n${++seq}", "groupid" to g.id, "author" to g.ownerName,
                    "author_id" to g.ownerId, "content" to o.get("notice").asString, "createat" to now()))
            }
        }
        chat.onLogin = { me -> synchronized(this) {
            push(me, reply(6, "10007", msg = "login"))
            if (pending[me]?.isNotEmpty() == true) push(me, offline(me))
        } }
        chat.on(13) { me, _ -> seen[me] = System.currentTimeMillis(); push(me, reply(13, "10025")) }
        chat.on(19) { me, _ -> synchronized(this) { push(me, offline(me)) } }
        chat.on(7) { me, f -> synchronized(this) { push(me, joinCheck(me, s(f, "group_id").ifEmpty { topicGroup(me, f) })) } }
        chat.on(35) { me, f -> synchronized(this) {
            val name = s(f, "name")
            if (name.isBlank()) push(me, ok(36, false))
            else { newGroup(name, me, i(f, "ispublic"), i(f, "isjoin"), s(f, "avatar")); push(me, ok(36, true)) }
        } }
        chat.on(11) { me, f -> synchronized(this) { message(me, f) } }
        chat.on(21) { me, f -> synchronized(this) { command(me, f) } }
    }

    /** A forum post's chat (cmd 7 with no group id): the post's public group, made on the first ask. */
    private fun topicGroup(me: String, f: JsonObject): String {
        val topic = s(f, "topicid")
        if (topic.isEmpty()) return ""
        return topics.getOrPut(topic) {
            newGroup(s(f, "name"), s(f, "owner_id").ifEmpty { me }, i(f, "ispublic"), i(f, "isjoin"), s(f, "avatar")).id
        }
    }

    private fun joinCheck(me: String, gid: String): Map<String, Any> {
        val g = groups[gid] ?: return reply(8, "10026")
        val result = when {
            me in g.black -> 4
            me in g.members -> 1
            me in g.refused -> 9
            me in g.applicants -> 8
            g.ispublic == 3 || g.isjoin == 1 || g.id in topics.values -> { g.members.add(me); 1 }
            else -> 0
        }
        return reply(8, "10025", mapOf("result" to result, "data" to groupJson(g)))
    }

    private fun message(me: String, f: JsonObject) {
        val chatType = i(f, "chatType")
        val g = if (chatType == 1) groups[s(f, "group_id")] else null
        val to = s(f, "to")
        val refusal = when {
            chatType == 1 && g == null -> "10029"
            g != null && me in g.black -> "10028"
            g != null && me in g.refused -> "10028"
            g != null && me in g.applicants -> "10027"
            g != null && me !in g.members -> "10029"
            chatType != 1 && blacks[to]?.containsKey(me) == true -> "10022"
            chatType != 1 && b.accounts.byId(to) == null -> "10026"
            else -> null
        }
        if (refusal != null) { push(me, reply(12, refusal)); return }
        if (s(f, "msgType") == "7") { recall(me, f, g, to); return }
        val m = linkedMapOf<String, Any>("chatType" to chatType, "from" to me, "to" to to,
            "nick" to s(f, "nick").ifEmpty { name(me) }, "fromalias" to s(f, "fromalias").ifEmpty { alias(me) },
            "content" to s(f, "content"), "msgType" to s(f, "msgType").ifEmpty { "0" }, "group_id" to (g?.id ?: ""),
            "level" to i(f, "level"), "createTime" to now(), "name" to (g?.name ?: ""),
            "group_owner" to (g?.ownerName ?: ""), "owner_id" to (g?.ownerId ?: ""), "ispublic" to (g?.ispublic ?: 0),
            "isjoin" to (g?.isjoin ?: 0), "id" to "m${++seq}")
        messages.add(m)
        push(me, reply(11, "10025", m))
        if (g != null) g.members.filter { it != me }.forEach { deliver(it, m) } else if (to != me) deliver(to, m)
        push(me, reply(12, if (to in service && !chat.online.containsKey(to)) "10001" else "10025"))
    }

    /** msgType 7: the sender takes back the message of that createTime; the peers drop it too. */
    private fun recall(me: String, f: JsonObject, g: Group?, to: String) {
        val time = f.get("createTime")?.asLong ?: 0L
        val gone = messages.firstOrNull { it["from"] == me && it["createTime"] == time } ?: return
        messages.remove(gone)
        val m = LinkedHashMap(gone).apply { put("msgType", "7"); put("content", "") }
        val peers = if (g != null) g.members.filter { it != me } else listOf(to)
        for (p in peers) if (pending[p]?.remove(gone) != true) deliver(p, m)
        push(me, reply(11, "10025", m))
    }

    private fun command(me: String, f: JsonObject) {
        val type = i(f, "type")
        val uid = s(f, "userId")
        val g = groups[s(f, "groupId")]
        val owner = g != null && g.ownerId == me
        val msg = s(f, "msg")
        when (i(f, "dowhat")) {
            1 -> push(me, reply(23, "10025", when {
                g == null -> emptyList()
                !owner && (type == 1 || type == 3) -> emptyList()
                // The owner's requests page (page 18) only asks for type 3: it lists the
                // applications (Accept) above the blacklist (long press to take back).
                type == 1 || type == 3 -> g.applicants.map { (id, v) -> user(id, mapOf("groups" to listOf(groupJson(g)), "msg_valid" to v, "groupId" to g.id)) } +
                    (if (type == 3) g.black.map { (id, why) -> user(id, mapOf("groups" to listOf(groupJson(g)), "group_statu" to 4, "why" to why, "groupId" to g.id)) } else emptyList())
                else -> g.members.map { user(it, mapOf("groupId" to g.id, "type" to 0)) }
            }))
            3 -> {
                val all = groups.values.filter { if (type == 1) it.ispublic == 3 else me in it.members }
                val from = i(f, "offset") * maxOf(1, i(f, "count"))
                push(me, reply(24, "10025", all.drop(from).take(maxOf(1, i(f, "count"))).map { groupJson(it) }))
            }
            4 -> {
                val yes = owner && g!!.applicants.remove(uid) != null
                if (yes) { g!!.members.add(uid); groupPush(g, "approved", listOf(uid)) }
                push(me, ok(25, yes))
            }
            5 -> push(me, reply(26, when {
                b.accounts.byId(uid) == null || uid == me -> "10026"
                friends[me]?.containsKey(uid) == true -> "10035"
                blacks[uid]?.containsKey(me) == true -> "10037"
                else -> {
                    requests.getOrPut(uid) { LinkedHashMap() }[me] = msg
                    pendingSign[me + ">" + uid] = s(f, "sign")
                    push(uid, reply(42, "10025", requestRows(uid)))
                    "10025"
                }
            }))
            6 -> {
                val yes = requests[me]?.remove(uid) != null
                if (yes) {
                    friends.getOrPut(me) { LinkedHashMap() }[uid] = Friend()
                    friends.getOrPut(uid) { LinkedHashMap() }[me] = Friend(pendingSign.remove(uid + ">" + me).orEmpty())
                    push(uid, reply(27, "10025"))
                }
                push(me, ok(27, yes))
            }
            7 -> { val yes = friends[me]?.remove(uid) != null; friends[uid]?.remove(me); push(me, ok(28, yes)) }
            8 -> {
                if (owner) { groups.remove(g!!.id); groupPush(g, "deleted", g.members.filter { it != me }) }
                push(me, ok(29, owner))
            }
            9 -> { val yes = g != null && !owner && g.members.remove(me); push(me, ok(30, yes)) }
            10 -> when (type) {
                0 -> { val yes = owner && uid != me; if (yes) { g!!.members.remove(uid); g.black[uid] = msg }; push(me, ok(31, yes)) }
                2 -> { val yes = owner && g!!.black.remove(uid) != null; push(me, ok(31, yes)) }
                3 -> {
                    val yes = blacks[me]?.remove(uid) != null
                    if (yes) { friends.getOrPut(me) { LinkedHashMap() }.getOrPut(uid) { Friend() }; friends.getOrPut(uid) { LinkedHashMap() }.getOrPut(me) { Friend() } }
                    push(me, ok(45, yes))
                }
                else -> { // 1: a user (a card without a type comes as -1)
                    val yes = b.accounts.byId(uid) != null && uid != me
                    if (yes) { blacks.getOrPut(me) { LinkedHashMap() }[uid] = msg; requests[me]?.remove(uid) }
                    push(me, ok(31, yes))
                }
            }
            11 -> push(me, if (type == 1) reply(42, "10025", requestRows(me)) else reply(32, "10025", friendRows(me)))
            12 -> {
                val key = s(f, "toNick")
                if (type == 1) push(me, reply(34, "10025", groups.values.filter { key.isNotBlank() && it.name.contains(key, true) }.map { groupJson(it) }))
                else push(me, reply(33, "10025", b.accounts.users.values.filter {
                    key.isNotBlank() && it.id != me && it.id !in service && (it.username.contains(key, true) || it.alias.contains(key, true))
                }.map { user(it.id) }))
            }
            14 -> {
                val code = when {
                    g == null -> "10026"
                    type == 2 -> when {
                        me in g.black || me in g.refused -> "10026"
                        me in g.members -> "10025"
                        g.ispublic == 3 || g.isjoin == 1 -> { g.members.add(me); "10025" }
                        else -> { g.applicants[me] = msg; groupPush(g, "apply", listOf(g.ownerId)); "10025" }
                    }
                    type == 0 && !owner || type == 1 && me !in g.members -> "10026"
                    else -> {
                        val ids = uid.split(',').filter { b.accounts.byId(it) != null && it !in g.black }
                        if (type == 0 || g.isjoin == 1) g.members.addAll(ids) else ids.forEach { g.applicants[it] = "invited by ${name(me)}" }
                        groupPush(g, "invited", ids)
                        if (ids.isEmpty()) "10026" else "10025"
                    }
                }
                push(me, reply(38, code))
            }
            15 -> {
                val yes = owner && msg.isNotBlank()
                if (yes) { g!!.name = msg; groupPush(g, "renamed", g.members.filter { it != me }) }
                push(me, ok(40, yes))
            }
            16 -> if (type == 1 && g != null) push(me, reply(51, "10025", messages.filter { it["group_id"] == g.id }.takeLast(100)))
                  else push(me, offline(me))
            17 -> when (type) {
                0 -> push(me, reply(46, "10025", g?.news.orEmpty()))
                4 -> { val yes = g != null && g.news.removeIf { it["id"] == uid && (owner || it["author_id"] == me) }; push(me, ok(49, yes)) }
                else -> {
                    val n = if (type == 6) g?.news?.firstOrNull { it["id"] == uid } else null
                    val yes = g != null && msg.isNotBlank() && (owner || me in g.members) && (type != 6 || n != null && (owner || n["author_id"] == me))
                    if (yes) {
                        if (n != null) n["content"] = msg
                        else g!!.news.add(linkedMapOf("id" to "n${++seq}", "groupid" to g.id, "author" to name(me), "author_id" to me, "content" to msg, "createat" to now()))
                        g!!.members.filter { it != me }.forEach { push(it, reply(46, "10025", g.news)) }
                    }
                    push(me, ok(if (type == 6) 47 else 39, yes))
                }
            }
            18 -> { val yes = g != null && msg.isNotBlank(); if (yes) g!!.complaints.add("$me: $msg"); push(me, ok(50, yes)) }
            20 -> when (type) {
                3 -> {
                    val count = maxOf(1, i(f, "count"))
                    val page = g?.files.orEmpty().reversed().drop(i(f, "offset") * count).take(count)
                    push(me, reply(55, "10025", page.map { LinkedHashMap(it).apply { put("num", g!!.files.size) } }))
                }
                0 -> {
                    val yes = g != null && me in g.members && s(f, "url").isNotBlank()
                    if (yes) {
                        g!!.files.add(linkedMapOf("id" to "f${++seq}", "groupid" to g.id, "fromid" to me, "fromwho" to name(me),
                            "filename" to msg, "author" to s(f, "author"), "file_addr" to s(f, "url"), "title" to s(f, "sign"),
                            "createat" to System.currentTimeMillis()))
                        groupPush(g, "file", g.members.filter { it != me })
                    }
                    push(me, ok(56, yes))
                }
                else -> { val yes = g != null && g.files.removeIf { it["id"] == uid && (owner || it["fromid"] == me) }; push(me, ok(57, yes)) }
            }
            22 -> { val fr = friends[me]?.get(uid); fr?.sign = s(f, "sign"); push(me, ok(70, fr != null)) }
            23 -> {
                val fr = friends[me]?.get(uid)
                if (fr != null) { fr.remark = if (msg.isNotEmpty() && i(f, "remark") !in 0..2) 4 else i(f, "remark"); fr.remarkName = msg }
                push(me, reply(71, if (fr != null) "10025" else "10026", msg = msg.ifEmpty { i(f, "remark").toString() }))
            }
            24 -> push(me, reply(72, "10025", user(uid, mapOf("status" to if (friends[me]?.containsKey(uid) == true) "0" else "6",
                "remark" to if (follows[me]?.contains(uid) == true) 3 else 0))))
            25 -> push(me, reply(if (type == 0) 73 else 74, "10025",
                (if (type == 0) follows[me].orEmpty() else follows.filter { me in it.value }.keys).map {
                    linkedMapOf("friendid" to it, "friendnick" to name(it), "friendalias" to alias(it), "usrid" to me, "status" to 0)
                }))
            26 -> {
                val set = follows.getOrPut(me) { LinkedHashSet() }
                val yes = b.accounts.byId(uid) != null && uid != me && (if (type == 0) set.add(uid) else set.remove(uid))
                push(me, ok(if (type == 0) 75 else 76, yes))
            }
            27 -> push(me, reply(77, "10025", categories[me].orEmpty().map { mapOf("remark_name" to it, "remark" to 4) }))
            28 -> { val yes = categories[me]?.remove(msg) == true; push(me, ok(78, yes)) }
            29 -> {
                val list = categories[me]; val at = list?.indexOf(msg) ?: -1
                val yes = at >= 0 && s(f, "sign").isNotBlank()
                if (yes) { list!![at] = s(f, "sign"); friends[me]?.values?.filter { it.remarkName == msg }?.forEach { it.remarkName = s(f, "sign") } }
                push(me, ok(79, yes))
            }
            30 -> {
                val list = categories.getOrPut(me) { ArrayList() }
                val yes = msg.isNotBlank() && msg !in list
                if (yes) list.add(msg)
                push(me, ok(80, yes))
            }
        }
    }

    private val pendingSign = HashMap<String, String>()
}
