/*
 * Draws particles as filled circles on a Canvas set from outside, giving each circle a random
 * color from cls through one shared anti-aliased Paint. setCanvas must be called with a non-null
 * canvas before fillCircle.
 */
package com.valtefen.particlesdrawable.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import com.valtefen.particlesdrawable.contract.LowLevelRenderer
import java.util.Random

class CanvasSceneRenderer : LowLevelRenderer {
    var cls: Array<String> = arrayOf("#ffffff", "#95ffffff", "#90ffffff")

    private var canvas: Canvas? = null
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCanvas(canvas: Canvas?) {
        this.canvas = canvas
    }

    /**
     * Sets the color filter for particles
     */
    fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    private fun randomColor() : Int {
        // Picks index 0 to 2 uniformly, so only the first three entries are used.
        return Color.parseColor(cls[Random().nextInt(3)])
    }

    override fun fillCircle(cx: Float, cy: Float, radius: Float) {
        check(canvas != null) { "Called in wrong state" }
        paint.color = randomColor()
        canvas!!.drawCircle(cx, cy, radius, paint)
    }
}
