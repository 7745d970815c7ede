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

    fun postTask(task: Runnable) {
        mWorkerHandler?.post(task)
    }

    /**
     * Always runs the task after a fixed 200 ms.
     */
    fun postDelay(task: Runnable) {
        mWorkerHandler?.postDelayed(task,200)
    }

}
