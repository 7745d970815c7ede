/*
 * Takes a wallpaper from upload to use. The owner uploads three through the gallery-and-editor
 * path, and the empty title must be refused. The owner submits the two accepted ones, and the
 * server approves one and rejects the other. A second user then sees only the approved one in the
 * shop and is sent to top-up. After markPaid, that user applies it, which downloads the file and
 * records it as the background.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import backend.PageRoutes
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit
import com.ralvero.bluedio.unionapp.loginreg.BalancePayFragment
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.page.Ui
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** Wallpapers: upload two, submit one, the server's review, the shop, buying, applying a bought one. */
@RunWith(RobolectricTestRunner::class)
class WallpaperJobsTest {
    /**
     * A getter, so PageRoutes.shared is read fresh at each use.
     */
    private val server get() = PageRoutes.shared

    @Test
    fun uploadReviewBuyAndApply() {
        val owner = Signed.signIn(Signed.newUser("painter"))
        val a = Ui.launch()
        // One upload per title; the empty title must be refused, so only two items should reach
        // the server.
        for (t in listOf("", "Sea", "Hills")) {
            a.toFrg(69, null, 66)
            // A RoboMenuItem with the add id drives the options menu without a toolbar.
            Ui.top<MyWallpaperFragment>(a).onOptionsItemSelected(RoboMenuItem(R.id.menu_item_add))
            val up = Ui.top<WallpaperUploadFragment>(a)
            up.requireView().findViewById<android.view.View>(R.id.iv_mus_cover).performClick()   // a picture from the gallery, through the editor
            Signed.idleUntil { a.supportFragmentManager.findFragmentByTag("PicSeleDialog")?.view != null }
            a.supportFragmentManager.findFragmentByTag("PicSeleDialog")!!.requireView().findViewById<android.view.View>(R.id.btn_vd_dia).performClick()
            // Each picture file is named after its title; the empty title gives wall.png.
            ChatKit.pickThroughEditor(a, File(a.cacheDir, "wall$t.png").apply { writeBytes(png()) })
            // The upload fragment's url is set only once the picked picture has been uploaded.
            Signed.idleUntil { up.url.isNotEmpty() }
            up.requireView().findViewById<EditText>(R.id.et_mu_name).setText(t)
            up.requireView().findViewById<android.view.View>(R.id.btn_upload).performClick()
            // For the empty title no item ever appears, so the loop goes on once this wait ends
            // without one.
            Signed.idleUntil { server.items.values.any { it.title == t } }
        }
        // Sorting by the numeric id gives upload order; toInt would throw on a non-numeric id.
        val mine = server.items.values.filter { it.owner == owner.username }.sortedBy { it.id.toInt() }
        assertEquals(listOf("Sea" to 3, "Hills" to 3), mine.map { it.title to it.state })   // the empty title was refused

        a.toFrg(69, null, 66)
        val my = Ui.top<MyWallpaperFragment>(a)
        assertTrue(Ui.shows(my.view, "Sea"))
        assertTrue(Ui.texts(my.view).contains(a.getString(R.string.to_check)))
        assertEquals(listOf("Sea", "Hills"), my.myWallpaperLsAdpt!!.wallpaperLs.map { it.title })
        for (pos in 0..1) {                                  // the row menu's "submit for review"
            my.reqReviewEmoji(my.myWallpaperLsAdpt!!.wallpaperLs[pos], pos)
            // mine holds the server's own item objects, so the state change shows here without a
            // new query.
            Signed.idleUntil { mine[pos].state == 2 }
        }
        assertEquals(listOf(2, 2), mine.map { it.state })
        // The review is done directly on the server: the first is approved and the second rejected
        // with a reason.
        server.review(mine[0].id, approve = true)
        server.review(mine[1].id, approve = false, why = "too dark")

        val buyer = Signed.signIn(Signed.newUser("fan"))
        a.toFrg(86, User().apply { username = owner.username }, 3)
        val shop = Ui.top<WallpaperMainFragment>(a)
        assertTrue(Ui.shows(shop.view, "Sea"))
        assertFalse(Ui.texts(shop.view).contains("Hills"))    // the rejected one is not on sale
        // Opens the buy page with the shop's own entry for "Sea".
        a.toFrg(84, shop.emojiMainAdp!!.mDataList.first { it?.title == "Sea" }, 86)
        Ui.top<WallpagerBuyFragment>(a).requireView().findViewById<android.view.View>(R.id.btn_buy).performClick()
        Ui.top<BalancePayFragment>(a)                          // no balance: the top-up page
        assertFalse(buyer.id in mine[0].buyers)
        // A loaded picture shows as a bitmap or transition drawable; the placeholder is neither.
        val shown = { v: View -> Signed.idleUntil { (v as ImageView).drawable.let { it is TransitionDrawable || it is BitmapDrawable } } }
        a.toFrg(86, User().apply { username = "aurevo" }, 3)  // the seeded ones: Blue waves' cell and Night city's buy page show their pictures
        val seeded = Ui.top<WallpaperMainFragment>(a)
        assertTrue(Ui.shows(seeded.view, "Blue waves") && shown(seeded.requireView().findViewById(R.id.iv_cover)))
        a.toFrg(84, seeded.emojiMainAdp!!.mDataList.first { it?.title == "Night city" }, 86)
        assertTrue(shown(Ui.top<WallpagerBuyFragment>(a).requireView().findViewById(R.id.appCompatImageView)))

        // The purchase is recorded straight on the server, since the buyer has no balance.
        server.markPaid(buyer, mine[0].id)
        a.toFrg(85, null, 3)
        val bought = Ui.top<WallpaperBuyLsFragment>(a)
        assertTrue(Ui.shows(bought.view, "Sea"))
        a.toFrg(84, bought.emojiMainAdp!!.mDataList.first()!!, 85)
        val buy = Ui.top<WallpagerBuyFragment>(a)
        val btn = buy.requireView().findViewById<android.widget.TextView>(R.id.btn_buy)
        // A paid wallpaper offers download-and-use instead of buy.
        assertEquals(a.getString(R.string.down_use_it), btn.text.toString())
        btn.performClick()                                    // downloads it and makes it the background
        assertTrue(mine[0].cover.startsWith("image"))         // the editor's key, stored as uploaded
        assertTrue(Signed.idleUntil { server.background[buyer.id] == mine[0].cover })
        val bg = PreferenceUtil.get("sp_usr", "bg" + buyer.id, "") as String
        // The stored background path must end with the cover key and point at a non-empty file.
        assertTrue(bg.endsWith("/" + mine[0].cover) && File(bg).length() > 0)
    }

    /**
     * Encodes a 4×4 bitmap as PNG, which gives a real picture file to upload.
     */
    private fun png(): ByteArray {
        val bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        return java.io.ByteArrayOutputStream().also { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
