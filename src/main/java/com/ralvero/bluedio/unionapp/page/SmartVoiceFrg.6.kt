package com.ralvero.bluedio.unionapp.page

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.view.View
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AsyncCallback
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.AvsPlayRemoteItem
import com.ralvero.bluedio.unionapp.alexa.AvsResponse
import com.ralvero.bluedio.unionapp.alexa.AvsSpeakItem
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener,
    BrConn.ConnectImple,
    ConnectLsn,
    BleListDg.DevicesListFragmentListener,
    AuthorizationCallback,
    BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {
    companion object{
        fun newInstance(): SmartVoiceFrg {
            return SmartVoiceFrg()
        }

    }

    private var audioPlayerAlexa: AlexaAudioPlayer? = null
    private var canRecord:Boolean = false
    override val TAG: String by lazy {
        this::class.java.canonicalName!!
    }

    /**
     * Acts only on SCO_AUDIO_STATE_CONNECTED; a missing extra reads as -1 and other states are
     * ignored. Once the headset link is up, audio is routed to it and the recording is sent.
     */
    private val mReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                audioManager!!.isBluetoothScoOn = true

                isStopListenReceiving = true
              audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
                //接受蓝牙麦克风数据
                    sendAlexaAudio()
                }

        }
    }

    private var isReg = false

    var start = false
    // Routes audio through Bluetooth SCO after a short delay, re-registering the SCO state receiver.
    private fun startListening() {
        isMusic(false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // so this is guarded by isReg.
            if (isReg) mContext?.unregisterReceiver(mReceiver)
            // Drops any SCO link that is already up before the new one is started below.
            if(audioManager!!.isBluetoothScoOn) {
                audioManager?.isBluetoothScoOn = false
                audioManager?.stopBluetoothSco()
            }
            // Registered before startBluetoothSco() so the CONNECTED update it triggers cannot
            // arrive before anyone is listening.
            mContext?.registerReceiver(
                mReceiver,
                IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            )
            audioManager?.setBluetoothScoOn(true)
            audioManager?.startBluetoothSco()
            isReg = true

        }

    }

    private var isStopListenReceiving = false
    private var isTalk = false





    /**
     * Without a recorder nothing is sent and canRecordAlexa is cleared. Otherwise canRecordAlexa
     * stays true until complete() runs.
     */
    fun sendAlexaAudio() {
        if (recorderAlexa != null) {

            canRecordAlexa = true
            alexaManager?.sendAudioRequest(
                recorderAlexa!!.consumeRecording(), object :
                    AsyncCallback<AvsResponse?, Exception?>() {
                    // Once the request starts, the recorder is stopped and released, and the end
                    // marker goes over BLE when a GATT link exists, otherwise over the classic
                    // connection.
                    override fun start() {
                        recorderAlexa?.stop()
                        recorderAlexa?.release()
                        recorderAlexa = null
                        if (BleConn.getInstance().gatt!=null) {
                            BleConn.getInstance().sendBleData(end)
                        }else{
                            BrConn.getInstance().sendData(end)
                        }

                    }

                    override fun success(result: AvsResponse?) {
                        LogUtil.e(
                            "",
                            "=================successresult====="
                        )
                        setSendAlexa(false)
                        if (audioManager == null) audioManager = MyApp.instance.getSystemService(
                            Context.AUDIO_SERVICE) as AudioManager
                        audioManager?.mode = AudioManager.MODE_NORMAL
                        if(audioManager?.isBluetoothScoOn!!) {
                            audioManager?.isBluetoothScoOn = false
                            audioManager?.stopBluetoothSco()
                        }


                        // sizeAlexa is reset on every success. It stays 0 for a null or empty
                        // response, which the UI block below reports as a voice error.
                        sizeAlexa = 0
                        if (result != null) {
                            sizeAlexa = result!!.size
                        }
                        if (sizeAlexa != 0) {
                            // With no player this returns before the UI block, so no error
                            // snackbar is shown either.
                            if (audioPlayerAlexa == null) return
                            if (result != null) {
                                for (item in result) {
                                    if (item is AvsSpeakItem) {
                                        // An item is handed to the player only while it is idle.
                                        // isPlayAlexa marks that a reply was played, which keeps
                                        // complete() from resuming music.
                                        if (!audioPlayerAlexa!!.isPlaying()) {
                                            isPlayAlexa = true
                                            audioPlayerAlexa?.playItem(item)
                                        }

                                    } else if (item is AvsPlayRemoteItem) {
                                        if (!audioPlayerAlexa!!.isPlaying()) {
                                            isPlayAlexa = true
                                            audioPlayerAlexa?.playItem(item)
                                        }

                                    }
                                }
                            }

                        }

                        ac?.runOnUiThread {
                            // Views are touched only while the page is STARTED or RESUMED; in
                            // other states the binding may no longer be usable.
                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return@runOnUiThread
                            if (sizeAlexa == 0) {
                                LogUtil.e(TAG, "======success==")
                                binding.pbCloud.isIndeterminate = false
                                SnackbarUtils.Short(
                                    binding.root,
                                    getString(R.string.voice_err_msg)
                                )
                            }
                        }

                    }

                    override fun failure(error: String) {
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
                        // "unLogin" leads to setSendAlexa(true) instead of the network error
                        // message.
                        if (error.equals("unLogin")) {
                            setSendAlexa(true)
                        } else {
                            ac?.runOnUiThread {
                                LogUtil.e(TAG, "======sendAlexaAudio==")
                                binding.pbCloud.isIndeterminate = false
                                SnackbarUtils.Long(
                                    binding.root,
                                    MyApp.instance.getString(R.string.err_net_msg)
                                )
                            }
                        }
                    }

                    override fun complete() {
                        // success() normally has already reset the mode and closed SCO, so this
                        // only acts when SCO is still on.
                        if (audioManager != null && audioManager!!.isBluetoothScoOn) {
                            audioManager?.mode = AudioManager.MODE_NORMAL
                            audioManager?.isBluetoothScoOn = false
                            audioManager?.stopBluetoothSco()
                        }
                        canRecordAlexa = false
                        ac?.runOnUiThread {
                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return@runOnUiThread
                            if (audioPlayerAlexa == null) {
                                binding.ivMic.isSelected = false
                                return@runOnUiThread
                            }
                            // Music resumes only if no Alexa reply was started and the player is
                            // idle.
                            if (!isPlayAlexa) {
                                if (!audioPlayerAlexa!!.isPlaying()) {
                                    isMusic(true)
                                    LogUtil.e(TAG, "======complete==")
                                    binding.pbCloud.isIndeterminate = false
                                }

                            }
                            binding.ivMic.isSelected = false

                        }
                    }

                })

        } else {
            canRecordAlexa = false
        }

    }






    /**
     * isPro sets whether the cloud progress bar stays indeterminate. Nothing happens when the page
     * is not visible or the binding is gone.
     */
    private fun stopAll(isPro:Boolean) {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
        if(_binding==null) return

        isStopListenReceiving = false
        binding.ivMic.isSelected = false
        audioPlayerAlexa?.let {
            if (it.isPlaying()) {
                audioPlayerAlexa?.stop()
            }
        }

        LogUtil.e(TAG, "========stopAll===")
        binding.pbCloud.isIndeterminate = isPro
        isMusic(true)
        stopListening()
        binding.btnPlayPause.isSelected = false
    }

    fun stopListening() {
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isBluetoothScoOn = false
        audioManager?.stopBluetoothSco()
    }


     fun startAlexa(){
         LogUtil.e(TAG, "====performClick==")
        LogUtil.e(TAG, "====recorderAlexa==$recorderAlexa")
        LogUtil.e(TAG, "====isReg==$isReg")
         LogUtil.e(TAG, "====isPlayAlexa==$isPlayAlexa")
         LogUtil.e(TAG, "====canRecordAlexa==$canRecord")
         LogUtil.e(TAG, "====audioPlayer.isPlaying()==${audioPlayerAlexa!!.isPlaying()}")
        if (audioPlayerAlexa!!.isPlaying()  )
            audioPlayerAlexa?.stop()
        // The player is stopped above even when the page is not visible and this returns.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return


        // Listening starts only when no recorder exists, no receiver is registered and no request
        // is in flight.
        if (recorderAlexa == null && !isReg && !canRecordAlexa) {
            startListening()
        }
    }

    private var lastClic: Long = 0
    // Clicks less than 500 ms after the last accepted one count as repeats.
    private fun fastClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClic < 500) {
            return true
        }
        lastClic = time

        return false
    }

}
