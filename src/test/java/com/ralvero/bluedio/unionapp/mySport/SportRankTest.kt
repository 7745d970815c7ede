package com.ralvero.bluedio.unionapp.mySport

import android.widget.TextView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.FragmentSportPerInfoBinding
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.banners
import com.ralvero.bluedio.unionapp.mySport.SportScreens.menu
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.ran
import com.ralvero.bluedio.unionapp.mySport.SportScreens.withBody
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A9 my sport and the ranking, from every runner's stored sessions: today, region and total
 * order, my rank, title, totals and the banners around me. Runners outside the ranking are left out.
 */
@RunWith(RobolectricTestRunner::class)
class SportRankTest {
    @Before fun fresh() = SportScreens.reset()

    @Test
    fun rankingOrdersEveryRunnersSteps() {
        val a = withBody(Signed.newUser("a")).also { ran(it, 100_000_000) }
        val c = withBody(Signed.newUser("c"), iso = "DE").also { ran(it, 2000); ran(it, 300_000_000, daysAgo = 3) }
        val out = withBody(Signed.newUser("out"), rank = false).also { ran(it, 400_000_000) }
        val me = withBody(Signed.newUser()).also { ran(it, 150_000_000); ran(it, 50_000_000) }
        val ac = openSport(me)
        ac.await<SportMainFragment>()
        ac.menu(R.id.menu_item_main)
        val b = FragmentSportPerInfoBinding.bind(ac.await<SportPerInfoFragment>().requireView())
        val names = mapOf(a.alias to "a", c.alias to "c", out.alias to "out", me.alias to "me")
        fun rows(): List<String> {
            val ad = b.rcyRank.adapter!!
            return (0 until ad.itemCount).map { i ->
                val vh = ad.createViewHolder(b.rcyRank, 0).also { ad.bindViewHolder(it, i) }
                val name = vh.itemView.findViewById<TextView>(R.id.tv_name).text.toString().substringBefore(" (")
                names[name]?.let { it + ":" + vh.itemView.findViewById<TextView>(R.id.tv_step).text } ?: ""
            }.filter { it.isNotEmpty() }
        }
        assertTrue(Signed.idleUntil { rows() == listOf("me:200000000", "a:100000000", "c:2000") })
        b.tabRank.getTabAt(1)!!.select()
        assertTrue(Signed.idleUntil { rows() == listOf("me:200000000", "a:100000000") })
        b.tabRank.getTabAt(2)!!.select()
        assertTrue(Signed.idleUntil { rows() == listOf("c:300002000", "me:200000000", "a:100000000") })

        assertEquals("Rank: 2", b.tvRank.text.toString())
        assertEquals(ac.getString(R.string.strongest_runner), b.tvTitle.text.toString())
        assertNotNull(ac.supportFragmentManager.findFragmentByTag("SportRankINameDg"))
        assertEquals("200000000 " + ac.getString(R.string.step_unit), b.tvStepTotal.text.toString())

        assertTrue(banners.toString(), Signed.idleUntil { banners.containsAll(listOf("The runner behind you is 100000000 steps behind",
            "You are 100002000 steps behind the runner ahead", "You are 100002000 steps behind first place",
            "Congratulations! You earned the title ${ac.getString(R.string.strongest_runner)}!", "You are in the top 500!")) })
    }
}
