/*
 * Holds one workout's totals for a User: setting step derives distance in centimetres and speed in
 * km/h, and heat is recomputed on each read. beginTime and endTime must be set before step, or
 * speed is not updated.
 */
package com.ralvero.bluedio.unionapp.sports.data

class SportsData(var userInfo: User) {

    companion object {
        val BROADCAST_DISTANCE_INTERVAL = 100000 // 1 km, in centimetres
    }

    /** 步数 */
    var step: Int = 0
        get() = field
        set(value) {
            field = value
            this.distance = step * userInfo.stepWidth
            // Skipped while no whole second has elapsed, to avoid dividing by zero; e.g. 1000
            // steps at 70 cm over 600 s gives 4.2 km/h.
            if (sportsTimeSeconds != 0) {
                speed = (distance / 100000.0 / (sportsTimeSeconds / 3600.0)).toFloat() // km / h
            }
        }

    /** 卡路里 */
    var heat: Double = 0.0
        get() = userInfo.weight * (distance / 100000.0) * 1.036 //1.036 * mileage (km) * weight (kg)
        set(value) {
            // This stored value is never read; the getter always recomputes, e.g. 60 kg over
            // 100000 cm gives 62.16.
            field = value
        }

    /** 开始运动 */
    var beginTime: Long = 0

    /** 结束运动 */
    var endTime: Long = 0

    /** 运动里程 */
    var distance: Int = 0

    /** 运动速度, km/h */
    var speed: Float = 0.toFloat()
        get() = if (field.isNaN()) 0f else field

    /** 心率 */
    var heartRate: Int = 0

    /** 运动时间 */
    val sportsTimeSeconds: Int
        get() = ((endTime - beginTime) / 1000).toInt()

    /** 运动时间, millisecond */
    val sportsTimeMillis: Long
        get() = endTime - beginTime

    /** 最近 1 km用时 */
    var lastBroadcastDistance: Int = 0
    var lastBroadcastDistanceTotalTime: Long = 0 // 毫秒
    val lastBroadcastDistanceTotalTimeSeconds: Int
        get() = (lastBroadcastDistanceTotalTime / 1000).toInt()

    var currentBroadcastDistanceStartTime: Long = 0 // 毫秒
    var currentBroadcastDistanceEndTime: Long = 0 // 毫秒

    fun reset() {
        // Runs the step setter while the old times are still set, so speed may be recomputed
        // before it is cleared below.
        step = 0
        heat = 0.0
        beginTime = 0
        endTime = 0
        distance = 0
        speed = 0f
        heartRate = 0
        lastBroadcastDistance = 0
        lastBroadcastDistanceTotalTime = 0
        currentBroadcastDistanceStartTime = 0
        currentBroadcastDistanceEndTime = 0
    }


    fun setLastBroadcastDistance(lastDistance: Int, endTime: Long) {

        // Sub-second remainder of the segment start's offset from beginTime, e.g. 12345 ms gives
        // 345; currentBroadcastDistanceStartTime is not advanced here.
        val lost = (this.currentBroadcastDistanceStartTime - this.beginTime) % 1000

        lastBroadcastDistance = lastDistance
        currentBroadcastDistanceEndTime = endTime;
        lastBroadcastDistanceTotalTime = endTime - this.currentBroadcastDistanceStartTime + lost
    }

}
