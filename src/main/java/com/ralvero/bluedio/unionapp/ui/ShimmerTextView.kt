package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text can carry a light band that sweeps across it (driven by Shimmer).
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

    var isShimmering = false
        set(value) {
            field = value
            paint.shader = if (value) makeShader() else null
            invalidate()
        }

    private fun makeShader(): Shader {
        // Opaque: the paint applies the text colour's alpha to the shader once more.
        val base = currentTextColor or 0xff000000.toInt()
        val w = Math.max(width, 1).toFloat()
        return LinearGradient(
            -w, 0f, 0f, 0f,
            intArrayOf(base, 0xffffffff.toInt(), base), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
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
