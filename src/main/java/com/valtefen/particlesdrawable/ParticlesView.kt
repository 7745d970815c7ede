package com.valtefen.particlesdrawable

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.valtefen.particlesdrawable.model.Scene
import com.valtefen.particlesdrawable.renderer.CanvasSceneRenderer
import com.valtefen.particlesdrawable.renderer.DefaultSceneRenderer

/**
 * Animated background of drifting dots. start() runs it (light dots), start(true) runs it with dark
 * dots for the day theme, stop() freezes it.
 */
class ParticlesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val scene = Scene()
    private val canvasRenderer = CanvasSceneRenderer()
    private val sceneRenderer = DefaultSceneRenderer(canvasRenderer)
    private var running = false
    private var lastFrame = 0L

    fun start() {
        running = true
        lastFrame = SystemClock.uptimeMillis()
        postInvalidateOnAnimation()
    }

    /** [dayNight] is the app's DAY_NIGHT setting: true = light (day) theme, so dark dots. */
    fun start(dayNight: Boolean) {
        canvasRenderer.cls = if (dayNight) DARK else LIGHT
        start()
    }

    fun stop() {
        running = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val dp = resources.displayMetrics.density
        // About one particle per 80x80 dp, at least 10.
        val density = Math.max(10, ((w / dp) * (h / dp) / 6400f).toInt())
        scene.init(w, h, density, dp)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        if (running) scene.advance((now - lastFrame) / 1000f)
        lastFrame = now
        canvasRenderer.setCanvas(canvas)
        sceneRenderer.drawScene(scene)
        canvasRenderer.setCanvas(null)
        if (running) postInvalidateOnAnimation()
    }

    override fun onDetachedFromWindow() {
        running = false
        super.onDetachedFromWindow()
    }

    companion object {
        private val LIGHT = arrayOf("#ffffff", "#95ffffff", "#90ffffff")
        private val DARK = arrayOf("#181719", "#95181719", "#90181719")
    }
}
