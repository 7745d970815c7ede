/*
 * Draws a dotted rotary knob and turns touch angles into knob positions. setProgress clamps the
 * value and redraws without calling the listener. onTouchEvent maps the finger's angle around the
 * dial centre to a position, stores it, redraws, and notifies the listener only when the position
 * changed. onDraw and onTouchEvent share centerX, centerY and radius, so touches are measured
 * about the same centre the marks are drawn around.
 */
package com.ralvero.bluedio.myeq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A rotary knob with positions MIN..MAX (1..19) on a 270° dial, and a label under it. Turning it
 * by touch reports the new position to the listener. circlePaint2 paints the lit marks.
 */
class AnalogController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnProgressChangedListener {
        fun onProgressChanged(i: Int)
    }

    private var progress = MIN
    private var label = ""
    private var listener: OnProgressChangedListener? = null
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#555555") }
    /**
     * Public and nullable; when null, the lit marks and the pointer fall back to dimPaint, so the
     * whole dial looks unlit.
     */
    var circlePaint2: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#f7a937") }
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#808080") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
    }

    fun setLabel(label: String) {
        this.label = label
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped, e.g. 0 becomes 1 and 25 becomes 19; the listener is not
        // called.
        this.progress = progress.coerceIn(MIN, MAX)
        invalidate()
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        this.listener = listener
    }

    private fun centerX() = width / 2f
    /**
     * The centre sits above a label strip of 1.5 text heights, using the textSize last set in
     * onDraw.
     */
    private fun centerY() = (height - textPaint.textSize * 1.5f) / 2f
    /**
     * Example: width 200, height 260, textSize 26 leaves 221 of height, so the radius is 200 / 2 *
     * 0.9 = 90.
     */
    private fun radius() = Math.min(width.toFloat(), height - textPaint.textSize * 1.5f) / 2f * 0.9f

    /** Angle of a position in degrees from the top, clockwise: MIN at -135, MAX at +135. */
    private fun angleOf(p: Int) = -135f + 270f * (p - MIN) / (MAX - MIN)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.textSize = Math.max(20f, height / 10f)
        val cx = centerX()
        val cy = centerY()
        val r = radius()
        // A view too small for the label strip gives a zero or negative radius, and then nothing
        // is drawn, not even the label.
        if (r <= 0) return
        for (p in MIN..MAX) {
            val a = Math.toRadians(angleOf(p).toDouble())
            val paint = if (p <= progress) (circlePaint2 ?: dimPaint) else dimPaint
            // Angles run clockwise from the top and screen y grows downward, so x adds sin and y
            // subtracts cos.
            canvas.drawCircle(cx + (r * Math.sin(a)).toFloat(), cy - (r * Math.cos(a)).toFloat(), r / 18f, paint)
        }
        canvas.drawCircle(cx, cy, r * 0.75f, circlePaint)
        val a = Math.toRadians(angleOf(progress).toDouble())
        // The pointer dot sits at 55% of the radius, inside the inner disc of 75%.
        canvas.drawCircle(cx + (r * 0.55f * Math.sin(a)).toFloat(), cy - (r * 0.55f * Math.cos(a)).toFloat(), r / 10f, circlePaint2 ?: dimPaint)
        canvas.drawText(label, cx, height - textPaint.textSize * 0.3f, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // atan2(dx, -dy) gives degrees clockwise from straight up, matching angleOf; a
                // touch directly right of centre gives 90.
                val deg = Math.toDegrees(Math.atan2((event.x - centerX()).toDouble(), (centerY() - event.y).toDouble()))
                // Touches in the bottom gap are consumed but leave the position unchanged.
                if (deg < -135 || deg > 135) return true
                // Example: 90° gives 1 + 225 / 270 * 18 = 16, and 0° gives 10.
                val p = Math.round(MIN + (deg + 135) / 270 * (MAX - MIN)).toInt()
                if (p != progress) {
                    progress = p
                    invalidate()
                    listener?.onProgressChanged(p)
                }
                return true
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        const val MIN = 1
        const val MAX = 19
    }
}
