/*
 * Drives the home and music screens of MainActivity under Robolectric, checking what the server's
 * music data makes appear and what taps change on the server. Each test calls launch (signing a
 * user in first, or not), reaches a pager tab through page, and waits with Signed.idleUntil until
 * lists, rows or fragments exist. It then taps views and asserts on fragment fields, on records
 * read directly from SocialRoutes.current, on started intents or on toasts. The field ac is shared
 * by every helper, so launch must run before any of them. Playback runs on ShadowMediaPlayer,
 * which is configured before each test.
 */
package com.ralvero.bluedio.unionapp.home

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Accounts
import backend.SocialRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Home and music jobs from the launcher, against the backend stand-in's official music. */
@RunWith(RobolectricTestRunner::class)
class MusicJobsTest {
    /**
     * Assigned only in launch and read by every helper below; using a helper first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ac: MainActivity

    /**
     * Every data source gets MediaInfo(duration 500 ms, preparation delay 0), so the player
     * prepares at once and reports a length of 500 ms.
     */
    @Before
    fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }

    /**
     * The sign-in is stored before the activity is built, so its start-up already sees the user;
     * null starts signed out.
     */
    private fun launch(u: Accounts.User?): MainActivity {
        u?.let { Signed.signIn(it) }
        ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return ac
    }
    /**
     * Switches the pager without animation and waits for the PageAdapter to have that position's
     * fragment with a view; if the wait times out, the !! throws instead.
     */
    private fun page(i: Int): View {
        ac.binding.viewPager2.setCurrentItem(i, false)
        Signed.idleUntil { (ac.binding.viewPager2.adapter as PageAdapter).getFragment(i)?.view != null }
        return (ac.binding.viewPager2.adapter as PageAdapter).getFragment(i)!!.requireView()
    }
    /**
     * Sends the back key through the activity's own key dispatch, the path a hardware key takes.
     */
    private fun back() = ac.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    private fun frg(tag: String): Fragment? = ac.supportFragmentManager.findFragmentByTag(tag)
    /**
     * Robolectric gives the RecyclerView no real layout pass, so each poll measures it and lays it
     * out at 1080×4000 px to make it bind rows; the assert fails if fewer than n rows are ever
     * attached.
     */
    private fun list(root: View, id: Int, n: Int): RecyclerView {
        val rv = root.findViewById<RecyclerView>(id)
        assertTrue(Signed.idleUntil { rv.measure(0, 0); rv.layout(0, 0, 1080, 4000); rv.childCount >= n })
        return rv
    }
    /**
     * Uses the same forced layout as list until the holder for adapter position pos is bound, then
     * clicks that row's item view; an unbound row makes the !! throw.
     */
    private fun clickRow(rv: RecyclerView, pos: Int) {
        Signed.idleUntil { rv.measure(0, 0); rv.layout(0, 0, 1080, 4000); rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }
    /**
     * Fails the test unless a fragment tagged MusicPlayFragment with a view shows up before the
     * wait ends.
     */
    private fun player(): MusicPlayFragment {
        assertTrue(Signed.idleUntil { (frg("MusicPlayFragment") as? MusicPlayFragment)?.view != null })
        return frg("MusicPlayFragment") as MusicPlayFragment
    }
    /** The member state shows [amount]; asked once more if its reply was lost (one try, 2.5 s, no retry) on a busy machine. */
    private fun stateShows(amount: Double) = Signed.idleUntil { ac.vipState?.amount == amount } ||
        ac.vipState().let { Signed.idleUntil { ac.vipState?.amount == amount } }
    /**
     * The first row of the player's comment list is the header that holds the play, like, download
     * and EQ controls the tests tap.
     */
    private fun header(p: MusicPlayFragment) = list(p.requireView(), R.id.rcy_music_comme_ls, 1).getChildAt(0)

    /**
     * Signed out, the recommend fragment at pager position 0 must show the two server tracks in
     * order, then open the second one and share its link.
     */
    @Test
    fun recommendTabShowsServerPicksAndOpensTheTrack() {
        launch(null)
        val f = (ac.binding.viewPager2.adapter as PageAdapter).getFragment(0) as MainRecommFragment
        // regRsl stays null until the recommendation reply has been parsed, so reading the titles
        // before this would race it.
        assertTrue(Signed.idleUntil { f.regRsl != null })
        val names = f.regRsl!!.item!!.musicList!!.map { it.musicname }
        assertEquals(2, names.size)
        assertEquals(names[0], f.tv_mu_title!!.text.toString())
        assertEquals(names[1], f.tv_mu_title_1!!.text.toString())
        assertEquals("Welcome to the Ralvero community", f.tv_forum_title!!.text.toString())
        assertEquals("Unboxing the T-Elf 3", f.tv_vd_title!!.text.toString())
        // The cards are shuffled on each redraw (the home tab redraws): wait for the second track's card.
        while (f.cstMusc1 == null) ac.binding.bnv.findViewById<View>(R.id.nv_home).performClick()
        f.cstMusc1!!.performClick()
        // The opened player's bean must be names[1], which shows that the card maps to the second
        // track.
        val bean = player().homeBean!!
        assertEquals(names[1], bean.musicname)
        // The player's share item sends the track's link.
        assertTrue(Signed.idleUntil { ac.binding.toolBar.menu.findItem(R.id.menu_item_share) != null })
        // Dispatches the item the way a menu tap would, with the options-panel feature id.
        ac.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, ac.binding.toolBar.menu.findItem(R.id.menu_item_share))
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        val sent = shadowOf(ac).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // For a bean with id "m2" the link ends img=music/m2.png&mc=music/m2.wav.
        assertEquals("https://musicapp.example/music/playmusic?img=music/${bean.id}.png&mc=music/${bean.id}.wav", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * A new user is not a member. Row 0 of the all-music tab (pager position 1) is the members'
     * track and row 1 is free.
     */
    @Test
    fun allMusicListsTracksAndGatesTheMembersTrack() {
        launch(Signed.newUser())
        val rv = list(page(1), R.id.rcy_main_ls, 3)
        val rows = (rv.adapter as HomeLsAdp).mDataList
        assertEquals(listOf("Deep Bass Session", "City Lights", "Morning Tide"), rows.map { it.musicname })
        // A members' track for a user who is no member: the yearly VIP dialog, no player.
        clickRow(rv, 0)
        // For a non-member, the members' track adds VipAnnuPayDialog and no MusicPlayFragment.
        assertTrue(Signed.idleUntil { frg("VipAnnuPayDialog") != null })
        assertEquals(null, frg("MusicPlayFragment"))
        clickRow(rv, 1)
        assertEquals("City Lights", player().homeBean!!.musicname)
    }

    @Test
    fun playerPlaysLikesCommentsAndBuysToDownload() {
        val u = Signed.newUser()
        launch(u)
        val rv = list(page(1), R.id.rcy_main_ls, 3)
        clickRow(rv, 2)
        val p = player()
        val bean: HomeBean = p.homeBean!!
        Signed.idleUntil { ac.vipState != null }
        val play = header(p).findViewById<View>(R.id.imb_play)
        // Clicking only when the button is not selected avoids pausing a player that already
        // started by itself.
        if (!play.isSelected) play.performClick()   // the player starts on its own once the state is known
        assertTrue(Signed.idleUntil { ac.mMediaPlayer?.isPlaying == true })

        // Two comments; an empty one is refused by the dialog.
        for (text in listOf("", "first note", "second note")) {
            p.requireView().findViewById<View>(R.id.tv_mu_reply).performClick()
            // Idling the main looper lets the dialog's fragment transaction run before the poll
            // looks it up by tag.
            shadowOf(Looper.getMainLooper()).idle()
            Signed.idleUntil { frg("MusicCommentRyDg")?.view != null }
            val dg = frg("MusicCommentRyDg")!!.requireView()
            dg.findViewById<EditText>(R.id.et_mus_com).setText(text)
            dg.findViewById<View>(R.id.btn_mus_com_sub).performClick()
            // An empty comment leaves an error on the text field and sends nothing, so only the
            // two real comments are counted below.
            if (text.isEmpty()) assertTrue(dg.findViewById<EditText>(R.id.et_mus_com).error != null)
            else assertTrue(Signed.idleUntil { p.musicPlayAdp.mDataList.any { it.context == text } })
        }
        assertEquals(2, p.musicPlayAdp.mDataList.size)

        // Download: not bought and no balance -> the top-up page; with a balance the track is bought and saved.
        header(p).findViewById<View>(R.id.tv_down).performClick()
        // With no balance, paying routes to BalancePayFragment, and this user has no paid order.
        Signed.idleUntil { frg("MuPayDialog")?.view != null }
        frg("MuPayDialog")!!.requireView().findViewById<View>(R.id.btn_pay).performClick()
        assertTrue(Signed.idleUntil { frg("BalancePayFragment") != null })
        assertEquals(0, SocialRoutes.current.orders.values.count { it.userId == u.id && it.paid })
        // The balance is changed on the server's account; the app learns it only from a fresh
        // member-state reply.
        u.balance = 5.0
        // Opening the player again for the same track gives a new fragment (p3); stateShows waits
        // until the activity's member state reports the 5.0 balance.
        ac.toFrg(2, bean, 999)
        val p3 = player()
        assertTrue(stateShows(5.0))
        Thread.sleep(1000)
        header(p3).findViewById<View>(R.id.tv_down).performClick()
        Signed.idleUntil { frg("MuPayDialog")?.view != null }
        frg("MuPayDialog")!!.requireView().findViewById<View>(R.id.btn_pay).performClick()
        // The purchase marks the bean paid and charges 1.0: 5.0 becomes 4.0.
        assertTrue(Signed.idleUntil { p3.homeBean!!.ispay })
        assertEquals(4.0, u.balance, 0.001)
        Thread.sleep(1000)
        header(p3).findViewById<View>(R.id.tv_down).performClick()
        // The file name joins name, id and author with underscores, e.g. "Morning Tide", "m3",
        // "Lab" gives "Morning Tide_m3_Lab.mp3". The wait allows up to 20 000 ms for more than
        // 1000 bytes.
        val mp3 = File(Constances.downLoadPath, "${bean.musicname}_${bean.id}_${bean.author}.mp3")
        assertTrue(Signed.idleUntil(20_000) { mp3.length() > 1000 })

        // EQ is behind the member check: the VIP dialog until the user is an EQ member, then the EQ
        // page (its audio effects don't run under Robolectric, so the test ends as the page opens).
        header(p3).findViewById<View>(R.id.imbToEq).performClick()
        assertTrue(Signed.idleUntil { frg("VipAnnuPayDialog") != null })
        // The flag is set on the server account, and vipState() asks again so the activity sees
        // eqVip before the second EQ tap.
        u.eqVip = true
        ac.vipState()
        Signed.idleUntil { ac.vipState!!.eqVip }
        header(p3).findViewById<View>(R.id.imbToEq).performClick()
        // Opening the EQ page is checked through the toolbar title only.
        assertEquals(ac.getString(R.string.eq), ac.binding.toolbarTitle.text.toString())
    }

    /**
     * Likes two tracks, finds them under the Mine tab (pager position 2), and plays one on the
     * offline page.
     */
    @Test
    fun likedTracksShowUnderMineAndPlayOffline() {
        launch(Signed.newUser())
        val rv = list(page(1), R.id.rcy_main_ls, 3)
        // Row 2 is Morning Tide and row 1 is City Lights, so Mine lists them in the reverse of the
        // order they were liked.
        for (row in listOf(2, 1)) {
            clickRow(rv, row)
            val p = player()
            val like = header(p).findViewById<TextView>(R.id.tv_like_music)
            like.performClick()
            assertTrue(Signed.idleUntil { like.isSelected })
            like.performClick()  // a second tap within a second is refused ("too quick")
            assertTrue(like.isSelected)
            back()
            // The player must be gone before the next row is tapped, so that player() finds the
            // new fragment.
            Signed.idleUntil { frg("MusicPlayFragment") == null }
        }
        val mine = list(page(2), R.id.rcy_main_ls, 2)
        assertEquals(listOf("City Lights", "Morning Tide"), (mine.adapter as HomeLsAdp).mDataList.map { it.musicname })
        clickRow(mine, 0)
        // Rows under Mine open MusicPlayOfflineFragment, not MusicPlayFragment.
        assertTrue(Signed.idleUntil { (frg("MusicPlayOfflineFragment") as? MusicPlayOfflineFragment)?.view != null })
        val off = frg("MusicPlayOfflineFragment") as MusicPlayOfflineFragment
        assertEquals("City Lights", off.getHomeBean()!!.musicname)
        assertTrue(Signed.idleUntil { ac.mMediaPlayer?.isPlaying == true })   // it plays as it opens
        off.requireView().findViewById<View>(R.id.iv_play).performClick()
        assertTrue(Signed.idleUntil { ac.mMediaPlayer?.isPlaying == false })
    }

    /**
     * The app has seen a balance of 5.0, then the server balance drops to 0 before paying.
     */
    @Test
    fun rulesWalletPayWithoutTheBalanceAnswersNotPaid() {
        // The phone still shows a balance the server no longer has: the order stays unpaid and the
        // player says so.
        val u = Signed.newUser().apply { balance = 5.0 }
        launch(u)
        clickRow(list(page(1), R.id.rcy_main_ls, 3), 1)
        val p = player()
        assertTrue(stateShows(5.0))
        u.balance = 0.0
        header(p).findViewById<View>(R.id.tv_down).performClick()
        Signed.idleUntil { frg("MuPayDialog")?.view != null }
        frg("MuPayDialog")!!.requireView().findViewById<View>(R.id.btn_pay).performClick()
        // The toast shows the server's reply text.
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == "insufficient balance" })
        // Neither the bean nor this user's order is marked paid; single also fails unless exactly
        // one order exists for the user.
        assertFalse(p.homeBean!!.ispay || SocialRoutes.current.orders.values.single { it.userId == u.id }.paid)
    }
}
