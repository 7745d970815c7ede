/*
 * Drives a voice note end to end through the UI: a signed-in user opens a peer's profile, starts a
 * chat, records through the "+" dialog and the record dialog, and sends the note. The assertions
 * then check the peer's socket, the stored audio file, the sent bubble, a reply from the peer and
 * its playback. The private tap helper is the only way the test reaches dialog buttons, and the
 * pause it ends with separates each step from the next.
 */
package com.ralvero.bluedio.unionapp.chats

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import backend.Backend
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.open
import com.ralvero.bluedio.unionapp.chats.ChatKit.seen
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.sound.sampled.AudioSystem

/** J5 voice note: "+" → record → stop → send; the peer gets it, sends one back, and it plays. */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceTest {
    /**
     * Waits until the dialog fragment with the given tag has a view, clicks the child with the
     * given id, then calls until with a condition that never holds, so that call only spends its
     * 300 bound before the next step.
     */
    private fun tap(ac: androidx.fragment.app.FragmentActivity, tag: String, id: Int) {
        until { (ac.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        (ac.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(id).performClick()
        until(300) { false }
    }

    @Test
    fun aVoiceNoteIsRecordedSentReceivedAndPlayed() {
        val me = Signed.newUser("me")
        val peer = Peer()
        val ac = launch(me)
        // Robolectric denies runtime permissions by default, so recording would fail unless
        // RECORD_AUDIO is granted on the application first.
        shadowOf(ac.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open<ChatUsrInfFragment>(ac, 26, User().apply { id = peer.user.id; nick = peer.user.username; username = peer.user.username; type = 1 })
        ChatKit.click(ac, R.id.btn_send_msg)
        assertTrue(until { ChatKit.top(ac) is ChatFragment })
        ChatKit.click(ac, R.id.ib_add)
        tap(ac, "MyTPSeleDialogchat", R.id.btn_record)
        // a user sees the record and send buttons
        assertTrue(until { listOf(R.id.imb_rec, R.id.imb_send).all { (ac.supportFragmentManager.findFragmentByTag("RecordDg") as? DialogFragment)?.view
            ?.findViewById<android.widget.ImageView>(it)?.run { isShown && width > 0 && height > 0 && drawable != null } == true } })
        tap(ac, "RecordDg", R.id.imb_rec)
        // The first imb_rec tap starts recording and the second stops it; this wait puts a 2000
        // span of recording between them, so the saved file has audio frames.
        until(2000) { false }
        tap(ac, "RecordDg", R.id.imb_rec)
        tap(ac, "RecordDg", R.id.imb_send)

        val note = peer.await(11)["data"].asJsonObject
        assertEquals("2", note["msgType"].asString)
        assertTrue(note["content"].asString, note["content"].asString.startsWith("voice_"))
        val stored = Backend.shared().files.file(note["content"].asString)
        // AudioSystem reads the stored file's header and throws if it is no audio format it knows,
        // so a positive frame length shows that real sound was saved under that key.
        assertTrue(AudioSystem.getAudioFileFormat(stored).frameLength > 0)
        assertTrue(seen(ac) { it.id == R.id.imb_right })

        // The peer sends back the same stored key as its own message, so the left-hand bubble
        // plays a file that is known to exist.
        peer.send("cmd" to 11, "chatType" to 2, "from" to peer.user.id, "to" to me.id, "msgType" to "2",
            "content" to note["content"].asString, "nick" to peer.user.username)
        assertTrue(seen(ac) { it.id == R.id.imb_left })
        val play = ChatKit.views(ac.window.decorView).first { it.id == R.id.imb_left && it.isShown }
        play.performClick()
        // The played bubble is expected to be marked selected once playback starts.
        assertTrue(until { ChatKit.views(ac.window.decorView).any { it.id == R.id.imb_left && it.isShown && it.isSelected } })
    }
}
