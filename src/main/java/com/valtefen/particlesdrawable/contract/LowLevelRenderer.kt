package com.valtefen.particlesdrawable.contract

/**
 * Draws one primitive of the scene.
 */
interface LowLevelRenderer {
    fun fillCircle(cx: Float, cy: Float, radius: Float)
}
