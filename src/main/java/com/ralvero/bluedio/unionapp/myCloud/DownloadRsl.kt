/*
 * Relays download callbacks to the fragment's handler as message codes: 1 carries progress in
 * arg1, 2 reports success and 0 reports failure.
 */
package com.ralvero.bluedio.unionapp.myCloud

import android.os.Message
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import java.io.File

class DownloadRsl(private val fragment: MyCloudFragment) : DownloadUtil.OnDownloadListener {
    override fun onDownloadSuccess(file: File) {
        // The path is stored before message 2 is posted, so the handler can read it when it
        // handles that message.
        fragment.path = file.absolutePath
        fragment.handler.sendEmptyMessage(2)
    }

    override fun onDownloading(progress: Int) {
        val msg = Message()
        msg.what = 1
        msg.arg1 = progress
        fragment.handler.sendMessage(msg)
    }

    override fun onDownloadFailed(e: Exception) {
        fragment.handler.sendEmptyMessage(0)
    }
}
