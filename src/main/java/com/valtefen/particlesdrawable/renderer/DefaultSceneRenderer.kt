/*
 * Draws a scene by passing each particle's position and radius to the low-level renderer, one
 * circle per particle.
 */
package com.valtefen.particlesdrawable.renderer

import com.valtefen.particlesdrawable.contract.LowLevelRenderer
import com.valtefen.particlesdrawable.contract.SceneRenderer
import com.valtefen.particlesdrawable.model.Scene

class DefaultSceneRenderer(
    private val renderer: LowLevelRenderer
) : SceneRenderer {

    override fun drawScene(scene: Scene) {
            if (scene.density > 0) {
                val radiuses = scene.radiuses

                val density = scene.density
                var i = 0
                if (density > 0) {
                    // Draws indexes 0 through density - 1: with density 3 it draws 0, 1 and 2,
                    // then breaks; density 0 or less draws nothing.
                    while (true) {
                        val count = i++

                        val x = scene.getParticleX(count)
                        val y = scene.getParticleY(count)
                        // Throws if the scene has no radiuses array.
                        val radius: Float = radiuses!![count]
                        renderer.fillCircle(x, y, radius)

                        if (count >= density - 1){
                            break
                        }
                    }
                }
            }

    }
}
