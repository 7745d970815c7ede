package com.ralvero.bluedio.unionapp.page

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import backend.PageRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.TokenManager
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The headset screen's server parts: the device list, the voice assistant, burn-in. */
@RunWith(RobolectricTestRunner::class)
class HeadsetJobsTest {
    private val server get() = PageRoutes.shared

    @Test
    fun deviceListComesFromTheServer() {
        val a = Ui.launch()
        a.toFrg(42, null, 0)
        Ui.top<ConnDevFragment>(a)
        assertTrue(Signed.idleUntil { devices(a).contains("Aurevo Pro") })
        a.toFrg(10, null, 0)
        Ui.top<SmartVoiceFrg>(a)
        assertTrue(devices(a).contains("Aurevo One"))
    }

    private fun devices(a: MainActivity) = a.getSharedPreferences("SP_Pro", Context.MODE_PRIVATE).all.values.joinToString()

    @Test
    fun voiceAssistantSignsInAsksAndPlaysTheReply() {
        Signed.signIn(Signed.newUser("talker"))
        val a = Ui.launch()
        shadowOf(a.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        a.toFrg(10, null, 0)
        val f = Ui.top<SmartVoiceFrg>(a)
        fun chooseAmazon() {
            f.requireView().findViewById<View>(R.id.iv_inte_change).performClick()
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")?.view != null }
            a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")!!.requireView().findViewById<View>(R.id.tv_amazom).performClick()
        }
        chooseAmazon()                                          // not signed in: the sign-in runs
        assertTrue(Signed.idleUntil { TokenManager.getAccessToken(a).isNotEmpty() })
        assertTrue(TokenManager.getAccessToken(a) in server.voiceTokens)

        val speech = File(a.cacheDir, "avs_speak")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        chooseAmazon()                                          // signed in: records 4.6 s and asks
        assertTrue(f.requireView().findViewById<View>(R.id.iv_mic).isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700))
        assertTrue(Signed.idleUntil { f.requireView().findViewById<View>(R.id.btn_play_pause).isSelected })
        val wav = speech.readBytes()                            // the reply carries the recording back
        assertEquals("RIFF", String(wav, 0, 4))
        assertTrue(wav.size > 44 && AlexaAudioPlayer.getInstance().isPlaying())
    }

    @Test
    fun burnInPayIsRefusedWithoutBalanceThenPaidPlays() {
        val u = Signed.signIn(Signed.newUser("burner"))
        val a = Ui.launch()
        a.toFrg(11, false, 0)                                   // not a burn-in member
        val f = Ui.top<BurnInFragmentOne>(a)
        val play = f.requireView().findViewById<View>(R.id.iv_burn_play)
        fun pay() {
            play.performClick()
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("burnPayDialog")?.view != null }
            a.supportFragmentManager.findFragmentByTag("burnPayDialog")!!.requireView().findViewById<View>(R.id.btn_pay).performClick()
        }
        pay()
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == "insufficient balance" })
        assertFalse(play.isSelected || u.burningVip)
        assertTrue(server.burnOrders.values.any { it == u.id to false })

        u.balance = 5.0                                         // the test's own top-up
        pay()
        assertTrue(Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("PaySucDg") != null })
        assertTrue(u.burningVip)
        assertEquals(0.0, u.balance, 0.001)
        play.performClick()                                     // now it plays and counts
        assertTrue(play.isSelected)
        val start = a.whiteTime                                 // white noise, counted each second
        assertTrue(Signed.idleUntil(4000) { a.whiteTime > start })
    }
}
