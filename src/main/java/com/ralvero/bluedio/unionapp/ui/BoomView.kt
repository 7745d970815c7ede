package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A burst of coloured sparks flying out from the centre. boomFraction (0..1) is the burst's
 * progress: sparks move outwards and fade as it grows (animated by name with ObjectAnimator).
 */
class BoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(
        Color.parseColor("#f7a937"), Color.parseColor("#ff5252"), Color.parseColor("#ffeb3b"),
        Color.parseColor("#40c4ff"), Color.parseColor("#69f0ae")
    )

    var boomFraction: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (boomFraction <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val maxR = Math.min(width, height) / 2f
        val dist = maxR * boomFraction
        val radius = maxR / 20f * (1f - boomFraction * 0.5f)
        paint.alpha = (255 * (1f - boomFraction)).toInt()
        for (i in 0 until SPARKS) {
            val angle = 2 * Math.PI * i / SPARKS
            paint.color = colors[i % colors.size]
            paint.alpha = (255 * (1f - boomFraction)).toInt()
            // Every other spark lags a little, which gives the burst two rings.
            val d = if (i % 2 == 0) dist else dist * 0.7f
            canvas.drawCircle(cx + (d * Math.cos(angle)).toFloat(), cy + (d * Math.sin(angle)).toFloat(), radius, paint)
        }
    }

    companion object {
        private const val SPARKS = 16
    }
}
