/*
 * Android service that follows a GATT connection through its BluetoothGattCallback and records the
 * result in mConnectionState. When the callback reports a connection, it updates the state and
 * asks the GATT object held in mBluetoothGatt to start service discovery. Discovery results are
 * checked only for failure, which is logged. onBind returns null, so binding to the service yields
 * no IBinder. The companion object holds the internal state codes and the public broadcast action
 * and extra names.
 */
package com.ralvero.bluedio.unionapp.receiver

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.IBinder
import android.util.Log

class BluetoothLeService : Service() {
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothDeviceAddress: String? = null
    private var mBluetoothGatt: BluetoothGatt? = null
    private var mBluetoothManager: BluetoothManager? = null

    /**
     * Holds one of the companion STATE_ codes, and only the GATT callback writes it.
     */
    private var mConnectionState: Int = STATE_DISCONNECTED

    private val mGattCallback: BluetoothGattCallback =
        object : BluetoothGattCallback() {
            public override fun onConnectionStateChange(
                gatt: BluetoothGatt,
                status: Int,
                newState: Int
            ) {
                // Other newState values, such as connecting or disconnecting, leave
                // mConnectionState unchanged, and the status argument is not consulted.
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        mConnectionState = STATE_CONNECTED
                        Log.i(TAG, "Connected to GATT server.")
                        // discoverServices runs inside the log argument, so the logged boolean
                        // records whether the discovery request was accepted. The discovery
                        // outcome later arrives in onServicesDiscovered.
                        Log.i(
                            TAG, "Attempting to start service discovery:" +
                                    mBluetoothGatt!!.discoverServices()
                        )
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        mConnectionState = STATE_DISCONNECTED
                        Log.i(TAG, "Disconnected from GATT server.")
                    }
                }
            }

            public override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // On success nothing is stored or broadcast; only a failing status code is logged
                // as a warning.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "onServicesDiscovered received: $status")
                }
            }

            public override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
            }
        }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private val TAG: String = BluetoothLeService::class.java.getSimpleName()

        /**
         * Internal codes kept in mConnectionState, numbered 0 to 2 in order of connection
         * progress.
         */
        private const val STATE_DISCONNECTED: Int = 0
        private const val STATE_CONNECTING: Int = 1
        private const val STATE_CONNECTED: Int = 2


        /**
         * Public action and extra names exposed to other components for filtering broadcasts about
         * GATT events.
         */
        const val ACTION_GATT_CONNECTED: String =
            "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED: String =
            "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED: String =
            "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_DATA_AVAILABLE: String =
            "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
        const val EXTRA_DATA: String =
            "com.example.bluetooth.le.EXTRA_DATA"
    }
}
