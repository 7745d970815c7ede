/*
 * Drives one voice query at a time. A tap or a headset trigger starts a RawAudioRecorder, and a
 * 4.6 s timer hands the clip to AlexaManager set to Baidu. The first item of the reply goes to the
 * shared AlexaAudioPlayer. The recorder, isReg, canRecord and isPlay fields together mark a query
 * in progress, and idle() refuses a new one until all are clear. Transient audio focus is held
 * while recording or replying and given back through isMusic(true). stopListening undoes each
 * step, and onDestroyView calls it before releasing the player.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AsyncCallback
import com.ralvero.bluedio.unionapp.alexa.AvsItem
import com.ralvero.bluedio.unionapp.alexa.AvsResponse
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FragmentActionAudioBaiduBinding
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import ee.ioc.phon.android.speechutils.RawAudioRecorder

/**
 * BaiduActivity's page 1: records a question (mic tap, or the headset's trigger through
 * StartAlexa over Bluetooth SCO), sends it to the Baidu voice service and plays the spoken reply.
 */
class SendAudioBaiduFragment : MyBaseFrg() {

    override var TAG: String? = "SendAudioBaiduFragment"

    private val alexaManager = AlexaManager.getInstance()
    private var audioPlayer: AlexaAudioPlayer? = null
    private var audioManager: AudioManager? = null
    /**
     * Set when a reply starts playing and cleared once playCallback sees it end or fail.
     */
    private var isPlay = false
    /**
     * Set while a clip is with the voice service, from sendAudio until complete().
     */
    private var canRecord = false
    /**
     * True while mReceiver is registered, so it is unregistered at most once.
     */
    private var isReg = false
    private var _binding: FragmentActionAudioBaiduBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which is why asynchronous code uses
     * _binding?. instead.
     */
    private val binding get() = _binding!!
    private val handler = Handler(Looper.getMainLooper())

    // Command bytes sent to the headset when recording begins and ends
    private val begin: Byte = 5
    private val end: Byte = 6
    private val AUDIO_RATE = 16000
    private val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1898

