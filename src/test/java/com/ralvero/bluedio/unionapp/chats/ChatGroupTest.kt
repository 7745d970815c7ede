/*
 * Runs group flows end to end: the official group, creating and running an owned group, uploading
 * files, deleting a group, join rules for closed groups, the blacklist, and accepting
 * applications. Groups are created either through the app, through a Peer's socket frames, or
 * straight on the server with server.newGroup, which lets a test add members without any round
 * trip. A member is added by putting its id into the group's members set. Each group object taken
 * from server.groups is the server's live object, so assertions on its fields such as name, news,
 * files, black and members read the backend's state directly. Group pages are opened with a Group
 * bean built by bean(), and they are chained through open's from argument so that back navigation
 * follows the app's own path.
 */
package com.ralvero.bluedio.unionapp.chats

import android.view.View
import android.widget.RadioButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit.click
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.menu
import com.ralvero.bluedio.unionapp.chats.ChatKit.open
import com.ralvero.bluedio.unionapp.chats.ChatKit.row
import com.ralvero.bluedio.unionapp.chats.ChatKit.server
import com.ralvero.bluedio.unionapp.chats.ChatKit.shows
import com.ralvero.bluedio.unionapp.chats.ChatKit.top
import com.ralvero.bluedio.unionapp.chats.ChatKit.type
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.net.PhoneHost
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.page.SongListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** J6 group chat, J7 group info, J11-J18 (create, add members, rename, complain, announcements, files, file upload), group list and join rules. */
@RunWith(RobolectricTestRunner::class)
class ChatGroupTest {
    /**
     * Copies the server group's id, name, owner id and owner name, plus its ispublic and isjoin
     * flags, into the app's Group bean. Any other fields of the bean keep their defaults.
     */
    private fun bean(g: backend.ChatRoutes.Group) = Group().apply {
        group_id = g.id; name = g.name; owner_id = g.ownerId; group_owner = g.ownerName; ispublic = g.ispublic; isjoin = g.isjoin
    }

    @Test
    fun officialGroupFromTheListChatInfoAndAnnouncements() {
        val me = Signed.newUser("me")
        val peer = Peer()
        // first throws, and so fails the test, when no group in server.groups has ispublic equal
        // to 3. The group it finds is used as the official group.
        val official = server.groups.values.first { it.ispublic == 3 }
        // The peer joins before the app launches, and its command 8 reply must report result 1.
        // This makes the peer a member, which is why its name appears later on the info page.
        peer.send("cmd" to 7, "group_id" to official.id)
        assertEquals(1, peer.await(8)["data"].asJsonObject["result"].asInt)
        val ac = launch(me)
        ChatKit.msgTab(ac)
        // The tvAnyGp label on the Messages tab opens the group list, which must contain the
        // official group.
        ac.binding.tvAnyGp.performClick()
        assertTrue(shows(ac, official.name))
        row(ac, R.id.rcy_group_ls)
        assertTrue(until { top(ac) is GpChatFragment })
        assertTrue(shows(ac, "Welcome to the Aurevo official group"))
        assertTrue(listOf(R.id.ib_imoji, R.id.ib_add).all { ChatKit.view<android.widget.ImageView>(ac, it).drawable != null })  // the bar's buttons show
        type(ac, R.id.et_input, "hello group")
        click(ac, R.id.btn_send)
        // Receiving the sent text in a command 11 frame on the peer's socket shows that the
        // message passed through the backend to another member.
        assertEquals("hello group", peer.await(11)["data"].asJsonObject["content"].asString)
        assertTrue(ChatKit.seen(ac, "hello group"))
        // An empty "to" with chatType 1 and the group id makes say send a group message. seen then
        // waits until that message is drawn on screen with a size.
        peer.say("", "welcome aboard", 1, official.id)
        assertTrue(ChatKit.seen(ac, "welcome aboard"))
        // db reads on a one-off executor thread because Room refuses queries on the main thread.
        // The two stored rows are the message sent and the message received.
        assertTrue(until { ChatKit.db { it.getGroupAll(me.id, official.id).size } == 2 })

        menu(ac, R.id.menu_item_more)
        assertTrue(until { top(ac) is GpInfoFragment })
        assertTrue(shows(ac, peer.user.username))
    }

