/*
 * Opens the music page for a song whose file the test first copies onto the backend's media host.
 * It then checks that the activity's MediaPlayer plays the song and that the page's play button
 * pauses and resumes it. The companion's song, page and play helpers are also used by other tests,
 * such as MusicPlayCommentTest.
 */
package com.ralvero.bluedio.unionapp.home

import android.view.View
import backend.Backend
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The music page plays the song the server serves in the activity's player as it opens; its play button pauses and resumes it. */
@RunWith(RobolectricTestRunner::class)
class MusicPlayOfflineTest {
    /**
     * Shared with other test classes, so the song setup and page lookup stay in one place.
     */
    companion object {
        /** white.wav stored on the media host; the page's song. */
        fun song(): HomeBean {
            // The raw resource is copied into the backend's file store under music/white.wav, the
            // same path the bean's url asks for.
            val f = Backend.shared().files.file("music/white.wav")
            f.parentFile!!.mkdirs()
            f.writeBytes(File("src/main/res/raw/white.wav").readBytes())
            return HomeBean().apply { id = "s1"; musicname = "White"; author = "Lab"; url = "http://video.app.example/music/white.wav" }
        }

        /**
         * Null until a fragment tagged MusicPlayOfflineFragment has a view.
         */
        fun page(ac: MainActivity) = ac.supportFragmentManager.findFragmentByTag("MusicPlayOfflineFragment")?.view

        fun play(ac: MainActivity) {
            ac.toFrg(13, song(), 999)
            // The wait's result is not checked here; callers assert on the player themselves.
            Signed.idleUntil { ac.mMediaPlayer?.isPlaying == true }
        }
    }

    @Test
    fun playsTheServersSongPausesAndResumes() {
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        play(ac)
        assertTrue(ac.mMediaPlayer!!.isPlaying)
        // The duration is read from the loaded song, 2000 ms.
        assertEquals(2000, ac.mMediaPlayer!!.duration)
        // Both the emulated clock and real time move past one second before each tap, so neither
        // clock puts the two taps within a second of each other.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        page(ac)!!.findViewById<View>(R.id.iv_play).performClick()
        assertFalse(ac.mMediaPlayer!!.isPlaying)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        Thread.sleep(1100)
        page(ac)!!.findViewById<View>(R.id.iv_play).performClick()
        assertTrue(Signed.idleUntil { ac.mMediaPlayer!!.isPlaying })
    }
}
