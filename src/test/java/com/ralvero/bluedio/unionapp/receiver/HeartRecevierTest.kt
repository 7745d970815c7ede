/*
 * Checks that a boot broadcast brings up the chat link for a signed-in user, on both the server
 * and the client side. It also checks that starting the launcher activity leaves a periodic job
 * for HeartBeat pending.
 */
package com.ralvero.bluedio.unionapp.receiver

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import backend.Backend
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.chats.HeartBeat
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Boot: a signed-in user's chat link comes up; the launcher schedules the heartbeat job. */
@RunWith(RobolectricTestRunner::class)
class HeartRecevierTest {
    @Test
    fun bootConnectsChatAndHeartbeatIsScheduled() {
        val app = RuntimeEnvironment.getApplication()
        val u = Signed.signIn(Signed.newUser())
        // With the link down first, a connection seen later can only come from the boot handling.
        Signed.noChatLink()   // a boot starts with none
        // setPackage keeps the broadcast inside the app's own package.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // Both sides must agree: the server lists the user as online and the client's manager
        // reports a connection.
        assertTrue(Signed.idleUntil { Backend.shared().chat.online.containsKey(u.id) && ConnectManager.getInstance().isConn })

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The !! fails the test if no job is pending under id 1.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(1)!!
        assertEquals(HeartBeat::class.java.name, job.service.className)
        assertTrue(job.isPeriodic)
    }
}