    var recorder: RawAudioRecorder? = null
    var re_v: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentActionAudioBaiduBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun init() {
        alexaManager.cloundType = 1
        re_v = binding.recorderView
        audioPlayer = AlexaAudioPlayer.getInstance()
        audioPlayer?.addCallback(playCallback)
        binding.pauseOrPlayBtn.setOnClickListener {
            if (audioPlayer!!.isPlaying) audioPlayer?.pause() else audioPlayer?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // isVisible limits the permission prompt to when this page is showing.
        if (isVisible && ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), MY_PERMISSIONS_REQUEST_RECORD_AUDIO)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A refusal, or an interrupted request that returns empty results, sends BaiduActivity
        // back to page 0.
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORD_AUDIO && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            (mContext as? BaiduActivity)?.changePage(0)
        }
    }

    private fun isMusic(isM: Boolean) {
        // Passing true gives audio focus back. Passing false asks for transient focus for the
        // recording.
        if (isM) audioManager?.abandonAudioFocus(null)
        else audioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    private fun idle() = recorder == null && !audioPlayer!!.isPlaying() && !isReg && !isPlay && !canRecord

    private fun newRecorder() = RawAudioRecorder(AUDIO_RATE, object : RawAudioRecorder.Lsn {
        override fun onState(state: String) {
            // Posted to the main looper so the image change runs on the UI thread. Any state
            // report restores focus and the idle mic icon.
            handler.post {
                isMusic(true)
                _binding?.recorderView?.setImageResource(R.drawable.mic_normal)
            }
        }
    })

    /**
     * Mic tap: records from the phone for 4.6 s, then sends.
     */
    fun setData() {
        // Must run before a tap or StartAlexa, since isMusic and the SCO calls do nothing while
        // audioManager is null.
        audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding.recorderView.setOnClickListener {
            if (idle()) {
                isMusic(false)
                recorder = newRecorder()
                binding.recorderView.setImageResource(R.drawable.mic_talk)
                recorder?.start()
                // The clip length is fixed at 4600 ms, after which sendAudio takes whatever was
                // recorded.
                handler.postDelayed({ sendAudio() }, 4600L)
            }
        }
    }

    /**
     * Headset trigger: records through Bluetooth SCO once it connects.
     */
    fun StartAlexa() {
        if (!idle()) return
        isMusic(false)
        // Registers the receiver before starting SCO, so the state broadcast that follows reaches
        // it. All of this runs 200 ms after the focus request.
        handler.postDelayed({
            mContext?.registerReceiver(mReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
            isReg = true
            audioManager?.isBluetoothScoOn = true
            audioManager?.startBluetoothSco()
        }, 200)
    }

    private fun sendHeadset(b: Byte) {
        // A live BLE GATT connection is used first; otherwise the command goes over the classic
        // Bluetooth link.
        if (BleConn.instance.gatt != null) BleConn.instance.sendBleData(b) else BrConn.instance.sendData(b)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            LogUtil.d(TAG!!, "Audio SCO state: $state")
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                // Unregisters on the first CONNECTED broadcast, so a later one cannot start a
                // second recording.
                if (isReg) {
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
                if (recorder == null) recorder = newRecorder()
                sendHeadset(begin)
                _binding?.recorderView?.setImageResource(R.drawable.mic_talk)
                recorder?.start()
                // Uses the same 4.6 s window as the tap path, but timed from the SCO connection
                // rather than from the trigger.
                handler.postDelayed({ sendAudio() }, 4600)
            } else if (state == AudioManager.SCO_AUDIO_STATE_ERROR) {
                stopListening()
                ToastUtil.toastS("connect fail!!")
            }
        }
    }

    private fun sendAudio() {
        // There is nothing to send if stopListening already cleared the recorder before the timer
        // fired.
        val rec = recorder ?: return
        canRecord = true
        alexaManager.cloundType = 1
        // consumeRecording is read before the request begins. start() then stops and frees the
        // recorder and sends the end command to the headset.
        alexaManager.sendAudioRequest(rec.consumeRecording(), object : AsyncCallback<AvsResponse, Exception>() {
            override fun start() {
                recorder?.stop()
                recorder?.release()
                recorder = null
                sendHeadset(end)
            }

            override fun success(result: AvsResponse?) {
                // Puts audio routing back to normal and drops SCO before the reply is played.
                audioManager?.mode = AudioManager.MODE_NORMAL
                if (audioManager?.isBluetoothScoOn == true) {
                    audioManager?.stopBluetoothSco()
                    audioManager?.isBluetoothScoOn = false
                }
                // Only the first item is played, and nothing plays if the player is already busy.
                val item = result?.firstOrNull()
                if (item != null && !audioPlayer!!.isPlaying()) {
                    isPlay = true
                    audioPlayer?.playItem(item)
                }
                if (item == null) ToastUtil.toastS("Sorry,recognition failed!!")
            }

            override fun failure(error: String) {
                audioManager?.mode = AudioManager.MODE_NORMAL
                if (audioManager?.isBluetoothScoOn == true) {
                    audioManager?.stopBluetoothSco()
                    audioManager?.isBluetoothScoOn = false
                }
                // A failure of unLogin stays silent; any other failure shows the timeout toast.
                if (error != "unLogin") ToastUtil.toastS("Sorry,connection timed out!!")
            }

            override fun complete() {
                canRecord = false
                // Focus is kept while a reply plays; itemComplete gives it back later.
                if (!isPlay && !audioPlayer!!.isPlaying()) isMusic(true)
                _binding?.recorderView?.setImageResource(R.drawable.mic_normal)
            }
        })
    }

    fun stopListening() {
        recorder?.let {
            if (!it.isPausing) sendHeadset(end)
            it.stop()
            it.release()
        }
        recorder = null
        canRecord = false
        audioPlayer?.stop()
        isMusic(true)
        if (isReg) {
            mContext?.unregisterReceiver(mReceiver)
            isReg = false
        }
        isPlay = false
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isBluetoothScoOn = false
        audioManager?.stopBluetoothSco()
    }

    private val playCallback = object : AlexaAudioPlayer.Callback {
        // Any sign of playback keeps isPlay set. Each ending path clears it so idle() can allow
        // the next query.
        override fun playerPrepared(pendingItem: AvsItem?) { isPlay = true }
        override fun playerProgress(currentItem: AvsItem?, offsetInMilliseconds: Long, percent: Float) { isPlay = true }
        override fun itemComplete(completedItem: AvsItem?) {
            isPlay = false
            isMusic(true)
        }
        override fun playerError(item: AvsItem?, what: Int, extra: Int): Boolean {
            isPlay = false
            // Returning false does not mark the error handled. Unless another callback does,
            // MediaPlayer goes on to its completion listener.
            return false
        }
        override fun dataError(item: AvsItem?, e: Exception) { isPlay = false }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopListening()
        audioPlayer?.removeCallback(playCallback)
        // Releases the shared player, so the next playItem from anywhere creates a new
        // MediaPlayer.
        audioPlayer?.release()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    companion object {
        fun newInstance(): SendAudioBaiduFragment {
            return SendAudioBaiduFragment()
        }
    }
}
