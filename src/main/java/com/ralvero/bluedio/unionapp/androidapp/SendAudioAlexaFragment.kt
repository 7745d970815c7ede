/*
 * Records a short voice clip, sends it to Alexa through AlexaManager and plays the spoken reply.
 * StartAlexa calls startListening, which takes audio focus, turns on Bluetooth SCO and registers
 * mReceiver. When SCO reports CONNECTED, the receiver creates a RawAudioRecorder, sends the begin
 * byte to the headset and schedules sendAudio 4600 ms later. sendAudio uploads what was recorded,
 * and the callbacks stop the recorder, send the end byte, switch SCO off and play the first speak
 * item. The flags recorder, isReg, isPlay and canRecord are shared by these paths and together
 * stop a second session from starting; stopListening and onDestroyView undo every step.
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
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AsyncCallback
import com.ralvero.bluedio.unionapp.alexa.AvsItem
import com.ralvero.bluedio.unionapp.alexa.AvsResponse
import com.ralvero.bluedio.unionapp.alexa.AvsSpeakItem
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FragmentActionAudioBinding
import com.ralvero.bluedio.unionapp.util.AudioPermissionCheckUtils
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

import ee.ioc.phon.android.speechutils.RawAudioRecorder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendAudioAlexaFragment : MyBaseFrg() {

    override var TAG: String? = "SendAudioAlexaFragment"

    lateinit var alexaManager: AlexaManager
    private var audioPlayer: AlexaAudioPlayer? = null

    internal var audioManager: AudioManager? = null

    /**
     * True from the moment a reply is handed to audioPlayer, or the player reports it is prepared
     * or progressing, until it completes or fails. stopListening also clears it.
     */
    internal var isPlay = false
    /**
     * Set when sendAudio hands a clip to AlexaManager and cleared in complete(), so no new session
     * can start while an upload is in flight.
     */
    internal var canRecord = false

    /**
     * Tracks whether mReceiver is registered, so it is only unregistered while registered; Android
     * throws IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    private var isReg = false
    // Counts SCO state updates received while waiting for the connection
    private var conn2Dev = 0
    private var _binding: FragmentActionAudioBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws. Code
     * that can run after the view is gone uses _binding?. instead.
     */
    private val binding: FragmentActionAudioBinding
        get() {
            return _binding!!
        }

    private val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1898

    /**
     * false requests transient focus on STREAM_MUSIC so other players pause; true abandons focus
     * so they resume. It does nothing until setData has set audioManager, and the result is only
     * logged.
     */
    internal fun isMusic(isM: Boolean) {
        if (audioManager == null) {
            return
        }
        val result: Int
        if (!isM) {//当需要播放其他音乐的时候，暂停当前播放的音乐
            result = audioManager!!.requestAudioFocus(
                null, AudioManager.STREAM_MUSIC
                , AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        } else {//播放其他音乐的时候，继续播放当前音乐
            result = audioManager!!.abandonAudioFocus(null)
        }
        LogUtil.e(TAG!!, "======result==$result")
    }

    private val AUDIO_RATE = 16000
    var recorder: RawAudioRecorder? = null
    var re_v: ImageView? = null

    /**
     * Shows the talking icon only while a recorder exists.
     */
    fun Resum1() {
        if (recorder != null) {
            binding.recorderView.setImageResource(R.drawable.mic_talk)
        }
    }

    /**
     * Resets the icon and tears down any session in progress.
     */
    fun Resum2() {
        binding.recorderView.setImageResource(R.drawable.mic_normal)
        stopListening()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sizes the mic view to half the shorter screen edge; for example, 1080 x 2340 gives a 540 x
     * 540 view. It also registers playCallback on the shared player, and onDestroyView removes it.
     */
    override fun init() {
        alexaManager = AlexaManager.getInstance()
        alexaManager.cloundType = 0
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val witdth = CommUtil.screenWitdth
        val height = CommUtil.screenHeight
        val size = if (witdth > height) height else witdth
        re_v = binding.recorderView
        params.height = size / 2
        params.width = size / 2
        binding.recorderView.layoutParams = params
        audioPlayer = AlexaAudioPlayer.getInstance()
        audioPlayer!!.addCallback(playCallback)
    }

    /**
     * Must run before StartAlexa or sendAudio, which dereference audioManager with !!. The click
     * path records at once, without opening SCO and without sending the begin byte, and uses the
     * same five-flag guard as StartAlexa.
     */
    fun setData() {
        audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding.recorderView.setOnClickListener {
            if (recorder == null && !audioPlayer!!.isPlaying() && !isReg && !isPlay && !canRecord) {
                isMusic(false)
                recorder = RawAudioRecorder(AUDIO_RATE, object : RawAudioRecorder.Lsn {
                    // The recorder may report state off the main thread, so the focus and icon
                    // reset is posted to the host activity's UI thread. Hosts other than
                    // AlexaActivity and BaiduActivity get no reset.
                    override fun onState(state: String) {
                        if (_binding != null) {
                            if (mContext is AlexaActivity) {
                                (mContext as AlexaActivity?)?.runOnUiThread {
                                    isMusic(true)
                                    _binding?.recorderView?.setImageResource(R.drawable.mic_normal)
                                }
                            } else if (mContext is BaiduActivity) {
                                (mContext as BaiduActivity?)?.runOnUiThread {
                                    isMusic(true)
                                    _binding?.recorderView?.setImageResource(R.drawable.mic_normal)
                                }
                            }
                        }
                    }
                })
                binding.recorderView.setImageResource(R.drawable.mic_talk)
                recorder?.start()
                // Fixed recording window: whatever has been captured after 4.6 s is what gets
                // uploaded.
                handler.postDelayed({ this@SendAudioAlexaFragment.sendAudio() }, 4600L)
            }
        }
    }

    fun StartAlexa() {
        LogUtil.e(TAG!!, "====performClick==")
        LogUtil.e(TAG!!, "====recorderAlexa==$recorder")
        LogUtil.e(TAG!!, "====isReg==$isReg")
        LogUtil.e(TAG!!, "====isPlayAlexa==$isPlay")
        LogUtil.e(TAG!!, "====canRecordAlexa==$canRecord")
        LogUtil.e(TAG!!, "====audioPlayer.isPlaying()==" + audioPlayer!!.isPlaying())
        // Starts only when there is no recorder, the player is idle, no receiver is registered, no
        // reply is pending and no upload is running.
        if (recorder == null && !audioPlayer!!.isPlaying() && !isReg && !isPlay && !canRecord) {
            startListening()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            val hasPermission = ContextCompat.checkSelfPermission(
                mContext!!,
                Manifest.permission.RECORD_AUDIO
            )
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // The request is made only when no rationale is due; otherwise nothing is asked.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        mContext as Activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        mContext as Activity,
                        arrayOf(Manifest.permission.RECORD_AUDIO), MY_PERMISSIONS_REQUEST_RECORD_AUDIO
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On failure every host gets the toast, but only an AlexaActivity is moved to page 0.
        if (!AudioPermissionCheckUtils.checkAudioPermission()) {
            ToastUtil.toastS("bluedio need record permission!\nPlease open it on System settings")
            (mContext as? AlexaActivity)?.changePage(0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // An empty result means the request was interrupted and is treated as a denial. The
            // cast assumes the host is an AlexaActivity.
            MY_PERMISSIONS_REQUEST_RECORD_AUDIO -> if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                (mContext as AlexaActivity).changePage(0)
            }
        }
    }

    /**
     * Stop listening
     */
    fun stopListening() {
        // The end byte goes out before the recorder stops, but only while it is not paused. BLE is
        // used when a GATT connection exists; otherwise the classic link is used. The same choice
        // is made everywhere begin or end is sent.
        if (recorder != null) {
            if (!recorder!!.isPausing) {
                if (BleConn.instance.gatt != null) {
                    BleConn.instance.sendBleData(end)
                } else {
                    BrConn.instance.sendData(end)
                }
            }
            recorder!!.stop()
            recorder!!.release()
            recorder = null
            canRecord = false
        }
        // Every step is guarded, so this can be called again after a session has already ended.
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
        isMusic(true)
        if (isReg) {
            mContext?.unregisterReceiver(mReceiver)
            isReg = false
        }
        isPlay = false
        // Returns audio routing to normal and shuts SCO off, whatever state the session had
        // reached.
        if (audioManager != null) {
            audioManager!!.mode = AudioManager.MODE_NORMAL
            audioManager!!.isBluetoothScoOn = false
            audioManager!!.stopBluetoothSco()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isMusic(true)
        // This runs before _binding is cleared, because the icon update needs the view.
        binding.recorderView.setImageResource(R.drawable.mic_normal)
        stopListening()
        if (audioPlayer != null) {
            // The callback is detached before release, so this fragment stops receiving player
            // events.
            audioPlayer!!.removeCallback(playCallback)
            audioPlayer!!.release()
        }
        _binding = null
    }

    /**
     * Keeps isPlay in step with the shared player. Only itemComplete also hands back audio focus;
     * the error paths just clear the flag.
     */
    internal var playCallback: AlexaAudioPlayer.Callback = object : AlexaAudioPlayer.Callback {
        override fun playerPrepared(pendingItem: AvsItem?) {
            isPlay = true
        }

        override fun playerProgress(
            currentItem: AvsItem?,
            offsetInMilliseconds: Long,
            percent: Float
        ) {
            isPlay = true
        }

        override fun itemComplete(completedItem: AvsItem?) {
            isPlay = false
            isMusic(true)
        }

        override fun playerError(item: AvsItem?, what: Int, extra: Int): Boolean {
            isPlay = false
            return false
        }

        override fun dataError(item: AvsItem?, e: Exception) {
            isPlay = false
        }
    }

    // Command bytes sent to the headset when recording begins and ends
    internal var begin: Byte = 5
    internal var end: Byte = 6

    /**
     * This initializer runs during construction, so the thread that creates the fragment must have
     * a Looper. All delayed tasks run on that thread.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * After a 200 ms delay, any existing registration is dropped and SCO is cycled off and on, so
     * a fresh connection produces state broadcasts. conn2Dev is reset so the failure count starts
     * again.
     */
    private fun startListening() {
        isMusic(false)
        handler.postDelayed({
            if (isReg) {
                mContext?.unregisterReceiver(mReceiver)
            }

            if (audioManager!!.isBluetoothScoOn) {
                audioManager!!.isBluetoothScoOn = false
                audioManager!!.stopBluetoothSco()
            }

            conn2Dev = 0
            val filter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            mContext?.registerReceiver(mReceiver, filter)
            audioManager!!.isBluetoothScoOn = true
            audioManager!!.startBluetoothSco()
            isReg = true
        }, 200)
    }

    /**
     * Item count of the last response, stored so the UI-thread block can decide whether to show
     * the recognition toast.
     */
    internal var size = 0

    /**
     * Send Audio to Avs
     */
    fun sendAudio() {
        // If stopListening ran during the 4.6 s wait, the recorder is gone; only canRecord is
        // cleared and nothing is uploaded.
        if (recorder != null) {
            canRecord = true
            // Takes the bytes captured so far; the recorder is stopped later, in start().
            val audio = recorder!!.consumeRecording()
            alexaManager.sendAudioRequest(
                audio,
                object : AsyncCallback<AvsResponse, Exception>() {
                    // Stops the recorder and sends the end byte once the request begins. Clearing
                    // recorder here does not reopen the guard, because canRecord stays true until
                    // complete().
                    override fun start() {
                        recorder?.stop()
                        recorder?.release()
                        recorder = null
                        if (BleConn.instance.gatt != null) {
                            BleConn.instance.sendBleData(end)
                        } else {
                            BrConn.instance.sendData(end)
                        }
                    }

                    // SCO is turned off and the mode reset before playback, so the reply does not
                    // go out over the SCO link. Only the first item is used, only if it is an
                    // AvsSpeakItem and the player is idle; any other items are ignored.
                    override fun success(result: AvsResponse?) {
                        isSend = false
                        audioManager!!.mode = AudioManager.MODE_NORMAL
                        val a = audioManager!!.isBluetoothScoOn
                        if (a) {
                            audioManager!!.stopBluetoothSco()
                            audioManager!!.isBluetoothScoOn = false
                        }
                        size = 0
                        if (result != null) {
                            size = result.size
                        }
                        if (size != 0) {
                            // Safe to use !! here, because size is nonzero only when result is not
                            // null.
                            val item = result!![0]
                            if (item is AvsSpeakItem) {
                                if (audioManager!!.isBluetoothScoOn) {
                                    LogUtil.e(TAG!!, "====isBluetoothScoOn========")
                                }
                                if (audioManager!!.isBluetoothA2dpOn) {
                                    LogUtil.e(TAG!!, "=======isBluetoothA2dpOn=====")
                                }
                                if (!audioPlayer!!.isPlaying()) {
                                    isPlay = true
                                    audioPlayer!!.playItem(item)
                                }
                            }
                        }
                        (mContext as Activity).runOnUiThread {
                            if (size == 0) {
                                ToastUtil.toastS("Sorry,recognition failed!!")
                            }
                        }
                    }

                    // An "unLogin" error only sets isSend; any other error shows the timeout
                    // toast. success() clears isSend again.
                    override fun failure(error: String) {
                        if (error == "unLogin") {
                            isSend = true
                        } else {
                            (mContext as Activity).runOnUiThread { ToastUtil.toastS("Sorry,connection timed out!!") }
                        }
                    }

                    // Clears canRecord so the next session can start. Focus is handed back only
                    // when no reply is playing, because otherwise itemComplete does that when
                    // playback ends.
                    override fun complete() {
                        if (audioManager!!.isBluetoothScoOn) {
                            audioManager!!.mode = AudioManager.MODE_NORMAL
                            audioManager!!.stopBluetoothSco()
                            audioManager!!.isBluetoothScoOn = false
                        }
                        canRecord = false
                        (mContext as? Activity)?.runOnUiThread {
                            if (!isPlay && !audioPlayer!!.isPlaying()) {
                                isMusic(true)
                            }
                            _binding?.recorderView?.setImageResource(R.drawable.mic_normal)
                        }
                    }
                })
        } else {
            canRecord = false
        }
    }

    var isSend = false

    /**
     * Each SCO state broadcast increments conn2Dev. CONNECTED starts recording; any other state
     * schedules a retry. For example, DISCONNECTED gives a count of 1 and a retry; a second
     * non-connected, non-connecting state makes the count 2 and tears the session down with
     * "connect fail!!".
     */
    var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            LogUtil.d(TAG!!, "Audio SCO state: " + state)
            conn2Dev++
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                isMusic(false)
                // A recorder left over from the click path is reused rather than replaced.
                if (recorder == null) {
                    recorder = RawAudioRecorder(
                        AUDIO_RATE,
                        object : RawAudioRecorder.Lsn {
                            override fun onState(state: String) {
                                if (_binding != null) {
                                    // Posted to the main dispatcher because the recorder's state
                                    // callback may arrive on another thread.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        isMusic(true)
                                        binding.recorderView.setImageResource(R.drawable.mic_normal)
                                    }
                                }
                            }
                        })
                }

                // Unregistering here means later SCO changes, such as switching it off after the
                // upload, no longer reach this receiver.
                conn2Dev = 0
                if (isReg) {
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
                if (BleConn.instance.gatt != null) {
                    BleConn.instance.sendBleData(begin)
                } else {
                    BrConn.instance.sendData(begin)
                }
                binding.recorderView.setImageResource(R.drawable.mic_talk)
                recorder?.start()
                handler.postDelayed({ this@SendAudioAlexaFragment.sendAudio() }, 4600)
            } else {
                // After 1 s, SCO routing is re-asserted, but only if the receiver is still
                // registered, that is, no connection has succeeded and no teardown has happened.
                handler.postDelayed({ if (isReg) audioManager!!.isBluetoothScoOn = true }, 1000)
            }
            // CONNECTING does not count as a failure, so a slow headset can report it more than
            // once without the session being abandoned.
            if (conn2Dev > 1 && AudioManager.SCO_AUDIO_STATE_CONNECTED != state && AudioManager.SCO_AUDIO_STATE_CONNECTING != state) {
                conn2Dev = 0
                if (isReg) {
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
                if (audioManager != null) {
                    audioManager!!.mode = AudioManager.MODE_NORMAL
                    audioManager!!.isBluetoothScoOn = false
                    audioManager!!.stopBluetoothSco()
                }
                isMusic(true)
                ToastUtil.toastS("connect fail!!")
            }
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    companion object {
        fun newInstance(): SendAudioAlexaFragment {
            return SendAudioAlexaFragment()
        }
    }
}