    @Test
    fun ownerCreatesAGroupAddsAFriendRenamesAnnouncesAndListsFiles() {
        val me = Signed.newUser("me")
        val friend = Peer()
        // Seeds the friendship straight on the server, so the friend is offered in the add-member
        // list without any request round trip. getOrPut creates my friend map when it is missing.
        server.friends.getOrPut(me.id) { LinkedHashMap() }[friend.user.id] = backend.ChatRoutes.Friend()
        val ac = launch(me)
        ChatKit.msgTab(ac)
        ac.binding.tvMyGroup.performClick()
        assertTrue(until { top(ac) is ChatGroupLsFragment })
        menu(ac, R.id.menu_seach_add)
        assertTrue(until { top(ac) is ChatGroupCreateFragment })
        type(ac, R.id.et_goup_name, "Night riders")
        ChatKit.view<RadioButton>(ac, R.id.rb_music).isChecked = true
        click(ac, R.id.btn_yes)
        // Leaving the create page is the signal that the request has finished. The group is then
        // looked up by name, and first fails if it never reached the server.
        assertTrue(until { top(ac) !is ChatGroupCreateFragment })
        val g = server.groups.values.first { it.name == "Night riders" }
        assertEquals(me.id, g.ownerId)

        // Opens the chat page, then info, then add-members, each with the previous page's number
        // as from. The add-members page takes the group id string rather than a bean.
        open<GpChatFragment>(ac, 24, bean(g), 32)
        open<GpInfoFragment>(ac, 25, bean(g), 24)
        open<ChatGroupAddManFragment>(ac, 23, g.id, 25)
        // Taps the first friend row and confirms with the toolbar item. Membership is then checked
        // in the server's own set.
        row(ac, R.id.rcy_group_add)
        menu(ac, R.id.menu_item_seachr_add)
        assertTrue(until { friend.user.id in g.members })

        open<GpNameFragment>(ac, 29, bean(g), 25)
        type(ac, R.id.et_name, "Night owls")
        menu(ac, R.id.v_post)
        // This is read right after menu's 300 ms idle with no further wait, so the rename must
        // already have reached the server by then.
        assertEquals("Night owls", g.name)

        open<GpNewAddFragment>(ac, 38, bean(g), 25)
        type(ac, R.id.et_gp_annouc, "Ride at nine")
        menu(ac, R.id.v_post)
        // Announcements are appended to news, so the newest one is the last entry. The friend
        // receives it in a command 46 frame.
        assertEquals("Ride at nine", g.news.last()["content"])
        assertTrue(friend.await(46).toString().contains("Ride at nine"))

        open<GpInfoFragment>(ac, 25, bean(g), 24)
        // until(500) { false } never succeeds; it only lets the main looper run 500 ms of posted
        // work so the info page finishes loading before the tap.
        until(500) { false }
        click(ac, R.id.tv_gp_news)
        assertTrue(until { top(ac) is ChatNewsFragment })
        assertTrue(shows(ac, "Ride at nine"))

        open<GpAnnoucFragment>(ac, 28, bean(g), 25)
        type(ac, R.id.et_gp_annouc, "too loud")
        menu(ac, R.id.v_post)
        // single requires exactly one complaint. endsWith allows the stored text to begin with
        // something other than the typed words.
        assertTrue(g.complaints.single().endsWith("too loud"))

        // The friend adds a file entry with a song URL over its socket. Waiting for its command 56
        // reply ensures the file list loads after the server stored the entry.
        friend.send("cmd" to 21, "dowhat" to 20, "type" to 0, "groupId" to g.id, "sign" to "Road song",
            "msg" to "road.mp3", "author" to "Band", "url" to "http://media.example/music/road.mp3")
        friend.await(56)
        open<GpFileLsFragment>(ac, 39, bean(g), 25)
        assertTrue(shows(ac, "Road song"))

        open<GpInfoFragment>(ac, 25, bean(g), 24)
        until(500) { false }
        click(ac, R.id.tv_exit)
        assertTrue(until { server.groups[g.id] == null })
        // The friend may receive several command 18 frames, so the test predicate picks the one
        // whose msg is "deleted".
        friend.await(18) { it["msg"].asString == "deleted" }
    }

