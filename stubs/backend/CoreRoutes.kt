// Part of the backend stand-in (see Backend.kt): product manuals (list and their PDF files).
// The manuals come from data.json's "core" section; each manual's filename is a URL whose path
// serves the sample PDF beside this file (manual.pdf).
package backend

import com.google.gson.JsonObject
import java.io.File

class CoreRoutes(private val b: Backend) {
    private val manuals: List<JsonObject> get() = b.data.getAsJsonObject("core").getAsJsonArray("manuals").map { it.asJsonObject }

    fun register() {
        b.route("api/info/manual/list") { req ->
            val type = req.int("type")
            val all = manuals.filter { type == 0 || it["type"].asInt == type }
            val size = req.int("pageSize", 20)
            val items = all.drop(req.int("page") * size).take(size)
            mapOf("result" to true, "total" to all.size, "items" to items)
        }
        for (m in manuals) {
            val path = m["filename"].asString.substringAfter("://").substringAfter('/')
            b.route(path) { Reply(200, "application/pdf", File(Backend.dataFile().parentFile, "manual.pdf").readBytes()) }
        }
    }
}
