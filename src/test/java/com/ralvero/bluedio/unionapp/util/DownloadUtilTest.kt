/*
 * Runs DownloadUtil against a local HTTP server. One route returns a 100,000-byte body and the
 * other returns 404. The helper blocks on a latch until either the success or the failure callback
 * fires. It then hands back the file, the error and the last progress value for the assertions.
 */
package com.ralvero.bluedio.unionapp.util

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Manuals, cloud files and collected chat media are saved through DownloadUtil. */
class DownloadUtilTest {
    /**
     * A repeating pattern instead of constant bytes, so a truncated or shifted copy fails
     * assertArrayEquals.
     */
    private val body = ByteArray(100_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer
    /**
     * JUnit builds a new instance for each test, so each test gets its own temporary folder.
     */
    private val dir: File = Files.createTempDirectory("dl").toFile()

    @Before
    fun start() {
        // Port 0 takes any free port; the URL reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The exact length is sent, so the downloader can count progress up to 100.
        server.createContext("/file.pdf") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        // A length of -1 sends the 404 with no body.
        server.createContext("/missing") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun download(path: String, name: String): Triple<File?, Exception?, Int> {
        // Only success or failure releases the latch; progress callbacks do not.
        val done = CountDownLatch(1)
        var file: File? = null
        var error: Exception? = null
        // It starts at -1, so a download that never reports progress is visible in the result.
        var progress = -1
        DownloadUtil.get().download("http://127.0.0.1:${server.address.port}$path", dir.path, name,
            object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file1: File) { file = file1; done.countDown() }
                override fun onDownloading(progress1: Int) { progress = progress1 }
                override fun onDownloadFailed(e: Exception) { error = e; done.countDown() }
            })
        // The wait is capped at ten seconds; if no callback fires, the nulls fail the assertions
        // instead of hanging the run.
        done.await(10, TimeUnit.SECONDS)
        return Triple(file, error, progress)
    }

    @Test
    fun savesTheWholeFileAndReportsFullProgress() {
        val (file, error, progress) = download("/file.pdf", "manual.pdf")
        assertEquals(null, error)
        assertEquals(File(dir, "manual.pdf"), file)
        assertArrayEquals(body, file!!.readBytes())
        assertEquals(100, progress)
    }

    @Test
    fun aFailedDownloadLeavesNoFile() {
        val (file, error, _) = download("/missing", "gone.pdf")
        assertEquals(null, file)
        assertEquals("HTTP 404", error!!.message)
        // A failed download must leave no partial file behind.
        assertFalse(File(dir, "gone.pdf").exists())
    }
}
