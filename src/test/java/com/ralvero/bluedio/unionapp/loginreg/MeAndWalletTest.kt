/*
 * Drives MainActivity under Robolectric through the Me tab, the VIP and top-up pages, the profile
 * editor and another user's home page. Each screen is checked against the state held by the
 * backend objects Accounts and SocialRoutes. Each test signs a user in, builds an activity with
 * launch, then clicks views and polls with Signed.idleUntil until the UI or the backend reaches
 * the expected state. Orders the app creates stay unpaid until a test calls
 * SocialRoutes.current.markPaid, so payment effects are only checked after that call. Fragments
 * are looked up by transaction tag, and the Me tab is read as page 6 of the pager's PageAdapter.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.Accounts
import backend.SocialRoutes
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Me tab, membership, top-up, own profile and another user's home page, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeAndWalletTest {
    /**
     * The activity from the latest launch; frg, shown, meTab and browsed all read it, so a second
     * launch in one test moves them onto the new activity.
     */
    private lateinit var ac: MainActivity

    /**
     * Signs the user in before building the activity, so the activity starts inside that user's
     * session; setup runs it through create, start and resume.
     */
    private fun launch(u: Accounts.User): MainActivity {
        Signed.signIn(u)
        ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return ac
    }
    private fun frg(tag: String): Fragment? = ac.supportFragmentManager.findFragmentByTag(tag)
    /**
     * Drains the main looper first, then polls until the tagged fragment has a view; the tag is
     * the assertion message, so a failure names the missing screen.
     */
    private fun shown(tag: String): View { shadowOf(android.os.Looper.getMainLooper()).idle(); assertTrue(tag, Signed.idleUntil { frg(tag)?.view != null }); return frg(tag)!!.requireView() }
    private fun meTab(): View {
        ac.binding.bnv.findViewById<View>(R.id.nv_per).performClick()
        // The click does not build the page at once; the wait lets the pager create fragment 6,
        // because requireView below throws while the view is still null.
        Signed.idleUntil { (ac.binding.viewPager2.adapter as PageAdapter).getFragment(6)?.view != null }
        return (ac.binding.viewPager2.adapter as PageAdapter).getFragment(6)!!.requireView()
    }
    /**
     * Reads the backend's order map directly and keeps this user's orders, so a test sees what the
     * app placed without going through the app's own lists.
     */
    private fun orders(u: Accounts.User) = SocialRoutes.current.orders.values.filter { it.userId == u.id }
    /**
     * Pops the next started activity and keeps it only if it is an ACTION_VIEW intent, returning
     * its data URI as text; any other activity is consumed and gives null.
     */
    private fun browsed(): String? = shadowOf(ac).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.data?.toString()

    @Test
    fun meTabShowsBalanceAndLevelAndBuysTheYearlyVipFromTheBalance() {
        // A user with no balance is sent to the top-up page instead of the VIP dialog.
        launch(Signed.newUser())
        var me = meTab()
        // A new user's zero balance is shown as the Double 0.0 turned to text.
        assertTrue(Signed.idleUntil { me.findViewById<TextView>(R.id.tv_per_balan).text == "0.0" })
        me.findViewById<View>(R.id.tv_burn_per).performClick()
        assertTrue(Signed.idleUntil { frg("BalancePayFragment") != null })
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == ac.getString(R.string.need_five_diamand) })

        // Forty is enough for the yearly VIP: the purchase takes 35, which leaves the 5.0 checked
        // below.
        val u = Signed.newUser().apply { balance = 40.0; level = 2; alias = "Rita" }
        // Launching again replaces ac, so every later lookup goes to the new activity and its Me
        // tab.
        launch(u)
        me = meTab()
        assertTrue(Signed.idleUntil { me.findViewById<TextView>(R.id.tv_per_balan).text == "40.0" })
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.iv_level).visibility)
        me.findViewById<View>(R.id.tv_burn_per).performClick()
        shown("VipAnnuPayDialog").findViewById<View>(R.id.btn_pay).performClick()
        // Both the backend flag and the success dialog are awaited, since the dialog alone only
        // shows that the app saw a success.
        assertTrue(Signed.idleUntil { u.burningVip && frg("PaySucDg") != null })
        assertEquals(5.0, u.balance, 0.001)
        // The same view is polled, so the tab's balance text must change in place to 5.0 without
        // reopening the tab.
        assertTrue(Signed.idleUntil { me.findViewById<TextView>(R.id.tv_per_balan).text == "5.0" })
    }

    @Test
    fun vipPlansFromTheServerOrderStaysUnpaidUntilThePaymentServicePays() {
        val u = Signed.newUser()
        launch(u)
        // toFrg 5 is expected to put up VipPayFragment; its plans arrive from the server, hence
        // the wait on the first plan's label.
        ac.toFrg(5, null, 999)
        val v = shown("VipPayFragment")
        assertTrue(Signed.idleUntil { v.findViewById<TextView>(R.id.tv_month1).text.toString() == "12 months" })
        assertEquals("15.00", v.findViewById<TextView>(R.id.tv_money2).text.toString())
        assertEquals("3.00 a month", v.findViewById<TextView>(R.id.tv_per_money3).text.toString())
        // Unselecting the only selected plan is refused: a plan stays selected.
        v.findViewById<View>(R.id.ctl_2).performClick()
        assertTrue(v.findViewById<View>(R.id.ctl_2).isSelected)
        v.findViewById<View>(R.id.ctl_1).performClick()
        v.findViewById<View>(R.id.btn_pay).performClick()
        // Paying creates the order on the server, and the browser check follows it.
        assertTrue(Signed.idleUntil { orders(u).isNotEmpty() })
        val o = orders(u).single()
        // Kind and ref are compared as one Pair, so a mismatch shows both values together.
        assertEquals("member" to "3", o.kind to o.ref)
        // The checkout is opened by an ACTION_VIEW intent whose URI carries the order number.
        assertTrue(Signed.idleUntil { browsed()?.contains("orderno=${o.no}") == true })
        // Opening the checkout neither pays the order nor grants the music VIP.
        assertFalse(o.paid || u.musicVip)
        SocialRoutes.current.markPaid(o.no)
        // Opening the page again after markPaid lets the app see the paid state, and the VIP page
        // then closes itself.
        ac.toFrg(5, null, 999)
        assertTrue(Signed.idleUntil { u.musicVip && frg("VipPayFragment") == null })
    }

    @Test
    fun topUpByAmountStaysUnpaidAndACodeAddsToTheBalance() {
        val u = Signed.newUser()
        launch(u)
        // Tapping the balance text on the Me tab opens the top-up page.
        meTab().findViewById<View>(R.id.tv_per_balan).performClick()
        val v = shown("BalancePayFragment")
        val chips = v.findViewById<LinearLayout>(R.id.ln_price_ls)
        // The price chips are filled from the server, and three are expected.
        assertTrue(Signed.idleUntil { chips.childCount == 3 })
        // A typed amount over the limit is refused before any order.
        v.findViewById<EditText>(R.id.et_coupon_code).setText("500")
        v.findViewById<View>(R.id.btn_bal_sure).performClick()
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == ac.getString(R.string.max200) })
        // The second chip is the 5.0 top-up that the order check below expects.
        chips.getChildAt(1).performClick()
        v.findViewById<View>(R.id.btn_bal_sure).performClick()
        assertTrue(Signed.idleUntil { orders(u).isNotEmpty() })
        assertEquals("recharge" to 5.0, orders(u).single().kind to orders(u).single().amount)
        assertTrue(Signed.idleUntil { browsed()?.contains("music/paypal/checkout?orderno=") == true })
        // The balance stays at zero until payment is marked; the check right after markPaid has no
        // wait, so the credit of 5.0 is applied within that call.
        assertEquals(0.0, u.balance, 0.0)
        SocialRoutes.current.markPaid(orders(u).single().no)
        assertEquals(5.0, u.balance, 0.0)

        // Redeeming this 7.0 code on top of the 5.0 top-up gives the 12.0 shown in the balance
        // label.
        SocialRoutes.current.issueCode("GIFT-7", 7.0)
        v.findViewById<View>(R.id.tv_coupon).performClick()
        val dg = shown("couponFillDialog")
        dg.findViewById<EditText>(R.id.et_input_coupon).setText("GIFT-7")
        dg.findViewById<View>(R.id.btn_sure).performClick()
        // balance_ formats the number into the label, so the expected text is built from the same
        // resource.
        assertTrue(Signed.idleUntil { v.findViewById<TextView>(R.id.tv_balan).text == ac.getString(R.string.balance_, "12.0") })
    }

    @Test
    fun editProfileSavesSignatureAndGenderAndAnotherUserSeesThemWithVisits() {
        val u = Signed.newUser()
        launch(u)
        meTab().findViewById<View>(R.id.iv_per_head).performClick()
        val v = shown("PersonDetailFragment")
        v.findViewById<View>(R.id.tv_sign).performClick()
        val dg = shown("EdNmDg")
        // Each pair is the text to submit and whether the dialog must still be open afterwards;
        // the empty entry comes first so the dialog is still there for the second.
        for ((text, open) in listOf("" to true, "Bass lover" to false)) {   // empty: refused, the dialog stays
            dg.findViewById<EditText>(R.id.et_nm).setText(text)
            dg.findViewById<View>(R.id.btn_sure).performClick()
            // No fragment at all and a fragment that is no longer added both count as closed.
            assertTrue(Signed.idleUntil { open == (frg("EdNmDg")?.isAdded == true) })
        }
        assertTrue(Signed.idleUntil { v.findViewById<TextView>(R.id.tv_sign).text == "Bass lover" })
        v.findViewById<View>(R.id.tv_gender).performClick()
        shown("SportSetSexDg").findViewById<View>(R.id.btn_female).performClick()
        // Picking female only selects it; tv_sure sends it, and the server then stores gender 1.
        frg("SportSetSexDg")!!.requireView().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(Signed.idleUntil { u.info["gender"] == 1 })
        // The signature is stored under the key remark in the user's info map.
        assertEquals("Bass lover", u.info["remark"])

        // Another user opens u's home page twice: the signature, and one more visit each time.
        launch(Signed.newUser())
        for (visits in listOf("1", "2")) {
            // toFrg 72 with a User carrying only u's id and username opens u's home page.
            ac.toFrg(72, User().apply { id = u.id; username = u.username }, 999)
            val home = shown("PersonHomeFragment")
            // Each opening adds one visit, so the count reads 1 and then 2.
            assertTrue(Signed.idleUntil { home.findViewById<TextView>(R.id.tv_visit).text == visits })
            assertEquals("Bass lover", home.findViewById<TextView>(R.id.tv_sign).text.toString())
            // Leaving the page means the next pass opens it afresh and counts another visit.
            ac.navBack()
        }
    }

    @Test
    fun rulesPagingAndLogoutStatus() {
        val u = Signed.newUser()
        launch(u)
        // Pager page 1 holds the MainFragment whose list is paged.
        ac.binding.viewPager2.setCurrentItem(1, false)
        val pages = ac.binding.viewPager2.adapter as PageAdapter
        // page == 1 is awaited so the first page of items has loaded before asking for more.
        assertTrue(Signed.idleUntil { (pages.getFragment(1) as? MainFragment)?.page == 1 })
        // Paging: "more" past the last page ends the list and keeps its items.
        val all = pages.getFragment(1) as MainFragment
        val rv = all.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcy_main_ls)
        // The list is measured and laid out on every call, tall enough to bind position 3, the row
        // after the three items that holds the more button.
        val more = { rv.measure(0, 0); rv.layout(0, 0, 1080, 6000); rv.findViewHolderForAdapterPosition(3) }
        assertTrue(Signed.idleUntil { more() != null })
        more()!!.itemView.findViewById<View>(R.id.text_more_item).performClick()
        // Asking for more past the last page sets mIsReachEnd and leaves the three items in place.
        assertTrue(Signed.idleUntil { all.homeLsAdp!!.mIsReachEnd })
        assertEquals(3, all.homeLsAdp!!.mDataList.size)
        // A token the server no longer knows: the Me tab's state query answers "logout" and the session ends.
        u.token = "stale"
        meTab()
        // Logout sets ISLOGIN to false and TOKEN to an empty string; the defaults true and x make
        // a missing key fail both checks.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("sp_usr", "ISLOGIN", true) == false })
        assertEquals("", PreferenceUtil.get("sp_usr", "TOKEN", "x"))
    }
}
