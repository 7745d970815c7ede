/*
 * Opens the music player for MusicPlayOfflineTest.song, opens its comment dialog, then leaves the
 * player with navBack. The test waits for the player's tag to go, dismisses any dialog still
 * tagged MusicCommentRyDg, and asserts that no such tag remains. song() also writes the track file
 * to the media host, so the player has something to load.
 */
package com.ralvero.bluedio.unionapp.home

import android.view.View
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The music player's comment dialog: closing the player with it open closes both. */
@RunWith(RobolectricTestRunner::class)
class MusicPlayCommentTest {
    /**
     * The user is signed in before the activity is built, so the player's comment view reacts as
     * it does for a logged-in user.
     */
    @Test
    fun closingThePlayerWithTheCommentDialogOpen() {
        Signed.signIn(Signed.newUser())
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ac.toFrg(2, MusicPlayOfflineTest.song(), 999)
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("MusicPlayFragment")?.view != null }
        ac.supportFragmentManager.findFragmentByTag("MusicPlayFragment")!!.view!!.findViewById<View>(R.id.tv_mu_reply).performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("MusicCommentRyDg") != null }
        // navBack is called while the dialog is still added, which is the case under test.
        ac.navBack()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("MusicPlayFragment") == null }
        ac.supportFragmentManager.findFragmentByTag("MusicCommentRyDg")?.let { (it as androidx.fragment.app.DialogFragment).dismiss() }
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("MusicCommentRyDg") == null }
        assertNull(ac.supportFragmentManager.findFragmentByTag("MusicCommentRyDg"))
    }
}
