/*
 * When the job runs, sends a fixed JSON message with cmd 13 if the chat connection is up, and does
 * nothing otherwise.
 */
package com.ralvero.bluedio.unionapp.chats

import android.app.job.JobParameters
import android.app.job.JobService

import com.ralvero.bluedio.chats.nets.ConnectManager

class HeartBeat : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        if (ConnectManager.getInstance().isConn()) {
            ConnectManager.getInstance().send("{\"cmd\":13,\"hbbyte\":\"1\"}")
        }
        //返回false，系统假设这个方法返回时任务已经执行完毕；
        //返回true，系统假定这个任务正要被执行
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false tells the system not to reschedule the job after it is stopped.
        return false
    }
}
