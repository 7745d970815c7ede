/*
 * Computes Euclidean distance between two points: (0,0) to (3,4) gives 5.
 */
package com.valtefen.particlesdrawable.util

object DistanceResolver {
    fun distance(ax: Float, ay: Float, bx: Float, by: Float): Float {
        val x = ax - bx
        val y = ay - by
        return Math.sqrt((x * x + y * y).toDouble())
            .toFloat()
    }
}
