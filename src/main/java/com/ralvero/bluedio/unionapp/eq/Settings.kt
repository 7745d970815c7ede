/*
 * Process-wide mutable equalizer and playback values; ratio scales the chart grid stroke in
 * EqCustomDg's rows.
 */
package com.ralvero.bluedio.unionapp.eq

object Settings {
    var isEqualizerReloaded = true

    //播放效果序列号
    var seekbarpos: IntArray =  IntArray(5)
    var reverePreset: Short = -1
    var bassStrength: Short = -1
    var visualizerStrength: Short = -1
    var leftVol = 1.0f
    var rightVol = 1.0f
    var ratio: Double = 1.0
    var enhanceGain = 0
    var numberband: Int = 5
}
