package com.ralvero.bluedio.unionapp.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ralvero.bluedio.unionapp.androidapp.MyApp

/**
 * Short toasts from anywhere. Callers sit in network and download callbacks too, so the toast is
 * always shown from the main thread.
 */
object ToastUtil {
    private val handler = Handler(Looper.getMainLooper())

    fun toastS(msg: String?) {
        if (msg.isNullOrEmpty()) return
        handler.post { Toast.makeText(MyApp.instance, msg, Toast.LENGTH_SHORT).show() }
    }
}
