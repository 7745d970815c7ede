package com.ralvero.bluedio.myeq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical slider for one equaliser band: title (frequency) on top, label1 (top dB) and label
 * (bottom dB) at the ends of the track. Its positions are MIN..MAX (2..21); a position p stands
 * for the value (p - 2) * max / 19, i.e. 0..max from bottom to top, the same mapping the EQ
 * screens use to turn a stored position back into a level. Dragging reports
 * onProgressChanged(value, position).
 */
class AnalogControllerOne @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface onProgressChangedListener {
        fun onProgressChanged(progress: Int, pgPri: Int)
    }

    /** Value of the top position (the band span). */
    var max: Float = 0f
    /** Slider position, MIN..MAX. */
    var progress: Int = MIN
        set(value) {
            field = value
            invalidate()
        }
    var title: String = ""
        set(value) {
            field = value
            invalidate()
        }
    private var label = ""
    private var label1 = ""
    private var listener: onProgressChangedListener? = null
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#555555") }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#f7a937") }

    fun setLabel(label: String) {
        this.label = label
        invalidate()
    }

    fun setLabel1(label1: String) {
        this.label1 = label1
        invalidate()
    }

    fun setOnProgressChangedListener(listener: onProgressChangedListener) {
        this.listener = listener
    }

    private fun lineH() = textPaint.textSize * 1.4f
    private fun trackTop() = paddingTop + lineH() * 2
    private fun trackBottom() = height - paddingBottom - lineH()

    private fun yOf(p: Int): Float {
        val f = (p.coerceIn(MIN, MAX) - MIN).toFloat() / (MAX - MIN)
        return trackBottom() - f * (trackBottom() - trackTop())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.textSize = Math.max(18f, width / 5f)
        val cx = width / 2f
        canvas.drawText(title, cx, paddingTop + lineH() * 0.8f, textPaint)
        canvas.drawText(label1, cx, paddingTop + lineH() * 1.8f, textPaint)
        canvas.drawText(label, cx, height - paddingBottom - lineH() * 0.2f, textPaint)
        val half = Math.max(2f, width / 30f)
        canvas.drawRect(cx - half, trackTop(), cx + half, trackBottom(), trackPaint)
        val y = yOf(progress)
        canvas.drawRect(cx - half, y, cx + half, trackBottom(), activePaint)
        canvas.drawCircle(cx, y, half * 4, activePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val span = trackBottom() - trackTop()
                if (span <= 0) return true
                val f = ((trackBottom() - event.y) / span).coerceIn(0f, 1f)
                val p = MIN + Math.round(f * (MAX - MIN))
                if (p != progress) {
                    progress = p
                    listener?.onProgressChanged(((p - MIN) * max / (MAX - MIN)).toInt(), p)
                }
                return true
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        const val MIN = 2
        const val MAX = 21
    }
}
