package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.shows
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1 connection and local store, J2 heartbeat, J3 conversation list; offline messages, recall, bad token. */
@RunWith(RobolectricTestRunner::class)
class ChatConnTest {
    @Test
    fun offlineMessagesArriveOnLoginAndShowInTheConversationList() {
        val me = Signed.newUser("me").apply { token = "old" }
        val peer = Peer()
        peer.say(me.id, "hello while you were away")
        peer.await(11)
        assertEquals(1, ChatKit.server.pending[me.id]!!.size)

        val ac = launch(me)
        ac.binding.tvMsg.performClick()
        assertTrue(shows(ac, "hello while you were away"))
        assertTrue(ChatKit.server.pending[me.id].isNullOrEmpty())
        assertEquals(1, ChatKit.db { it.countFridMsgUnRead(me.id, peer.user.id) })
    }

    @Test
    fun heartbeatIsAnsweredAndABadTokenIsRefused() {
        val me = Signed.newUser("me")
        launch(me)
        org.robolectric.Robolectric.buildService(HeartBeat::class.java).create().get().onStartJob(null)
        assertTrue(ChatKit.until { ChatKit.server.seen.containsKey(me.id) })

        ConnectManager.instance.disConn()
        ChatKit.until(3000) { !ConnectManager.instance.isConn }
        ConnectManager.instance.connect(me.id, null, me.username, "forged")
        ChatKit.until(2000) { false }
        assertTrue(!ConnectManager.instance.isConn && !backend.Backend.shared().chat.online.containsKey(me.id))
    }
}
