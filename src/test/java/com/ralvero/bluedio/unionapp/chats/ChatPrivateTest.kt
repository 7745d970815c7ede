/*
 * Runs one-to-one chat flows between the signed-in app user and Peer socket clients: sending,
 * receiving, recall, the emoji shop round trip, short video, and the blacklist. It also covers the
 * service desk, which keeps messages while it is offline, and recommending a person as a name
 * card. User pages are opened with a bean from card(), and the backend's maps and the app's Room
 * store are checked alongside the screen.
 */
package com.ralvero.bluedio.unionapp.chats

import android.view.View
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit.click
import com.ralvero.bluedio.unionapp.chats.ChatKit.db
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.open
import com.ralvero.bluedio.unionapp.chats.ChatKit.server
import com.ralvero.bluedio.unionapp.chats.ChatKit.shows
import com.ralvero.bluedio.unionapp.chats.ChatKit.type
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5 one-to-one chat (from the user card, J21), recall, J23 blacklist, J4 service desk, J22/J24 name card. */
@RunWith(RobolectricTestRunner::class)
class ChatPrivateTest {
    /**
     * Builds the user bean the user pages take from a backend account: nick and username are both
     * the account's username, and type is 1.
     */
    private fun card(u: backend.Accounts.User) = User().apply { id = u.id; nick = u.username; username = u.username; type = 1 }

    @Test
    fun chatWithAFriendThenRecallAndBlacklist() {
        val me = Signed.newUser("me")
        val peer = Peer()
        val ac = launch(me)
        // With no from argument, open passes ChatKit's default of 999.
        open<ChatUsrInfFragment>(ac, 26, card(peer.user))
        assertTrue(shows(ac, peer.user.username))
        click(ac, R.id.btn_send_msg)
        assertTrue(until { ChatKit.top(ac) is ChatFragment })
        type(ac, R.id.et_input, "hi peer")
        click(ac, R.id.btn_send)
        assertEquals("hi peer", peer.await(11)["data"].asJsonObject["content"].asString)
        assertTrue(ChatKit.seen(ac, "hi peer"))
        peer.say(me.id, "hi back")
        assertTrue(ChatKit.seen(ac, "hi back"))
        // Two rows in the local store means both the sent message and the received message were
        // saved.
        assertTrue(until { db { it.getFridAll(me.id, peer.user.id).size } == 2 })

        // the peer takes its message back: gone from the screen and the store
        val sent = peer.await(11) { it["data"].asJsonObject["content"].asString == "hi back" }["data"].asJsonObject
        // The recall names the message only by its createTime, which is taken from the command 11
        // frame the peer received for its own "hi back".
        peer.send("cmd" to 11, "chatType" to 2, "to" to me.id, "msgType" to "7", "createTime" to sent["createTime"].asLong)
        assertTrue(until { db { it.getFridAll(me.id, peer.user.id).size } == 1 })
        // The recalled text must leave the open screen as well as the store.
        assertTrue(until { !ChatKit.texts(ChatKit.top(ac)!!.view).contains("hi back") })
        assertTrue(listOf(R.id.ib_imoji, R.id.ib_add).all { ChatKit.view<android.widget.ImageView>(ac, it).drawable != null })  // the bar's buttons show

        // the emoji shop and back: the chat comes back with its peer, and what is sent next reaches them
        click(ac, R.id.ib_imoji)
        // The previous click opened the emoji panel; this button inside it leads to the shop.
        click(ac, R.id.btn_add_emojy)
        assertTrue(until { ChatKit.top(ac) is com.ralvero.bluedio.unionapp.emojiss.EmojiMainFragment })
        ac.navBack()
        assertTrue(until { ChatKit.top(ac) is ChatFragment })
        // The toolbar title shows the peer's username again, which shows that the chat page was
        // rebuilt for the same peer.
        assertEquals(peer.user.username, ac.binding.toolbarTitle.text.toString())
        type(ac, R.id.et_input, "back from the shop")
        click(ac, R.id.btn_send)
        peer.await(11) { it["data"].asJsonObject["content"].asString == "back from the shop" }
        // a short video recorded in the chat reaches the peer under a key the readers take for a video
        org.robolectric.Shadows.shadowOf(ac.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        org.robolectric.Shadows.shadowOf(ac.getSystemService(android.hardware.camera2.CameraManager::class.java))
            .addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics())
        click(ac, R.id.ib_add)
        ac.supportFragmentManager.findFragmentByTag("MyTPSeleDialogchat")!!.requireView().findViewById<View>(R.id.btn_vd_short).performClick()
        assertTrue(until { (ac.supportFragmentManager.findFragmentByTag("VdTake2Dg") as? com.androidwave.camera2video.camera.VdTake2Dg)?.isResumed == true })
        val dg = ac.supportFragmentManager.findFragmentByTag("VdTake2Dg") as com.androidwave.camera2video.camera.VdTake2Dg
        val preview = dg.requireView().findViewById<android.view.TextureView>(R.id.ttv)
        val texture = android.graphics.SurfaceTexture(0).also { preview.setSurfaceTexture(it) }  // the screen gives the preview its surface
        // Calls the listener directly with a 1280x720 size, as the system would once the surface
        // is ready.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 1280, 720)
        assertTrue(until { org.robolectric.util.ReflectionHelpers.getField<Any?>(dg, "session") != null })  // the preview runs
        assertTrue(dg.requireView().findViewById<View>(R.id.mBtnRecord).width > 0)
        // The long press starts recording, shown by the progress view. The hand-made ACTION_UP at
        // 0,0 then ends it.
        dg.requireView().findViewById<View>(R.id.mBtnRecord).performLongClick()
        assertTrue(until { dg.requireView().findViewById<View>(R.id.mProgress).visibility == View.VISIBLE })
        dg.requireView().findViewById<View>(R.id.mBtnRecord).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(until { dg.requireView().findViewById<View>(R.id.mBtnSubmit).isShown })
        dg.requireView().findViewById<View>(R.id.mBtnSubmit).performClick()
        // Waits for the peer's frame with msgType "3". The key itself is passed as the assertion
        // message, so a failure shows it.
        val video = peer.await(11) { it["data"].asJsonObject["msgType"].asString == "3" }["data"].asJsonObject["content"].asString
        assertTrue(video, video.startsWith("video") && !video.contains("/"))

        // blacklisting the peer: its messages are refused with 10022
        open<Chat2BlackFragment>(ac, 27, card(peer.user), 26)
        type(ac, R.id.et_some, "spam")
        click(ac, R.id.btn_sure)
        assertEquals("spam", server.blacks[me.id]!![peer.user.id])
        peer.say(me.id, "still there?")
        // The peer may also receive 10025 replies, so those are skipped, and the last other
        // command 12 reply must carry 10022.
        assertEquals("10022", peer.await(12) { it["code"].asString != "10025" }["code"].asString)
    }

