/*
 * Signs in a new user, starts MainActivity, switches to the burn-in page and taps play. The test
 * expects the payment dialog to appear, the play button to stay unselected and neither the white
 * nor the red player to be playing.
 */
package com.ralvero.bluedio.unionapp.page

import android.view.View
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.dialog.BurnPayDialog
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Burn-in without the burn-in membership: play offers the payment and the burn does not start. */
@RunWith(RobolectricTestRunner::class)
class BurnInTest {
    @Test
    fun unpaidPlayOffersPayment() {
        Signed.signIn(Signed.newUser())
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ac.toFrg(11, false, 999)
        // The fragment is looked up by tag until its view exists; polling also runs the main
        // looper so the transaction commits.
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("BurnInFragmentOne")?.view != null }
        val play = ac.supportFragmentManager.findFragmentByTag("BurnInFragmentOne")!!.view!!.findViewById<View>(R.id.iv_burn_play)
        play.performClick()
        assertTrue(Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("burnPayDialog") is BurnPayDialog })
        assertFalse(play.isSelected)
        // A player that is still null counts as not playing through the safe call.
        assertFalse(ac.whiteMp?.isPlaying == true || ac.redMp?.isPlaying == true)
    }
}
