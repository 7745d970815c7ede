package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its picture scaled to fill and slides it with the phone's tilt
 * (from a GyroscopeObserver), so the part outside the view comes into sight.
 */
class PanoramaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var progressX = 0f
    private var progressY = 0f
    private var observer: GyroscopeObserver? = null

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setGyroscopeObserver(observer: GyroscopeObserver?) {
        this.observer?.removeView(this)
        this.observer = observer
        observer?.addView(this)
    }

    /** Tilt as -1..1 on each axis. */
    internal fun updateProgress(x: Float, y: Float) {
        progressX = x
        progressY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onDraw(canvas)
            return
        }
        // CENTER_CROP leaves (scaled size - view size) hidden on one axis; shift by up to half.
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        val scale = Math.max(vw / d.intrinsicWidth, vh / d.intrinsicHeight)
        val dx = (d.intrinsicWidth * scale - vw) / 2f * progressX
        val dy = (d.intrinsicHeight * scale - vh) / 2f * progressY
        canvas.save()
        canvas.translate(dx, dy)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        observer?.removeView(this)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observer?.addView(this)
    }
}