    @Test
    fun serviceDeskGetsMessagesKeptWhileOffline() {
        val me = Signed.newUser("me")
        val ac = launch(me)
        // The profile tab's service entry opens the desk chat. The test then waits for the socket
        // login before sending.
        ac.binding.bnv.findViewById<View>(R.id.nv_per).performClick()
        until(500) { false }
        ac.findViewById<View>(R.id.tv_servic).performClick()
        assertTrue(until { ChatKit.top(ac) is ServiceChatFragment })
        until { com.ralvero.bluedio.chats.nets.ConnectManager.instance.isConn && backend.Backend.shared().chat.online.containsKey(me.id) }
        type(ac, R.id.et_input, "my headset is broken")
        click(ac, R.id.btn_send)
        // With the desk offline, the app shows the offline-service toast, and the message must
        // still appear on screen.
        assertTrue(until { ChatKit.toast() == ac.getString(R.string.offlin_service) })
        assertTrue(ChatKit.seen(ac, "my headset is broken"))
        // The desk account is looked up by its id and given the token "desk", so Peer's connection
        // URL can log it in.
        val desk = backend.Backend.shared().accounts.byId("1000000")!!.apply { token = "desk" }
        val peer = Peer(desk)
        // On login, the desk's command 20 frame holds what was kept for it, under friends and then
        // its own id; the !! casts fail if that entry is missing.
        val kept = peer.await(20)["data"].asJsonObject["friends"].asJsonObject["1000000"].asJsonArray
        // the desk also keeps what was said in its official group while it was away
        assertTrue(kept.any { it.asJsonObject["content"]?.asString == "my headset is broken" })
        peer.say(me.id, "we will send a new one")
        assertTrue(ChatKit.seen(ac, "we will send a new one"))
    }

    @Test
    fun recommendAPersonSendsANameCard() {
        val me = Signed.newUser("me")
        val friend = Peer()
        val other = Signed.newUser("other")
        // Seeds the friendship on the server, so the friend appears in the recommend page's list.
        server.friends.getOrPut(me.id) { LinkedHashMap() }[friend.user.id] = backend.ChatRoutes.Friend()
        val ac = launch(me)
        open<ChatPerInfoFragment>(ac, 57, card(other))
        assertTrue(shows(ac, other.username))
        open<ChatRecoPerInfoFragment>(ac, 58, card(other), 57)
        // Taps the first friend row and posts, sending the card about the other user to that
        // friend.
        ChatKit.row(ac, R.id.rcy_group_add)
        ChatKit.menu(ac, R.id.v_post)
        val card = friend.await(11)["data"].asJsonObject
        // The card arrives as a command 11 frame of msgType "6" whose content includes the
        // recommended user's id.
        assertEquals("6", card["msgType"].asString)
        assertTrue(card["content"].asString.contains(other.id))
    }
}
