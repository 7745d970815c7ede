package com.ralvero.bluedio.unionapp.mySport

import android.graphics.Color
import android.widget.TextView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.FragmentSportHistoryBinding
import com.ralvero.bluedio.unionapp.databinding.FragmentSportHistyDetBinding
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.banners
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.ran
import com.ralvero.bluedio.unionapp.mySport.SportScreens.withBody
import com.ralvero.bluedio.unionapp.net.Signed
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** A10 history by year and month with its record banners, A11 the sessions of one day. */
@RunWith(RobolectricTestRunner::class)
class SportHistoryTest {
    @Before fun fresh() = SportScreens.reset()

    private fun RecyclerView.row(i: Int) = adapter!!.createViewHolder(this, 0).also { adapter!!.bindViewHolder(it, i) }.itemView
    private fun RecyclerView.texts(id: Int) = (0 until (adapter?.itemCount ?: 0)).map { row(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun historyByYearMonthAndDay() {
        val me = withBody(Signed.newUser()).also { ran(it, 3000); ran(it, 1000) }
        val ac = openSport(me)
        ac.await<SportMainFragment>().requireView().findViewById<TextView>(R.id.tv_more_record).performClick()
        val b = FragmentSportHistoryBinding.bind(ac.await<SportHistoryFragment>().requireView())
        val today = LocalDate.now()
        assertTrue(Signed.idleUntil { b.rcyStepHistory.adapter?.itemCount == 1 })
        assertEquals("4000", b.tvStepNum.text.toString())
        assertEquals("2.80", b.tvTotalJournal.text.toString())
        val month = b.lnMonth.findViewWithTag<TextView>(today.toString().substring(0, 7))
        assertEquals(Color.parseColor("#f7a937"), month.currentTextColor)
        assertEquals(listOf(today.toString()), b.rcyStepHistory.texts(R.id.tv_y_m_d))
        assertTrue(b.rcyStepHistory.texts(R.id.tv_steps)[0].startsWith("4000"))

        assertTrue(banners.toString(), Signed.idleUntil { banners.containsAll(listOf("The maximum number of steps you exercise is 4000 steps in $today.",
            "You exercised for the longest time in $today for 2000.0 seconds.")) })

        b.rcyStepHistory.row(0).performClick()
        val d = FragmentSportHistyDetBinding.bind(ac.await<SportHistyDetFragment>().requireView())
        assertTrue(Signed.idleUntil { d.rcyHDetail.adapter?.itemCount == 2 })
        assertEquals(listOf("1000", "3000"), d.rcyHDetail.texts(R.id.tv_steps).map { it.takeWhile(Char::isDigit) }.sorted())
        assertEquals("$today " + ac.getString(R.string.sport_detial), ac.binding.toolbarTitle.text.toString())
    }
}
