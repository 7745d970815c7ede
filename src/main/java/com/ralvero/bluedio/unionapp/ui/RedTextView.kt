package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tab label (text in exampleColor) with a red badge at its top-right corner that shows num
 * when num > 0 ("99+" above 99).
 */
class RedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val numPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    /** Text colour of the label (set as a property or by setExampleColor). */
    var exampleColor: Int = currentTextColor
        @JvmName("setExampleColorProp") set(value) {
            field = value
            setTextColor(value)
        }

    fun setExampleColor(color: Int) {
        exampleColor = color
    }

    /** Unread count shown in the badge; 0 hides it. */
    var num: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (num <= 0) return
        val r = textSize * 0.45f
        val cx = width - r
        val cy = r
        canvas.drawCircle(cx, cy, r, badgePaint)
        numPaint.textSize = r * 1.2f
        val label = if (num > 99) "99+" else num.toString()
        canvas.drawText(label, cx, cy - (numPaint.descent() + numPaint.ascent()) / 2, numPaint)
    }
}
