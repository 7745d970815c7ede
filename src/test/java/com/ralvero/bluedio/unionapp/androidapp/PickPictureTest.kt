/*
 * Signs in a new user, opens MainActivity and writes a 40x30 PNG into its cache directory as the
 * picture to pick. selectPic must start an ACTION_GET_CONTENT request. The test answers that
 * request with the file's Uri, then waits for the editor request and checks that it targets
 * EditImageActivity with a "url" extra naming a non-empty file.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.ralvero.bluedio.unionapp.imageeditor.EditImageActivity
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A picked picture is copied, compressed and handed to the photo editor. */
@RunWith(RobolectricTestRunner::class)
class PickPictureTest {
    @Test
    fun pickedPictureOpensTheEditor() {
        Signed.signIn(Signed.newUser())
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val src = File(ac.cacheDir, "pick.png")
        src.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ac.selectPic(12)
        val pick = shadowOf(ac).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // receiveResult sends the Uri back through the activity's own result handling, as the
        // system would once the user has picked the file.
        shadowOf(ac).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(src)))
        var edit: Intent? = null
        // The editor request does not follow the result at once, so the next started activity is
        // polled until one appears.
        assertTrue(Signed.idleUntil { edit = shadowOf(ac).nextStartedActivityForResult?.intent; edit != null })
        assertEquals(EditImageActivity::class.java.name, edit!!.component!!.className)
        // A length above zero shows that the file named by "url" was written; the test does not
        // compare its size with the source.
        assertTrue(File(edit!!.getStringExtra("url")!!).length() > 0)
    }
}
