package com.ralvero.bluedio.unionapp.forum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.ForumRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.chats.ChatKit
import com.ralvero.bluedio.unionapp.chats.GpChatFragment
import com.ralvero.bluedio.unionapp.forum.Ui.page
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Forum jobs from the launcher against the backend stand-in: tab, topic, post, reply, search, posters. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ForumJobsTest {
    /**
     * Read anew on each use, so every test gets the current ForumRoutes instance.
     */
    private val forum get() = ForumRoutes.instance

    /**
     * Opens the forum through the bottom navigation and waits until a TopicFragment with a view is
     * present, then returns the first such fragment.
     */
    private fun forumTab(ac: MainActivity): TopicFragment {
        ac.binding.bnv.findViewById<View>(R.id.nv_commu).performClick()
        Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is TopicFragment && it.view != null } }
        return ac.supportFragmentManager.fragments.filterIsInstance<TopicFragment>().first()
    }

    /** The row of [rv] that shows [text]. */
    private fun row(rv: RecyclerView, text: String): View {
        // Waits through Ui.shows for the text first, then returns the first attached child of rv
        // that contains it; rows scrolled out of view are not searched, and first throws
        // NoSuchElementException when none matches.
        Ui.shows({ rv }, text)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { Ui.find(it, text).isNotEmpty() }
    }

    @Test
    fun forumTabListsTopicsPinnedFirstAndOpensOne() {
        val u = Signed.newUser()
        forum.addTopic(u, 3, "Old ride ${u.id}", "Hello all", "en")
        forum.addTopic(u, 3, "New ride ${u.id}", "Bass is deep", "en")
        val ac = Ui.start(u)
        val rv = forumTab(ac).requireView().findViewById<RecyclerView>(R.id.rcy_commu)
        Ui.shows({ rv }, "Old ride ${u.id}")
        val titles = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_com_it_title)?.text?.toString() }
        // The top row is the community welcome topic, ahead of the user's own ones, and the newer
        // of the two added topics is listed before the older.
        assertEquals("Welcome to the community", titles[0])
        assertTrue(titles.indexOf("New ride ${u.id}") < titles.indexOf("Old ride ${u.id}"))
        Ui.shows({ rv }, "Old ride ${u.id}").performClick()
        val c = ac.page<CommentFragment>()
        Ui.shows({ c.view }, "Hello all")
    }

    @Test
    fun topicShowsCommentsAndTakesAReplyToOne() {
        val u = Signed.newUser()
        val t = forum.addTopic(u, 3, "Pads ${u.id}", "Which pads?", "en")
        // Both comments go to the new topic, whose id the server returns as a Long under "id".
        forum.addComment(u, t["id"] as Long, 0, "Memory foam")
        forum.addComment(u, t["id"] as Long, 0, "Leather")
        val ac = Ui.start(u)
        Ui.shows({ forumTab(ac).view }, "Pads ${u.id}").performClick()
        val rv = ac.page<CommentFragment>().requireView().findViewById<RecyclerView>(R.id.rcy_comme_ls)
        Ui.shows({ rv }, "Leather")
        // Tapping a comment opens the reply dialog for that comment, found by its tag.
        row(rv, "Memory foam").performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("commentRyDgItem")?.view != null }
        val dg = ac.supportFragmentManager.findFragmentByTag("commentRyDgItem") as DialogFragment
        dg.requireView().findViewById<EditText>(R.id.et_dg_ry).setText("Agreed")
        dg.requireView().findViewById<View>(R.id.btn_dg_ry_comme).performClick()
        Ui.shows({ rv }, "Agreed")
        ac.toFrg(8) // opened again, the reply comes back from the server
        Ui.shows({ ac.page<CommentFragment>().view }, "Agreed")
    }

    @Test
    fun newTopicWithImageThenAReply() {
        val u = Signed.newUser()
        val ac = Ui.start(null)                                   // logs in on the login page, then uploads once
        ac.toFrg(3, null, 999)
        ac.page<com.ralvero.bluedio.unionapp.loginreg.LoginFragment>().requireView().apply {
            findViewById<EditText>(R.id.email).setText(u.username)
            findViewById<EditText>(R.id.password).setText("secret1")
            findViewById<View>(R.id.email_sign_in_button).performClick()
        }
        // The main frame stops being visible once the login page has gone, which is the sign that
        // the login went through.
        assertTrue(Signed.idleUntil { ac.binding.frame.visibility != View.VISIBLE })
        forumTab(ac).requireView().findViewById<View>(R.id.fab).performClick()
        val post = ac.page<PostFragment>()
        val v = post.requireView()
        v.findViewById<View>(R.id.imb_post).performClick() // empty post: the title is asked for
        assertNotNull(v.findViewById<EditText>(R.id.et_title).error)
        v.findViewById<EditText>(R.id.et_title).setText("Sunset ${u.id}")
        v.findViewById<EditText>(R.id.et_text).setText("Taken on the pier")
        // picture from the gallery
        v.findViewById<View>(R.id.img_add).performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("PicSeleDialog")?.view != null }
        ac.supportFragmentManager.findFragmentByTag("PicSeleDialog")!!.requireView().findViewById<View>(R.id.btn_vd_dia).performClick()
        val png = File.createTempFile("pier", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val sa = shadowOf(ac)
        // Hands the gallery's result straight to the activity that asked for it, with the PNG's
        // file URI as the picked image.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The image has reached the post only once the adapter's list holds it.
        Signed.idleUntil { post.imgAddAdp!!.imgArl.size == 1 }
        v.findViewById<View>(R.id.imb_post).performClick()
        val mine = { forum.topic("Sunset ${u.id}") }
        Signed.idleUntil { mine() != null }
        // The uploaded image's link is written into the topic text; the part after the host is the
        // stored file's key.
        val key = Regex("video.forum.example/([^\"]+)").find(mine()!!["context"] as String)!!.groupValues[1]
        assertTrue(Backend.shared().files.file(key).isFile)
        // back on the forum tab, the new topic opens and takes a reply
        Ui.shows({ forumTab(ac).view }, "Sunset ${u.id}").performClick()
        ac.page<CommentFragment>().requireView().findViewById<View>(R.id.tv_comme).performClick()
        val reply = ac.page<PostFragment>().requireView()
        reply.findViewById<EditText>(R.id.et_text).setText("Lovely light")
        reply.findViewById<View>(R.id.imb_post).performClick()
        Ui.shows({ ac.page<CommentFragment>().view }, "Lovely light")
        // The server reports the comment count as the string "1".
        assertEquals("1", mine()!!["comments"])
    }

    @Test
    fun readersTapAPostsChatAndTalkInItsGroup() {
        val author = Signed.newUser()
        val title = "Meetup ${author.id}"
        forum.addTopic(author, 3, title, "Who comes?", "en")
        // Launches the app for a user, opens the topic and its chat, and checks that the group
        // chat is titled with the topic's title.
        fun tapChat(u: backend.Accounts.User): MainActivity {
            val ac = ChatKit.launch(u)
            Ui.shows({ forumTab(ac).view }, title).performClick()
            Ui.shows({ ac.page<CommentFragment>().view }, ac.getString(R.string.topic_chat)).performClick()
            assertTrue(ChatKit.until { ChatKit.top(ac) is GpChatFragment })
            assertEquals(title, ac.binding.toolbarTitle.text.toString())
            return ac
        }
        // Each reader is a newly created user with their own activity, so the message reaches c
        // only through the server's group.
        val b = tapChat(Signed.newUser())
        ChatKit.type(b, R.id.et_input, "See you at nine")
        ChatKit.click(b, R.id.btn_send)
        assertTrue(ChatKit.seen(b, "See you at nine"))           // the server took it into the group
        val c = tapChat(Signed.newUser())                       // another reader lands in the same group
        assertTrue(ChatKit.seen(c, "See you at nine"))
    }

    @Test
    fun searchFindsTopicsByWord() {
        val u = Signed.newUser()
        // "Loud bus" carries the word only in its body and in lower case, so a match there shows
        // search covers body text and ignores case.
        forum.addTopic(u, 3, "Quiet${u.id} train", "noise cancelling", "en")
        forum.addTopic(u, 3, "Loud bus", "quiet${u.id} mode", "en")
        forum.addTopic(u, 3, "Quiet${u.id} & co", "duo", "en")
        val ac = Ui.start(u)
        forumTab(ac).requireView().findViewById<View>(R.id.ln_ser).performClick()
        val s = ac.page<SearchFragment>()
        // A phrase with "&" and spaces reaches the server whole: only the duo matches it.
        s.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.searv).setQuery("quiet${u.id} & co", false)
        // 600 ms is more than the search's 500 ms wait, so the query has gone out before the list
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        val found = s.requireView().findViewById<RecyclerView>(R.id.rcy_topic)
        assertTrue(Signed.idleUntil { Ui.find(found, "Quiet${u.id} & co").isNotEmpty() && Ui.find(found, "Loud bus").isEmpty() })
        s.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.searv).setQuery("quiet${u.id}", false)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the search waits 500 ms
        val rv = s.requireView().findViewById<RecyclerView>(R.id.rcy_topic)
        Ui.shows({ rv }, "Loud bus")
        // The first query's results are replaced, so Quiet train is found again for the shorter
        // query.
        row(rv, "Quiet${u.id} train").performClick()
        Ui.shows({ ac.page<CommentFragment>().view }, "noise cancelling")
    }

    @Test
    fun aUsersPostsListOnlyTheirs() {
        val u = Signed.newUser()
        val other = Signed.newUser()
        forum.addTopic(u, 3, "Mine A ${u.id}", "a", "en")
        // Topics in forum 2 and in "cn" are listed too: the poster list filters by author only.
        forum.addTopic(u, 2, "Mine B ${u.id}", "b", "cn")
        forum.addTopic(other, 3, "Theirs ${other.id}", "c", "en")
        val ac = Ui.start(u)
        ac.toFrg(76, com.ralvero.bluedio.chats.bean.User().apply { id = u.id; username = u.username }, 72)
        val rv = ac.page<PosterFragment>().requireView().findViewById<RecyclerView>(R.id.rcy_poster)
        Ui.shows({ rv }, "Mine A ${u.id}")
        Ui.shows({ rv }, "Mine B ${u.id}")
        // A topic of another user is never listed on this user's poster page.
        assertTrue(Ui.find(rv, "Theirs ${other.id}").isEmpty())
        row(rv, "Mine B ${u.id}").performClick()
        Ui.shows({ ac.page<CommentFragment>().view }, "b")
    }

    @Test
    fun videoTabListsVideosAndPlaysOne() {
        val ac = Ui.start(null)
        // Switches straight to the pager's item 5, which holds the video list.
        ac.binding.viewPager2.currentItem = 5
        Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is VdLsFragment && it.view != null } }
        val rv = ac.supportFragmentManager.fragments.filterIsInstance<VdLsFragment>().first().requireView().findViewById<RecyclerView>(R.id.rcy_vdls)
        Ui.shows({ rv }, "Pairing in one minute")
        row(rv, "Unboxing the headset").performClick()
        Signed.idleUntil { ac.frg?.javaClass?.simpleName == "VdPlayFragment" }
        assertEquals("Unboxing the headset", ac.binding.toolbarTitle.text.toString())
        val player = (ac.frg as com.ralvero.bluedio.unionapp.home.VdPlayFragment).player!!
        // the served clip plays to its end, the phone's clock running on
        assertTrue(Signed.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); player.playbackState == com.google.android.exoplayer2.Player.STATE_ENDED })
        ac.frg!!.requireView().findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        val full = shadowOf(ac).nextStartedActivity
        assertEquals(com.ralvero.bluedio.unionapp.androidapp.FullscreenActivity::class.java.name, full.component!!.className)
        // The fullscreen activity gets the clip's URL as the "vdurl" extra.
        assertEquals("http://media.example/video/unboxing.mp4", full.getStringExtra("vdurl"))
    }

    @Test
    fun communityPageListsArticlesAndOpensOne() {
        // Nothing in the app opens CommunityFragment: the test puts it in the main frame as toFrg does.
        val ac = Ui.start(null)
        ac.binding.frame.visibility = View.VISIBLE
        // commitNow runs the replace at once, so the fragment and its view exist on the next line.
        ac.supportFragmentManager.beginTransaction().replace(R.id.frame, CommunityFragment.newInstance()).commitNow()
        val c = ac.supportFragmentManager.fragments.filterIsInstance<CommunityFragment>().first()
        val rv = c.requireView().findViewById<RecyclerView>(R.id.rcy_commu_nav)
        Ui.shows({ rv }, "Caring for your ear pads")
        row(rv, "Spring listening tour").performClick()
        // Tapping an article starts an activity whose data is the article's URL.
        val url = shadowOf(ac.application).nextStartedActivity.data.toString()
        assertEquals("https://brand.example/en/community/article/11", url)
        // The article URL is fetched as well, and its text must contain the expected line.
        assertTrue(java.net.URL(url).readText().contains("Meet the team in five cities."))
        c.requireView().findViewById<View>(R.id.tv_of_forum).performClick()
        ac.page<TopicFragment>()
    }

    @Test
    fun topicActivityTabsByForumAndPostsToOne() {
        val u = Signed.newUser()
        Signed.signIn(u)
        forum.addTopic(u, 5, "Idea ${u.id}", "More colours", "en")
        val tc = org.robolectric.Robolectric.buildActivity(TopicActivity::class.java).setup()
        val ta = tc.get()
        val tabs = ta.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tablaout_commu)
        // The tabs come from the server, so the test waits until all four are present.
        Signed.idleUntil { tabs.tabCount == 4 }
        assertEquals("Suggestions", tabs.getTabAt(3)!!.text)
        tabs.getTabAt(3)!!.select()
        Ui.shows({ ta.findViewById(R.id.rcy_commu) }, "Idea ${u.id}")
        // on the Questions tab, post through the menu's dialog: to the first forum it offers
        tabs.getTabAt(1)!!.select()
        ta.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.v_post))
        Signed.idleUntil { ta.supportFragmentManager.findFragmentByTag("topicPostDg")?.view != null }
        val dv = ta.supportFragmentManager.findFragmentByTag("topicPostDg")!!.requireView()
        dv.findViewById<EditText>(R.id.et_title).setText("Case ${u.id}")
        dv.findViewById<EditText>(R.id.et_text).setText("A hard case please")
        dv.findViewById<View>(R.id.imb_post).performClick()
        // The app goes to the background before the reply: the sheet still closes, without a crash.
        tc.pause().stop()
        Signed.idleUntil { ta.supportFragmentManager.findFragmentByTag("topicPostDg") == null }
        // A post from the Questions tab goes to forum 2, the first forum the dialog offers.
        assertEquals(2L, forum.topic("Case ${u.id}")!!["forumid"])
        tc.start().resume()
        Ui.shows({ ta.findViewById(R.id.rcy_commu) }, "Case ${u.id}").performClick()
        // Opening a listed topic starts an activity with the int extra "page" set to 8.
        assertEquals(8, shadowOf(ta).nextStartedActivity.getIntExtra("page", 0))
    }

    @Test
    fun postsComeTwentyAPageUntilTheEnd() {
        val u = Signed.newUser()
        // 21 topics: one more than the first page holds.
        for (i in 1..21) forum.addTopic(u, 3, "Note $i of ${u.id}", "n", "en")
        val ac = Ui.start(u)
        ac.toFrg(76, com.ralvero.bluedio.chats.bean.User().apply { id = u.id; username = u.username }, 72)
        val rv = ac.page<PosterFragment>().requireView().findViewById<RecyclerView>(R.id.rcy_poster)
        Ui.shows({ rv }, "Note 21 of ${u.id}")
        assertEquals(20 + 1, rv.adapter!!.itemCount) // 20 posts and the footer
        val more = { rv.findViewById<TextView>(R.id.text_more_item) }
        rv.scrollToPosition(20); Signed.idleUntil { more()?.visibility == View.VISIBLE }
        more()!!.performClick()
        // The second page brings the 21st post: 21 posts plus the footer.
        Signed.idleUntil { rv.adapter!!.itemCount == 22 }
        rv.scrollToPosition(21); Signed.idleUntil { more()?.visibility == View.VISIBLE }
        more()!!.performClick() // the next page is empty: the list ends
        Signed.idleUntil { rv.findViewById<TextView>(R.id.text_no_more_item)?.visibility == View.VISIBLE }
        // The empty third page adds nothing, and the footer switches to its no-more state.
        assertEquals(22, rv.adapter!!.itemCount)
    }
}
