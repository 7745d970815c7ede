package com.ralvero.bluedio.unionapp.chats

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row left to delete it: the row uncovers a red band while it moves. Subclasses decide
 * what the swipe does in onSwiped; drag-to-move is off.
 */
abstract class SwipeToDelCb : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val paint = Paint().apply { color = Color.parseColor("#f44336") }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val v = viewHolder.itemView
        if (dX < 0) {
            c.drawRect(v.right + dX, v.top.toFloat(), v.right.toFloat(), v.bottom.toFloat(), paint)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
