package com.ralvero.bluedio.unionapp.mySport

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.os.ParcelUuid
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.net.PhoneHost
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.util.UUID

/**
 * A bonded step headset ("T7+", classic SPP) playing over A2DP: the sport screens find it through
 * the profile proxy and open its RFCOMM socket; [feedSteps] is what the headset sends back.
 * (Plain fields only: the app stores the device as Gson JSON.)
 */
@Implements(BluetoothDevice::class)
class Headset {
    @Implementation protected fun getName(): String = name
    @Implementation protected fun getType(): Int = BluetoothDevice.DEVICE_TYPE_CLASSIC
    @Implementation protected fun getBondState(): Int = BluetoothDevice.BOND_BONDED
    @Implementation protected fun getUuids(): Array<ParcelUuid> = arrayOf(ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB"))
    @Implementation protected fun createInsecureRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        Shadow.newInstanceOf(BluetoothSocket::class.java).also { socket = it; sockets += it }
    @Implementation protected fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        createInsecureRfcommSocketToServiceRecord(uuid)

    companion object {
        /** The headset's Bluetooth name; a test of another listed headset sets it before pairing. */
        @Volatile var name = "T7+"
        @Volatile var socket: BluetoothSocket? = null
        /** Every link opened since pairing (the main page and the sport screen may each open one; one is read). */
        val sockets = java.util.concurrent.CopyOnWriteArrayList<BluetoothSocket>()

        fun pairAndConnect(): BluetoothDevice {
            BrConn.instance.disconnect()
            sockets.clear()
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            val dev = adapter.getRemoteDevice("00:11:22:33:44:55")
            // A test device carries no caller identity (the app stores the device as JSON).
            BluetoothDevice::class.java.getDeclaredField("mAttributionSource").apply { isAccessible = true }.set(dev, null)
            shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
            shadowOf(adapter).setBondedDevices(setOf(dev))
            PhoneHost.connectA2dp(dev)
            return dev
        }

        /** The headset's step-count frame (F0 + big-endian count). */
        fun feedSteps(n: Int) {
            for (socket in sockets) shadowOf(socket).inputStreamFeeder.apply { write(byteArrayOf(0xF0.toByte(), (n shr 24).toByte(), (n shr 16).toByte(), (n shr 8).toByte(), n.toByte())); flush() }
        }
    }
}
