/*
 * A new user with no body data opens the sport home, lands on the body data page, picks a weight
 * on the ruler dialog, saves it to the server, and then drags the ruler far past its end. The taps
 * run on the main looper, so each dialog is bound only after the looper has been idled.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.ralvero.bluedio.unionapp.databinding.DialogSportSetHwsBinding
import com.ralvero.bluedio.unionapp.databinding.FragmentSportBodyStaticBinding
import com.ralvero.bluedio.unionapp.dialog.SportSetHWSDg
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.drag
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.server
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A13 body data, and the rules it rests on: the redirect when the server has none, the ruler's range. */
@RunWith(RobolectricTestRunner::class)
class SportBodyTest {

    @Test
    fun newUserIsSentToBodyDataAndSavesIt() {
        val u = Signed.newUser()
        val ac = openSport(u)
        // No body data on the server: the sport home opens the body data page.
        val body = ac.await<SportBodyStaticFragment>()
        val b = FragmentSportBodyStaticBinding.bind(body.requireView())
        // 60 Kg is the weight the page shows before any choice is made.
        Signed.idleUntil { b.tvWR.text.toString() == "60 Kg" }

        b.tvWR.performClick()
        // The tap shows the dialog through a fragment transaction, and idling the looper commits
        // it so that the "SportSetH" tag can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val dg = DialogSportSetHwsBinding.bind((ac.supportFragmentManager.findFragmentByTag("SportSetH") as SportSetHWSDg).requireView())
        drag(dg.rvWeight, 52)
        // The dialog writes the value with no space (72Kg), while the page writes it with a space
        // (72 Kg).
        assertEquals("72Kg", dg.tvVal.text.toString())
        dg.tvSure.performClick()
        assertEquals("72 Kg", b.tvWR.text.toString())

        b.btnSav.performClick()
        Signed.idleUntil { server.bodies[u.id]?.complete == true }
        assertEquals("72", server.bodies[u.id]!!.weight)
        // The height was never touched, so the saved record keeps 60.
        assertEquals(60, server.bodies[u.id]!!.length)
        Signed.idleUntil { ShadowToast.getTextOfLatestToast() == body.getString(com.ralvero.bluedio.unionapp.R.string.upload_succ) }

        // The ruler stops at its range: weight 20..200 kg.
        b.tvWR.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dg2 = DialogSportSetHwsBinding.bind((ac.supportFragmentManager.findFragmentByTag("SportSetH") as SportSetHWSDg).requireView())
        // A drag of 500 overshoots the end of the ruler, so the weight stops at 200 rather than
        // going past it.
        drag(dg2.rvWeight, 500)
        dg2.tvSure.performClick()
        // The chosen weight is stored per user, with the user id appended to the key.
        assertEquals("200", PreferenceUtil.get("sp_usr", "USR_WEIGHT" + u.id, "").toString())
        assertTrue(b.tvWR.text.startsWith("200"))
    }
}
