package com.ralvero.bluedio.unionapp.util

/**
 * Bluetooth constants of the headset link (BleConn, BrConn) and request codes.
 * The device's own GATT UUIDs and check tables are not in the source tree. The UUIDs below are
 * the GAIA-over-GATT service family that BleConn's fallback descriptor (00001107-D102-…) belongs
 * to; the tables hold each cell's own high and low nibble, which is what their names and the way
 * BleConn/BrConn index them ([high nibble][low nibble]) say.
 */
object Constants {
    const val UUID_BLE_SERVICE = "00001100-d102-11e1-9b23-00025b00a5a5"
    const val UUID_BLE_READY_WRITE = "00001101-d102-11e1-9b23-00025b00a5a5"
    const val UUID_BLE_NOTIFY = "00001102-d102-11e1-9b23-00025b00a5a5"

    val indexTable_H: Array<IntArray> = Array(16) { h -> IntArray(16) { h } }
    val indexTable_L: Array<IntArray> = Array(16) { IntArray(16) { l -> l } }

    /** BrConn.ConnectImple.onConnectionError code for a socket that could not connect. */
    const val CONNECTION_FAILED = 1

    /** startActivityForResult code of the "turn Bluetooth on" request. */
    const val REQUEST_ENABLE_BT = 2
}
