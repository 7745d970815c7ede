/*
 * Clips an ImageView to a circle. onSizeChanged rebuilds the circle path for the new size, and
 * onDraw draws the image inside it.
 */
package com.ralvero.bluedio.unionapp.sports.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形显示的 ImageView：按宽高中较小的一边裁成圆
 */
class CircularImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val mClipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mClipPath.reset()
        // The circle is centred, with a radius of half the shorter side, so a 200 x 120 view gives
        // a radius of 60.
        mClipPath.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(mClipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
