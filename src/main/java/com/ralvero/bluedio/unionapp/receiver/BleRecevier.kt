/*
 * Translates Bluetooth adapter, device, A2DP, network-connectivity and one custom broadcast into
 * calls on the ConnectLsn passed in at construction, so the receiver keeps no connection state of
 * its own. onReceive compares the intent action with each known action in turn. Where a state
 * extra is needed, it reads that extra with a fallback value, and the fallback decides which
 * listener call a missing extra leads to. A2DP connection and playing changes are only logged.
 */
package com.ralvero.bluedio.unionapp.receiver

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil

class BleRecevier(private val connectLsn: ConnectLsn) : BroadcastReceiver() {
    val TAG: String = "BleRecevier"

    override fun onReceive(context: Context, intent: Intent) {
        // Assumes every delivered intent carries an action; the non-null assertion throws if it
        // does not.
        val action = intent.getAction()!!
        LogUtil.e(TAG, "========action====$action")
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
            connectLsn.disConnect()
        } else if ((BluetoothDevice.ACTION_ACL_CONNECTED == action)) {
        } else if ((Constances.ACTION_CONNECTION_STATE_CHANGED == action)) {
            // A missing extra yields BluetoothAdapter.ERROR, which is not STATE_CONNECTED, so the
            // listener gets disConnect. Every other non-connected value, such as connecting or
            // disconnecting, also maps to disConnect.
            val state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_CONNECTION_STATE,
                BluetoothAdapter.ERROR
            )
            LogUtil.e(TAG, "=========state==$state")
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                connectLsn.connectState()
            } else {
                connectLsn.disConnect()
            }
        } else if ((BluetoothAdapter.ACTION_STATE_CHANGED == action)) {
            // Only STATE_OFF counts as off. Turning on, on and turning off all call connectState,
            // and so does a missing extra (ERROR).
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            if (state == BluetoothAdapter.STATE_OFF) { //蓝牙关闭
                connectLsn.disConnect()
            } else {
                connectLsn.connectState()
            }
        } else if ((BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED == action)) {
            val state = intent.getIntExtra(
                BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED
            )
            LogUtil.e(TAG, "BluetoothA2dp ACTION_CONNECTION_STATE_CHANGED=$state")
        } else if ((BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED == action)) {
            val state = intent.getIntExtra(
                BluetoothProfile.EXTRA_STATE,
                BluetoothA2dp.STATE_NOT_PLAYING
            )
            LogUtil.e(TAG, "BluetoothA2dp ACTION_PLAYING_STATE_CHANGED=$state")
        } else if ((BluetoothDevice.ACTION_FOUND == action)) {
            // getParcelableExtra returns null when the extra is absent, and that null is passed to
            // findDevice unchanged.
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            connectLsn.findDevice(device)
        } else if ((toGetAudio == action)) {
            connectLsn.connect()
        } else if ((ConnectivityManager.CONNECTIVITY_ACTION == action)) {
            if (NetWorkUtil.isNetworkConnected()) {
                connectLsn.disConnect()
            }
        }
    }

    companion object {
        private const val toGetAudio: String = "Bluetooh.toGetAudio"
    }
}
