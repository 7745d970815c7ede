/*
 * Receives DownloadUtil callbacks and shows them on the host fragment's activity. A progress bar
 * and a text view appear while downloading and hide on success or failure, and a toast reports the
 * result. Each callback switches to the main thread in a new coroutine. It touches the views only
 * while the fragment's lifecycle is STARTED or RESUMED; otherwise the update is dropped and
 * nothing replays it later.
 */
package com.ralvero.bluedio.unionapp.chats

import android.view.View
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 资源下载
 */
class DownloadListener(private val fragment: MyColleFragment) : DownloadUtil.OnDownloadListener {
    override fun onDownloadSuccess(file: File) {
        // The path is stored before the lifecycle check, so the fragment keeps it even when the
        // toast and view updates are skipped.
        fragment.path = file.absolutePath
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment.lifecycle.currentState == Lifecycle.State.STARTED
                || fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // The toast shows the full absolute path appended to the pic_save_to text.
                ToastUtil.toastS(fragment.getString(R.string.pic_save_to) + fragment.path)
                fragment.ac?.GetPbPercent()?.visibility = View.GONE
                fragment.ac?.GetTvPb()?.visibility = View.GONE
            }
        }
    }

    override fun onDownloading(progress: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment.lifecycle.currentState == Lifecycle.State.STARTED
                || fragment.lifecycle.currentState == Lifecycle.State.RESUMED
            ) {
                fragment.ac?.GetPbPercent()?.visibility = View.VISIBLE
                fragment.ac?.GetTvPb()?.visibility = View.VISIBLE
                // The progress shows as a bare number: a progress of 42 becomes the text "42",
                // with no percent sign.
                fragment.ac?.GetTvPb()?.text = "$progress"
            }
        }
    }

    override fun onDownloadFailed(e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment.lifecycle.currentState == Lifecycle.State.STARTED
                || fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // The failure text comes from the application instance rather than the fragment,
                // and the exception is not shown.
                ToastUtil.toastS(MyApp.instance.getString(R.string.down_fail))
                fragment.ac?.GetPbPercent()?.visibility = View.GONE
                fragment.ac?.GetTvPb()?.visibility = View.GONE
            }
        }
    }
}
