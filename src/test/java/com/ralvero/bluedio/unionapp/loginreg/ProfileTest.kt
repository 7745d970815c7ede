/*
 * Logs a user in through the login page reached from the Me tab, renames them, and replaces the
 * avatar with a photo returned by a faked camera result. It then checks that the server kept both,
 * and that the avatar is loaded back from the server once the local copy is deleted. GraphicsMode
 * NATIVE gives real bitmap pixels, which the closing colour check needs. The helpers v and click
 * act on ac.frg, the activity's current fragment, and the backend's file store is read directly to
 * see the upload.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.Backend
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The profile page after a login: a new nickname and a new avatar photo, kept by the server and shown back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    /**
     * The shared backend whose file store receives the uploaded avatar.
     */
    private val server = Backend.shared()
    private lateinit var ac: MainActivity

    private fun <T : View> v(id: Int): T = ac.frg!!.requireView().findViewById(id)
    /**
     * After the click, an idleUntil whose condition is already true lets queued main-thread work
     * run before the next step.
     */
    private fun click(id: Int) { v<View>(id).performClick(); Signed.idleUntil { true } }
    private fun dialog(tag: String) = ac.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    private fun openProfile() {   // Me tab, tap the name: the login page, or the profile when logged in
        ac.binding.bnv.findViewById<View>(R.id.nv_per).performClick()
        Signed.idleUntil { true }
        // The Me tab's PerInfoFragment is taken from the fragment manager; first() throws if it is
        // not there.
        ac.supportFragmentManager.fragments.filterIsInstance<PerInfoFragment>().first()
            .requireView().findViewById<View>(R.id.tv_usr_name).performClick()
        Signed.idleUntil { true }
    }

    @Test
    fun nicknameAndAvatarPhoto() {
        val u = Signed.newUser()
        ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openProfile()
        v<EditText>(R.id.email).setText(u.username); v<EditText>(R.id.password).setText(u.password)
        click(R.id.email_sign_in_button)
        // A non-empty head_token under sp_img marks the login as done, so the wait is on that
        // preference rather than on a page.
        assertTrue(Signed.idleUntil { (PreferenceUtil.get("sp_img", "head_token", "") as String).isNotEmpty() })
        openProfile()
        // After login the same tap on the name opens the profile instead of the login page.
        assertTrue(ac.frg is PersonDetailFragment)

        click(R.id.tv_usrname)
        dialog("EdNmDg").requireView().apply {
            findViewById<EditText>(R.id.et_nm).setText("Blue Fox")
            findViewById<View>(R.id.btn_sure).performClick()
        }
        assertTrue(Signed.idleUntil { v<TextView>(R.id.tv_usrname).text.toString() == "Blue Fox" })
        // The backend user's alias holds the new nickname, so the rename reached the server.
        assertEquals("Blue Fox", u.alias)

        // The photo: camera allowed, the camera app writes a picture, the app compresses and uploads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(R.id.iv_per)
        dialog("PicSeleDialog").requireView().findViewById<View>(R.id.bt_vd_take_dia).performClick()
        assertTrue(Signed.idleUntil { shadowOf(ac).peekNextStartedActivityForResult() != null })
        // Taken off the queue so its intent can be handed back with the result.
        val camera = shadowOf(ac).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 30, 40)) }
        // The app reads the picture from imgPath, so a 64 by 64 red PNG is written there before
        // RESULT_OK is returned.
        File(ac.imgPath).outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(ac).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val stored = server.files.file("head_${u.id}.png")
        // the server stores the file before the phone hears back: wait for the phone's "uploaded"
        val said = { ac.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        // Three signals are awaited together: the stored file, the hidden progress bar and the
        // success snackbar text.
        assertTrue(Signed.idleUntil { stored.isFile && ac.binding.tvPb.visibility == View.GONE && said() == ac.getString(R.string.upload_succ) })

        // Shown back from the media host once the phone's copy is gone.
        File(Constances.downLoadPath, "head_${u.id}.png").delete()
        ac.navBack()
        openProfile()
        // The avatar view holds a TransitionDrawable; layer 1 is the bitmap faded in, and its
        // centre pixel must be the photo's red.
        val shown = { (v<ImageView>(R.id.iv_per).drawable as? TransitionDrawable)?.let { it.getDrawable(1) as? BitmapDrawable }?.bitmap }
        assertTrue(Signed.idleUntil { shown()?.getPixel(32, 32) == Color.rgb(200, 30, 40) })
    }
}