    @Test
    fun ownerUploadsASongToTheGroupFilesAndTheMemberSeesIt() {
        val me = Signed.newUser("me")
        val g = server.newGroup("Band room", me.id, 5, 0, "")
        val peer = Peer()
        g.members.add(peer.user.id)
        // The relative path resolves against the process's working directory, so this reads the
        // module's own raw resource as the upload payload.
        val wav = java.io.File("src/main/res/raw/white.wav").readBytes()
        // Writes the song into the app's music directory so the song picker lists it; mkdirs
        // creates the directory when it is missing.
        java.io.File(PhoneHost.musicDir(), "road.wav").apply { parentFile!!.mkdirs(); writeBytes(wav) }
        val ac = launch(me)
        ChatKit.msgTab(ac)
        ac.binding.tvMyGroup.performClick()
        assertTrue(until { top(ac) is ChatGroupLsFragment })
        row(ac, R.id.rcy_group_ls)
        assertTrue(until { top(ac) is GpChatFragment })
        menu(ac, R.id.menu_item_gp_more)
        assertTrue(until { top(ac) is GpInfoFragment })
        click(ac, R.id.tv_gp_file)
        assertTrue(until { top(ac) is GpFileLsFragment })
        menu(ac, R.id.menu_item_add)
        assertTrue(until { top(ac) is GpFileAddFragment })
        click(ac, R.id.iv_add)
        val picker = ac.supportFragmentManager.findFragmentByTag("SongListDialog") as SongListDialog
        val songs = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_songlist)
        // The picker's list is measured and laid out by hand at 1080x1920 so its rows exist as
        // children. first fails when no row shows text containing "road".
        songs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        songs.layout(0, 0, 1080, 1920)
        (0 until songs.childCount).map { songs.getChildAt(it) }.first { "road" in ChatKit.texts(it) }.performClick()
        picker.requireView().findViewById<View>(R.id.btn_sure).performClick()
        // The upload view appears only after a song has been picked, so the test waits for it
        // before filling in the fields.
        assertTrue(until { (top(ac) as? GpFileAddFragment)?.view?.findViewById<View>(R.id.tv_upload)?.isShown == true })
        type(ac, R.id.et_title, "Road song")
        type(ac, R.id.et_file_name, "road.wav")
        type(ac, R.id.et_author, "Band")
        click(ac, R.id.btn_sure)

