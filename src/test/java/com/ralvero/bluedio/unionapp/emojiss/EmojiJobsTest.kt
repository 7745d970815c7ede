package com.ralvero.bluedio.unionapp.emojiss

import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.PageRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.page.Ui
import com.ralvero.bluedio.unionapp.loginreg.BalancePayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** Emoji packs: make one with images, submit it, the server's review, the shop, buying. */
@RunWith(RobolectricTestRunner::class)
class EmojiJobsTest {
    /**
     * Read anew on each use, so every access sees the current shared PageRoutes instance.
     */
    private val server get() = PageRoutes.shared

    @Test
    fun makePackWithImagesSubmitForReviewAndSell() {
        val owner = Signed.signIn(Signed.newUser("maker"))
        val a = Ui.launch()
        a.toFrg(70, null, 66)
        Ui.top<MyEmojiFragment>(a).onOptionsItemSelected(RoboMenuItem(R.id.menu_item_add))
        val up1 = Ui.top<EmojiUp1Fragment>(a)
        val title = up1.requireView().findViewById<EditText>(R.id.et_name)
        val next = up1.requireView().findViewById<View>(R.id.btn_next)
        val img = File.createTempFile("pick", ".png")
        up1.addImgUrl(img.path, "emoji/cover-mine.png")      // the host hands back the uploaded cover
        title.setText("  ")
        assertFalse(next.isEnabled)                         // an empty title can't go on
        title.setText("My faces")
        next.performClick()

        val up = Ui.top<EmojiUpFragment>(a)
        val pack = server.items.values.single { it.owner == owner.username }
        // Pressing next already creates the pack on the server, with the trimmed title and state
        // 3; single fails if the maker owns none or more than one.
        assertEquals("My faces" to 3, pack.title to pack.state)
        val grid = up.requireView().findViewById<RecyclerView>(R.id.rcy_emoj_up)
        for (i in 1..2) {                                    // add cell → picked image arrives
            // The grid grows one add cell at a time, so the loop waits for cell i before clicking
            // it and hands the picked image to refreVal.
            Signed.idleUntil { grid.childCount == i }
            grid.getChildAt(i - 1).findViewById<View>(R.id.img_add).performClick()
            up.refreVal(img.path, Uri.fromFile(img), "f$i", 0)
        }
        up.addImgUrl("emoji/f1.png"); up.addImgUrl("emoji/f2.png")   // both uploads reported back
        Signed.idleUntil { pack.images.size == 2 }
        // Images are kept in the order their uploads are reported, not the order they were picked.
        assertEquals(listOf("emoji/f1.png", "emoji/f2.png"), pack.images.map { it["url"] })

        a.toFrg(70, null, 66)
        val my = Ui.top<MyEmojiFragment>(a)
        assertTrue(Ui.shows(my.view, a.getString(R.string.to_check)))
        assertTrue(Ui.texts(my.view).contains("My faces"))
        // Opens the first pack of the list's adapter data, which here is the maker's only pack.
        my.toDetail(my.myEmojiAdpt!!.datas[0], 0)
        val detail = Ui.top<EmojiDetailFragment>(a)
        val buy = detail.requireView().findViewById<android.widget.TextView>(R.id.btn_buy)
        assertEquals(a.getString(R.string.up_to_check), buy.text.toString())
        buy.performClick()
        Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")?.view != null }
        a.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")!!.requireView().findViewById<View>(R.id.btn_dia_yes).performClick()
        // Confirming the submission moves the pack from state 3 to 2 on the server before the
        // button text changes.
        assertTrue(Signed.idleUntil { pack.state == 2 })
        Signed.idleUntil { buy.text.toString() == a.getString(R.string.is_illegle) }   // the server stores first, its reply reaches the screen after
        assertEquals(a.getString(R.string.is_illegle), buy.text.toString())

        server.review(pack.id, approve = true)              // the operator approves it
        val buyer = Signed.signIn(Signed.newUser("buyer"))
        a.toFrg(81, null, 3)
        val shop = Ui.top<EmojiMainFragment>(a)
        assertTrue(Ui.shows(shop.view, "My faces"))
        assertTrue(Ui.texts(shop.view).contains("Happy cats"))
        a.toFrg(80, shopItem(shop, "Happy cats"), 81)        // a pack the data names: its cover and emoji show
        val cats = Ui.top<EmojiDetailFragment>(a).requireView()
        val cells = cats.findViewById<RecyclerView>(R.id.rcy_emoji)
        // Evaluated on each poll, so it picks up cells bound after the list was first read: the
        // cover plus the first child image of every cell.
        val pics = { listOf(cats.findViewById<ImageView>(R.id.iv_cover)) + (0 until cells.childCount).map { (cells.getChildAt(it) as ViewGroup).getChildAt(0) as ImageView } }
        // A loaded picture shows as a BitmapDrawable or a TransitionDrawable, so any placeholder
        // drawable keeps this waiting.
        assertTrue(Signed.idleUntil { cells.childCount == 2 && pics().all { it.drawable is TransitionDrawable || it.drawable is BitmapDrawable } })
        a.toFrg(80, shopItem(shop, "My faces"), 81)
        val d2 = Ui.top<EmojiDetailFragment>(a)
        Signed.idleUntil { d2.emojiDetailAdp?.itemCount == 2 }
        d2.requireView().findViewById<View>(R.id.btn_buy).performClick()   // no balance: top-up page
        Ui.top<BalancePayFragment>(a)
        // The refused buy leaves the buyer off the pack's buyer list.
        assertFalse(pack.buyers.contains(buyer.id))

        server.markPaid(buyer, pack.id)                      // bought elsewhere (the test's own call)
        a.toFrg(81, null, 3)
        val shop2 = Ui.top<EmojiMainFragment>(a)
        Ui.shows(shop2.view, "My faces")
        // After markPaid, the shop's data reports active as 4 for this pack.
        assertEquals(4, shopItem(shop2, "My faces").active)
        a.toFrg(80, shopItem(shop2, "My faces"), 81)
        assertTrue(Ui.shows(Ui.top<EmojiDetailFragment>(a).view, a.getString(R.string.buyed)))
        Signed.signIn(owner)
        a.toFrg(70, null, 66)
        assertTrue(Ui.shows(Ui.top<MyEmojiFragment>(a).view, "$1.0"))   // half of the price 2 earned
    }

    /**
     * Finds the shop's data entry by title; items may be null, and first throws
     * NoSuchElementException when no title matches.
     */
    private fun shopItem(f: EmojiMainFragment, title: String) = f.emojiMainAdp!!.mDataList.first { it?.title == title }!!
}
