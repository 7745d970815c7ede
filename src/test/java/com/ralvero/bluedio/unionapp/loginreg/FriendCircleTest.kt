/*
 * Covers friend settings, a stranger's profile opened from a forum topic, the friend circle's
 * lists, and the unread badge on a friend's row. Each test writes relations straight into the chat
 * server's friends, categories and follows maps, launches as one user through ChatKit, and drives
 * the screens with ChatKit's click, until and top helpers. It then checks both what the screens
 * show and what the maps hold afterwards. The h2000dp qualifier gives a 2000 dp tall screen, so
 * long pages lay out more of their rows at once.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Accounts
import backend.ChatRoutes.Friend
import backend.ForumRoutes
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ChatKit
import com.ralvero.bluedio.unionapp.chats.ChatKit.click
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.server
import com.ralvero.bluedio.unionapp.chats.ChatKit.texts
import com.ralvero.bluedio.unionapp.chats.ChatKit.top
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.chats.Peer
import com.ralvero.bluedio.unionapp.forum.TopicFragment
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10 friend settings, J11 stranger profile, J12 friend circle, two users over the chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FriendCircleTest {
    /**
     * Writes both directions: me's entry for each user gets the given Friend (its remark and
     * group), and the reverse entry gets a default Friend(). getOrPut creates the inner
     * LinkedHashMap on first use, and existing entries are overwritten.
     */
    private fun befriend(me: Accounts.User, vararg them: Pair<Accounts.User, Friend>) = them.forEach { (u, f) ->
        server.friends.getOrPut(me.id) { LinkedHashMap() }[u.id] = f
        server.friends.getOrPut(u.id) { LinkedHashMap() }[me.id] = Friend()
    }

    /**
     * The view is read again on each poll, because a page's view can be null or recreated while it
     * loads.
     */
    private fun shows(v: () -> View?, text: String) = until { texts(v()).any { it == text } }

    @Test
    fun friendSettingsSignGroupAndDelete() {
        val me = Signed.newUser("me")
        val pal = Signed.newUser("pal")
        befriend(me, pal to Friend())
        // "Band" is me's custom category, the choice offered later in the group dialog.
        server.categories[me.id] = arrayListOf("Band")
        val ac = launch(me)
        val home = ChatKit.open<PersonHomeFragment>(ac, 72, User().apply { id = pal.id; username = pal.username })
        // The home page's status must reach "0" before its menu is used.
        assertTrue(until { home.status == "0" })
        ChatKit.menu(ac, R.id.menu_item_add)
        assertTrue(until { top(ac) is PerSetFragment })
        val set = top(ac) as PerSetFragment
        assertTrue(shows({ set.view }, ac.getString(R.string.friend)))

        click(ac, R.id.tv_remark)
        assertTrue(until { top(ac) is com.ralvero.bluedio.unionapp.dialog.ModyFridSignDg })
        ChatKit.type(ac, R.id.et_sign, "Drummer")
        click(ac, R.id.btn_sure)
        assertTrue(shows({ set.view?.findViewById(R.id.tv_remark) }, "Drummer"))
        // The sign is stored on me's entry for pal only.
        assertEquals("Drummer", server.friends[me.id]!![pal.id]!!.sign)

        click(ac, R.id.tv_gp)
        assertTrue(until { top(ac) is com.ralvero.bluedio.unionapp.dialog.FridGpDg })
        val rg = ChatKit.view<RadioGroup>(ac, R.id.rdgp)
        (0 until rg.childCount).map { rg.getChildAt(it) as RadioButton }.first { it.text == "Band" }.performClick()
        click(ac, R.id.btn_dia_yes)
        assertTrue(shows({ set.view?.findViewById(R.id.tv_gp) }, "Band"))
        // Picking a custom group stores remark 4 with the group's name, the same shape the circle
        // test seeds for drummer.
        server.friends[me.id]!![pal.id]!!.let { assertEquals(4 to "Band", it.remark to it.remarkName) }

        click(ac, R.id.tv_del)
        // Deleting closes the frame and removes the entries in both directions.
        assertTrue(until { ac.binding.frame.visibility == View.GONE })
        assertFalse(server.friends[me.id]!!.containsKey(pal.id))
        assertFalse(server.friends[pal.id]!!.containsKey(me.id))
    }

    @Test
    fun strangerFromAForumTopicIsFollowedAndUnfollowed() {
        val me = Signed.newUser("me")
        val poster = Signed.newUser("poster")
        // The title carries the poster's id so that it matches only this test's topic in the
        // shared topic list.
        ForumRoutes.instance.addTopic(poster, 3, "Gig tonight ${poster.id}", "come", "en")
        val ac = launch(me)
        // Opens the community tab, finds the row whose texts contain the title, and taps that
        // row's author view.
        fun tapAuthor() {
            ac.binding.bnv.findViewById<View>(R.id.nv_commu).performClick()
            val topics = { ac.supportFragmentManager.fragments.filterIsInstance<TopicFragment>().firstOrNull()?.view }
            assertTrue(shows(topics, "Gig tonight ${poster.id}"))
            val rv = topics()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcy_commu)
            (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { texts(it).contains("Gig tonight ${poster.id}") }.findViewById<View>(R.id.tv_com_it_auther).performClick()
        }
        tapAuthor()
        // A poster that me does not follow opens PerCastratioiFragment.
        assertTrue(until { top(ac) is PerCastratioiFragment })
        val page = top(ac) as PerCastratioiFragment
        val atten = { page.view?.findViewById<TextView>(R.id.tv_atten) }
        click(ac, R.id.tv_atten)
        assertTrue(shows(atten, ac.getString(R.string.loveds)))
        assertTrue(server.follows[me.id]!!.contains(poster.id))

        // A second tap on tv_atten unfollows: the label changes back and the follow set no longer
        // holds the poster.
        click(ac, R.id.tv_atten)
        assertTrue(shows(atten, ac.getString(R.string.star_)))
        assertFalse(server.follows[me.id]!!.contains(poster.id))

        // a followed author opens the home page instead
        click(ac, R.id.tv_atten)
        assertTrue(until { server.follows[me.id]!!.contains(poster.id) })
        ac.navBack()
        // With the poster followed again, the same author tap opens PersonHomeFragment instead.
        tapAuthor()
        assertTrue(until { top(ac) is PersonHomeFragment })
    }

    @Test
    fun friendCircleSplitsFriendsFollowsAndCustomGroups() {
        val me = Signed.newUser("me")
        // Five users named u0 to u4 are destructured in order.
        val (pal, mum, boss, drummer, idol) = List(5) { Signed.newUser("u$it") }
        val fan = Signed.newUser("fan")
        // Remark 1 puts mum under family, remark 2 puts boss under company, and remark 4 with
        // remarkName puts drummer in the "Band" group. Only pal, with a default Friend, belongs in
        // the plain friends list.
        befriend(me, pal to Friend(), mum to Friend(remark = 1), boss to Friend(remark = 2),
            drummer to Friend(remark = 4, remarkName = "Band"))
        server.categories[me.id] = arrayListOf("Band")
        // Whom me follows fills the stars list, and whoever follows me (fan) fills the followers
        // list.
        server.follows[me.id] = linkedSetOf(idol.id)
        server.follows[fan.id] = linkedSetOf(me.id)
        val ac = launch(me)
        ChatKit.msgTab(ac)
        ac.findViewById<View>(R.id.tv_frid_circl).performClick()
        assertTrue(until { top(ac) is FriendCircleFragment })
        val fc = top(ac) as FriendCircleFragment
        fun list(header: Int, list: Int): () -> View? { click(ac, header); return { fc.view?.findViewById(list) } }
        val friends = list(R.id.tv_frid, R.id.rcy_frid_ls)
        // Besides pal, the friends list must also show a "bluedio" entry that was never seeded in
        // the friends map.
        assertTrue(shows(friends, pal.username) && shows(friends, "bluedio"))
        assertTrue(shows(list(R.id.tv_family, R.id.rcy_family_ls), mum.username))
        assertTrue(shows(list(R.id.tv_comp, R.id.rcy_comp_ls), boss.username))
        assertFalse(texts(friends()).contains(mum.username) || texts(friends()).contains(drummer.username))
        assertTrue(shows(list(R.id.tv_stars, R.id.rcy_star_ls), idol.username))
        assertTrue(shows(list(R.id.tv_fllower, R.id.rcy_follower_ls), fan.username))

        val ln = fc.binding.ln
        // Each custom group is a TextView child of ln, and its list is the next child after it,
        // which is where drummer must show.
        val band = (0 until ln.childCount).map { ln.getChildAt(it) }.first { it is TextView && it.text == "Band" }
        band.performClick()
        assertTrue(shows({ ln.getChildAt(ln.indexOfChild(band) + 1) }, drummer.username))

        ChatKit.row(ac, R.id.rcy_star_ls)
        assertTrue(until { top(ac) is PersonHomeFragment })
        ac.navBack()
        assertTrue(until { top(ac) is FriendCircleFragment })
        // A row of the friends list opens ChatFragment with the friend's name as the toolbar
        // title.
        ChatKit.row(ac, R.id.rcy_frid_ls)
        assertTrue(until { top(ac) is ChatFragment })
        assertEquals(pal.username, ac.binding.toolbarTitle.text.toString())
    }

    @Test
    fun aFriendsUnreadTextsShowOnTheirRowUntilRead() {
        val me = Signed.newUser("me")
        // Peer is a second chat client whose messages reach me through the chat server.
        val pal = Peer()
        befriend(me, pal.user to Friend())
        val ac = launch(me)
        repeat(3) { pal.say(me.id, "text $it") }
        // The three texts must be counted as unread in the local chat database before the circle
        // is opened.
        assertTrue(until { ChatKit.db { it.countFridMsgUnRead(me.id, pal.user.id) } == 3 })
        ChatKit.msgTab(ac)
        ac.findViewById<View>(R.id.tv_frid_circl).performClick()
        assertTrue(until { top(ac) is FriendCircleFragment })
        click(ac, R.id.tv_frid)
        val badge = { ChatKit.view<RecyclerView>(ac, R.id.rcy_frid_ls).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_red) }
        assertTrue(until { badge()?.isShown == true && badge()!!.text == "3" })
        ChatKit.row(ac, R.id.rcy_frid_ls)
        assertTrue(until { top(ac) is ChatFragment })
        ac.navBack()
        // Reading the chat brings the database count to 0, and the badge on the row is then hidden
        // with GONE.
        assertTrue(until { top(ac) is FriendCircleFragment && ChatKit.db { it.countFridMsgUnRead(me.id, pal.user.id) } == 0 })
        assertTrue(until { badge()?.visibility == View.GONE })
    }
}
