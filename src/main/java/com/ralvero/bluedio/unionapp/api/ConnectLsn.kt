/*
 * Callbacks for connection events, including a possibly null discovered Bluetooth device.
 */
package com.ralvero.bluedio.unionapp.api

import android.bluetooth.BluetoothDevice

interface ConnectLsn {
    fun connect()
    fun connectState()
     fun findDevice(device: BluetoothDevice?)
    fun disConnect()
}
