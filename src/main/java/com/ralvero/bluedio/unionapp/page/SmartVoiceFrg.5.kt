package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.LogUtil
import ee.ioc.phon.android.speechutils.RawAudioRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple,
    ConnectLsn, BleListDg.DevicesListFragmentListener, AuthorizationCallback,
    BleConn.Lsn, CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback,
    HearSelectDialog.HearSelCallback {

    private var _binding: FrgMainBinding? = null
    private var flag = 0

    private var num = 0
    private var mmDevice: BluetoothDevice? = null
    var isSendAlexa = false // 是否发送语音

    override fun disConnect() {
        // Teardown only happens while the fragment is started or resumed and still has a binding.
        // In any other state the call returns before anything is disconnected.
        if(lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED){
            if(_binding==null){
                return
            }
            binding.tvBleStau.text=getString(R.string.disconnect)
        }else{
            return
        }
        LogUtil.e(TAG!!, "==========disConnect==")
        // Both transports are closed, then Alexa capture and playback are stopped, before flag
        // becomes -1 and the push view is shown.
        BleConn.getInstance().disConn()
        BrConn.getInstance().disconnect()
        stopListeningAlexa(false)
        stopAll(false)
        flag = -1
        showPush()
    }

    override fun onConnectionError(error: Int) {
        // The label update is posted to the main thread and runs later. The reconnect below does
        // not wait for it and is not gated by the lifecycle check.
        CoroutineScope(Dispatchers.Main).launch {
            if(lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED||lifecycle.currentState==Lifecycle.State.CREATED){
                binding.tvBleStau.text=getString(R.string.disconnect)
            }else{
                return@launch
            }
        }
        // num counts Classic reconnect attempts. With num at 0 or 1 the link is retried through
        // BrConn, so there are two retries; from the third error on, a BLE connect to mmDevice is
        // tried instead.
        if (num < 2) {
            LogUtil.e(TAG!!, "=======onConnectionError==reconnectToDevice======")
            num++
            BrConn.getInstance().reconnectToDevice()
        } else {
            LogUtil.e(TAG!!, "=======onConnectionError==bleConn======")
            BleConn.getInstance().connect(mmDevice)
        }
    }

    override fun onCommunicationRunning() {
        // The empty branch means that only CREATED, STARTED or RESUMED let the update through.
        if(lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED||lifecycle.currentState==Lifecycle.State.CREATED){
        }else{
            return
        }
        // A running link resets the retry counter, so the next error starts again with two Classic
        // reconnects.
        num = 0
        getAc()?.runOnUiThread {
            binding.tvBleStau.text=getString(R.string.connected)
        }
    }

    /**
     * Data arrival and startAi both lead to the same whichCloud(false) call.
     */
    override fun onDataFound() {
        whichCloud(false)
    }

    override fun startAi() {
        whichCloud(false)
    }

    var audioManager: AudioManager? = null //焦点
    var authorizationManager: MyAuthorizationManager? = null
    var recorderAlexa: RawAudioRecorder? = null
    var audioPlayerAlexa: AlexaAudioPlayer? = null
    internal var isPlayAlexa = false
    internal var sizeAlexa = 0
    internal var canRecordAlexa = false
    internal var end: Byte = 0
    internal var begin: Byte = 0

    private val audioFocusChangeListener =
        OnAudioFocusChangeListener { focusChange: Int ->
            LogUtil.e(
                TAG!!,
                "=========focusChange8888888888888888===$focusChange"
            )
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> LogUtil.e(
                    TAG!!,
                    "=========AUDIOFOCUS_GAIN===$focusChange"
                )
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> LogUtil.e(
                    TAG!!,
                    "=========AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK===$focusChange"
                )
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> LogUtil.e(
                    TAG!!,
                    "=========AUDIOFOCUS_LOSS_TRANSIENT===$focusChange"
                )
                // Only a permanent loss pauses other players, through the music service command
                // broadcast, and only while the fragment is visible. Transient losses are only
                // logged.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (lifecycle.currentState == Lifecycle.State.STARTED ||
                        lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val intent = Intent("com.android.music.musicservicecommand")
                        val command = "pause"
                        intent.putExtra("command", command)
                        getMContext()?.sendBroadcast(intent)
                        LogUtil.e(TAG!!, "=========AUDIOFOCUS_LOSS===$focusChange")
                    } else {
                        return@OnAudioFocusChangeListener
                    }
                }
                else -> LogUtil.e(
                    TAG!!,
                    "=========focusChange===$focusChange"
                )
            }
        }

    /**
     * isM false stops in-app music and takes audio focus before voice use. isM true resumes music
     * and gives focus back. Nothing happens while audioManager is null.
     */
    fun isMusic(isM: Boolean) {
        if (audioManager == null) {
            return
        }
        // API 26 and up use an AudioFocusRequest with GAIN. If that path throws, the stream-based
        // call with GAIN_TRANSIENT is used, as on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                val focusRequest: AudioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true) // 是否允许焦点的延迟获取，api 26 及以上有效
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build()
                if (!isM) {
                    getAc()?.stopMusic()
                    audioManager?.requestAudioFocus(focusRequest)
                } else {
                    getAc()?.playMusic()
                    audioManager?.abandonAudioFocusRequest(focusRequest)
                }
            } catch (e: Exception) {
                if (!isM) {
                    getAc()?.stopMusic()
                    audioManager?.requestAudioFocus(
                        audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    )
                } else {
                    getAc()?.playMusic()
                    audioManager?.abandonAudioFocus(audioFocusChangeListener)
                }
            }
        } else {
            if (!isM) {
                getAc()?.stopMusic()
                audioManager?.requestAudioFocus(
                    audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            } else {
                getAc()?.playMusic()
                audioManager!!.abandonAudioFocus(audioFocusChangeListener)
            }
        }
    }

}
