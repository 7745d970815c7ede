/*
 * Runs the app's friend screens end to end under Robolectric, with one user signed in on the
 * emulated phone and a Peer websocket client acting as a second phone against the same backend.
 * Each test starts MainActivity through ChatKit.launch and moves between screens with ChatKit's
 * open, menu, row and type helpers. It checks the results both on screen, through shows and top,
 * and in the backend's own maps: requests, friends and categories. The steps must run in the order
 * given, because each screen is reached from the one before it and every wait goes through
 * ChatKit.until, which moves the main looper's clock forward.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.menu
import com.ralvero.bluedio.unionapp.chats.ChatKit.open
import com.ralvero.bluedio.unionapp.chats.ChatKit.row
import com.ralvero.bluedio.unionapp.chats.ChatKit.server
import com.ralvero.bluedio.unionapp.chats.ChatKit.shows
import com.ralvero.bluedio.unionapp.chats.ChatKit.top
import com.ralvero.bluedio.unionapp.chats.ChatKit.type
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J19 friend list, J9 search, J10 friend application, J8 requests on the Messages tab. */
@RunWith(RobolectricTestRunner::class)
class ChatFriendsTest {
    @Test
    fun searchAUserApplyAndBecomeFriends() {
        val me = Signed.newUser("me")
        val peer = Peer()
        // launch returns only once the backend lists the user as online and the app's chat
        // connection reports the same user id, so frames the peer sends later reach a logged-in
        // socket.
        val ac = launch(me)
        // open calls the activity's toFrg with the page number and waits until a FriendLsFragment
        // is the top visible fragment.
        open<FriendLsFragment>(ac, 31)
        assertTrue(shows(ac, "bluedio"))
        menu(ac, R.id.menu_seach_add)
        assertTrue(until { top(ac) is SearchGroupChatFragment })
        // The query is set with submit false, so the results list has to fill from the text change
        // alone, without a search action.
        ChatKit.view<androidx.appcompat.widget.SearchView>(ac, R.id.searv).setQuery(peer.user.username, false)
        // row waits until the results list has a bound first row and then taps it.
        row(ac, R.id.rcy_search)
        assertTrue(until { top(ac) is ChatApplySendFragment })
        type(ac, R.id.et_usr_vali, "it's me")
        menu(ac, R.id.v_post)
        // The server keys pending requests by the receiver's id and then by the applicant's id;
        // the !! fails the test when no request was stored for the peer.
        assertEquals("it's me", server.requests[peer.user.id]!![me.id])
        // await returns the last command 42 frame the peer received; the first entry of its data
        // array must carry status 3.
        assertEquals(3, peer.await(42)["data"].asJsonArray[0].asJsonObject["status"].asInt)

        // The peer answers over its own socket. The test waits for the command 27 reply before
        // reopening the list, so the list loads after the server has changed.
        peer.send("cmd" to 21, "dowhat" to 6, "userId" to me.id)
        peer.await(27)
        open<FriendLsFragment>(ac, 31)
        assertTrue(shows(ac, peer.user.username))

        // a long press changes the friend's sign
        val rv = ChatKit.view<androidx.recyclerview.widget.RecyclerView>(ac, R.id.rcy_frid_ls)
        // The first row is bound asynchronously. The result of this wait is ignored, because the
        // !! on the next line fails anyway if the row never appears.
        until { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertTrue(until { top(ac) is com.ralvero.bluedio.unionapp.dialog.ModyFridSignDg })
        type(ac, R.id.et_sign, "Drummer")
        ChatKit.click(ac, R.id.btn_sure)
        // The sign is read from the server's friend entry, which shows that the dialog's OK button
        // reached the backend and not just the screen.
        assertTrue(until { server.friends[me.id]!![peer.user.id]!!.sign == "Drummer" })
    }

    @Test
    fun incomingRequestShowsOnTheMessagesTabAndIsAccepted() {
        val me = Signed.newUser("me")
        val peer = Peer()
        val ac = launch(me)
        ChatKit.msgTab(ac)
        peer.send("cmd" to 21, "dowhat" to 5, "userId" to me.id, "msg" to "remember me?")
        assertEquals("10025", peer.await(26)["code"].asString)
        val bar = ac.findViewById<android.view.View>(R.id.tv_new_apply)
        assertTrue(until { bar.visibility == android.view.View.VISIBLE })
        bar.performClick()
        assertTrue(until { top(ac) is ChatFridApplyFragment })
        assertTrue(shows(ac, "remember me?"))
        val rv = ChatKit.view<androidx.recyclerview.widget.RecyclerView>(ac, R.id.rcy_chat_apply)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_status).performClick()
        assertTrue(until { server.friends[me.id]?.containsKey(peer.user.id) == true })
        peer.await(27)
    }

    @Test
    fun friendCategoriesAreAddedAndListed() {
        val me = Signed.newUser("me")
        val ac = launch(me)
        open<GpEditFragment>(ac, 87, null, 67)
        ChatKit.click(ac, R.id.imb_add_gp)
        assertTrue(until { top(ac) is com.ralvero.bluedio.unionapp.dialog.EdNmDg })
        type(ac, R.id.et_nm, "Band")
        ChatKit.click(ac, R.id.btn_sure)
        assertTrue(until { server.categories[me.id] == listOf("Band") })
        open<GpEditFragment>(ac, 87, null, 67)
        assertTrue(shows(ac, "Band"))
    }
}
