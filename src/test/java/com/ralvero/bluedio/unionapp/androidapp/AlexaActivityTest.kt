package com.ralvero.bluedio.unionapp.androidapp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The voice device screen lists a headset the scan finds, links to it on a tap and shows the voice page, and closes cleanly with its scan timer pending. */
@RunWith(RobolectricTestRunner::class)
class AlexaActivityTest {
    @Test
    fun scanLinkAndClose() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true) // the user's Bluetooth is on
        val c = Robolectric.buildActivity(AlexaActivity::class.java).setup()
        val ac = c.get()
        val dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(dev).setName("Headset T2")
        shadowOf(dev).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
        ac.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dev))
        Signed.idleUntil { ac.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount == 1 }
        assertEquals(1, ac.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        // A tap links over the classic (SPP) socket; the link asks for the voice page.
        Signed.idleUntil { ac.findViewById<RecyclerView>(R.id.recycler).childCount == 1 }
        ac.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<android.view.View>(R.id.rl_all).performClick()
        assertTrue(Signed.idleUntil { BrConn.getInstance().isSppConn })
        assertTrue(Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is SendAudioAlexaFragment && it.isVisible } })

        c.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(ac.isDestroyed)
    }
}
