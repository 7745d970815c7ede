package com.ralvero.bluedio.myeq

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet

/**
 * Line chart of the equaliser curve: each LineSet is drawn as a straight or smooth line, with its
 * gradient filled down to the bottom of the plot.
 */
class LineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChartView(context, attrs) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun onDrawData(canvas: Canvas) {
        for (set in data) {
            val n = set.values.size
            if (n == 0) continue
            val path = Path()
            val xs = FloatArray(n) { xOf(it, n) }
            val ys = FloatArray(n) { yOf(set.values[it]) }
            path.moveTo(xs[0], ys[0])
            for (i in 1 until n) {
                if (set.smooth) {
                    // Cubic segment with horizontal tangents at both ends: no overshoot between points.
                    val mx = (xs[i - 1] + xs[i]) / 2
                    path.cubicTo(mx, ys[i - 1], mx, ys[i], xs[i], ys[i])
                } else {
                    path.lineTo(xs[i], ys[i])
                }
            }
            val colors = set.gradientColors
            if (colors != null && colors.size >= 2) {
                val fill = Path(path)
                fill.lineTo(xs[n - 1], bottom())
                fill.lineTo(xs[0], bottom())
                fill.close()
                fillPaint.shader = LinearGradient(0f, top(), 0f, bottom(), colors, set.gradientPositions, Shader.TileMode.CLAMP)
                canvas.drawPath(fill, fillPaint)
            }
            linePaint.color = set.color
            linePaint.strokeWidth = set.thickness
            canvas.drawPath(path, linePaint)
        }
    }
}
