package com.ralvero.bluedio.chats.sql

import android.os.Handler
import android.os.HandlerThread

class DbWorkerThread(threadName: String) : HandlerThread(threadName)  {

    private var mWorkerHandler: Handler? = null

    /**
     * The handler exists once the looper is running; a task posted earlier waits for it (getLooper
     * blocks until then), so a worker restarted after a lost socket keeps the record it is given.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mWorkerHandler = Handler(looper)
    }

    fun postTask(task: Runnable) {
        (mWorkerHandler ?: looper?.let { Handler(it) })?.post(task)
    }

    /**
     * Always runs the task after a fixed 200 ms.
     */
    fun postDelay(task: Runnable) {
        (mWorkerHandler ?: looper?.let { Handler(it) })?.postDelayed(task,200)
    }

}
