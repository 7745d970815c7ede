package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.res.AssetManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import java.io.DataInputStream
import java.io.IOException
import java.lang.ref.WeakReference

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener,
    AuthorizationCallback,
    BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback,
    HearSelectDialog.HearSelCallback {
    private var mDevicesAdapter: DevicesListAdapter? = null

    private var mmDevice: BluetoothDevice? = null

    /**
     * Nested class without an outer reference, so a running LE scan holds the fragment only weakly
     * and lets it be collected.
     */
    private class MyLeScanCallback(act: SmartVoiceFrg) : BluetoothAdapter.LeScanCallback {
        // Using a WeakReference to avoid memory leaks
        private val mAct: WeakReference<SmartVoiceFrg> = WeakReference(act)

        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray) {
            val smartVoiceFrg = mAct.get()
            // Drops results once the fragment is gone, before the adapter exists, or for devices
            // with a null or empty name.
            if (smartVoiceFrg?.mDevicesAdapter != null && device != null && device.name != null && device.name.length > 0) {
                smartVoiceFrg.mDevicesAdapter?.add(device, rssi)
            }
        }
    }

    /**
     * Blocks the calling thread until the whole asset has been written to the track.
     */
    fun playWav(filename: String, assetManager: AssetManager) {
        // Plays only when no device is set or its name starts with "v2", ignoring case.
        if (mmDevice != null && !mmDevice!!.name.startsWith("v2", true)) {
            return
        }
        val SAMPLE_RATE: Int = 16000
        val RECORDER_CHANNELS: Int = AudioFormat.CHANNEL_OUT_MONO
        val RECORDER_AUDIO_ENCODING: Int = AudioFormat.ENCODING_PCM_16BIT
        // Smallest buffer the platform accepts for 16 kHz mono 16-bit PCM.
        val bqsize: Int = AudioTrack.getMinBufferSize(SAMPLE_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING)
        // create an audiotrack object
        val audioTrack: AudioTrack
        // AudioTrack.Builder needs API 23; older releases use the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = AudioTrack.Builder()
            builder.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )

            builder.setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(RECORDER_AUDIO_ENCODING)
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_DEFAULT)
                    .build()
            )
            builder.setBufferSizeInBytes(bqsize)
            audioTrack = builder.build()
        } else {
            audioTrack = AudioTrack(
                0,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_DEFAULT,
                RECORDER_AUDIO_ENCODING,
                bqsize,
                AudioTrack.MODE_STREAM
            )
        }

        // 512 bytes is 256 16-bit mono samples, 16 ms of audio at 16 kHz.
        val buffersize: Int = 512
        val buffer = ByteArray(buffersize)

        try {
            val assetFileDescriptor = assetManager.openFd(filename)
            val inputStream = assetFileDescriptor.createInputStream()
            val dis = DataInputStream(inputStream)

            audioTrack.play()

            var i = 0
            // read returns -1 at end of stream; writing only i bytes keeps a short final chunk
            // from replaying stale buffer bytes.
            while ((dis.read(buffer, 0, buffersize).also { i = it }) > -1) {
                audioTrack.write(buffer, 0, i)
            }
            // In stream mode, stop lets already written data finish playing.
            audioTrack.stop()
            audioTrack.release()

            dis.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun connect() {

    }

    override fun findDevice(device: BluetoothDevice?) {

    }

    override fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter) {}

    override fun onCancel() {

    }

    override fun onError(error: Exception) {

    }

    override fun onSuccess() {

    }

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is created.
     */
    private val resultLauncherRequestPermissionGps =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean? -> }



    companion object {
        fun newInstance(): SmartVoiceFrg {
            val fragment = SmartVoiceFrg()
            return fragment
        }
    }
}
