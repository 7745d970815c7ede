package com.ralvero.bluedio.unionapp.page

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import backend.PageRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.alexa.TokenManager
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.home.HomeLsAdp
import com.ralvero.bluedio.unionapp.home.MainFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The headset screen's server parts: the device list, the voice assistant, burn-in. */
@RunWith(RobolectricTestRunner::class)
class HeadsetJobsTest {
    /**
     * Read on every use, so assertions see the tokens and orders the server stored while the app
     * ran.
     */
    private val server get() = PageRoutes.shared

    /** The assistant is a process singleton that outlives a test's app: each test, and those after, start it as a fresh start has it. */
    @org.junit.Before fun freshAssistant() {
        // The new manager is built on this sandbox's Application. The one left in the singleton
        // was built on an earlier test's Application.
        org.robolectric.util.ReflectionHelpers.setField(AlexaManager.getInstance(), "authorizationManager", MyAuthorizationManager(RuntimeEnvironment.getApplication()))
    }
    /**
     * The singleton outlives the test, so a cloud type chosen during one test would otherwise
     * carry into the next.
     */
    @org.junit.After fun alexaAgain() { AlexaManager.getInstance().cloundType = 0 }

    @Test
    fun deviceListComesFromTheServer() {
        val a = Ui.launch()
        a.toFrg(42, null, 0)
        Ui.top<ConnDevFragment>(a)
        // The list arrives over the network, so the check polls until a device name shows up in
        // the preferences.
        assertTrue(Signed.idleUntil { devices(a).contains("Aurevo Pro") })
        a.toFrg(10, null, 0)
        Ui.top<SmartVoiceFrg>(a)
        // No wait here: the name must already be stored when the voice page comes to the top.
        assertTrue(devices(a).contains("Aurevo One"))
    }

    /**
     * Joins every value in SP_Pro into one string, so a device name is found as a substring
     * whatever its key.
     */
    private fun devices(a: MainActivity) = a.getSharedPreferences("SP_Pro", Context.MODE_PRIVATE).all.values.joinToString()

