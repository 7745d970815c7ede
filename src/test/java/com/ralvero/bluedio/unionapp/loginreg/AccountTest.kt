package com.ralvero.bluedio.unionapp.loginreg

import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Register, log in, a wrong password and an expired session, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = Backend.shared()
    private lateinit var ac: MainActivity

    private fun <T : View> v(id: Int): T = ac.frg!!.requireView().findViewById(id)
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun click(id: Int) { v<View>(id).performClick(); Signed.idleUntil { true } }
    private fun snack(): String? = ac.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    private fun meTab(): PerInfoFragment {
        ac.binding.bnv.findViewById<View>(R.id.nv_per).performClick()
        Signed.idleUntil { true }
        return ac.supportFragmentManager.fragments.filterIsInstance<PerInfoFragment>().first()
    }

    @Test
    fun registerThenLogInThenAWrongPassword() {
        ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        meTab().requireView().findViewById<View>(R.id.tv_usr_name).performClick()   // not logged in: the login page
        Signed.idleUntil { true }
        assertTrue(ac.frg is LoginFragment)
        click(R.id.tv_reg)
        assertTrue(ac.frg is RegisterFragment)
        val name = "reg${System.nanoTime() % 100000}"
        type(R.id.email, "$name@mail.example"); type(R.id.et_usr_name, name)
        type(R.id.password, "secret1"); type(R.id.password_two, "secret1")
        v<CheckBox>(R.id.rb_service_itm).isChecked = true
        click(R.id.email_sign_in_button)
        assertTrue(Signed.idleUntil { server.accounts.byName(name) != null })
        assertEquals("$name@mail.example", server.accounts.byName(name)!!.email)
        assertTrue(Signed.idleUntil { ac.frg is LoginFragment })   // back on the login page

        type(R.id.email, name); type(R.id.password, "wrong12")
        click(R.id.email_sign_in_button)
        assertTrue(Signed.idleUntil { snack() == ac.getString(R.string.lg_fail) })
        assertFalse(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean)
        assertEquals(View.VISIBLE, v<View>(R.id.login_form).visibility)
        click(R.id.tv_psw)                                       // "forgot password": the server's reset page in the browser
        val page = org.robolectric.Shadows.shadowOf(ac).nextStartedActivity.data.toString()
        assertEquals("http://headset.example/en/forget/password", page)
        assertTrue(java.net.URL(page).readText().contains("Reset password"))

        type(R.id.password, "secret1")
        click(R.id.email_sign_in_button)
        assertTrue(Signed.idleUntil { PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean })
        val u = server.accounts.byName(name)!!
        assertEquals(u.token, PreferenceUtil.get("sp_usr", "TOKEN", ""))
        assertEquals(u.id, PreferenceUtil.get("sp_usr", "USR_ID", ""))
        assertTrue(Signed.idleUntil { ac.binding.frame.visibility != View.VISIBLE })   // back on the Me page
        val me = meTab().requireView()
        assertEquals(name, me.findViewById<TextView>(R.id.tv_usr_name).text.toString())
        // A new user: no member, no balance, the month's free traffic the server grants.
        assertTrue(Signed.idleUntil { me.findViewById<TextView>(R.id.tv_per_balan).text.toString() == "0.0" })
        assertEquals(View.GONE, me.findViewById<View>(R.id.iv_level).visibility)
        me.findViewById<View>(R.id.tv_my_traffic).performClick()
        assertTrue(Signed.idleUntil { ac.frg?.view?.findViewById<TextView>(R.id.tv_curr_left)?.text.toString() == "1024 MB" })
    }

    @Test
    fun aLogoutReplyEndsTheSession() {
        val u = Signed.signIn(Signed.newUser())
        u.token = "expired"                                      // the server no longer knows the phone's token
        // Snackbars stay a minute (the "time to take action" setting): on a slow run the reply lands inside
        // setup(), whose start-up animations move the clock past a short snackbar's 1.5 s.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager::class.java)).setNonInteractiveUiTimeout(60_000)
        ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Signed.idleUntil { !(PreferenceUtil.get("sp_usr", "ISLOGIN", true) as Boolean) })
        assertEquals("", PreferenceUtil.get("sp_usr", "TOKEN", "x"))
        // the member-state reply may end the session first; the upload-token reply shows the message
        assertTrue(Signed.idleUntil { snack() == ac.getString(R.string.ylogin_yet) })
        meTab().requireView().findViewById<View>(R.id.tv_usr_name).performClick()
        Signed.idleUntil { true }
        assertTrue(ac.frg is LoginFragment)
    }
}
