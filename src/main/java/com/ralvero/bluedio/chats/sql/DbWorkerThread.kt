package com.ralvero.bluedio.chats.sql

import android.os.Handler
import android.os.HandlerThread

class DbWorkerThread(threadName: String) : HandlerThread(threadName)  {

    private var mWorkerHandler: Handler? = null

    /**
     * The handler exists only once the looper is running. Tasks posted earlier are dropped without
     * running.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mWorkerHandler = Handler(looper)
    }

    // A task posted before onLooperPrepared ran (frames right after the socket opens) must not be
    // dropped: getLooper waits for the looper.
    private val handler get() = mWorkerHandler ?: looper?.let { Handler(it) }.also { mWorkerHandler = it }

    fun postTask(task: Runnable) {
        handler?.post(task)
    }

    /**
     * Always runs the task after a fixed 200 ms.
     */
    fun postDelay(task: Runnable) {
        handler?.postDelayed(task,200)
    }

}
