// Part of the backend stand-in (see Backend.kt): upload tokens and the media hosts. Uploads go
// through the Qiniu stand-in (stubs/com/qiniu), which stores each file under its key in one folder;
// a path that no route serves is such a key and is served from that folder.
package backend

import java.io.File
import java.nio.file.Files as NioFiles
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Files(private val b: Backend) {
    init {
        // A fresh folder for the run (JVM-wide, like the property), unless one is set.
        synchronized(System.getProperties()) {
            if (System.getProperty("qiniu.store.dir") == null)
                System.setProperty("qiniu.store.dir", NioFiles.createTempDirectory("qiniu-store").toString())
        }
    }

    /** Upload tokens handed out: token -> the key it was asked for ("" = any key). */
    val tokens = ConcurrentHashMap<String, String>()

    /** The Qiniu stand-in's folder (same property and default as UploadManager.storeDir()). */
    fun storeDir(): File = File(System.getProperty("qiniu.store.dir")
        ?: File(System.getProperty("java.io.tmpdir"), "qiniu-store").path)

    fun file(key: String): File = File(storeDir(), key.trimStart('/'))

    fun serve(req: Req): Reply {
        val f = file(java.net.URLDecoder.decode(req.path, "UTF-8"))
        if (req.path.isEmpty() || !f.isFile || !f.canonicalPath.startsWith(storeDir().canonicalPath)) {
            return Reply(404, "text/plain", "not found: ${req.path}".toByteArray())
        }
        return Reply(200, type(f.name), f.readBytes())
    }

    private fun type(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"
        "mp3" -> "audio/mpeg"; "wav" -> "audio/wav"; "aac", "m4a" -> "audio/mp4"; "mp4" -> "video/mp4"
        "pdf" -> "application/pdf"; "json" -> "application/json"
        else -> "application/octet-stream"
    }

    fun register() {
        // MainActivity.getImgTk: a key names the avatar (head_<own id>.png); "" asks for a token for any key.
        b.route("api/user/qiniu/uptoken") { req ->
            val u = b.user(req)
            val key = req["key"].orEmpty()
            if (key.startsWith("head_") && key != "head_${u.id}.png") mapOf("result" to false, "status" to "", "token" to "")
            else mapOf("result" to true, "status" to "", "token" to "${u.id}:${UUID.randomUUID()}".also { tokens[it] = key })
        }
    }
}