        assertTrue(until { top(ac) is GpFileLsFragment })
        val file = g.files.single()
        assertEquals("Road song", file["title"])
        // The stored key is the last path segment of file_addr. Comparing the backend's bytes with
        // the wav proves that the whole file was uploaded.
        val key = (file["file_addr"] as String).substringAfterLast('/')
        assertTrue(Backend.shared().files.file(key).readBytes().contentEquals(wav))
        assertTrue(shows(ac, "Road song"))
        peer.await(18) { it["msg"].asString == "file" }
        // The peer then asks for the file list from offset 0 with count 20, and the single entry
        // in the reply must be the upload.
        peer.send("cmd" to 21, "dowhat" to 20, "type" to 3, "groupId" to g.id, "offset" to 0, "count" to 20)
        assertEquals("Road song", peer.await(55)["data"].asJsonArray.single().asJsonObject["title"].asString)
    }

    @Test
    fun aGroupItsOwnerDeletedLeavesMyGroupsOnRefresh() {
        val me = Signed.newUser("me")
        val owner = Peer()
        val g = server.newGroup("Short lived", owner.user.id, 5, 0, "")
        g.members.add(me.id)
        val ac = launch(me)
        // open returns the fragment, so the test can read its adapter's groups_copy directly.
        val groups = open<ChatGroupLsFragment>(ac, 32)
        assertTrue(until { groups.chatGroupLsAdapter!!.groups_copy.any { it.group_id == g.id } })
        // The owner deletes the group over its socket, and the test waits for its command 29 reply
        // before refreshing.
        owner.send("cmd" to 21, "dowhat" to 8, "groupId" to g.id)
        owner.await(29)
        // SwipeRefreshLayout keeps its listener in the private mListener field. The test reads it
        // through reflection and calls onRefresh directly, as a pull gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(ChatKit.view<SwipeRefreshLayout>(ac, R.id.swrf), "mListener").onRefresh()
        assertTrue(until { groups.chatGroupLsAdapter!!.groups_copy.isEmpty() })
    }

    @Test
    fun closedGroupApplicationWaitsAndABlacklistedMemberIsRefused() {
        val owner = Peer()
        // The owner creates the group over its socket with isjoin 0, so the rest of the test runs
        // against a group created outside the app.
        owner.send("cmd" to 35, "name" to "Closed club", "ispublic" to 5, "isjoin" to 0, "avatar" to "")
        owner.await(36)
        val g = server.groups.values.first { it.name == "Closed club" }
        val me = Signed.newUser("me")
        val ac = launch(me)
        open<SearchGroupChatFragment>(ac, 19, null, 21)
        ChatKit.view<androidx.appcompat.widget.SearchView>(ac, R.id.searv).setQuery("Closed", false)
        row(ac, R.id.rcy_search)
        assertTrue(until { top(ac) is ChatApplySendFragment })
        type(ac, R.id.et_usr_vali, "let me in")
        menu(ac, R.id.v_post)
        // Applications are stored per applicant id together with the typed message, and the owner
        // is told with a command 18 frame whose msg is "apply".
        assertEquals("let me in", g.applicants[me.id])
        assertEquals("apply", owner.await(18)["msg"].asString)

        open<GpChatFragment>(ac, 24, bean(g), 21)
        type(ac, R.id.et_input, "anyone?")
        click(ac, R.id.btn_send)
        // Before the owner acts, sending into the group gets the wait-for-owner text instead of
        // delivering the message.
        assertTrue(shows(ac, ac.getString(R.string.wait_gp_ower_permit)))

        // Two owner actions, each awaited before the next so that the server applies them in
        // order. After them, sending must produce the refusal text.
        owner.send("cmd" to 21, "dowhat" to 4, "userId" to me.id, "groupId" to g.id)
        owner.await(25)
        owner.send("cmd" to 21, "dowhat" to 10, "type" to 0, "userId" to me.id, "groupId" to g.id, "msg" to "rude")
        owner.await(31)
        type(ac, R.id.et_input, "hello?")
        click(ac, R.id.btn_send)
        assertTrue(shows(ac, ac.getString(R.string.pg_amdin_refuse)))
    }

    @Test
    fun ownerBlacklistsAMemberAndTakesItBackFromTheGroupBlacklist() {
        val me = Signed.newUser("me")
        val g = server.newGroup("Quiet room", me.id, 5, 0, "")
        val peer = Peer()
        g.members.add(peer.user.id)
        val ac = launch(me)
        open<GpChatFragment>(ac, 24, bean(g), 32)
        open<GpInfoFragment>(ac, 25, bean(g), 24)
        // The block page takes a member bean built by hand with type 0 and the group id, unlike
        // the private-chat card in ChatPrivateTest, which uses type 1.
        val member = com.ralvero.bluedio.chats.bean.User().apply { id = peer.user.id; nick = peer.user.username; type = 0; groupId = g.id }
        open<Chat2BlackFragment>(ac, 27, member, 26)
        type(ac, R.id.et_some, "noisy")
        click(ac, R.id.btn_sure)
        // the server stores the block before the phone hears back and closes the block page
        assertTrue(until { g.black[peer.user.id] == "noisy" && peer.user.id !in g.members && top(ac) !is Chat2BlackFragment })

        open<GpInfoFragment>(ac, 25, bean(g), 24)
        // On an owner's info page, this menu item opens the request list, which must also list the
        // blacklisted member with the reason "noisy".
        menu(ac, R.id.menu_item_gp_more)
        assertTrue(until { top(ac) is ChatFridApplyFragment })
        assertTrue(shows(ac, "noisy"))
        val rv = ChatKit.view<androidx.recyclerview.widget.RecyclerView>(ac, R.id.rcy_chat_apply)
        until { rv.findViewHolderForAdapterPosition(0) != null }
        // A long press on the status button, rather than the tap used to accept an application,
        // must empty the group's blacklist.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_status).performLongClick()
        assertTrue(until { g.black.isEmpty() })
    }

    @Test
    fun ownerAcceptsAnApplicationFromTheGroupRequests() {
        val me = Signed.newUser("me")
        val g = server.newGroup("Reading room", me.id, 5, 0, "")
        val peer = Peer()
        // The peer applies over its socket before the app launches, so the request already exists
        // when the pages load.
        peer.send("cmd" to 21, "dowhat" to 14, "type" to 2, "groupId" to g.id, "msg" to "please")
        peer.await(38)
        val ac = launch(me)
        open<GpChatFragment>(ac, 24, bean(g), 32)
        open<GpInfoFragment>(ac, 25, bean(g), 24)
        menu(ac, R.id.menu_item_gp_more)
        assertTrue(shows(ac, "please"))
        val rv = ChatKit.view<androidx.recyclerview.widget.RecyclerView>(ac, R.id.rcy_chat_apply)
        until { rv.findViewHolderForAdapterPosition(0) != null }
        // Tapping the status button of the first row accepts the application; the peer is then a
        // member and receives an "approved" frame.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_status).performClick()
        assertTrue(until { peer.user.id in g.members })
        peer.await(18) { it["msg"].asString == "approved" }
    }

    @Test
    fun backFromBlockingAMemberOpenedFromTheGroupFilesReturnsToTheFiles() {
        val me = Signed.newUser("me")
        val g = server.newGroup("File room", me.id, 5, 0, "")
        val peer = Peer()
        g.members.add(peer.user.id)
        val ac = launch(me)
        open<GpInfoFragment>(ac, 25, bean(g), 24)
        // Lets the info page finish its posted work before the files item is tapped.
        until(500) { false }
        click(ac, R.id.tv_gp_file)
        assertTrue(until { top(ac) is GpFileLsFragment })
        val member = com.ralvero.bluedio.chats.bean.User().apply { id = peer.user.id; nick = peer.user.username; type = 0; groupId = g.id }
        // Opens the member's info page with the files page as its from, which is the navigation
        // path under test.
        open<ChatUsrInfFragment>(ac, 26, member, 39)
        menu(ac, R.id.menu_item_all)
        assertTrue(until { top(ac) is Chat2BlackFragment })
        // The first shown ImageButton in the toolbar is taken as its back button. Going back must
        // land on the files page and restore its title.
        ChatKit.views(ac.binding.toolBar).first { it is android.widget.ImageButton && it.isShown }.performClick()
        assertTrue(until { top(ac) is GpFileLsFragment })
        assertEquals(ac.getString(R.string.gp_file), ac.binding.toolbarTitle.text.toString())
    }
}
