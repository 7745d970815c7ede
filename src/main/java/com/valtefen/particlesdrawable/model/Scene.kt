package com.valtefen.particlesdrawable.model

import java.util.Random

/**
 * The particles: density of them, each with a position, a speed (px per second) and a radius,
 * drifting inside width x height and wrapping round at the edges.
 */
class Scene {
    var density: Int = 0
        private set
    var radiuses: FloatArray? = null
        private set
    private var xs = FloatArray(0)
    private var ys = FloatArray(0)
    private var speedX = FloatArray(0)
    private var speedY = FloatArray(0)
    var width = 0
        private set
    var height = 0
        private set
    private val random = Random()

    fun getParticleX(i: Int): Float = xs[i]
    fun getParticleY(i: Int): Float = ys[i]

    /** New random particles for a width x height area; radius and speed scale with [dp]. */
    fun init(width: Int, height: Int, density: Int, dp: Float) {
        this.width = width
        this.height = height
        this.density = density
        xs = FloatArray(density) { random.nextFloat() * width }
        ys = FloatArray(density) { random.nextFloat() * height }
        radiuses = FloatArray(density) { dp * (1f + random.nextFloat() * 2f) }
        speedX = FloatArray(density) { dp * (random.nextFloat() * 40f - 20f) }
        speedY = FloatArray(density) { dp * (random.nextFloat() * 40f - 20f) }
    }

    /** Moves every particle by [seconds] of its speed. */
    fun advance(seconds: Float) {
        if (width <= 0 || height <= 0) return
        for (i in 0 until density) {
            xs[i] = wrap(xs[i] + speedX[i] * seconds, width.toFloat())
            ys[i] = wrap(ys[i] + speedY[i] * seconds, height.toFloat())
        }
    }

    private fun wrap(v: Float, size: Float): Float {
        var r = v % size
        if (r < 0) r += size
        return r
    }
}
