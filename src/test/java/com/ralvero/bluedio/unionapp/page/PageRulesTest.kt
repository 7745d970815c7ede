/*
 * Pins the pay and editing rules of the emoji packs and the voice sign-in, driving the real pages
 * against the in-process server's item store. The first test seeds three packs and buys one as a
 * second user, first with no balance and then with a test-given balance. It then signs in as the
 * owner to read the commission and the rejection reason. The second test sends one audio request
 * per token case: none, one the server never issued, and one it holds.
 */
package com.ralvero.bluedio.unionapp.page

import android.view.View
import android.widget.TextView
import backend.PageRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AsyncCallback
import com.ralvero.bluedio.unionapp.alexa.AvsResponse
import com.ralvero.bluedio.unionapp.alexa.TokenManager
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailFragment
import com.ralvero.bluedio.unionapp.emojiss.MyEmojiFragment
import com.ralvero.bluedio.unionapp.loginreg.BalancePayFragment
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the page jobs rest on: not paid, paid, owner-only editing, review states, the voice sign-in. */
@RunWith(RobolectricTestRunner::class)
class PageRulesTest {
    /**
     * A getter, so each read fetches PageRoutes.shared again instead of keeping the instance seen
     * at construction.
     */
    private val server get() = PageRoutes.shared

    @Test
    fun payNeedsBalanceOnlyOwnersEditAndRejectionsTellWhy() {
        val owner = Signed.newUser("owner")
        // Ids are 90000 plus the state, so Sold, Draft and Bad get 90001, 90003 and 90006 and
        // never overwrite each other in server.items; each costs 2.0.
        fun pack(title: String, state: Int) = PageRoutes.Item((90000 + state).toString(), "packs", owner.username, title, "c.png", 2.0)
            .also { it.state = state; server.items[it.id] = it }
        val sold = pack("Sold", 1)
        val draft = pack("Draft", 3)
        // This reason is what the review-error dialog must show at the end.
        val rejected = pack("Bad", 6).apply { why = "blurry" }

        // The buyer is signed in from here until the owner signs in again, so the detail pages
        // below are viewed by a non-owner.
        val buyer = Signed.signIn(Signed.newUser("payer"))
        val a = Ui.launch()
        // The bean's active of 3 matches the draft's state, so only ownership keeps the
        // submit-for-review label off this page.
        a.toFrg(80, com.ralvero.bluedio.unionapp.bean.EmojBean().apply { id = draft.id; username = owner.username; active = 3; price = 2.0; cover = "c.png" }, 81)
        val notMine = Ui.top<EmojiDetailFragment>(a)
        assertNotEquals(a.getString(R.string.up_to_check), notMine.requireView().findViewById<TextView>(R.id.btn_buy).text.toString())

        a.toFrg(80, com.ralvero.bluedio.unionapp.bean.EmojBean().apply { id = sold.id; username = owner.username; active = 1; price = 2.0; cover = "c.png" }, 81)
        val d = Ui.top<EmojiDetailFragment>(a)
        // The buyer's balance is still zero here, so the pay request must end on the top-up page
        // without recording a purchase.
        d.reqPay(sold.id)                                       // no balance: the server says so, top-up opens
        Ui.top<BalancePayFragment>(a)
        assertFalse(buyer.id in sold.buyers)
        buyer.balance = 3.0                                     // the test's own top-up
        // Going back returns to the detail page, which is fetched again for the second attempt.
        a.navBack()
        val d2 = Ui.top<EmojiDetailFragment>(a)
        d2.reqPay(sold.id)
        val buy = d2.requireView().findViewById<TextView>(R.id.btn_buy)
        assertTrue(Signed.idleUntil { buy.text.toString() == a.getString(R.string.buyed) })
        // 3.0 minus the 2.0 price leaves 1.0.
        assertEquals(1.0, buyer.balance, 0.001)
        assertTrue(buyer.id in sold.buyers)

        Signed.signIn(owner)
        a.toFrg(70, null, 66)
        val my = Ui.top<MyEmojiFragment>(a)
        // shows matches with contains, so "$1.00" would also pass.
        assertTrue(Ui.shows(my.view, "$1.0"))                   // the owner's commission on the sale
        // first throws if the rejected pack is missing from the owner's list.
        my.toDetail(my.myEmojiAdpt!!.datas.first { it.id == rejected.id }, 0)
        // Any fragment's child manager may hold the dialog, but the next line reads it from the
        // list page's manager.
        Signed.idleUntil { a.supportFragmentManager.fragments.any { f -> f.childFragmentManager.findFragmentByTag("ReviewErrDg")?.view != null } }
        val dg = my.childFragmentManager.findFragmentByTag("ReviewErrDg")!!
        assertEquals("blurry", dg.requireView().findViewById<TextView>(R.id.tv_why).text.toString())
    }

    @Test
    fun voiceRequestsNeedTheStandInsToken() {
        val a = Ui.launch()
        // Sends 3200 zero bytes and waits for either callback, so the result is "items <count>" or
        // the failure text.
        fun ask(): String {
            var got = ""
            AlexaManager.getInstance().sendAudioRequest(ByteArray(3200), object : AsyncCallback<AvsResponse, Exception>() {
                override fun success(result: AvsResponse?) { got = "items ${result?.size}" }
                override fun failure(error: String) { got = error }
            })
            Signed.idleUntil { got.isNotEmpty() }
            return got
        }
        TokenManager.clearTokens(a)
        assertEquals("unLogin", ask())                          // nobody signed in
        TokenManager.saveToken(a, "made-up")
        val forged = ask()                                      // a token the sign-in never issued
        assertTrue(forged != "unLogin" && !forged.startsWith("items"))
        // Reuses a token the server already issued, or registers "voice-x" so the server accepts
        // it; one item is then expected back.
        TokenManager.saveToken(a, server.voiceTokens.firstOrNull() ?: "voice-x".also { server.voiceTokens.add(it) })
        assertEquals("items 1", ask())
    }
}
