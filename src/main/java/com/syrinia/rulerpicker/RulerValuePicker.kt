/*
 * Draws a ruler whose fractional position is the value under the centre line, and moves that
 * position by touch. A drag shifts the position by the finger's travel divided by the tick
 * spacing, clamps it to minValue..maxValue and reports the rounded value as intermediate. Release
 * or cancel rounds the position and goes through selectValue, which reports the final value.
 * onDraw draws only the ticks whose values fall between the view's edges.
 */
package com.syrinia.rulerpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal ruler with one tick per whole value (a long tick every 5, numbered every 10) that
 * the user drags under a fixed centre marker. While dragging it reports
 * onIntermediateValueChange; on release it snaps to the nearest value and reports onValueChange.
 */
class RulerValuePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var minValue = 0
    private var maxValue = 100
    /** Value under the centre marker, fractional while dragging. */
    private var position = 0f
    private var listener: RulerValuePickerListener? = null
    private var lastX = 0f
    private val density = resources.displayMetrics.density
    /**
     * Ten dp lie between neighbouring values; every pixel-to-value conversion divides by this.
     */
    private val spacing = 10 * density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = density
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#f7a937")
        strokeWidth = 3 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    fun setMinMaxValue(min: Int, max: Int) {
        minValue = Math.min(min, max)
        maxValue = Math.max(min, max)
        // Keeps the current position inside a narrowed range; this makes no listener call.
        position = position.coerceIn(minValue.toFloat(), maxValue.toFloat())
        invalidate()
    }

    fun setValuePickerListener(listener: RulerValuePickerListener) {
        this.listener = listener
    }

    /** Moves the ruler to [value] (clamped to the range) and reports it. */
    fun selectValue(value: Int) {
        position = value.coerceIn(minValue, maxValue).toFloat()
        invalidate()
        listener?.onValueChange(position.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        // The visible span is half the width in values on each side. With width 300 px, density 1
        // (spacing 10) and position 42.5, the ticks run 27..58 before trimming to the range.
        val first = Math.max(minValue, Math.floor((position - cx / spacing).toDouble()).toInt())
        val last = Math.min(maxValue, Math.ceil((position + cx / spacing).toDouble()).toInt())
        for (v in first..last) {
            // Each tick sits spacing px per unit from the centre, to the left for values below the
            // position.
            val x = cx + (v - position) * spacing
            val len = when {
                v % 10 == 0 -> height * 0.5f
                v % 5 == 0 -> height * 0.35f
                else -> height * 0.2f
            }
            canvas.drawLine(x, 0f, x, len, tickPaint)
            if (v % 10 == 0) canvas.drawText(v.toString(), x, len + textPaint.textSize * 1.2f, textPaint)
        }
        canvas.drawLine(cx, 0f, cx, height * 0.6f, markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture once it starts here.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger right lowers the value; for example, a 25 px move with spacing
                // 10 subtracts 2.5.
                position = (position - (event.x - lastX) / spacing).coerceIn(minValue.toFloat(), maxValue.toFloat())
                lastX = event.x
                invalidate()
                listener?.onIntermediateValueChange(Math.round(position))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel also snaps the ruler and reports a final value; only a real release
                // counts as a click.
                selectValue(Math.round(position))
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Every event is consumed, including down, so this view receives the rest of the gesture.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
