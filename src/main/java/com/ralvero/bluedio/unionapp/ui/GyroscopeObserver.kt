/*
 * Turns gyroscope angular rates into two tilt angles and pushes them, scaled to -1..1, to every
 * registered PanoramaImageView. register() resets the angles and subscribes to the default
 * gyroscope. Each onSensorChanged multiplies the rates by the time since the previous event, adds
 * them to the running angles, clamps both to ±maxRotateRadian and calls updateProgress on each
 * view. Views join and leave through addView/removeView. unregister() stops the events but keeps
 * the views and the last angles.
 */
package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Integrates the gyroscope into tilt angles and hands them to the PanoramaImageViews that use
 * it, as a fraction -1..1 of maxRotateRadian.
 */
class GyroscopeObserver : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var lastTimestamp = 0L
    private var rotateX = 0.0
    private var rotateY = 0.0
    private var maxRotateRadian = Math.PI / 9
    private val views = LinkedHashSet<PanoramaImageView>()

    fun setMaxRotateRadian(radian: Double) {
        // Values outside (0, π/2] are ignored and the old limit stays; the default π/9 is 20
        // degrees.
        if (radian > 0 && radian <= Math.PI / 2) maxRotateRadian = radian
    }

    fun register(context: Context) {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val gyro = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ?: return
        sensorManager = sm
        lastTimestamp = 0L
        rotateX = 0.0
        rotateY = 0.0
        sm.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME)
    }

    fun unregister() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    internal fun addView(view: PanoramaImageView) {
        views.add(view)
    }

    internal fun removeView(view: PanoramaImageView) {
        views.remove(view)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The first event after register() only records its timestamp, because there is no earlier
        // one to measure dt from.
        if (lastTimestamp == 0L) {
            lastTimestamp = event.timestamp
            return
        }
        // Timestamps are in nanoseconds, so two events 20,000,000 ns apart give dt = 0.02 s.
        val dt = (event.timestamp - lastTimestamp) * NS2S
        lastTimestamp = event.timestamp
        rotateX = (rotateX + event.values[0] * dt).coerceIn(-maxRotateRadian, maxRotateRadian)
        rotateY = (rotateY + event.values[1] * dt).coerceIn(-maxRotateRadian, maxRotateRadian)
        for (v in views) {
            // The axes cross over: rotation about Y drives the view's horizontal progress and
            // rotation about X its vertical. For example, rotateY = π/18 under the default limit
            // gives 0.5.
            v.updateProgress((rotateY / maxRotateRadian).toFloat(), (rotateX / maxRotateRadian).toFloat())
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val NS2S = 1.0 / 1_000_000_000
    }
}
