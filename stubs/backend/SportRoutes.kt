// Part of the backend stand-in (see Backend.kt): Sport: body data, sessions, ranking, history.
// Body data and session records are what users send; ranking, titles, banners and history are
// computed from every user's stored records. Title levels (by points) come from data.json "sport".
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SportRoutes(private val b: Backend) {
    /** Body data as saved; [complete] once the body fields (not only the rank choice) were saved. */
    class Body {
        var gender = 0; var weight = "0"; var height = "0"; var length = 0; var age = 0L
        var iso: String? = null; var rank = false; var complete = false
    }
    /** One finished session as the app sends it (steps, distance m, kcal, duration s). */
    class Rec(val userid: String, val username: String, val steps: Int, val distance: Double,
              val kcals: Double, val duration: Double, val whichday: Long, val iso: String?) {
        val day: LocalDate get() = Instant.ofEpochMilli(whichday).atZone(ZoneId.systemDefault()).toLocalDate()
    }

    val bodies = ConcurrentHashMap<String, Body>()
    val records = CopyOnWriteArrayList<Rec>()
    private val conf = b.data.getAsJsonObject("sport") ?: JsonObject()

    /** Stores a finished session of [userId]; null when the record is not one the server takes. */
    fun record(userId: String, steps: Int?, distance: Double?, kcals: Double?, duration: Double?, whichday: Long?, iso: String?): Rec? {
        val u = b.accounts.byId(userId) ?: return null
        if (steps == null || steps < 0 || whichday == null || (duration ?: 0.0) < 0) return null
        return Rec(u.id, u.alias, steps, distance ?: 0.0, kcals ?: 0.0, duration ?: 0.0, whichday, iso).also { records.add(it) }
    }

    private fun region(id: String) = bodies[id]?.iso ?: records.lastOrNull { it.userid == id }?.iso
    private fun ranked(id: String) = bodies[id]?.rank == true && records.any { it.userid == id }
    private fun totalOf(id: String) = records.filter { it.userid == id }.sumOf { it.steps }
    private fun todayOf(id: String) = records.filter { it.userid == id && it.day == LocalDate.now() }.sumOf { it.steps }

    /** Points are one per [pointSteps] steps; the title is the highest level whose points are reached. */
    private fun score(id: String) = totalOf(id).toDouble() / (conf.get("pointSteps")?.asInt ?: 100)
    private fun title(id: String): String {
        val s = score(id)
        return conf.getAsJsonArray("titles")?.map { it.asJsonObject }
            ?.filter { it.get("points").asDouble <= s }?.maxByOrNull { it.get("points").asDouble }
            ?.get("title")?.asString ?: "level0"
    }

    /** Ranked users by steps (0 today, 1 region [iso], 2 total), highest first, with rank in num. */
    fun ranking(type: Int, iso: String? = null): List<Map<String, Any?>> {
        val ids = records.map { it.userid }.distinct().filter { ranked(it) }
            .filter { type != 1 || region(it).equals(iso, true) }
        val steps = ids.associateWith { if (type == 0) todayOf(it) else totalOf(it) }
        return ids.filter { type != 0 || steps[it]!! > 0 }
            .sortedWith(compareByDescending<String> { steps[it] }.thenBy { it })
            .mapIndexed { i, id -> mapOf("userid" to id, "username" to b.accounts.byId(id)?.alias,
                "steps" to steps[id], "title" to title(id), "num" to i + 1) }
    }

    private fun sums(rs: List<Rec>) = mapOf("steps" to rs.sumOf { it.steps }, "distance" to rs.sumOf { it.distance },
        "kcals" to rs.sumOf { it.kcals }, "duration" to rs.sumOf { it.duration })
    private fun json(r: Rec) = sums(listOf(r)) + mapOf("userid" to r.userid, "usrname" to r.username,
        "username" to r.username, "whichday" to r.whichday, "iso" to r.iso, "date" to r.day.toString(), "ymd" to r.day.toString())

    fun register() {
        // Body data and the profile fields (gender, signature as remark, area) are one record; asked
        // with a username it is another user's, whose visits are counted.
        b.route("api/user/sport/body/info") { req ->
            val me = b.user(req)
            val name = req["username"]
            val u = if (name.isNullOrEmpty()) me else b.accounts.byName(name) ?: return@route mapOf("result" to false, "message" to "no such user")
            if (u !== me) u.info["visitors"] = ((u.info["visitors"] as? Int) ?: 0) + 1
            val body = bodies[u.id]
            if ((body == null || !body.complete) && listOf("gender", "remark", "iso").none { u.info.containsKey(it) })
                mapOf("result" to false, "message" to "no body data")
            else {
                val lang = if (req["location"] == "cn") Locale.SIMPLIFIED_CHINESE else Locale.ENGLISH
                val iso = body?.iso ?: u.info["iso"] as String?
                mapOf("result" to true, "item" to mapOf("gender" to (u.info["gender"] ?: body?.gender ?: 0), "weight" to (body?.weight ?: "0"),
                    "height" to (body?.height ?: "0"), "length" to (body?.length ?: 0), "age" to (body?.age ?: 0L), "iso" to iso,
                    "region" to iso?.let { Locale("", it).getDisplayCountry(lang) }, "rank" to (body?.rank ?: false),
                    "remark" to u.info["remark"], "visitors" to (u.info["visitors"] ?: 0)))
            }
        }
        b.route("api/user/sport/body/info/save") { req ->
            val u = b.user(req)
            val body = bodies.getOrPut(u.id) { Body() }
            req["rank"]?.let { body.rank = it == "1" }
            if (req["weight"] == null) {
                req["gender"]?.toIntOrNull()?.let { if (it !in 0..1) return@route mapOf("result" to false, "message" to "bad gender"); u.info["gender"] = it }
                for (k in listOf("remark", "iso")) req[k]?.let { u.info[k] = it }
                req["iso"]?.takeIf { it.isNotEmpty() }?.let { body.iso = it }
                return@route mapOf("result" to true)
            }
            val w = req.int("weight", -1); val h = req.int("height", -1); val l = req.int("length", -1)
            val age = try { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(req["age"]!!).time } catch (e: Exception) { null }
            if (w !in 20..200 || h !in 40..240 || l !in 20..100 || req.int("gender", -1) !in 0..1 || age == null || age > System.currentTimeMillis())
                return@route mapOf("result" to false, "message" to "body data out of range")
            body.apply { gender = req.int("gender"); weight = "$w"; height = "$h"; length = l; this.age = age
                iso = req["iso"]?.takeIf { it.isNotEmpty() } ?: iso; complete = true }
            u.info["gender"] = body.gender
            mapOf("result" to true)
        }
        b.route("api/sport/home/pop") { req ->
            val u = b.user(req)
            val top = { l: List<Map<String, Any?>> -> l.firstOrNull()?.let { mapOf("username" to it["username"], "steps" to it["steps"]) } }
            mapOf("result" to true, "item" to mapOf("regionTop" to region(u.id)?.let { top(ranking(1, it)) },
                "todayTop" to top(ranking(0)), "totalTop" to top(ranking(2))))
        }
        b.route("api/user/sport/sportrank") { req ->
            val u = b.user(req)
            val mine = records.filter { it.userid == u.id && it.day == LocalDate.now() }
            mapOf("result" to true, "items" to ranking(req.int("type"), req["iso"]),
                "todaySport" to sums(mine) + mapOf("userid" to u.id, "username" to u.alias))
        }
        b.route("api/user/sport/getperrankinall") { req ->
            val u = b.user(req)
            val me = ranking(2).firstOrNull { it["userid"] == u.id }
            if (me == null) mapOf("result" to false, "message" to "not in the ranking") else mapOf("result" to true, "item" to "${me["num"]}")
        }
        b.route("api/user/sport/person/title") { req ->
            val u = b.user(req)
            if (!ranked(u.id)) mapOf("result" to false, "message" to "not in the ranking")
            else mapOf("result" to true, "item" to mapOf("title" to title(u.id), "score" to score(u.id)))
        }
        b.route("api/sport/person/home/pop") { req ->
            val u = b.user(req)
            val all = ranking(2)
            val i = all.indexOfFirst { it["userid"] == u.id }
            if (i < 0) return@route mapOf("result" to true)
            val mine = totalOf(u.id)
            val gap = { o: Map<String, Any?>, d: Int -> mapOf("userid" to o["userid"], "username" to o["username"], "steps" to "$d") }
            // Who passed whom today: the order of the totals before today's steps against now.
            val before = { id: String -> totalOf(id) - todayOf(id) }
            val changes = all.filter { it["userid"] != u.id }.mapNotNull { o ->
                val id = o["userid"] as String
                val d = totalOf(id) - mine
                when {
                    before(id) < before(u.id) && d > 0 -> mapOf("rank" to 0, "username" to o["username"], "steps" to "$d")
                    before(id) > before(u.id) && d < 0 -> mapOf("rank" to 1, "username" to o["username"], "steps" to "${-d}")
                    else -> null
                }
            }
            mapOf("result" to true, "item" to mapOf(
                "previous" to all.getOrNull(i - 1)?.let { gap(it, totalOf(it["userid"] as String) - mine) },
                "next" to all.getOrNull(i + 1)?.let { gap(it, mine - totalOf(it["userid"] as String)) },
                "rankChange" to changes, "diffTop" to totalOf(all[0]["userid"] as String) - mine, "top500" to (i < 500),
                "sportTitle" to mapOf("username" to u.alias, "title" to title(u.id), "score" to score(u.id)),
                "sportTitleList" to all.filter { it["userid"] != u.id && it["title"] != "level0" }
                    .map { mapOf("username" to it["username"], "title" to it["title"]) }))
        }
        b.route("api/sport/person/record/pop") { req ->
            val u = b.user(req)
            val days = records.filter { it.userid == u.id }.groupBy { it.day }.map { (d, rs) -> d to sums(rs) }
            val maxSteps = days.maxByOrNull { it.second["steps"] as Int }
            val maxTime = days.maxByOrNull { it.second["duration"] as Double }
            mapOf("result" to true, "item" to mapOf(
                "maxStepsDay" to maxSteps?.let { mapOf("date" to "${it.first}", "steps" to it.second["steps"]) },
                "maxTimeDay" to maxTime?.let { mapOf("date" to "${it.first}", "duration" to it.second["duration"]) }))
        }
        // date=yyyy: the year's totals and one item per month (date "MM"); yyyy-MM: one item per day
        // (date "yyyy-MM-dd"); yyyy-MM-dd: that day's sessions.
        b.route("api/user/sport/list") { req ->
            val u = b.user(req)
            val date = req["date"].orEmpty()
            if (!date.matches(Regex("\\d{4}(-\\d{2}(-\\d{2})?)?"))) return@route mapOf("result" to false, "message" to "bad date")
            val rs = records.filter { it.userid == u.id && it.day.toString().startsWith(date) }.sortedByDescending { it.whichday }
            val items = when (date.length) {
                4 -> rs.groupBy { it.day.toString().substring(5, 7) }.map { (m, l) -> sums(l) + ("date" to m) }
                7 -> rs.groupBy { it.day.toString() }.map { (d, l) -> sums(l) + ("date" to d) }
                else -> rs.map { json(it) }
            }
            mapOf("result" to true, "totalData" to sums(rs), "items" to items)
        }

        // The sport screen's socket frames (UsrSport, cmd 66): type 0 is a finished session (67 acks
        // it to the sender, 68 tells the others who ran); types 1..3 ask for the today / region / total
        // ranking (67 with code 10046..10048, then 69 with the sender's total rank).
        b.chat.on(66) { userId, f ->
            val type = f.get("type")?.asInt ?: 0
            val s = { k: String -> f.get(k)?.takeIf { !it.isJsonNull }?.asString }
            if (type == 0) {
                val r = record(userId, s("steps")?.toIntOrNull(), s("distance")?.toDoubleOrNull(), s("kcals")?.toDoubleOrNull(),
                    s("duration")?.toDoubleOrNull(), s("whichday")?.toLongOrNull(), s("iso"))
                b.chat.send(userId, mapOf("command" to 67, "code" to if (r == null) "10026" else "10025"))
                if (r != null) for (id in b.chat.online.keys) if (id != userId)
                    b.chat.send(id, mapOf("command" to 68, "code" to "10025", "data" to json(r)))
            } else if (type in 1..3) {
                b.chat.send(userId, mapOf("command" to 67, "code" to "${10045 + type}", "data" to ranking(type - 1, s("iso"))))
                val me = ranking(2).firstOrNull { it["userid"] == userId }
                b.chat.send(userId, mapOf("command" to 69, "code" to "10025", "data" to (me?.get("num")?.toString() ?: "")))
            }
        }
        current = this
    }

    companion object {
        /** The sport routes of this sandbox's server. */
        lateinit var current: SportRoutes
    }
}
