package com.ralvero.bluedio.unionapp.page

import kotlinx.coroutines.delay

/**
 * Turns Bluetooth SCO on after a short delay.
 */
suspend fun SmartVoiceFrg.enableBluetoothSco() {
    // Waits one second first. If audioManager is null, SCO stays unchanged.
    delay(1000)
    audioManager?.setBluetoothScoOn(true)
}
