/*
 * Reserves a strip of size pixels after each item, below it in vertical lists and to its right
 * otherwise, and paints that strip in translucent grey. getItemOffsets makes the room and onDraw
 * fills it, so both must agree on size and orientation.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1 dp grey line between rows (VERTICAL lists) or columns (HORIZONTAL lists), none after the
 * last item.
 */
class MyDivider(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * Rounds one dp to whole pixels: density 2.625 gives (3.125).toInt() = 3. The floor of 1 only
     * matters below density 0.5.
     */
    private val size = Math.max(1, (context.resources.displayMetrics.density + 0.5f).toInt())
    private val paint = Paint().apply { color = Color.parseColor("#33888888") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size)
        else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops one short of childCount, so no strip is painted after the last attached child,
        // though its offset is still reserved.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                val top = child.bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(), left + size, (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
