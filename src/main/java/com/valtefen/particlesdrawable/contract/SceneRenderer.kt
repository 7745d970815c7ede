package com.valtefen.particlesdrawable.contract

import com.valtefen.particlesdrawable.model.Scene

/**
 * Draws a whole scene, one frame.
 */
interface SceneRenderer {
    fun drawScene(scene: Scene)
}
