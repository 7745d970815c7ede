/*
 * Checks the load-more rule of EndlessRecyclerViewScrollListener on a real RecyclerView with ten
 * 100x100 rows in a 100x300 viewport, so at most three rows are on screen at once. The test calls
 * onScrolled by hand instead of scrolling, so the listener's only inputs are the visible positions
 * the layout manager reports and the sign of dy. A measure and layout pass has to come before each
 * call that reads those positions.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The list screens page on with this listener: it asks for more only when the user scrolls down onto the last row. */
@RunWith(RobolectricTestRunner::class)
class EndlessRecyclerViewScrollListenerTest {

    @Test
    fun loadsMoreOnlyWhenScrollingDownOntoTheLastRow() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        val manager = LinearLayoutManager(context)
        list.layoutManager = manager
        // Every row is an empty 100 px view, so row i spans i*100 to i*100+100 and the first
        // screen shows rows 0 to 2.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(100, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 10
        }
        var loads = 0
        val listener = object : EndlessRecyclerViewScrollListener(manager) {
            override fun onLoadMore() { loads++ }
        }
        // Measuring and laying out by hand takes the place of a window, which this list is never
        // attached to; without this pass the layout manager reports no visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 300)

        listener.onScrolled(list, 0, 50)                 // rows 0-2 shown: nothing to load yet
        assertEquals(0, loads)

        // scrollToPosition only records the target position, so the list has to be measured and
        // laid out again before row 9 is on screen.
        list.scrollToPosition(9)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 300)
        listener.onScrolled(list, 0, -50)                // last row shown, but scrolling up
        assertEquals(0, loads)
        listener.onScrolled(list, 0, 50)                 // scrolling down onto the last row
        assertEquals(1, loads)
    }
}
