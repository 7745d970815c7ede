/*
 * Lets a floating action button be dragged inside its parent while ordinary taps still work. On
 * down it stores the offset between the view's position and the raw touch point. Once a move
 * passes the touch slop on either axis, the gesture becomes a drag and cancels the press and long
 * press. Each later move places the view at touch plus offset, clamped inside the parent. A
 * release that ends a drag is consumed so no click fires; all other events go to the superclass.
 */
package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A floating button the user can drag anywhere inside its parent; a touch that does not move
 * past the touch slop is still a click.
 */
class MovableFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatingActionButton(context, attrs) {

    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var dX = 0f
    private var dY = 0f
    private var dragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // Keeping this offset stops the button from jumping so that its corner sits under
                // the finger.
                dX = x - downRawX
                dY = y - downRawY
                dragging = false
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (Math.abs(event.rawX - downRawX) > slop || Math.abs(event.rawY - downRawY) > slop)) {
                    dragging = true
                    cancelLongPress()
                    isPressed = false
                }
                if (dragging) {
                    // The upper bound is floored at 0 so coerceIn still gets a valid range when
                    // the button is wider or taller than its parent.
                    x = (event.rawX + dX).coerceIn(0f, (parent.width - width).toFloat().coerceAtLeast(0f))
                    y = (event.rawY + dY).coerceIn(0f, (parent.height - height).toFloat().coerceAtLeast(0f))
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (dragging) {
                dragging = false
                isPressed = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
