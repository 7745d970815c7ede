package com.ralvero.bluedio.unionapp.mySport

import android.view.View
import android.widget.TextView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.FragmentSportCountrySelectBinding
import com.ralvero.bluedio.unionapp.databinding.FragmentSportPerSetBinding
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.back
import com.ralvero.bluedio.unionapp.mySport.SportScreens.menu
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.server
import com.ralvero.bluedio.unionapp.mySport.SportScreens.withBody
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A12 settings (rank switch kept once the server took it, barrage on the phone), A14 country sent with the body data. */
@RunWith(RobolectricTestRunner::class)
class SportSettingsTest {
    @Before fun fresh() = SportScreens.reset()

    @Test
    fun rankSwitchBarrageAndCountry() {
        val me = withBody(Signed.newUser(), rank = true, iso = "US")
        val ac = openSport(me)
        ac.await<SportMainFragment>()
        // The flag is written after a server reply, so the test polls before opening settings.
        // Default false means only an explicit true passes.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + me.id, false) == true })
        ac.menu(R.id.menu_item_set)
        val b = FragmentSportPerSetBinding.bind(ac.await<SportPerSetFragment>().requireView())
        assertTrue(b.swiRank.isChecked)
        b.swiRank.performClick()
        // The click turns the switch off. The default of true makes an absent key fail, so only a
        // stored false, written after the server accepts the change, passes.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + me.id, true) == false })
        assertFalse(server.bodies[me.id]!!.rank)
        b.swiBarrage.performClick()
        // Checked with no wait: the barrage flag must already be stored when the click returns.
        assertEquals(true, PreferenceUtil.get("sp_usr", "USR_BANDGE" + me.id, false))

        b.tvLoc.performClick()
        val c = FragmentSportCountrySelectBinding.bind(ac.await<SportCountrySelectFragment>().requireView())
        val ad = c.rcyCountry.adapter!!
        // Binds a throwaway view holder at each index and reads its name, so the country's
        // position is found without assuming the list order.
        val germany = (0 until ad.itemCount).first { i ->
            ad.createViewHolder(c.rcyCountry, 0).also { ad.bindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.tv_name).text == "Germany"
        }
        // A fresh holder bound at that position is clicked, as a user taps the row.
        ad.createViewHolder(c.rcyCountry, 0).also { ad.bindViewHolder(it, germany) }.itemView.performClick()
        assertEquals("Germany", c.tvCountryS.text.toString())
        ac.back()
        FragmentSportPerSetBinding.bind(ac.await<SportPerSetFragment>().requireView()).tvBI.performClick()
        ac.await<SportBodyStaticFragment>().requireView().findViewById<View>(R.id.btn_sav).performClick()
        // The comparison ignores case, so the code passes in either case.
        assertTrue(Signed.idleUntil { server.bodies[me.id]!!.iso.equals("de", true) })
    }

    @Test
    fun rankSwitchKeptOnlyWhenTheServerTakesIt() {
        val me = withBody(Signed.newUser(), rank = false)
        val ac = openSport(me)
        ac.await<SportMainFragment>()
        ac.menu(R.id.menu_item_set)
        val b = FragmentSportPerSetBinding.bind(ac.await<SportPerSetFragment>().requireView())
        // The token is swapped after settings are open, so only the switch's request carries it.
        // The test then expects the failure toast.
        me.token = "expired"
        b.swiRank.performClick()
        assertTrue(Signed.idleUntil { ShadowToast.getTextOfLatestToast() == ac.getString(R.string.failed) })
        // The switch started off. A refused request must leave it stored as off, and the server
        // body keeps rank false.
        assertEquals(false, PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + me.id, false))
        assertFalse(server.bodies[me.id]!!.rank)
    }
}
