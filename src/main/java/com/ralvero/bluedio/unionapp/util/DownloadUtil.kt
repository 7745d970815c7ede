/*
 * Streams a URL into a file on a new thread and reports progress, success or failure to a
 * listener. The one shared instance keeps a cancel flag and the live connection in volatile
 * fields, so cancleDown() from another thread can stop the copy loop and disconnect. These fields
 * belong to the instance, not to a call, so starting another download resets the flag and replaces
 * the stored connection.
 */
package com.ralvero.bluedio.unionapp.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one file at a time on a background thread. The listener is called on that thread:
 * callers hand results to the UI through their own handlers.
 */
class DownloadUtil private constructor() {

    interface OnDownloadListener {
        fun onDownloadSuccess(file: File)
        /** Percent done, 0..100. */
        fun onDownloading(progress: Int)
        fun onDownloadFailed(e: Exception)
    }

    @Volatile
    private var cancelled = false
    @Volatile
    private var connection: HttpURLConnection? = null

    /**
     * Saves [url] as [dir]/[fileName]. A cancelled or failed download removes the partial file
     * and reports onDownloadFailed.
     */
    fun download(url: String, dir: String, fileName: String, listener: OnDownloadListener) {
        // Cleared before the thread starts so that an earlier cancel does not stop this download.
        cancelled = false
        Thread {
            val file = File(dir, fileName)
            try {
                File(dir).mkdirs()
                val conn = URL(url).openConnection() as HttpURLConnection
                connection = conn
                conn.connectTimeout = 10000
                conn.readTimeout = 15000
                // A status outside 2xx becomes an IOException, so the catch block deletes the file
                // and reports failure.
                if (conn.responseCode !in 200..299) throw IOException("HTTP ${conn.responseCode}")
                // This is -1 when the server sends no length; progress is then reported only once,
                // as 100, after the copy.
                val total = conn.contentLengthLong
                var done = 0L
                var lastPercent = -1
                conn.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buf = ByteArray(8192)
                        while (true) {
                            // Checked before each read, so a cancel ends the loop by throwing into
                            // the catch block.
                            if (cancelled) throw IOException("download cancelled")
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            done += n
                            if (total > 0) {
                                // For example, 3,500,000 of 10,000,000 bytes gives 35; the
                                // listener hears only when the whole percent changes.
                                val percent = (done * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    listener.onDownloading(percent)
                                }
                            }
                        }
                    }
                }
                if (total <= 0) listener.onDownloading(100)
                listener.onDownloadSuccess(file)
            } catch (e: Exception) {
                // Also reached on cancel, so a cancelled download is reported as a failure and its
                // partial file is removed.
                file.delete()
                listener.onDownloadFailed(e)
            } finally {
                connection?.disconnect()
                connection = null
            }
        }.start()
    }

    /**
     * Stops the running download; its listener then gets onDownloadFailed.
     */
    fun cancleDown() {
        cancelled = true
        connection?.disconnect()
    }

    companion object {
        private val instance by lazy { DownloadUtil() }
        fun get(): DownloadUtil = instance
    }
}
