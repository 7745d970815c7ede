/*
 * Two checks on MainActivity. The first confirms that the manifest's launcher is MainActivity,
 * then clicks bottom-navigation items and tab rows through the binding. The main looper is drained
 * after each click so the posted page change has run before viewPager2.currentItem is read. The
 * second marks the user as logged in through PreferenceUtil, calls toFrg directly, and expects a
 * LoginFragment under its tag with the frame shown.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.content.Intent
import android.os.Looper
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.loginreg.LoginFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher opens the main screen; its bottom navigation and tab rows switch the pager's pages. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherStartsAndTabsSwitchPages() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // If the launcher in the manifest ever pointed elsewhere, building MainActivity below
        // would no longer match what Android starts, so this check comes first.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.binding
        // The pages asserted below follow the activity's mapping: nv_commu goes to 4, nv_per to 6,
        // nv_home to 0, tvMyMusic to 2 and tvMsg to 3.
        assertEquals(0, b.viewPager2.currentItem)

        b.bnv.findViewById<android.view.View>(R.id.nv_commu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, b.viewPager2.currentItem)

        b.bnv.findViewById<android.view.View>(R.id.nv_per).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, b.viewPager2.currentItem)

        b.bnv.findViewById<android.view.View>(R.id.nv_home).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, b.viewPager2.currentItem)

        b.tvMyMusic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, b.viewPager2.currentItem)
        b.tvMsg.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, b.viewPager2.currentItem)
    }

    @Test
    fun expiredSessionOpensTheLoginPage() {
        // A "logout" status from the server sends a still logged-in user to page 3.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The login flag has to be set before toFrg is called, because the login page is only
        // expected for a user still marked as logged in.
        PreferenceUtil.put("sp_usr", "ISLOGIN", true)
        activity.toFrg(3, null, 15)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("loginFragment") is LoginFragment)
        // The frame is checked as well, so a login fragment added while its frame stays hidden
        // would fail the test.
        assertEquals(android.view.View.VISIBLE, activity.binding.frame.visibility)
    }
}
