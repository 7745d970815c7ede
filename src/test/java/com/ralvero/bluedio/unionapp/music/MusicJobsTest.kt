/*
 * Walks a signed-in user through uploading two songs. It then checks the server's review state,
 * the owner's My music list, a deletion, and what another user sees on the owner's music page.
 * Screens are reached with toFrg and read with Ui.top. The file and cover uploads are fed in by
 * calling uplaodRst and addImgUrl directly, so only the form submit goes to the server. Songs
 * start in state 3 and move to 1 once server.review approves them; only the approved song is shown
 * to the second user.
 */
package com.ralvero.bluedio.unionapp.music

import android.view.View
import android.widget.EditText
import backend.PageRoutes
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.Song
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.page.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** A user's own music: upload two (the picker's size limit), review, my music, delete, another user's view. */
@RunWith(RobolectricTestRunner::class)
class MusicJobsTest {
    /**
     * A getter, so each read returns whatever PageRoutes.shared holds at that moment.
     */
    private val server get() = PageRoutes.shared

    @Test
    fun uploadReviewListAndDelete() {
        val owner = Signed.signIn(Signed.newUser("singer"))
        val a = Ui.launch()
        for (name in listOf("Rain", "Wind")) {
            a.toFrg(51, null, 66)
            Ui.top<MyMusicFragment>(a).onOptionsItemSelected(RoboMenuItem(R.id.menu_item_add))
            val up = Ui.top<MuscUplFragment>(a)
            up.requireView().findViewById<View>(R.id.btn_upload).performClick()
            // Submitting before any file is chosen is refused with the upload_file toast.
            assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.upload_file) })   // no file yet
            up.requireView().findViewById<View>(R.id.iv_mus_file).performClick()
            val picker = Ui.top<SongListDialog>(a)
            // 32 × 800000 is 25,600,000 bytes, a size the picker refuses once confirmed.
            picker.onClck(Song().apply { this.name = "big"; size = 32L * 800000 }, 0)
            picker.requireView().findViewById<View>(R.id.btn_sure).performClick()
            assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.upload_max) })   // over the limit
            up.uplaodRst("music/${name.lowercase()}.mp3")          // the host hands back the uploaded file
            up.addImgUrl("cover/${name.lowercase()}.png")
            up.requireView().findViewById<EditText>(R.id.et_mu_name).setText(name)
            up.requireView().findViewById<EditText>(R.id.te_desc).setText("$name song")
            up.requireView().findViewById<View>(R.id.btn_upload).performClick()
            // Waits per song, so the second pass starts only after the first song is on the
            // server.
            Signed.idleUntil { server.music.values.any { it.musicname == name } }
        }
        // Sorted by numeric id, so Rain, the first upload, comes first.
        val songs = server.music.values.filter { it.owner == owner.username }.sortedBy { it.id.toInt() }
        assertEquals(listOf("Rain" to 3, "Wind" to 3), songs.map { it.musicname to it.state })
        assertEquals("music/rain.mp3", songs[0].url)
        server.review(songs[0].id, approve = true)

        a.toFrg(51, null, 66)
        val my = Ui.top<MyMusicFragment>(a)
        assertTrue(Ui.shows(my.view, "Rain"))
        // The approved Rain is state 1, and the unreviewed Wind keeps state 3.
        assertEquals(listOf(1, 3), my.myMusicLsAdpt!!.myMuscLs.map { it.state })   // Wind still waits for review
        // Deleting asks for confirmation; the server is only called after Yes.
        my.delMusi(my.myMusicLsAdpt!!.myMuscLs[1], 1)
        Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")?.view != null }
        a.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")!!.requireView().findViewById<View>(R.id.btn_dia_yes).performClick()
        assertTrue(Signed.idleUntil { !server.music.containsKey(songs[1].id) })

        Signed.signIn(Signed.newUser("listener"))
        // toFrg 83 with only the owner's username opens that user's music list, seen by the newly
        // signed-in listener.
        a.toFrg(83, User().apply { username = owner.username }, 3)
        val his = Ui.top<ManMusicFragment>(a)
        assertTrue(Ui.shows(his.view, "Rain"))
        assertFalse(Ui.texts(his.view).contains("Wind"))
    }
}
