/*
 * Runs shop flows on MainActivity against ShopRoutes: the shop home opening a product, a SKU put
 * into the cart, cart totals and line removal, order confirmation and checkout, and address add,
 * update and delete. Most tests start from cartOf, which places two lines in the server cart
 * before the activity starts, so the cart page loads them. Screens come from toFrg and are read
 * through the forum Ui helpers, while server state is checked through shop.cart, shop.orders and
 * shop.addresses. An order is paid only by shop.markPaid, and paidOrders confirms this through the
 * app's own request class. The h2000dp qualifier gives a tall screen.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Accounts
import backend.ShopRoutes
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.forum.Ui
import com.ralvero.bluedio.unionapp.forum.Ui.page
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Shop jobs from the launcher against the backend stand-in: home, detail, cart, order, addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ShopJobsTest {
    /**
     * A getter, so each use reads ShopRoutes.instance afresh.
     */
    private val shop get() = ShopRoutes.instance

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The cart page (toFrg 54, as the detail's Buy opens it) with [u]'s two lines: 2 × Black, 1 × White. */
    private fun cartOf(u: Accounts.User): Pair<MainActivity, ShopCartFragment> {
        // The lines are added on the server before Ui.start, so the cart fetched on opening
        // already holds them.
        shop.addToCart(u, "1541", 2, "")
        shop.addToCart(u, "1542", 1, "")
        val ac = Ui.start(u)
        ac.toFrg(54, null, 53)
        val cart = ac.page<ShopCartFragment>()
        // 2 × 59.9 = 119.8, plus 51.6 gives 171.4, which the checkout button shows with its label.
        Ui.shows({ cart.view }, "$171.4结算") // 2 × 59.9 + the White's discount price 51.6
        return ac to cart
    }

    @Test
    fun shopHomeOpensTheProduct() {
        // Nothing in the app opens ShopMainFragment: the test puts it in the main frame as toFrg does.
        val ac = Ui.start(Signed.newUser())
        ac.binding.frame.visibility = View.VISIBLE
        ac.supportFragmentManager.beginTransaction().replace(R.id.frame, ShopMainFragment.newInstance()).commitNow()
        // Tapping iv_rec_1 on the home page opens the detail of the product checked below.
        ac.findViewById<View>(R.id.iv_rec_1).performClick()
        val d = ac.page<ShopDetailFragment>()
        Ui.shows({ d.view }, "Wireless headset")
        assertEquals("59.9", text(d.requireView(), R.id.tv_pro_price))
        assertEquals("Stock: 5", text(d.requireView(), R.id.tv_sto))
    }

    @Test
    fun productDetailPutsTheChosenSkuInTheCart() {
        val u = Signed.newUser()
        val ac = Ui.start(u)
        // toFrg 53 with an item whose id is 154 opens that product's detail.
        ac.toFrg(53, ShopDetail.ShopDetailItem().apply { id = "154" }, 999)
        val v = ac.page<ShopDetailFragment>().requireView()
        // Choosing White switches the price and stock to that SKU's values.
        Ui.shows({ v }, "White").performClick()
        assertEquals("64.5", text(v, R.id.tv_pro_price))
        assertEquals("Stock: 3", text(v, R.id.tv_sto))
        v.findViewById<TextView>(R.id.tv_num).text = "2" // tv_num starts as "Num" (a layout fault)
        v.findViewById<View>(R.id.btn_add_cart).performClick()
        Signed.idleUntil { shop.cart(u).isNotEmpty() }
        // The server's cart line holds SKU 1542 with count 2.
        assertEquals(listOf("1542" to 2), shop.cart(u).map { it["skuid"] to it["count"] })
    }

    @Test
    fun cartShowsTotalsAndRemovesALine() {
        val u = Signed.newUser()
        val (_, cart) = cartOf(u)
        val rv = cart.requireView().findViewById<RecyclerView>(R.id.rcy_cart)
        Ui.shows({ rv }, "$ 51.6")
        // The White line is the row that shows its 51.6 price.
        val white = (0 until rv.childCount).map { rv.getChildAt(it) }.first { Ui.find(it, "$ 51.6").isNotEmpty() }
        white.findViewById<View>(R.id.tv_add).performClick()
        // One more White: 119.8 + 2 × 51.6 = 223.0.
        Ui.shows({ cart.view }, "$223.0结算")
        white.findViewById<View>(R.id.tv_remv).performClick()
        // Removing the White line leaves 2 × 59.9 = 119.8.
        Ui.shows({ cart.view }, "$119.8结算")
        // The removal reaches the server, leaving only the Black SKU 1541.
        Signed.idleUntil { shop.cart(u).size == 1 }
        assertEquals("1541", shop.cart(u).single()["skuid"])
    }

    @Test
    fun orderConfirmCreatesAnUnpaidOrderAndOpensThePaymentPage() {
        val u = Signed.newUser()
        val (ac, cart) = cartOf(u)
        cart.requireView().findViewById<View>(R.id.btn_sum).performClick()
        val od = ac.page<ShopCartOdCmpFragment>().requireView()
        // The confirm page carries the same 171.4 total.
        assertEquals("总计:$171.4", text(od, R.id.tv_sum))
        od.findViewById<View>(R.id.tv_sub).performClick()
        // Submitting creates an unpaid order, and the wait is on the server.
        Signed.idleUntil { shop.orders(u, "unpaid").isNotEmpty() }
        val order = shop.orders(u, "unpaid").single()
        assertEquals(171.4, order["amount"])
        Signed.idleUntil { shadowOf(ac).peekNextStartedActivity() != null }
        val page = shadowOf(ac).nextStartedActivity.data.toString()
        // The checkout URL begins with the order id followed by a pay_signature parameter.
        assertTrue(page, page.startsWith("https://store.example/music/paypal/checkout?orderno=${order["id"]}&pay_signature="))
        assertTrue(shop.orders(u, "paid").isEmpty())
        // Placing the order empties the cart, while the order itself stays unpaid.
        assertTrue(shop.cart(u).isEmpty())
    }

    @Test
    fun addressesAddUpdateDelete() {
        val u = Signed.newUser()
        val (ac, cart) = cartOf(u)
        cart.requireView().findViewById<View>(R.id.btn_sum).performClick()
        ac.page<ShopCartOdCmpFragment>().requireView().findViewById<View>(R.id.tv_addr).performClick()
        var v = ac.page<AddrEdtFragment>().requireView()
        val ok = v.findViewById<Button>(R.id.btn_sure)
        ok.text = ac.getString(R.string.sure) // the layout's "Sure" is not the code's OK label (a layout fault)
        v.findViewById<EditText>(R.id.et_contact).setText("Ann Lee")
        ok.performClick() // phone and street left empty: the server refuses, the form stays
        // A condition that is never true makes idleUntil wait out its limit, giving the refused
        // request time to answer.
        Signed.idleUntil(1500) { false }
        assertEquals("Ann Lee", v.findViewById<EditText>(R.id.et_contact).text.toString())
        v.findViewById<EditText>(R.id.et_pho).setText("5550100")
        v.findViewById<EditText>(R.id.et_addr_detail).setText("1 Pier Road")
        ok.performClick()
        Signed.idleUntil { shop.addresses(u).isNotEmpty() }
        // A saved address clears the form.
        assertEquals("", v.findViewById<EditText>(R.id.et_contact).text.toString())
        // next visit lists it; a tap loads it for an update
        ac.toFrg(56, null, 55)
        v = ac.page<AddrEdtFragment>().requireView()
        // Tapping the listed address loads it into the form, so btn_sure then updates it instead
        // of adding another.
        Ui.shows({ v }, "Ann Lee").performClick()
        v.findViewById<EditText>(R.id.et_pho).setText("5550199")
        v.findViewById<Button>(R.id.btn_sure).performClick()
        Signed.idleUntil { shop.addresses(u).single()["phone"] == "5550199" }
        ac.toFrg(56, null, 55)
        v = ac.page<AddrEdtFragment>().requireView()
        Ui.shows({ v }, "5550199")
        // imb_del deletes the loaded address on the server.
        v.findViewById<View>(R.id.imb_del).performClick()
        Signed.idleUntil { shop.addresses(u).isEmpty() }
        assertTrue(Ui.find(v, "Ann Lee").isEmpty())
    }

    /** The paid orders as the app's request reads them (OdPayBean). */
    private fun paidOrders(): List<String> {
        // Filled by one of the callbacks; idleUntil below keeps running the queue until that
        // happens.
        var got: List<String>? = null
        com.ralvero.bluedio.unionapp.internet.VolleySingleton.getInstance().addToRequestQueue(0, "https://store.example/api/user/order/paid", hashMapOf(),
            object : com.ralvero.bluedio.unionapp.internet.VolleyCallBack {
                override fun onSuccess(result: String) {
                    // Each paid order in the parsed OdPayBean is reduced to its id.
                    got = com.google.gson.Gson().fromJson(result, com.ralvero.bluedio.unionapp.bean.OdPayBean::class.java).items!!.map { it.id }
                }
                // A failure becomes a one-item list holding the error, so the equality checks fail
                // with a readable message.
                override fun onFail(error: Throwable) { got = listOf("failed: $error") }
            })
        Signed.idleUntil { got != null }
        return got!!
    }

    @Test
    fun rulesNotPaidUntilMarkedStockCapAndLogout() {
        val u = Signed.newUser()
        val (ac, cart) = cartOf(u)
        cart.requireView().findViewById<View>(R.id.btn_sum).performClick()
        ac.page<ShopCartOdCmpFragment>().requireView().findViewById<View>(R.id.tv_sub).performClick()
        Signed.idleUntil { shop.orders(u, "unpaid").isNotEmpty() }
        val no = shop.orders(u, "unpaid").single()["id"] as String
        // Before markPaid the paid list, read through the app's own request, is empty.
        assertEquals(emptyList<String>(), paidOrders())
        assertTrue(shop.markPaid(no)) // only a test's own call pays an order
        assertEquals(listOf(no), paidOrders())
        assertTrue(shop.orders(u, "unpaid").isEmpty())
        // more than the stock: the server refuses and the cart stays empty
        ac.toFrg(53, ShopDetail.ShopDetailItem().apply { id = "155" }, 999)
        val v = ac.page<ShopDetailFragment>().requireView()
        Ui.shows({ v }, "Stock: 10")
        v.findViewById<TextView>(R.id.tv_num).text = "11"
        v.findViewById<View>(R.id.btn_add_cart).performClick()
        Signed.idleUntil(1500) { false }
        assertTrue(shop.cart(u).isEmpty())
        // an expired session: the cart's list answers logout and the login page opens
        u.token = "expired"
        ac.toFrg(54, null, 53)
        // Looks for the login page that the logout answer opens.
        ac.page<com.ralvero.bluedio.unionapp.loginreg.LoginFragment>()
    }
}
