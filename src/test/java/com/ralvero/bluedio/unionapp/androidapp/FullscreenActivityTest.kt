/*
 * Opens FullscreenActivity with a clip address in the "vdurl" extra and checks, through its
 * PlayerView, that the player is set to play at once and that the screen asks for landscape. Two
 * clicks on the fullscreen icon then check that it toggles the orientation: landscape, portrait,
 * then landscape again.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.ralvero.bluedio.unionapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The video player plays the given clip full screen (landscape); its fullscreen button goes back to portrait and again to landscape. */
@RunWith(RobolectricTestRunner::class)
class FullscreenActivityTest {
    @Test
    fun playsAndGoesFullscreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullscreenActivity::class.java).putExtra("vdurl", "http://video.app.example/video/clip.mp4")
        val ac = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get()
        val view = ac.findViewById<PlayerView>(R.id.player_view)
        // playWhenReady is the player's request to play; it does not depend on the clip having
        // loaded.
        assertTrue(view.player!!.playWhenReady)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ac.requestedOrientation)
        view.findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ac.requestedOrientation)
        view.findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ac.requestedOrientation)
    }
}
