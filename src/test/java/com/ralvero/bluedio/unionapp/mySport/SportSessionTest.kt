package com.ralvero.bluedio.unionapp.mySport

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FragmentSportMainBinding
import com.ralvero.bluedio.unionapp.dialog.SportUpdateTipDialog
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.server
import com.ralvero.bluedio.unionapp.mySport.SportScreens.withBody
import com.ralvero.bluedio.unionapp.net.ShadowWebSocketFactory
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A step session on the headset from start to stop, stored on the phone and on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Headset::class])
class SportSessionTest {

    /** The headset link is a singleton: later tests start unlinked. */
    @org.junit.After fun unlink() { BrConn.instance.disconnect(); BrConn.instance.connectImple = null }

    private fun View.box() = android.graphics.Rect().also { getGlobalVisibleRect(it) }

    private fun session(rank: Boolean, socketDown: Boolean = false): Triple<FragmentSportMainBinding, backend.Accounts.User, SportMainFragment> {
        Headset.pairAndConnect()
        val port = System.getProperty(ShadowWebSocketFactory.PORT_PROPERTY)
        if (socketDown) System.setProperty(ShadowWebSocketFactory.PORT_PROPERTY, "1")
        val u = withBody(Signed.newUser(), rank)
        val ac = openSport(u)
        val f = ac.await<SportMainFragment>()
        val b = FragmentSportMainBinding.bind(f.requireView())
        // First open, no session stored: Start is on the screen; Pause and Stop wait for a session.
        val r = android.graphics.Rect()
        assertTrue(b.btnStartStep.isShown && b.btnStartStep.getGlobalVisibleRect(r) && r.height() == b.btnStartStep.height && r.bottom <= ac.window.decorView.height)
        // The gauge writes its step number above its middle: Start stays below it.
        assertTrue(r.top > b.raySpeedometer.box().centerY())
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.btnPause.visibility, b.btnStop.visibility))
        // The headset is found among the connected A2DP devices and its SPP link opens.
        assertTrue(Signed.idleUntil { BrConn.instance.isSppConn })
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BluedioAlexa", Context.MODE_PRIVATE).getString("device", "")!!.contains("00:11:22:33:44:55"))
        b.tvThis.performClick()
        b.btnStartStep.performClick()
        assertEquals(64, PreferenceUtil.get("sp_switch", "Step", 0))
        Headset.feedSteps(500)
        // 500 steps of 70 cm.
        assertTrue(Signed.idleUntil { b.tvJournay.text.toString() == "0.35Km" })
        // While the session runs, its time is shown to the hundredth of a minute.
        assertTrue(Regex("\\d+\\.\\d\\dmin").matches(b.tvTime.text))
        // Pause takes Start's place: centred under the gauge, below its middle.
        assertTrue(Signed.idleUntil { b.btnPause.box().let { g -> b.raySpeedometer.box().let { Math.abs(g.centerX() - it.centerX()) <= 1 && g.top > it.centerY() } } })
        b.btnPause.performClick()
        assertEquals(View.VISIBLE, b.btnStop.visibility)
        if (socketDown) {
            // The socket could not connect: the first long press only reconnects.
            System.setProperty(ShadowWebSocketFactory.PORT_PROPERTY, port)
            b.btnStop.performLongClick()
        }
        assertTrue(Signed.idleUntil { ConnectManager.getInstance().isConn })
        b.btnStop.performLongClick()
        return Triple(b, u, f)
    }

    /** Not in the ranking yet: the upload / join dialog asks, and the user joins and uploads. */
    private fun joinAndUpload(f: SportMainFragment) {
        shadowOf(Looper.getMainLooper()).idle()
        val dg = f.parentFragmentManager.findFragmentByTag("SportUpdateTipDialog") as SportUpdateTipDialog
        dg.requireView().findViewById<View>(R.id.btn_set).performClick()
    }

    @Test
    fun aResumeThatIsNotSentLeavesTheSessionPaused() {
        Headset.pairAndConnect()
        val ac = openSport(withBody(Signed.newUser(), true))
        val b = FragmentSportMainBinding.bind(ac.await<SportMainFragment>().requireView())
        assertTrue(Signed.idleUntil { BrConn.instance.isSppConn })
        b.btnStartStep.performClick()
        b.btnPause.performClick()
        // The link is gone when Continue is tapped: the headset stays paused, and so do the buttons.
        BrConn.instance.disconnect()
        b.btnPause.performClick()
        assertEquals(View.VISIBLE, b.btnStop.visibility)
        assertEquals(ac.getString(R.string.contin), b.btnPause.text.toString())
    }

    @Test
    fun sessionIsStoredLocallyAndOnTheServer() {
        val (b, u, _) = session(rank = true)
        assertTrue(Signed.idleUntil { server.records.any { it.userid == u.id } })
        val r = server.records.single { it.userid == u.id }
        assertEquals(500, r.steps)
        assertEquals(350.0, r.distance, 0.01)
        assertEquals(View.VISIBLE, b.btnStartStep.visibility)
        assertEquals("0Km", b.tvJournay.text.toString())
        // Today's totals come from the phone's store.
        b.tvToday.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(Signed.idleUntil { b.tvJournay.text.toString() == "0.35Km" })
        assertEquals(500f, b.raySpeedometer.speed, 0f)
    }

    @Test
    fun sessionStoredAfterAFailedSocketConnect() {
        val (b, u, _) = session(rank = true, socketDown = true)
        assertTrue(Signed.idleUntil { server.records.any { it.userid == u.id } })
        // A stopped session's time stays as it is when the headset still counts steps.
        val shown = b.tvTime.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        Headset.feedSteps(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(shown, b.tvTime.text.toString())
        b.tvToday.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(Signed.idleUntil { b.tvJournay.text.toString() == "0.35Km" })
    }

    @Test
    fun notInRankingAsksFirstThenUploads() {
        val (b, u, f) = session(rank = false)
        joinAndUpload(f)
        assertTrue(Signed.idleUntil { server.records.any { it.userid == u.id } })
        assertTrue(server.bodies[u.id]!!.rank)
        assertEquals(true, PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + u.id, false))
        assertTrue(Signed.idleUntil { b.tvJournay.text.toString() == "0Km" })
    }

    @Test
    fun leavingBeforeTheUploadReplyStillUploads() {
        val (_, u, f) = session(rank = false)
        joinAndUpload(f)
        // The user goes back before the server answers: the page is gone when the reply comes.
        val ac = f.requireActivity()
        ac.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ac.supportFragmentManager.executePendingTransactions()
        assertTrue(!f.isAdded)
        assertTrue(Signed.idleUntil { server.records.any { it.userid == u.id } })
        assertEquals(true, PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + u.id, false))
    }
}
