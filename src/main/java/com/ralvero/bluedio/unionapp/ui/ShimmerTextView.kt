package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils

/**
 * A TextView whose text can carry a band that sweeps across it (driven by Shimmer).
 */
class ShimmerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val shaderMatrix = Matrix()

    /** Band position in px from the left edge; only used while shimmering. */
    var gradientX: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /** The text colours at rest. While shimmering the text is drawn opaque and the shader carries their alpha. */
    private var restColors: ColorStateList? = null
    private var restColor = 0

    var isShimmering = false
        set(value) {
            if (value && !field) {
                restColors = textColors
                restColor = currentTextColor
                setTextColor(restColor or 0xff000000.toInt())
            } else if (!value && field) setTextColor(restColors)
            field = value
            paint.shader = if (value) makeShader() else null
            invalidate()
        }

    private fun makeShader(): Shader {
        // The band moves away from the page: dark text (a light page) gets a black band, light text a white one.
        val band = if (ColorUtils.calculateLuminance(restColor) < 0.5) 0xff000000.toInt() else 0xffffffff.toInt()
        val w = Math.max(width, 1).toFloat()
        return LinearGradient(
            -w, 0f, 0f, 0f,
            intArrayOf(restColor, band, restColor), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isShimmering) paint.shader = makeShader()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        paint.shader?.let {
            shaderMatrix.setTranslate(gradientX, 0f)
            it.setLocalMatrix(shaderMatrix)
        }
        super.onDraw(canvas)
    }
}