    @Test
    fun voiceAssistantSignsInAsksAndPlaysTheReply() {
        Signed.signIn(Signed.newUser("talker"))
        val a = Ui.launch()
        // Granted up front, so recording can start without a permission request.
        shadowOf(a.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        a.toFrg(10, null, 0)
        val f = Ui.top<SmartVoiceFrg>(a)
        // Gives the resource id the shown drawable was created from, taking the current state of a
        // state list. It is null when no picture is set.
        fun pic(id: Int) = f.requireView().findViewById<ImageView>(id).drawable?.current?.let { shadowOf(it).createdFromResId }   // the picture shown
        val play = pic(R.id.btn_play_pause)
        val talk = pic(R.id.iv_mic)
        assertTrue(play != null && play != 0 && talk != null && talk != 0)   // Play and Talk show a picture
        fun chooseAmazon() {
            f.requireView().findViewById<View>(R.id.iv_inte_change).performClick()
            // The dialog appears only after the looper runs, so the helper waits for its view
            // before clicking.
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")?.view != null }
            a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")!!.requireView().findViewById<View>(R.id.tv_amazom).performClick()
        }
        chooseAmazon()                                          // not signed in: the sign-in runs
        // With no token yet, the first choice runs the sign-in. The token the app keeps must be
        // one the server issued.
        assertTrue(Signed.idleUntil { TokenManager.getAccessToken(a).isNotEmpty() })
        assertTrue(TokenManager.getAccessToken(a) in server.voiceTokens)

        val speech = File(a.cacheDir, "avs_speak")
        // Gives the reply file a 2000 ms duration, so the shadow player finishes after 2 s. The
        // later 2500 ms idle outlasts it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        chooseAmazon()                                          // signed in: records 4.6 s and asks
        assertTrue(f.requireView().findViewById<View>(R.id.iv_mic).isSelected)
        assertTrue(pic(R.id.iv_mic).let { it != null && it != 0 && it != talk })             // listening looks other than Talk
        // Moves the main looper clock 4700 ms, past the 4.6 s recording, so the recording ends and
        // the request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700))
        assertTrue(Signed.idleUntil { f.requireView().findViewById<View>(R.id.btn_play_pause).isSelected })
        assertTrue(pic(R.id.btn_play_pause).let { it != null && it != 0 && it != play })     // playing shows Pause, not Play
        val wav = speech.readBytes()                            // the reply carries the recording back
        assertEquals("RIFF", String(wav, 0, 4))
        // Size over 44 means at least one sample past the 44-byte WAV header that
        // PhoneMediaRecorder writes.
        assertTrue(wav.size > 44 && AlexaAudioPlayer.getInstance().isPlaying())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))   // the reply ends
        assertTrue(Signed.idleUntil { !AlexaAudioPlayer.getInstance().isPlaying() && !f.requireView().findViewById<View>(R.id.btn_play_pause).isSelected })
        // Deleting the old reply means the later length check can pass only on a new one.
        speech.delete()                                         // DuerOS: the sign-in runs, then it records 4.6 s and asks
        f.requireView().findViewById<View>(R.id.iv_inte_change).performClick()
        Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")?.view != null }
        a.supportFragmentManager.findFragmentByTag("CloundLoginDialog")!!.requireView().findViewById<View>(R.id.tv_baidu).performClick()
        // Read again on each poll; a missing token gives an empty string.
        val duer = { a.getSharedPreferences("baidu_oauth", Context.MODE_PRIVATE).getString("access_token", "") }
        assertTrue(Signed.idleUntil { duer() in server.voiceTokens })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700))
        assertTrue(Signed.idleUntil { speech.length() > 44 && AlexaAudioPlayer.getInstance().isPlaying() })
        assertEquals("RIFF", String(speech.readBytes(), 0, 4))
    }

    @Test
    fun burnInPayIsRefusedWithoutBalanceThenPaidPlays() {
        val u = Signed.signIn(Signed.newUser("burner"))
        val a = Ui.launch()
        a.toFrg(11, false, 0)                                   // not a burn-in member
        var f = Ui.top<BurnInFragmentOne>(a)
        fun play() = f.requireView().findViewById<View>(R.id.iv_burn_play)
        fun ownMusic() {                                        // "pick music", then a song from the list
            f.requireView().findViewById<View>(R.id.tv_burn_music).performClick()
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("BurnSelMuDg")?.view != null }
            a.supportFragmentManager.findFragmentByTag("BurnSelMuDg")!!.requireView().findViewById<View>(R.id.tv_mu_sel).performClick()
            val rv = Ui.top<MainFragment>(a).requireView().findViewById<RecyclerView>(R.id.rcy_main_ls)
            // Waits until the list has laid out a row at position 1 before choosing a song.
            Signed.idleUntil { rv.findViewHolderForAdapterPosition(1) != null }
            val free = (rv.adapter as HomeLsAdp).mDataList.indexOfFirst { (it as HomeBean).allowplay }   // a song the user may play
            rv.findViewHolderForAdapterPosition(free)!!.itemView.findViewById<View>(R.id.ln_home_item).performClick()
            val old = f
            // Picking a song replaces the burn-in fragment, so the helper waits for a different
            // instance with a view and rebinds f. The old instance's views are no longer shown.
            Signed.idleUntil { (a.frg as? BurnInFragmentOne)?.view != null && a.frg !== old }
            f = a.frg as BurnInFragmentOne
        }
        fun pay() {
            play().performClick()
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("burnPayDialog")?.view != null }
            a.supportFragmentManager.findFragmentByTag("burnPayDialog")!!.requireView().findViewById<View>(R.id.btn_pay).performClick()
        }
        ownMusic()
        pay()                                                   // own music too asks an unpaid user to pay
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == "insufficient balance" })
        assertFalse(play().isSelected || u.burningVip || a.mMediaPlayer?.isPlaying == true)
        // The refused order is recorded against this user's id with false as its paid state.
        assertTrue(server.burnOrders.values.any { it == u.id to false })

        u.balance = 5.0                                         // the test's own top-up
        pay()
        assertTrue(Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("PaySucDg") != null })
        assertTrue(u.burningVip)
        // The balance goes from 5.0 to 0.0, so the payment took the whole top-up.
        assertEquals(0.0, u.balance, 0.001)
        ownMusic()                                              // a member now: the song plays and counts
        play().performClick()
        assertTrue(play().isSelected)
        assertTrue(Signed.idleUntil { a.mMediaPlayer?.isPlaying == true })
        val start = a.situTime
        // Within 4 s of playing, the burn counter must tick past its value at start.
        assertTrue(Signed.idleUntil(4000) { a.situTime > start })
        // The burn time is counted in seconds: two hours already burnt end the burn at the next tick.
        play().performClick()
        PreferenceUtil.put("sp_situ", "situtime", 2 * 3600L)
        play().performClick()
        assertTrue(play().isSelected)
        // The burn stops by itself at the next tick, which unselects the button.
        assertTrue(Signed.idleUntil(4000) { !play().isSelected })
    }
}
