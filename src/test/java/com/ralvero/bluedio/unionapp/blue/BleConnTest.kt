/*
 * Runs the voice screen's BLE path end to end against Robolectric's Bluetooth shadows. The fields
 * build the GATT service the headset offers: a notify characteristic with its configuration
 * descriptor, and a write characteristic, all using the app's UUIDs from Constants. Each test
 * calls tapV2 first, which resets BleConn and opens AlexaActivity. headsetUp comes next and needs
 * the gatt that the tap made BleConn open. The controller is kept in screen so close() can tear it
 * down after every test and confirm the link is gone.
 */
package com.ralvero.bluedio.unionapp.blue

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.AlexaActivity
import com.ralvero.bluedio.unionapp.androidapp.SendAudioAlexaFragment
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.Constants
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID

/** The voice screen links a "V2" headset over BLE (BleConn): notify on, the voice page, the headset's button frame, the begin byte; a drop relinks. */
@RunWith(RobolectricTestRunner::class)
class BleConnTest {
    private val service = BluetoothGattService(UUID.fromString(Constants.UUID_BLE_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val notify = BluetoothGattCharacteristic(UUID.fromString(Constants.UUID_BLE_NOTIFY), PROPERTY_NOTIFY, 0)
    private val write = BluetoothGattCharacteristic(UUID.fromString(Constants.UUID_BLE_READY_WRITE), PROPERTY_WRITE or PROPERTY_READ, PERMISSION_WRITE)
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor. The app turns notify
     * on by writing ENABLE_NOTIFICATION_VALUE into it, which headsetUp checks.
     */
    private val cccd = BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), PERMISSION_WRITE)
    /**
     * The descriptor has to be on the characteristic, and both characteristics in the service,
     * before the service is offered for discovery.
     */
    init { notify.addDescriptor(cccd); service.addCharacteristic(notify); service.addCharacteristic(write) }

    /** The headset answers the link the app opened and offers its service; the app turns notify on. */
    private fun headsetUp(): BluetoothGatt {
        // gatt is only non-null once the tap has made BleConn connect, so calling this any earlier
        // fails on the !!.
        val gatt = BleConn.instance.gatt!!
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(notify)
        // The service and notification permission are registered before the connection event,
        // because the notify write checked on the next line follows from that event.
        shadowOf(gatt).notifyConnection(gatt.device.address)
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)
        assertTrue(BleConn.instance.isConn)
        return gatt
    }

    private var screen: ActivityController<AlexaActivity>? = null

    /** Closing the screen (the app's last) unlinks the headset. */
    @After
    fun close() {
        // The safe calls let the assertNull still run when a test failed before the screen was
        // built.
        screen?.pause()?.stop()?.destroy()
        assertNull(BleConn.instance.gatt)
    }

    /** The user opens the voice screen, the scan finds "V2" and the user taps it. */
    private fun tapV2(): AlexaActivity {
        // BleConn.instance outlives a single test, so any link left over from an earlier test is
        // dropped first.
        BleConn.instance.disConn()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val ac = Robolectric.buildActivity(AlexaActivity::class.java).setup().also { screen = it }.get()
        shadowOf(ac.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val dev = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(dev).setName("V2")
        // The test relies on the name V2 and the LE type to take the BLE path rather than the
        // classic link.
        shadowOf(dev).setType(BluetoothDevice.DEVICE_TYPE_LE)
        ac.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dev))
        Signed.idleUntil { ac.findViewById<RecyclerView>(R.id.recycler).childCount == 1 }
        ac.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.rl_all).performClick()
        return ac
    }

    private fun voicePage(ac: AlexaActivity) = ac.supportFragmentManager.fragments.any { it is SendAudioAlexaFragment && it.isVisible }

    private fun headsetSends(gatt: BluetoothGatt, vararg frame: Int) {
        // The frame values are passed as Ints so bytes above 0x7F, such as 0x84, can be written;
        // toByte keeps the low 8 bits.
        val bytes = ByteArray(frame.size) { frame[it].toByte() }
        // The value is set on the characteristic and also passed to the callback, so a handler
        // gets the same bytes whichever one it reads.
        notify.value = bytes
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify, bytes)
    }

    @Test
    fun v2LinksOverBleAndItsButtonStartsTheAssistant() {
        val ac = tapV2()
        // Straight after the tap, the voice page is not shown yet; it only appears once the link
        // comes up.
        assertFalse(voicePage(ac))
        val gatt = headsetUp()
        assertTrue(Signed.idleUntil { voicePage(ac) })

        // Every notification is answered with the settings frame; only one passing the checksum
        // (byte 0 - (nibbles of byte 1 summed, low 3 bits) == 0x84) starts the assistant.
        val audio = ac.getSystemService(AudioManager::class.java)
        headsetSends(gatt, 0x84, 0x12)
        assertArrayEquals(BrConn.frameSend(), shadowOf(gatt).latestWrittenBytes)
        // The 300 ms of looper time lets any delayed start run, so SCO being off afterwards means
        // no start happened, not that one is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(audio.isBluetoothScoOn)
        // Checksum worked: byte 1 is 0x12, its nibbles sum to 1+2=3, and the low 3 bits give 3.
        // 0x84-3=0x81 fails, while 0x87-3=0x84 passes.
        headsetSends(gatt, 0x87, 0x12)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(audio.isBluetoothScoOn)                             // the assistant asks for the headset mic
        // This broadcast reports that SCO audio has connected; the begin byte 5 is only expected
        // after it.
        ac.sendBroadcast(Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED))
        assertTrue(Signed.idleUntil { shadowOf(gatt).latestWrittenBytes.contentEquals(byteArrayOf(5)) }) // begin byte
    }

    @Test
    fun aDroppedLinkIsRelinkedUnlessTheUserLeftThePage() {
        val ac = tapV2()
        val first = headsetUp()
        Signed.idleUntil { voicePage(ac) }
        shadowOf(first).notifyDisconnection(first.device.address)      // the headset drops
        // The dropped gatt has to be closed and a different gatt opened before headsetUp can bring
        // the new link up.
        assertTrue(shadowOf(first).isClosed)
        assertNotSame(first, BleConn.instance.gatt)                      // a new link to the same headset
        val second = headsetUp()

        // After back leaves the voice page, a drop is no longer relinked, so BleConn ends with
        // neither a link nor a gatt, which close() also asserts.
        ac.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))  // back to the list
        assertTrue(Signed.idleUntil { !voicePage(ac) })
        shadowOf(second).notifyDisconnection(second.device.address)
        assertFalse(BleConn.instance.isConn)
        assertNull(BleConn.instance.gatt)
    }
}
