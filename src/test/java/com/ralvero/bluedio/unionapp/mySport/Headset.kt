package com.ralvero.bluedio.unionapp.mySport

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.os.ParcelUuid
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A bonded step headset ("T7+", classic SPP) connected over A2DP: the sport screen finds it through
 * the profile proxy and opens its RFCOMM socket; [feed] is what the headset sends back.
 */
@Implements(BluetoothDevice::class)
class Headset : ShadowBluetoothDevice() {
    @Implementation
    protected fun createInsecureRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        Shadow.newInstanceOf(BluetoothSocket::class.java).also { socket = it }

    companion object {
        @Volatile var socket: BluetoothSocket? = null

        fun pairAndConnect(): BluetoothDevice {
            com.ralvero.bluedio.unionapp.blue.BrConn.instance.disconnect()
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            val dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
            shadowOf(dev).apply {
                setName("T7+"); setType(BluetoothDevice.DEVICE_TYPE_CLASSIC); setBondState(BluetoothDevice.BOND_BONDED)
                setUuids(arrayOf(ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB")))
            }
            shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
            shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, object : BluetoothProfile {
                override fun getConnectedDevices() = listOf(dev)
                override fun getDevicesMatchingConnectionStates(states: IntArray) = listOf(dev)
                override fun getConnectionState(device: BluetoothDevice) = BluetoothProfile.STATE_CONNECTED
                override fun onServiceConnected(binder: android.os.IBinder?) {}
                override fun onServiceDisconnected() {}
                override fun getAdapter(): BluetoothAdapter = adapter
            })
            return dev
        }

        /** The headset's step-count frame (F0 + big-endian count). */
        fun feedSteps(n: Int) {
            shadowOf(socket!!).inputStreamFeeder.apply { write(byteArrayOf(0xF0.toByte(), (n shr 24).toByte(), (n shr 16).toByte(), (n shr 8).toByte(), n.toByte())); flush() }
        }
    }
}
