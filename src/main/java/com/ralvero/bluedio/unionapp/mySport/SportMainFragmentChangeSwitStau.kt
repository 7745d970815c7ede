/*
 * Handles one byte frame from the device for the sport screen. A frame starting with 0xaa is used
 * whole. A frame of nine or more bytes is used only when its first eight bytes match a fixed
 * header, and it then loses its first nine bytes. A five-byte frame starting with 0xf0 refreshes
 * the live step, distance, calorie and time views and ends there, and every other frame is
 * ignored. In a used frame, byte 4 picks a state that is saved under sp_switch/Step and shown
 * through the pause, stop and start buttons.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.view.View
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

internal fun SportMainFragment.handleSwitStau(bytes: ByteArray) {
    var data = bytes
    if (data[0].toInt() and 0xff != 0xaa) {
        if (data.size >= 9) {
            if (data[0].toInt() and 0xff == 0xff && data[1].toInt() and 0xff == 1 && data[2].toInt() and 0xff == 0 && data[3].toInt() and 0xff == 0x0f && data[4].toInt() and 0xff == 0 && data[5].toInt() and 0xff == 0x0a && data[6].toInt() and 0xff == 0x40 && data[7].toInt() and 0xff == 0x03) {
                data = data.copyOfRange(9, data.size)
            } else {
                return
            }
        } else {
            if (data[0].toInt() and 0xff == 0xf0 && data.size == 5) {
                // The live values update only while tvThis has a background.
                if (binding.tvThis.background != null) {
                    // Builds a big-endian 32-bit value from bytes 1 to 4. For example, the bytes
                    // 00 00 01 00 give 256.
                    stepThis =
                        (data[1].toInt() and 0xff shl 24) + (data[2].toInt() and 0xff shl 16) + (data[3].toInt() and 0xff shl 8) + (data[4].toInt() and 0xff)
                    // Distance is steps × step size × 0.00001, with a stored default of 60. For
                    // example, 256 steps give 0.1536, shown as 0.15Km, and the calories are 60 ×
                    // 0.1536 × 1.036 = 9.55cal.
                    disThis = String.format("%.2f", stepThis * PreferenceUtil["sp_usr", "USR_STEPSIZE$usrId", "60"].toString().toInt()  * 0.00001 ) + "Km"
                    binding.tvJournay.text = disThis
                    caloriThis =
                        String.format("%.2f", PreferenceUtil["sp_usr", "USR_WEIGHT$usrId", "60"].toString().toInt() * (stepThis * PreferenceUtil[
                            "sp_usr",
                            "USR_STEPSIZE$usrId",
                            "60"
                        ].toString()
                            .toInt() * 0.00001 )*1.036) + "cal"
                    binding.tvCalories.text = caloriThis
                    val showBtn = binding.btnStop.visibility == View.GONE && binding.btnPause.visibility == View.VISIBLE
                    if (showBtn) {
                        val startTime = PreferenceUtil["sp_usr", "USR_STEP_START_TIME", 0L]
                            .toString().toLong()
                        val pauseTime = PreferenceUtil["sp_usr", "USR_STEP_PAUSE_TIME_1", 0L].toString()
                            .toLong()
                        // Elapsed milliseconds minus the stored pause time. For example, 90000 ms
                        // is shown as 1.50min.
                        val dur = System.currentTimeMillis() - startTime - pauseTime
                        durThis = String.format("%.2f", dur * 0.001 /60 ) + "min"
                        binding.tvTime.text = durThis
                    }
                    binding.raySpeedometer.speedTo(stepThis.toFloat())
                }
            }
            return
        }
    }
    LogUtil.e(TAG!!, "==========readData===" + LogUtil.getStringFromBytes(data))
    // Only index 4 is acted on. After the header has been removed, that is byte 13 of the raw
    // frame.
    for (i in data.indices) {
        val byte = data[i]
        when (i) {
            4 -> when (byte.toInt() and 0xff) {
                0x40 -> {
                    PreferenceUtil.put("sp_switch", "Step", 64)
                    showPausStopBtn(1)
                }

                0x41 -> {
                    PreferenceUtil.put("sp_switch", "Step", 65)
                    showPausStopBtn(0)
                }

                0x42 -> {
                    PreferenceUtil.put("sp_switch", "Step", 66)
                    binding.btnStop.visibility = View.GONE
                    binding.btnPause.visibility = View.GONE
                    binding.btnStartStep.visibility = View.VISIBLE
                }
            }
        }
    }
}
