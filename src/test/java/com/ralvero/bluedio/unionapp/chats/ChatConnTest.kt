/*
 * Runs the chat client against the server that ChatKit.server exposes, with users made by Signed
 * and a Peer acting as the other side. Each test sets up state on the server first, such as a
 * queued offline message or a group membership, and then launches the app as that user. The socket
 * and the local store work off the test thread, so every check polls with ChatKit.until, reaching
 * the database through ChatKit.db and the screen through shows and top.
 */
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
        assertTrue(ChatKit.until { ChatKit.db { it.getMsgAll(me.id).size } == 1 })
        ac.binding.tvMsg.performClick()
        assertTrue(shows(ac, "hello while you were away"))
        // Delivery empties the server queue, and the stored message still counts as unread because
        // the conversation was never opened.
        assertTrue(ChatKit.server.pending[me.id].isNullOrEmpty())
        assertEquals(1, ChatKit.db { it.countFridMsgUnRead(me.id, peer.user.id) })
    }

    @Test
    fun heartbeatIsAnsweredAndABadTokenIsRefused() {
        val me = Signed.newUser("me")
        launch(me)
        // The heartbeat job is started by hand rather than left to the scheduler; the user
        // appearing in seen shows that the beat reached the server.
        org.robolectric.Robolectric.buildService(HeartBeat::class.java).create().get().onStartJob(null)
        assertTrue(ChatKit.until { ChatKit.server.seen.containsKey(me.id) })

        ConnectManager.instance.disConn()
        ChatKit.until(3000) { !ConnectManager.instance.isConn }
        ConnectManager.instance.connect(me.id, null, me.username, "forged")
        // until with a condition that is never true works as a plain 2000 ms wait, giving the
        // server time to refuse the forged token before both sides are checked.
        ChatKit.until(2000) { false }
        assertTrue(!ConnectManager.instance.isConn && !backend.Backend.shared().chat.online.containsKey(me.id))
        ConnectManager.instance.connect(me.id, null, me.username, me.token)
        assertTrue(ChatKit.until { ConnectManager.instance.isConn })
    }

    @Test
    fun groupConversationOpensTheGroupChatAndARecallRemovesTheMessage() {
        val me = Signed.newUser("me")
        val peer = Peer()
        // first takes the first group whose ispublic is 5 and throws if the server has none.
        val music = ChatKit.server.groups.values.first { it.ispublic == 5 }
        music.members.add(me.id)
        peer.send("cmd" to 7, "group_id" to music.id)
        peer.await(8)
        val ac = launch(me)
        // An empty recipient, with chatType 1 and the group id, sends the message to the group
        // rather than to one user.
        peer.say("", "tonight's playlist", 1, music.id)
        assertTrue(ChatKit.until { ChatKit.db { it.getGroupAll(me.id, music.id).size } == 1 })
        ac.binding.tvMsg.performClick()
        assertTrue(shows(ac, music.name) && shows(ac, "tonight's playlist"))
        val rv = ac.findViewById<androidx.recyclerview.widget.RecyclerView>(com.ralvero.bluedio.unionapp.R.id.rcy_chat_msg_ls)
        // The rows may not be bound straight after the tab click, so the test waits for a view
        // holder at position 0 before clicking it.
        ChatKit.until { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(ChatKit.until { ChatKit.top(ac) is GpChatFragment })
        assertTrue(shows(ac, "tonight's playlist"))

        val sent = peer.await(11)["data"].asJsonObject
        ChatKit.until(1000) { false }   // the group history the screen asked for is stored (200 ms later) before the recall
        // The recall names the message by the createTime taken from the frame the peer received,
        // so it must match the time the server stamped on it.
        peer.send("cmd" to 11, "chatType" to 1, "group_id" to music.id, "msgType" to "7", "createTime" to sent["createTime"].asLong)
        assertTrue(ChatKit.until { ChatKit.db { it.getGroupAll(me.id, music.id).isEmpty() } })
    }
}
