/*
 * Runs the main headset screen. It finds which supported headset is connected over Bluetooth,
 * shows only the controls that device offers, mirrors the device's switch and mode states from
 * incoming data frames, and sends setting changes back as frames. It also runs a voice assistant
 * flow: speech is recorded through the headset over Bluetooth SCO or through the phone microphone,
 * sent to Alexa or a Baidu-authorized service through AlexaManager, and the reply is played with
 * AlexaAudioPlayer. Detection runs showPush, then getConnectBt and its profile proxy callback,
 * then conn2dev, which tries BrConn (classic link) before BleConn (BLE); status data from either
 * link ends up in changeSwitStauLambda0 on the UI thread. Shared state includes mmDevice, flag,
 * the recorder and player, the receiver flag isReg, and the language and hearing lists that
 * incoming frames rebuild.
 */
package com.ralvero.bluedio.unionapp.page

import com.android.volley.Request
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AsyncCallback
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.AvsItem
import com.ralvero.bluedio.unionapp.alexa.AvsPlayRemoteItem
import com.ralvero.bluedio.unionapp.alexa.AvsResponse
import com.ralvero.bluedio.unionapp.alexa.AvsSpeakItem
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.androidapp.BaiduActivity
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.dialog.MyDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.oauth.api.BaiduOauthImplicitGrant
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import ee.ioc.phon.android.speechutils.RawAudioRecorder
import java.io.DataInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import kotlin.experimental.and
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment implements the classic-link, BLE, device-list, authorization, cloud-login and
 * selection-dialog callbacks itself, so the Bluetooth singletons and dialogs call straight back
 * into it. It registers with BrConn in showPush, with BleConn in init, and with each dialog when
 * it creates or shows that dialog. Most callbacks check the lifecycle state first, and many also
 * check _binding, because Bluetooth, network and audio events can arrive after the view is gone.
 */
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    /**
     * Set true in init and false in onDestroyView. onStart refreshes device state only when it is
     * true, and the device-list dialog is closed automatically after a connection only while it is
     * true.
     */
    private var isInit = false
    /**
     * The headset matched by getConnectBt's proxy callback. It is used for reconnects, for the
     * name-prefix checks that choose frame wrapping in sendData and tone playback in playWav, and
     * for the per-device early exits in frame parsing. It stays null until a connected device
     * matches a list entry.
     */
    private var mmDevice: BluetoothDevice? = null
    /**
     * Null before onCreateView and after onDestroyView. binding throws when _binding is null, so
     * callbacks that may run late test _binding or the lifecycle state before they touch views.
     */
    var _binding: FrgMainBinding? = null
    val binding get() = _binding!!
    private var canRecord = false

    companion object{
        fun newInstance(): SmartVoiceFrg {
            val newFrg = SmartVoiceFrg()
            return newFrg
        }
    }

    /**
     * The profile proxy handed over by getProfileProxy. proxyProfile holds the profile id it was
     * opened with, and closeProfileProxy needs both values in getConnectBt and onDestroyView.
     */
    private var proxyBl: BluetoothProfile? = null
    private var proxyProfile = BluetoothProfile.A2DP
    private var bleRecevier: BleRecevier? = null
    private var job: Job? = null
    /**
     * Counts SCO state broadcasts since the last connected state. mReceiver gives up once this
     * count passes 1 without the state reaching connected or connecting.
     */
    private var conn2Dev = 0
    /**
     * Time of the last click accepted by fastClick. Both the light switch tap and the light byte
     * of incoming frames go through fastClick, so they share this 500 ms window.
     */
    private var lastClic: Long = 0
    /**
     * The supported device list used to match connected headsets, with a name, a BLE name and a
     * list of actions for each entry. init fills it from cache, handleResponse replaces it with
     * the server list, and getConnectBt builds it from cache or a built-in list only when it is
     * null.
     */
    private var prolsBean: ProlsBean? = null
    /**
     * True from the moment a recording is handed to sendAlexaAudio until its complete() callback
     * runs. While it is true, startAlexa and clickAlexa refuse to start another recording.
     */
    private var canRecordAlexa = false
    private var isStopListenReceiving = false
    /**
     * Number of items in the last Alexa response. A value of 0 makes the send callback show the
     * no-answer message and stop the progress animation.
     */
    private var sizeAlexa = 0
    /**
     * True only when playback was paused by pauseAlexa or StopAudioAlexa. It lets the play/pause
     * button resume a paused item instead of showing the restart hint.
     */
    var isAlexaPause = false
    private var isSendAlexa = false
    /**
     * Makes the GPS snackbar in the microphone permission callback appear at most once for this
     * fragment instance.
     */
    private var isTalk=false
    /**
     * Set in init, and created lazily in whichCloud and in the send callback. While it is null,
     * isMusic does nothing.
     */
    var audioManager: AudioManager? = null
    private var bleListDg: BleListDg? = null
    private var bluetoothLeScanner: BluetoothLeScanner? = null
    lateinit var filter: IntentFilter
    private var mBtAdapter: BluetoothAdapter? = null
    private var mDevicesAdapter: DevicesListAdapter? = null
    private var mLeScanCallback: MyLeScanCallback? = null
    private var pairedDevices: Set<BluetoothDevice>? = null
    private var posSpin = 0
    private var posSpinHear = 0
    private var startHear = false
    /**
     * Language names offered by the language dialog. init fills four defaults, and the support
     * mask in incoming frames can add names but never removes any.
     */
    private val mList = ArrayList<String>()
    /**
     * Hearing mode names offered by the hearing dialog. init fills four defaults, and incoming
     * frames add and remove names so the list follows the device's mode mask.
     */
    private val mListHear = ArrayList<String>()

    /**
     * Classic reconnect attempts since the last connect or running link. onConnectionError
     * switches to BLE once this reaches 2.
     */
    var num = 0

    /**
     * Profile id of the connected audio profile found by getConnectBt, or -1 when none is
     * connected. A value of -1 stops bleDisConn from reopening the device list and makes the list
     * button show a not-connected hint.
     */
    private var flag = 0

    var start = false

    /**
     * Sample rate in Hz passed to RawAudioRecorder; playWav plays its tones at the same 16000 Hz.
     */
    private val autoRate = 16000
    /**
     * Single-byte commands sent to the headset when a recording ends (end) and begins (begin).
     * They go over BLE when a GATT connection exists, otherwise over the classic link.
     */
    private var end: Byte = 6
    internal var begin: Byte = 5
    /**
     * Times of the last successful language (swiTime) and hearing (swiTimeHear) change made from
     * the dialogs. Incoming language and hearing bytes are ignored for 5000 ms after these, so an
     * older device report does not overwrite the user's new choice.
     */
    private var swiTime: Long = 0
    private var swiTimeHear: Long = 0
    /**
     * Used only by the pre-Lollipop branch of findBT2, to avoid starting classic discovery twice
     * and to know that there is something to stop.
     */
    private var mIsScanning = false
    var audioPlayerAlexa: AlexaAudioPlayer? = null
    private var bottomSheetDialogFragment: CloundLoginDialog? = null
    private var langSelectDialog: LangSelectDialog? = null
    private var hearSelectDialog: HearSelectDialog? = null
    private var alexaManager: AlexaManager? = null
    var authorizationManager: MyAuthorizationManager? = null
    /**
     * True while mReceiver is registered. Each unregisterReceiver call in this class checks it
     * first, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private var isReg = false
    /**
     * The current recording, or null when nothing is being recorded. A non-null value blocks
     * clickAlexa and startAlexa from starting another recording.
     */
    var recorderAlexa: RawAudioRecorder? = null
    /**
     * True while an Alexa response is playing or about to play. The send callback and the player
     * callbacks set it, and completion, errors and stopListeningAlexa clear it.
     */
    internal var isPlayAlexa = false
    /**
     * Each player callback drops its update unless the fragment is started or resumed. The
     * callbacks keep the play/pause button in step with isPlayAlexa and move audio focus with
     * isMusic: taken while progress is reported, given back when an item completes.
     */
    private var playCallbackAlexa: AlexaAudioPlayer.Callback? = object : AlexaAudioPlayer.Callback {
        override fun playerPrepared(pendingItem: AvsItem?) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isPlayAlexa = true
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        // Progress ticks call isMusic(false) again each time, which keeps the app's own music
        // stopped and audio focus held for as long as playback continues.
        override fun playerProgress(currentItem: AvsItem?, offsetInMilliseconds: Long, percent: Float) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isMusic(false)
            isPlayAlexa = true
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        // Gives audio focus back, restarts the app's music and stops the progress animation once
        // the response item finishes playing.
        override fun itemComplete(completedItem: AvsItem?) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isPlayAlexa = false
            isMusic(true)
            LogUtil.e(TAG!!, "======itemComplete==")
            binding.pbCloud.isIndeterminate = false
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        // The only player callback that also checks _binding; it returns false in every branch.
        override fun playerError(item: AvsItem?, what: Int, extra: Int): Boolean {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED ||_binding==null)
                return false
            isPlayAlexa = false
            binding.btnPlayPause.isSelected = isPlayAlexa
            return false
        }

        override fun dataError(item: AvsItem?, e: java.lang.Exception) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isPlayAlexa = false
            binding.btnPlayPause.isSelected = isPlayAlexa
        }
    }

    /**
     * Handles SCO audio state broadcasts after startListening registers it. On connected, it
     * starts a headset recording and schedules the upload. On any other state, it retries turning
     * SCO on. After repeated states that are neither connected nor connecting, it gives up and
     * restores normal audio.
     */
    private var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as -1, which is neither connected nor connecting, so it counts
            // toward giving up like any other failure.
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            LogUtil.d(TAG!!, "Audio SCO state: " + state)
            // The count is raised before the state is tested, and only the connected branch resets
            // it. For example, CONNECTING then DISCONNECTED gives 1 and then 2; the second state
            // is neither connected nor connecting, so the give-up block below runs.
            conn2Dev += 1
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                // A connected state that arrives while the fragment is not started is ignored, and
                // conn2Dev keeps its count.
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                    return
                conn2Dev = 0
                isMusic(false)
                ac?.runOnUiThread {
                    binding.ivMic.isSelected = true
                }
                // A recorder is created only if none exists. Its stop callback runs
                // onRecorderStopped on the main thread.
                if (recorderAlexa == null) {
                    recorderAlexa = RawAudioRecorder(autoRate) {
                        CoroutineScope(Dispatchers.Main).launch {
                            onRecorderStopped()
                        }
                    }
                }
                // Tells the headset that recording begins, over whichever link is open.
                if (BleConn.instance.gatt != null) {
                    BleConn.instance.sendBleData(begin)
                } else {
                    BrConn.instance.sendData(begin)
                }
                val assetManager = MyApp.instance.applicationContext.assets
                // The start tone is played before the recorder starts. playWav writes the whole
                // file in stream mode before it returns, and it plays nothing for devices whose
                // name lacks the prefix it checks.
                playWav(filename, assetManager)
                recorderAlexa?.start()
                // playAlexaPrompt waits 4.6 s, plays the end tone and then sends the recording, so
                // a headset recording always lasts about that long.
                CoroutineScope(Dispatchers.Main).launch { playAlexaPrompt() }
                CoroutineScope(Dispatchers.Main).launch {
                    isStopListenReceiving = false
                    binding.pbCloud.isIndeterminate = true
                }
                // The receiver unregisters itself once SCO is connected, so SCO changes caused
                // later, such as the SCO stop in the send callback, do not restart recording.
                if (isReg) {
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    binding.ivMic.isSelected = false
                }
                // Each state that is not connected schedules enableBluetoothSco one second later.
                CoroutineScope(Dispatchers.Main).launch { enableBluetoothSco() }
            }
            // give up after repeated state changes that never reach connected or connecting
            if (conn2Dev > 1 && AudioManager.SCO_AUDIO_STATE_CONNECTED != state && state != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                conn2Dev = 0
                if (isReg) {
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
                if (audioManager != null) {
                    // Giving up resets the counter, unregisters the receiver, returns audio to
                    // normal mode with SCO off, restarts the app's music and shows the SCO error
                    // snackbar.
                    audioManager!!.mode = AudioManager.MODE_NORMAL
                    audioManager!!.isBluetoothScoOn = false
                    audioManager!!.stopBluetoothSco()
                }
                isMusic(true)
                LogUtil.e(TAG!!, "==========SCO_AUDIO_STATE_CONNECTED==")
                binding.pbCloud.isIndeterminate = false
                SnackbarUtils.Short(binding.root, getString(R.string.error_sco))
            }
        }
    }

    /**
     * The result is not used; this launcher only offers the location permission from the GPS
     * snackbar's action.
     */
    private var resultLauncherRequestPermissionGps: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Microphone permission result. A grant leads to the cloud login dialog; a denial stops the
     * progress bar and shows a snackbar that opens this app's settings page.
     */
    private var resultLauncherRequestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // checkGPSIsOpen returns true when GPS is off or the location service is missing,
                // so the location snackbar appears only then, and isTalk limits it to once.
                if (!isTalk && checkGPSIsOpen()) {
                    Snackbar.make(binding.root, getString(R.string.lack_gps), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.button_ok)) {
                            resultLauncherRequestPermissionGps.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }.show()
                    isTalk = true
                }
                // The login dialog is reused across requests. Its callback is set again each time
                // so that a login result always reaches onSuccessCloudLogin.
                if (bottomSheetDialogFragment == null) {
                    bottomSheetDialogFragment = CloundLoginDialog.newInstance()
                }
                bottomSheetDialogFragment?.setCloudLoginCallback(this)
                showDialog(bottomSheetDialogFragment!!, CloundLoginDialog.TAG)
            } else {
                // The denial result can arrive after the view is destroyed, so the binding is
                // checked before the snackbar is shown.
                if (_binding != null) {
                    binding.pbCloud.isIndeterminate = false
                    Snackbar.make(binding.ivMic, getString(R.string.alert_audio_permissions_message), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.button_ok)) {
                            val intents = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireActivity().packageName, null)
                            )
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intents)
                        }.show()
                }
            }
        }

    override var TAG: String? = "SmartVoiceFrg"
    private var msg = ""
    private val gson = Gson()

    /**
     * Pauses Alexa playback when a call starts, but only while Alexa is the stored cloud type and
     * the play/pause button shows playing.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if (phoneNumber != null) {
                super.onCallStateChanged(state, phoneNumber)
            }
            // Any state other than 0 (TelephonyManager.CALL_STATE_IDLE) counts as a call, so both
            // ringing and off-hook pause playback.
            val inCall = state != 0
            // binding is read here without a null check. onDestroyView stops this listener before
            // it clears _binding, and that order must be kept.
            if (PreferenceUtil.get("sp_usr", "CloudType", "") as String == "Alexa" && inCall
                && binding.btnPlayPause.isSelected) {
                pauseAlexa()
            }
        }
    }

    /**
     * On API 21 and above, adds each scan result with a non-empty name to the device-list adapter
     * together with its RSSI. It is null on older APIs, where findBT2 uses classic discovery
     * instead.
     */
    private var scanCallback: ScanCallback? = if (Build.VERSION.SDK_INT >= 21) object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            if (mDevicesAdapter != null && device.name != null) {
                if (device.name.isNotEmpty()) {
                    mDevicesAdapter!!.add(device, result.rssi)
                }
            }
        }
    } else null

    /**
     * Asset name of the start tone that mReceiver plays when a headset recording begins.
     */
    val filename = "du.wav"

    /** 结束提示音文件名 */
    private val endFilename = "end.wav"

    /**
     * Stores the chosen hearing mode and sends it in the last field of a single frame. On success
     * it records swiTimeHear, closes the dialog and shows the mode with its label prefix. The
     * values 0x10, 0x20, 0x40 and 0x80 are the same ones changeSwitStauLambda0 stores for bits 4-7
     * of the hearing byte.
     */
    override fun onHearClk(what: String) {
        what?.run {
            // The choice is matched against the localized mode names; a name that matches none of
            // them stores nothing.
            if (mListHear.isNotEmpty()) {
                when (this) {
                    MyApp.instance.getString(R.string.normal) -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                    MyApp.instance.getString(R.string.protect) -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                    MyApp.instance.getString(R.string.child) -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                    MyApp.instance.getString(R.string.violent) -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                }
            } else {
                when (mListHear.indexOf(this)) {
                    0 -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                    1 -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                    2 -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                    3 -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                }
            }
            // The mode is read back with a default of 0x10, so when nothing was stored for this
            // choice the frame carries the previously stored mode.
            val hearing = PreferenceUtil.get("sp_switch", "Hearing", 0x10) as Int
            val frameSendSingle = BrConn.frameSendSingle(0, 0, 0, 0, 0, 0, 0, 0, 0, hearing)
            // swiTimeHear opens the 5-second window in which incoming hearing bytes are ignored.
            if (sendData(frameSendSingle, true)) {
                swiTimeHear=System.currentTimeMillis()
                hearSelectDialog?.dismissAllowingStateLoss()
                binding.tvHear.text = "${MyApp.instance.getString(R.string.hear_mode)} : $this"
            } else {
                if (mList.isNotEmpty()) {
                    when (this) {
                        MyApp.instance.getString(R.string.normal) -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                        MyApp.instance.getString(R.string.protect) -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                        MyApp.instance.getString(R.string.child) -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                        MyApp.instance.getString(R.string.violent) -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                    }
                } else {
                    when (mListHear.indexOf(this)) {
                        0 -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                        1 -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                        2 -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                        3 -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen language as a value from 0x90 to 0x94 and sends it in the ninth field of a
     * single frame. These are the same values (144-148) that changeSwitStauLambda0 reads from
     * payload byte 9. On success it closes the dialog, starts the 5-second swiTime window and
     * shows the language name.
     */
    override fun onLanClk(what: String) {
        if (mList.isNotEmpty()) {
            when (what) {
                MyApp.instance.getString(R.string.chinese) -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                MyApp.instance.getString(R.string.english) -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                MyApp.instance.getString(R.string.el_espa_ol) -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                MyApp.instance.getString(R.string.fran_ais) -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                MyApp.instance.getString(R.string.russian) -> PreferenceUtil.put("sp_switch", "Language", 0x94)
            }
        } else {
            when (mList.indexOf(what)) {
                0 -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                1 -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                2 -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                3 -> PreferenceUtil.put("sp_switch", "Language", 0x93)
            }
        }
        // The value is read back with a default of 0x91, so a name that matched nothing sends
        // whatever was stored before.
        val language = PreferenceUtil.get("sp_switch", "Language", 0x91) as Int
        val frameSendSingle = BrConn.frameSendSingle(
            0, 0, 0, 0, 0,
            0, 0, 0, language, 0
        )
        if (sendData(frameSendSingle, true)) {
            langSelectDialog?.dismissAllowingStateLoss()
            swiTime=System.currentTimeMillis()
            binding.tvLange.text = what
        } else {
            if (mList.isNotEmpty()) {
                when (what) {
                    MyApp.instance.getString(R.string.chinese) -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                    MyApp.instance.getString(R.string.english) -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                    MyApp.instance.getString(R.string.el_espa_ol) -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                    MyApp.instance.getString(R.string.fran_ais) -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                    MyApp.instance.getString(R.string.russian) -> PreferenceUtil.put("sp_switch", "Language", 0x94)
                }
            } else {
                when (mList.indexOf(what)) {
                    0 -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                    1 -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                    2 -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                    3 -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                }
            }
        }
    }

    /**
     * Receives a status report from the classic link. For devices whose name starts with the
     * prefix tested here, it first sends the frame built by BrConn.frameSend; then it applies the
     * report to the switches, but only while the fragment is started or resumed and bound.
     */
    override fun dataStatus(bytes: ByteArray) {
        mmDevice?.run {
            if (name.startsWith("v2", true)) {
                val sendSingle =BrConn.frameSend()
                sendData(sendSingle, true)
            }
        }
        if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED) {
            _binding?.run {
                changeSwitStau(bytes)
            }
        }
    }

    /**
     * Called by the device-list dialog. It keeps the dialog's adapter so that scan results land in
     * it, then starts a scan.
     */
    override fun startScan(mDevicesListAdapter: DevicesListAdapter?) {
        mDevicesAdapter = mDevicesListAdapter
        findBT2(true)
    }

    /**
     * Saves the chosen device as JSON under the same preference key that getConnectBt writes,
     * stops the scan, connects to the device and closes the list dialog.
     */
    override fun onItemClick(device: BluetoothDevice) {
        val json = Gson().toJson(device)
        PreferenceUtil.put("BluedioAlexa", "device", json)
        findBT2(false)
        conn2dev(device)
        bleListDg?.dismissAllowingStateLoss()
    }

    /**
     * Also accepts the CREATED state, as long as the view is bound. It passes isPhone true: for
     * Baidu this means that a valid session starts a phone-microphone recording through
     * clickAlexa. Any type other than Alexa starts the Baidu flow.
     */
    override fun onSuccessCloudLogin(type: String?) {
        if ((lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED || lifecycle.currentState === Lifecycle.State.CREATED) && _binding != null) {
            LogUtil.e(TAG!!, "=======onSuccessCloudLogin==")
            binding.pbCloud.isIndeterminate = false
            if (bottomSheetDialogFragment?.isVisible == true) {
                bottomSheetDialogFragment?.dismissAllowingStateLoss()
            }
            if (type == "Alexa") {
                binding.tvCloudName.text = getString(R.string.alexas)
                initAlexa(true)
            } else {
                binding.tvCloudName.text = getString(R.string.duros)
                initBaidu(true)
            }
        }
    }

    /**
     * The label update runs later on the main thread. Unless no audio profile is connected (flag
     * -1), the device list is reopened at once so the user can pick a device again.
     */
    override fun bleDisConn() {
        CoroutineScope(Dispatchers.Main).launch {
            if (_binding == null) return@launch
            binding.tvBleStau.text = getString(R.string.disconnect)
            LogUtil.e(TAG!!, "======bleDisConn==")
            binding.pbCloud.isIndeterminate = false
        }
        if (flag != -1) {
            showBleDg()
        }
    }

    /**
     * The dialog is created once. Its items are passed after it is shown, so it lists the current
     * mList, including languages added by incoming support masks.
     */
    private fun showLanDg() {
        if (langSelectDialog == null) {
            langSelectDialog = LangSelectDialog.newInstance()
            langSelectDialog?.lanSelCallback = this
        }
        showDialog(langSelectDialog!!, "langSelectDialog")
        langSelectDialog?.setItms(mList)
    }

    /**
     * Built the same way as the language dialog, using mListHear, which incoming frames keep in
     * step with the device's modes.
     */
    private fun showHearDg() {
        if (hearSelectDialog == null) {
            hearSelectDialog = HearSelectDialog.newInstance()
            hearSelectDialog?.hearSelectDialog = this
        }
        showDialog(hearSelectDialog!!, "hearSelectDialog")
        hearSelectDialog?.setItms(mListHear)
    }

    /**
     * Runs after the GATT link is up. It shows connected, closes the list dialog only after init,
     * and asks BleConn to read, so the device's status arrives through readData.
     */
    override fun gattSuccess() {
        if (lifecycle.currentState !== Lifecycle.State.STARTED && lifecycle.currentState !== Lifecycle.State.RESUMED) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            binding.tvBleStau.text = getString(R.string.connected)
            LogUtil.e(TAG!!, "=============gattSuccess==")
            if (bleListDg != null && bleListDg?.isVisible == true) {
                if (isInit) {
                    bleListDg?.dismissAllowingStateLoss()
                }
            }
        }
        BleConn.instance.readBleData()
    }

    /**
     * Turns a status byte into a switch state. For the listed values, a low nibble of 1 means
     * checked and 0 means unchecked, because realValue is the inverse of realStatus. For example,
     * 0x21 gives realStatus false, so the switch becomes checked, while 0x20 leaves it unchecked.
     * A recognized byte also shows the control row; for the speech switch it shows the cloud block
     * instead. size is the length of the whole payload.
     */
    private fun resetSwit(
        status: Int,
        switchCompat: SwitchCompat?,
        buttons: ConstraintLayout?,
        size: Int
    ) {
        if (switchCompat != null && buttons != null) {
            var realStatus:Boolean? = null
            when (status) {
                0x11,0x21,0x31,0x41,0x51,0x61,0x71,0x81, 0xA1 ->
                                                        realStatus = false
                0x10, 0x20, 0x30,0x40,0x50,0x60,0x70,0x80, 0xA0 ->
                    realStatus = true
            }
            if (realStatus != null) {
                binding.lnBleNone.visibility = View.GONE
                if (switchCompat == binding.switSpeech) {
                    binding.lnIntell.visibility = View.VISIBLE
                    binding.topLinearLayout.visibility = View.VISIBLE
                    binding.tvCloudWarn.visibility = View.VISIBLE
                } else {
                    switchCompat.visibility = View.VISIBLE
                    buttons.visibility = View.VISIBLE
                }
                val realValue = !realStatus
                if (switchCompat.isChecked != realValue) {
                    switchCompat.isChecked = realValue
                }
            } else {
                // Unrecognized status: hide the controls when size exceeds 12
                if (size > 12) {
                    if (switchCompat == binding.switSpeech) {
                        binding.ivIntelle.visibility = View.GONE
                        binding.ivInteChange.visibility = View.GONE
                        binding.switSpeech.visibility = View.GONE
                        binding.btnPlayPause.visibility = View.GONE
                        binding.pbCloud.visibility = View.GONE
                        binding.ivMic.visibility = View.GONE
                        binding.tvCloudName.visibility = View.GONE
                        binding.imgBleList.visibility = View.GONE
                        binding.imbStop.visibility = View.GONE
                        binding.tvBleStau.visibility = View.GONE
                        binding.topLinearLayout.visibility = View.GONE
                        binding.btnVolumDown.visibility = View.GONE
                        binding.btnVolumUp.visibility = View.GONE
                        binding.tvCloudWarn.visibility = View.GONE
                    } else {
                        switchCompat.visibility = View.GONE
                        buttons.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Moves parsing to the UI thread; the Ref.ObjectRef wrapper only carries the array into the
     * lambda. Nothing runs when there is no activity.
     */
    private fun changeSwitStau(bytesArr: ByteArray) {
        val bytes = Ref.ObjectRef<ByteArray>()
        bytes.element = bytesArr
        ac?.runOnUiThread{changeSwitStauLambda0(bytes.element)}
    }

    /**
     * BLE read results follow the same parsing path as classic status reports.
     */
    override fun readData(bytes: ByteArray) {
        changeSwitStau(bytes)

    }

    /**
     * If either link is up, it requests a fresh status read; otherwise it reconnects to the last
     * matched device. In both cases showPush then runs device detection again.
     */
    override fun connectState() {
        if (BleConn.instance.isConn || BrConn.instance.isSppConn)
            BleConn.instance.readBleData()
        else mmDevice?.let {
            conn2dev(it)
        }
        showPush()

    }
    /**
     * Parses one status frame. Each payload index holds one setting: switches at 1-8 and 12, the
     * language at 9, the supported-language mask at 10 and the hearing byte at 11. Parsing is
     * skipped unless the fragment is started or resumed.
     */
    private fun changeSwitStauLambda0(bytesArr:ByteArray){
       if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
           var readData =bytesArr
           // frames not starting with 0xAA must carry the wrapped header; its payload starts at index 9
           if (readData[0].toInt() and 0xff != 0xaa){
               if (readData.size<9){
                   return
               }
               // The eight bytes at indexes 0-7 must match exactly. Index 8 is not checked, and
               // the payload starts at 9, so for example a 21-byte wrapped frame becomes a 12-byte
               // payload.
               if (readData[0].toInt() and 0xff != 0xff || readData[1].toInt() and 0xff !=0x01 ||readData[2].toInt() and 0xff !=0x00 || readData[3].toInt() and 0xff !=0x0f
                   || readData[4].toInt() and 0xff !=0x00 || readData[5].toInt() and 0xff !=0x0a || readData[6].toInt() and 0xff !=0x40 || readData[7].toInt() and 0xff !=0x03){
                   return
               }else readData = readData.copyOfRange(9,readData.size)
           }
           LogUtil.e(TAG!!,"==========readData===" + LogUtil.getStringFromBytes(readData))
           // One timestamp is taken for the whole frame and compared with swiTime and swiTimeHear.
           val current = System.currentTimeMillis()
           // Index 0 is not handled; for frames that were not wrapped it holds 0xAA.
           for (i in readData.indices){
               val byt = readData[i]
               when(i){
                   1->{
                       // For devices whose name starts with the prefix tested here, reaching this
                       // byte ends parsing of the whole frame, so the later bytes are not applied
                       // either.
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else if (fastClick().not()){
                           resetSwit(byt.toInt() and 0xff,binding.swiLight,binding.lnLight,readData.size)

                       }

                   }
                   2->{
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else {
                           resetSwit(byt.toInt() and 0xff,binding.swiSleep,binding.lnSleep,readData.size)

                       }

                   }
                   3->{
                       resetSwit(byt.toInt() and 0xff,binding.swiTap,binding.lnTap,readData.size)

                   }
                   4->{
                       resetSwit(byt.toInt() and 0xff,binding.swiStep,binding.lnStep,readData.size)

                   }
                   5->{
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else {
                           resetSwit(byt.toInt() and 0xff,binding.switSpeech,binding.lnIntell,readData.size)

                       }

                   }
                   6->{
                       resetSwit(byt.toInt() and 0xff,binding.swiVoice,binding.lnVoice,readData.size)

                   }
                   7->{
                       resetSwit(byt.toInt() and 0xff,binding.swiGesture,binding.lnGesture,readData.size)


                   }
                   8->{
                       resetSwit(byt.toInt() and 0xff,binding.swiCard,binding.lnCard,readData.size)


                   }
                   9->{
                       // Language byte, ignored until 5000 ms after the last language sent from
                       // the dialog. Values 144-147 are stored and shown; the label is updated
                       // unless the payload has 12 bytes or fewer (or mList is empty) and posSpin
                       // already equals that language's index.
                       val timeBack = current - swiTime
                       if (timeBack>5000){
                           when(byt.toInt() and 0xff){
                               144->{
                                   PreferenceUtil.put("sp_switch","Language",144)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.chinese)

                                   }else if (posSpin==0) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.chinese)

                               }
                               145->{
                                   PreferenceUtil.put("sp_switch","Language",145)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.english)

                                   }else if (posSpin==1) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.english)


                               }
                               146->{
                                   PreferenceUtil.put("sp_switch","Language",146)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.el_espa_ol)

                                   }else if (posSpin==2) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.el_espa_ol)


                               }
                               147->{
                                   PreferenceUtil.put("sp_switch","Language",147)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.fran_ais)

                                   }else if (posSpin==3) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.fran_ais)


                               }
                               148->{
                                   PreferenceUtil.put("sp_switch","Language",148)
                                   binding.lnLange.visibility=View.VISIBLE
                                   // 148 updates the label only for payloads longer than 12 bytes
                                   // with a non-empty list; otherwise it just stores the value and
                                   // shows the row.
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.russian)

                                   }

                               }
                               // 0 hides the language row only for payloads longer than 12 bytes;
                               // for shorter ones the row keeps its state.
                               0->{
                                   if (readData.size>12 ){
                                       binding.lnLange.visibility=View.GONE

                                   }

                               }

                       }

                       }

                   }
                   10->{
                       // bit mask of the languages the device supports
                       val value = byt.toInt() and 0xff
                       // Only bits 0-4 name a language, and names are only ever added, so a
                       // language the device stops reporting stays listed. A value of 0 adds
                       // nothing. For example, 0x0B sets bits 0, 1 and 3, which adds the Chinese,
                       // English and French names if they are missing.
                       for (j in 0..8){
                           val bitAt = (value ushr j) and 1
                           if (value!=0){
                               when(j){

                                   0->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.chinese)).not())
                                               mList.add(MyApp.instance.getString(R.string.chinese))

                                       }

                                   }
                                   1->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.english)).not())
                                               mList.add(MyApp.instance.getString(R.string.english))

                                       }
                                   }
                                   2->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.el_espa_ol)).not())
                                               mList.add(MyApp.instance.getString(R.string.el_espa_ol))

                                       }

                                   }
                                   3->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.fran_ais)).not()){
                                               mList.add(MyApp.instance.getString(R.string.fran_ais))

                                           }
                                       }

                                   }
                                   4->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.russian)).not()){
                                               mList.add(MyApp.instance.getString(R.string.russian))

                                           }
                                       }

                                   }

                               }

                           }

                       }

                   }
                   11->{
                       // bits 0-3: available hearing modes, bits 4-7: the active one
                       if (byt.toInt() and 0xff !=0){
                           val timeBack = current - swiTimeHear
                           // Ignored for 5000 ms after a hearing mode is sent from the dialog.
                           if (timeBack>5000){
                               val value = byt.toInt() and 0xff
                               // Bits 0-3 add or remove modes so that mListHear matches the
                               // device. Bits 4-7 mark the active mode: each one stores 16, 32, 64
                               // or 128 and shows that mode's name unless the entry at posSpinHear
                               // already is that name. For example, 0x23 keeps normal and protect,
                               // removes child and violent, and stores 32.
                               for (j in 0..8){
                                   val bitAt = (value ushr j) and 1
                                   when(j){
                                       0->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.normal)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.normal))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.normal))){
                                               mListHear.remove(MyApp.instance.getString(R.string.normal))
                                           }

                                       }
                                       1->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.protect)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.protect))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.protect))){
                                               mListHear.remove(MyApp.instance.getString(R.string.protect))
                                           }
                                       }
                                       2->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.child)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.child))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.child))){
                                               mListHear.remove(MyApp.instance.getString(R.string.child))
                                           }

                                       }
                                       3->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.violent)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.violent))

                                               }
                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.violent))){
                                               mListHear.remove(MyApp.instance.getString(R.string.violent))
                                           }

                                       }

                                       4->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.normal)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.normal))

                                                   }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",16)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.normal)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.normal)

                                               }

                                           }

                                       }
                                       5->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.protect)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.protect))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",32)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.protect)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.protect)

                                               }
                                           }
                                       }
                                       6->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.child)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.child))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",64)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.child)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.child)

                                               }
                                           }

                                       }
                                       7->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.violent)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.violent))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",128)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.violent)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.violent)

                                               }
                                           }

                                       }

                                   }

                               }
                           }

                       }

                   }
                   // ANC byte, mapped like the other switches: 0xA1 means checked and 0xA0
                   // unchecked, the same values the ANC switch stores.
                   12->{
                       resetSwit(byt.toInt() and 0xff,binding.swiAnc,binding.lnAnc,readData.size)


                   }

               }

           }

       }

    }

    /**
     * Acts only while the fragment is started or resumed and bound. It closes both links, stops
     * any recording and playback, marks no profile (flag -1) and runs detection again, which hides
     * the device controls if nothing is connected.
     */
    override fun disConnect() {
        if(lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED){
            if(_binding==null){
                return
            }
            binding.tvBleStau.text=getString(R.string.disconnect)
        }else{
            return
        }
        LogUtil.e(TAG!!, "==========disConnect==")
        BleConn.instance.disConn()
        BrConn.instance.disconnect()
        stopListeningAlexa(false)
        stopAll(false)
        flag = -1
        showPush()
    }

    /**
     * The label update runs later on the main thread, while the retry decision runs right away.
     * For example, with num at 0 and then 1, the classic link is retried and num becomes 1 and 2;
     * from the third error on, BLE is tried with mmDevice. conn2dev and onCommunicationRunning
     * reset the count.
     */
    override fun onConnectionError(error: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            if((lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED||lifecycle.currentState==Lifecycle.State.CREATED)&&_binding!=null){
                binding.tvBleStau.text=getString(R.string.disconnect)
            }else{
                return@launch
            }
        }
        if (num < 2) {
            LogUtil.e(TAG!!, "=======onConnectionError==reconnectToDevice======")
            num++
            BrConn.instance.reconnectToDevice()
        } else {
            LogUtil.e(TAG!!, "=======onConnectionError==bleConn======")
            BleConn.instance.connect(mmDevice)
        }
    }

    /**
     * Continues only in the CREATED, STARTED or RESUMED states; a running classic link resets the
     * retry count and shows connected.
     */
    override fun onCommunicationRunning() {
        if(lifecycle.currentState==Lifecycle.State.STARTED||lifecycle.currentState==Lifecycle.State.RESUMED||lifecycle.currentState==Lifecycle.State.CREATED){
        }else{
            return
        }
        num = 0
        ac?.runOnUiThread {
            _binding?.tvBleStau?.text=getString(R.string.connected)
        }
    }

    /**
     * Device-side triggers enter the cloud flow with isPhone false, so a valid Baidu session
     * records through the headset over SCO.
     */
    override fun onDataFound() {
        whichCloud(false)
    }

    override fun startAi() {
        whichCloud(false)
    }

    /**
     * Logs every focus change. Only a permanent loss acts: while the fragment is started, it asks
     * other players to pause with the music service command broadcast and pauses Alexa if a
     * response is playing.
     */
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
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (lifecycle.currentState == Lifecycle.State.STARTED ||
                        lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        val intent = Intent("com.android.music.musicservicecommand")
                        val command = "pause"
                        intent.putExtra("command", command)
                        mContext?.sendBroadcast(intent)
                        if (isPlayAlexa) pauseAlexa()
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
     * isM false stops the activity's music and requests audio focus; isM true restarts the music
     * and abandons focus. On API 26 and above it builds a new AudioFocusRequest with full gain on
     * each call. If that throws, or on older APIs, it uses the listener-based calls with transient
     * gain instead.
     */
    fun isMusic(isM: Boolean) {
        if (audioManager == null) {
            return
        }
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
                    ac?.stopMusic()
                    audioManager?.requestAudioFocus(focusRequest)
                } else {
                    ac?.playMusic()
                    audioManager?.abandonAudioFocusRequest(focusRequest)
                }
            } catch (e: Exception) {
                if (!isM) {
                    ac?.stopMusic()
                    audioManager?.requestAudioFocus(
                        audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    )
                } else {
                    ac?.playMusic()
                    audioManager?.abandonAudioFocus(audioFocusChangeListener)
                }
            }
        } else {
            if (!isM) {
                ac?.stopMusic()
                audioManager?.requestAudioFocus(
                    audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            } else {
                ac?.playMusic()
                audioManager!!.abandonAudioFocus(audioFocusChangeListener)
            }
        }
    }

    // Routes audio through Bluetooth SCO after a short delay, re-registering the SCO state receiver.
    private fun startListening() {
        // mReceiver is registered before startBluetoothSco and SCO is first turned off if it is
        // on, so the receiver sees the state changes of this attempt from the start. isMusic runs
        // right away, while the SCO steps run 200 ms later on the main thread.
        isMusic(false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            if (isReg) mContext?.unregisterReceiver(mReceiver)
            if(audioManager!!.isBluetoothScoOn) {
                audioManager?.isBluetoothScoOn = false
                audioManager?.stopBluetoothSco()
            }
            mContext?.registerReceiver(
                mReceiver,
                IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            )
            audioManager?.setBluetoothScoOn(true)
            audioManager?.startBluetoothSco()
            // isReg is set last. mReceiver clears it when it unregisters itself on connect or when
            // it gives up.
            isReg = true

        }

    }

    /**
     * Uploads the finished recording through AlexaManager if a recorder exists; otherwise it only
     * clears canRecordAlexa. canRecordAlexa stays true until complete() runs, which blocks new
     * recordings. start() frees the recorder and sends the end byte; success() restores normal
     * audio and plays the response; failure() shows a network error except for the login case;
     * complete() resets the microphone UI.
     */
    fun sendAlexaAudio() {
        if (recorderAlexa != null) {

            canRecordAlexa = true
            alexaManager?.sendAudioRequest(
                recorderAlexa!!.consumeRecording(), object :
                    AsyncCallback<AvsResponse?, Exception?>() {
                    override fun start() {
                        recorderAlexa?.stop()
                        recorderAlexa?.release()
                        recorderAlexa = null
                        if (BleConn.instance.gatt!=null) {
                            BleConn.instance.sendBleData(end)
                        }else{
                            BrConn.instance.sendData(end)
                        }

                    }

                    override fun success(result: AvsResponse?) {
                        LogUtil.e(
                            "",
                            "=================successresult====="
                        )
                        isSendAlexa = false
                        if (audioManager == null) audioManager = MyApp.instance.getSystemService(
                            Context.AUDIO_SERVICE) as AudioManager
                        audioManager?.mode = AudioManager.MODE_NORMAL
                        // audioManager was created just above if it was null, so the non-null
                        // assertion holds.
                        if(audioManager?.isBluetoothScoOn!!) {
                            audioManager?.isBluetoothScoOn = false
                            audioManager?.stopBluetoothSco()
                        }


                        sizeAlexa = 0
                        if (result != null) {
                            sizeAlexa = result!!.size
                        }
                        // Each speech or remote item is played only if the player is not playing
                        // at that moment. A response with no items skips playback and reaches the
                        // no-answer message below.
                        if (sizeAlexa != 0) {
                            // Without a player the response is dropped and the UI block below does
                            // not run at all.
                            if (audioPlayerAlexa == null) return
                            if (result != null) {
                                for (item in result) {
                                    if (item is AvsSpeakItem) {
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
                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return@runOnUiThread
                            if (sizeAlexa == 0) {
                                LogUtil.e(TAG!!, "======success==")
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
                        // "unLogin" leads to isSendAlexa = true instead of the network error
                        // message.
                        if (error.equals("unLogin")) {
                            isSendAlexa = true
                        } else {
                            ac?.runOnUiThread {
                                LogUtil.e(TAG!!, "======sendAlexaAudio==")
                                binding.pbCloud.isIndeterminate = false
                                SnackbarUtils.Long(
                                    binding.root,
                                    MyApp.instance.getString(R.string.err_net_msg)
                                )
                            }
                        }
                    }

                    override fun complete() {
                        // SCO is turned off only if it is still on, since success() may already
                        // have done it.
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
                            // The app's music comes back only when nothing is playing; otherwise
                            // the player's itemComplete callback restores it later.
                            if (!isPlayAlexa) {
                                if (!audioPlayerAlexa!!.isPlaying()) {
                                    isMusic(true)
                                    LogUtil.e(TAG!!, "======complete==")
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
     * Stops playback, returns music and SCO to normal and clears the microphone and play/pause
     * buttons. isPro decides whether the progress bar keeps spinning: initAlexa and initBaidu pass
     * true because a new session starts right after, while the stop button and disConnect pass
     * false.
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

        LogUtil.e(TAG!!, "========stopAll===")
        binding.pbCloud.isIndeterminate = isPro
        isMusic(true)
        stopListening()
        binding.btnPlayPause.isSelected = false
    }

    /**
     * Only returns audio to normal mode and stops SCO; it does not unregister mReceiver or release
     * the recorder.
     */
    fun stopListening() {
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isBluetoothScoOn = false
        audioManager?.stopBluetoothSco()
    }


     /**
      * Headset-microphone path. It stops current playback, then starts SCO through startListening
      * only when no recording, SCO wait or upload is in progress. The recording itself starts in
      * mReceiver once SCO connects. audioPlayerAlexa must already be set by initAlexa or
      * initBaidu, because of the non-null assertions, and playback is stopped even when the
      * fragment is not started.
      */
     fun startAlexa(){
         LogUtil.e(TAG!!, "====performClick==")
        LogUtil.e(TAG!!, "====recorderAlexa==$recorderAlexa")
        LogUtil.e(TAG!!, "====isReg==$isReg")
         LogUtil.e(TAG!!, "====isPlayAlexa==$isPlayAlexa")
         LogUtil.e(TAG!!, "====canRecordAlexa==$canRecord")
         LogUtil.e(TAG!!, "====audioPlayer.isPlaying()==${audioPlayerAlexa!!.isPlaying()}")
        if (audioPlayerAlexa!!.isPlaying()  )
            audioPlayerAlexa?.stop()
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return


        if (recorderAlexa == null && !isReg && !canRecordAlexa) {
            startListening()
        }
    }

    // Clicks less than 500 ms after the last accepted one count as repeats.
    private fun fastClick(): Boolean {
        // An accepted click stamps lastClic, and a rejected one leaves it unchanged. For example,
        // taps at 0, 300 and 600 ms are accepted, rejected and accepted.
        val time = System.currentTimeMillis()
        if (time - lastClic < 500) {
            return true
        }
        lastClic = time

        return false
    }

    /**
     * 停止Alexa监听并清理相关资源
     */
    private fun stopListeningAlexa(isClic: Boolean, isMusic: Boolean = false) {
        // 检查Fragment是否处于活动状态
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }

        // Clearing the pause flag stops the play/pause button from resuming the stopped item. The
        // isMusic parameter hides the method of the same name, so this.isMusic is called with the
        // inverted flag, and the default false restarts the app's music.
        isAlexaPause = false

        // 停止录制器
        if (recorderAlexa != null && !recorderAlexa!!.isPausing) {
            // 播放并发送结束音
            playWav(
                endFilename,
                MyApp.instance.applicationContext.assets
            )
            if (BleConn.instance.gatt != null) {
                BleConn.instance.sendBleData(end)
            } else {
                BrConn.instance.sendData(end)
            }
        }
        // Releasing the recorder also clears canRecordAlexa, so the next tap can start a new
        // recording.
        if (recorderAlexa != null) {
            recorderAlexa?.stop()
            recorderAlexa?.release()
            recorderAlexa = null
            canRecordAlexa = false
        }

        // 停止音频播放器
        audioPlayerAlexa?.stop()

        // 更新UI
        this.isMusic(!isMusic)
        // isClic decides whether the progress bar keeps spinning after the stop.
        binding.pbCloud.isIndeterminate = isClic

        // 注销广播接收器
        if (isReg) {
            mContext?.unregisterReceiver(mReceiver)
            isReg = false
        }

        // 清理资源
        isPlayAlexa = false
        if (audioManager != null) {
            audioManager?.mode = AudioManager.MODE_NORMAL
            audioManager?.isBluetoothScoOn = false
            audioManager?.stopBluetoothSco()
        }
    }


    /**
     * 点击开始录音
     */
    fun clickAlexa() {
        // Phone-microphone path with no SCO. It refuses while a recording exists, while playback
        // is running or resumable, while waiting for SCO or while an upload is in progress.
        // Otherwise it records for a fixed 4.6 s and then sends the recording.
        if (recorderAlexa != null) return

        // 检查是否可以开始录音
        if (audioPlayerAlexa!!.isPlaying) return
        if (isReg) return
        if (isPlayAlexa) return
        if (canRecordAlexa) return

        isMusic(false)
        // If the recorder stops on its own while recorderAlexa is still set, the microphone button
        // and progress bar are reset on the UI thread.
        recorderAlexa = RawAudioRecorder(autoRate) { s ->
            if (recorderAlexa != null) {
                ac?.runOnUiThread(Runnable {
                    isMusic(true)
                    binding.ivMic.isSelected = false
                    LogUtil.e(TAG!!, "===========clickAlexaRawAudioRecorder==")
                    binding.pbCloud.isIndeterminate = false
                })

            }
        }

        // 更新UI为录音状态
        ac?.runOnUiThread(Runnable {
            binding.ivMic.isSelected = true
        })

        // 启动录音
        recorderAlexa?.start()

        // 4.6秒后发送录音数据
        CoroutineScope(Dispatchers.Main).launch {
            delay(4600L)
            sendAlexaAudio()
        }

    }

    /**
     * 初始化Alexa授权和音频播放
     */
    private fun initAlexa(isPhone: Boolean) {
        // 先停止所有
        stopAll(true)

        // stopAll(true) runs first, which keeps the progress bar spinning. The shared manager is
        // then set to cloud type 0, the player gets this fragment's callback when it is first
        // fetched here, and the login check with AlexaLoginCallback decides what happens next.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
        // 检查上下文是否存在
        if (mContext == null) {
            return
        }
        // 初始化Alexa管理器
        if (alexaManager == null) {
            alexaManager = AlexaManager.getInstance()
        }
        AlexaManager.getInstance().cloundType = 0
        authorizationManager = alexaManager?.authorizationManager

        // 初始化音频播放器
        if (audioPlayerAlexa == null) {
            audioPlayerAlexa = AlexaAudioPlayer.getInstance()
            if (audioPlayerAlexa != null) {
                // The callback is added only when this fragment first fetches the player, so it is
                // not registered twice from here.
                audioPlayerAlexa?.addCallback(playCallbackAlexa)
            }
        }

        // 初始化上下文
        authorizationManager?.initRequestContext(mContext!!, this)

        // 检查登录状态
        alexaManager?.authorizationManager?.isLogin(mContext, AlexaLoginCallback(isPhone, this))
    }


    /**
     * 初始化百度语音识别服务
     * @param isPhone 是否为手机端触发
     */
    private fun initBaidu(isPhone: Boolean) {
        // 先停止所有
        stopAll(true)

        // Same setup as initAlexa but with cloud type 1. It also stores baidu as the cloud type,
        // so whichCloud comes back here next time. When the client id resource is empty, nothing
        // further happens.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
        // 初始化百度服务
        if (alexaManager == null) {
            alexaManager = AlexaManager.getInstance()
        }
        alexaManager?.cloundType = 1
        if (audioPlayerAlexa == null) {
            audioPlayerAlexa = AlexaAudioPlayer.getInstance()
            if (audioPlayerAlexa != null) {
                audioPlayerAlexa?.addCallback(playCallbackAlexa)
            }
        }


        // 百度授权
        val id = MyApp.instance.getString(R.string.client_id)
        // 记录当前云服务类型
        PreferenceUtil.put("sp_usr", "CloudType", "baidu")

        if (!TextUtils.isEmpty(id)) {
            val oauthImplicitGrant = BaiduOauthImplicitGrant(
                id,
                MyApp.instance
            )
            // A valid session starts recording at once: through the headset with startAlexa for
            // device triggers, or through the phone with clickAlexa for the microphone button. An
            // invalid session goes through implicit-grant authorization, and BaiduLoginCallback
            // receives the result.
            if (oauthImplicitGrant.isSessionValid) {
                if (!isPhone) {
                    startAlexa()
                } else {
                    clickAlexa()
                }

            } else {
                // This cast requires mContext to be an Activity.
                oauthImplicitGrant.authorize(
                    mContext as Activity,
                    true,
                    false,
                    BaiduLoginCallback(isPhone, this)
                )
            }
        }


    }

    /**
     * 选择语音识别云服务
     * @param isPhone 是否为手机端触发
     */
    private fun whichCloud(isPhone: Boolean) {
        // Runs on the main thread. It needs a network connection, starts the progress bar, makes
        // sure audioManager exists and then picks the flow from the stored cloud type. With no
        // type stored, it requests the microphone permission, and a grant opens the cloud login
        // dialog.
        CoroutineScope(Dispatchers.Main).launch {
            // 检查页面状态和网络
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
            if (_binding == null) return@launch
            if (!NetWorkUtil.isNetworkConnected()) {
                SnackbarUtils.Short(binding.root, getString(R.string.not_net))
                return@launch
            }
            binding.pbCloud.isIndeterminate = true
            if (audioManager == null) {
                audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            }


            // 根据当前配置选择云服务
            val type = PreferenceUtil["sp_usr", "CloudType", ""] as String
            if (type == "baidu") {
                binding.tvCloudName.text = getString(R.string.duros)
                initBaidu(isPhone)
            } else if (type == "Alexa") {
                binding.tvCloudName.text = getString(R.string.alexas)
                initAlexa(isPhone)
            } else {
                showCloudSeleDg()
            }
        }

    }

    /**
     * 检查GPS状态，GPS未开启或无法获取定位服务时返回true
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager =
            MyApp.instance.applicationContext
                .getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager?
                ?: return true
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


    /**
     * 申请录音权限，授权后显示云服务选择对话框
     */
    private fun showCloudSeleDg() {
        // Both the first-time flow and the change-cloud button go through this permission request
        // before the login dialog can appear.
        resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
    }

    // The switch handlers store the new state, send it to the headset and roll the
    // switch and preference back when the frame could not be sent.
    override fun onClick(v: View?) {
        // Click dispatcher for the screen's buttons, info icons and setting switches.
        when (v?.id) {
            R.id.tv_ble_stau ->{
                // The status label works as a reconnect button only while it reads disconnected.
                if (binding.tvBleStau.text == getString(R.string.disconnect)){
                    showBleDg()
                }
            }
            R.id.img_ble_list ->{
                // flag -1 means no audio profile is connected, so a hint is shown instead of the
                // device list.
                if (flag == -1){
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.bluedio_conn_not)
                    )
                }else{
                    showBleDg()
                }
            }
            R.id.tv_lange ->{
                showLanDg()
            }
            R.id.ln_ble_none, R.id.btn_ble_none -> {
                ac?.startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
            }
            R.id.tv_hear -> showHearDg()
            R.id.imb_stop -> {
                stopListeningAlexa(false)
                stopAll(false)
            }
            R.id.iv_mic -> {
                // When neither link is up, the microphone button reconnects to the last matched
                // device instead of starting voice input.
                if (!BrConn.instance.isSppConn && !BleConn.instance
                            .isConn
                ) {
                    if(mmDevice != null){
                        conn2dev(mmDevice!!)
                    }
                } else {
                    whichCloud(true)
                }

            }
            R.id.btn_play_pause -> {
                pauseAlexa()
            }
            R.id.iv_intelle -> {
                if (!NetWorkUtil.isNetworkConnected()) {
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.not_net)
                    )
                } else {
                    val myDialogFragment = MyDialogFragment.newInstance()
                    myDialogFragment.setContent(getString(R.string.ai_control))
                    showDialog(myDialogFragment, "MyDialogFragment")
                }
            }
            R.id.iv_inte_change -> {
                if (!NetWorkUtil.isNetworkConnected()) {
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.not_net)
                    )
                } else {
                    showCloudSeleDg()
                }

            }
            R.id.ln_sport -> {
                var intent = Intent(activity, SportActivity::class.java)
                ac?.startActivity(intent)
            }
            R.id.ln_sport_bludio -> {
                // The target page is chosen by the stored login flag.
                if (PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean) {
                    ac?.toFrg(
                            43,
                            null,
                            10
                    )
                } else {
                    ac?.toFrg(
                            3,
                            null,
                            10
                    )
                }
            }
            R.id.tv_push_url -> {
                // Opens the link text shown in the push label with an ACTION_VIEW intent.
                val uri = Uri.parse((binding.tvPushUrl.text.toString()))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
            }
            R.id.iv_light -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.auto_play))
                showDialog(myDialogFragment, "lightDialogFragment")
            }
            R.id.iv_sleep -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_sleep))
                showDialog(myDialogFragment, "sleepDialogFragment")
            }
            R.id.iv_anc -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.anc_control))
                showDialog(myDialogFragment, "ancDialogFragment")
            }
            R.id.iv_tap -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_tap))
                showDialog(myDialogFragment, "tapDialogFragment")
            }
            R.id.iv_gesture -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_gesture))
                showDialog(myDialogFragment, "gestureDialogFragment")
            }
            R.id.iv_voice -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_wakeup))
                showDialog(myDialogFragment, "voiceDialogFragment")
            }
            R.id.swit_speech -> {
                // A SwitchCompat toggles before its click listener runs, so bo is the state the
                // user just asked for.
                val bo = binding.switSpeech.isChecked
                binding.ivIntelle.isClickable = bo
                binding.ivInteChange.isClickable = bo
                // 81 and 80 are 0x51 and 0x50, the checked and unchecked values resetSwit reads
                // back for this switch at payload index 5. The value goes in the fifth field of
                // the frame and the other fields stay 0.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Clound", 81
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Clound", 80
                    )
                }

                val cloundSwitch = PreferenceUtil["sp_switch",
                        "Clound", 81] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, cloundSwitch, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivIntelle.isClickable = !bo
                    binding.ivInteChange.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Clound", 81
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Clound", 80
                        )
                    }
                    binding.switSpeech.isChecked = !bo
                }
            }
            R.id.swi_voice -> {
                val bo = binding.swiVoice.isChecked
                binding.ivVoice.isClickable = bo
                // 97 and 96 are 0x61 and 0x60, the values resetSwit reads back for this switch at
                // payload index 6; the value goes in the sixth field.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Voice", 97
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Voice", 96
                    )
                }

                val voiceSwitch = PreferenceUtil["sp_switch",
                        "Voice", 97] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, 0, voiceSwitch, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivVoice.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Voice", 97
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Voice", 96
                        )
                    }
                    binding.swiVoice.isChecked = !bo
                }
            }
            R.id.swi_sleep -> {
                val bo = binding.swiSleep.isChecked
                binding.ivSleep.isClickable = bo
                // 33 and 32 are 0x21 and 0x20, read back at payload index 2; the value goes in the
                // second field.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Sleep", 33
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Sleep", 32
                    )
                }

                val sleepSwitch = PreferenceUtil["sp_switch",
                        "Sleep", 33] as Int

                val sendFrame = BrConn.frameSendSingle(0, sleepSwitch, 0, 0, 0, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivSleep.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Sleep", 33
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Sleep", 32
                        )
                    }
                    binding.swiSleep.isChecked = !bo
                }
            }
            R.id.swi_anc -> {
                val bo = binding.swiAnc.isChecked
                binding.ivAnc.isClickable = bo
                // 161 and 160 are 0xA1 and 0xA0, read back at payload index 12. This switch uses
                // frameSendAnc with the value in the eleventh field.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "ANCFF", 161
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "ANCFF", 160
                    )
                }

                val ancSwitch = PreferenceUtil["sp_switch",
                        "ANCFF", 161] as Int

                val sendFrame = BrConn.frameSendAnc(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ancSwitch)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivAnc.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "ANCFF", 161
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "ANCFF", 160
                        )
                    }
                    binding.swiAnc.isChecked = !bo
                }
            }
            R.id.swi_tap -> {
                val bo = binding.swiTap.isChecked
                binding.ivTap.isClickable = bo
                // 49 and 48 are 0x31 and 0x30, read back at payload index 3; the value goes in the
                // third field.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Tap", 49
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Tap", 48
                    )
                }

                val tapSwitch = PreferenceUtil["sp_switch",
                        "Tap", 49] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, tapSwitch, 0, 0, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivTap.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Tap", 49
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Tap", 48
                        )
                    }
                    binding.swiTap.isChecked = !bo
                }
            }
            R.id.swi_gesture -> {
                val bo = binding.swiGesture.isChecked
                binding.ivGesture.isClickable = bo
                // 113 and 112 are 0x71 and 0x70, read back at payload index 7; the value goes in
                // the seventh field.
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Gestures", 113
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Gestures", 112
                    )
                }

                val gestureSwitch = PreferenceUtil["sp_switch",
                        "Gestures",
                        113] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, 0, 0, gestureSwitch, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivGesture.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Gestures", 113
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Gestures", 112
                        )
                    }
                    binding.swiGesture.isChecked = !bo
                }
            }
            R.id.swi_light -> {
                // When fastClick() reports true, the snackbar is shown, the switch is set back and
                // nothing is stored or sent for this tap.
                if (fastClick()) {
                    binding.swiLight.isChecked = !binding.swiLight.isChecked
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.audio_default)
                    )
                } else {
                    val bo = binding.swiLight.isChecked
                    binding.ivLight.isClickable = bo
                    // 17 and 16 are 0x11 and 0x10, read back at payload index 1; the value goes in
                    // the first field.
                    if (bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "light",
                                17
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "light",
                                16
                        )
                    }

                    val lightSwitch = PreferenceUtil["sp_switch",
                            "light", 17] as Int

                    val sendFrame = BrConn.frameSendSingle(lightSwitch, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                    val isSend = sendData(sendFrame, true)
                    if (!isSend) {
                        binding.ivLight.isClickable = !bo
                        if (!bo){
                            PreferenceUtil.put(
                                    "sp_switch",
                                    "light",
                                    17
                            )
                        }else{
                            PreferenceUtil.put(
                                    "sp_switch",
                                    "light",
                                    16
                            )
                        }
                        binding.swiLight.isChecked = !bo
                    }
                }
            }
            R.id.btn_volum_down ->{
                // The volume buttons send a fixed value in the first field and keep no state.
                // Their result is ignored apart from the snackbar sendData may show.
                val sendFrame = BrConn.frameSendSingle(19, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                sendData(sendFrame,true)
            }
            R.id.btn_volum_up ->{
                val sendFrame = BrConn.frameSendSingle(18, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                sendData(sendFrame,true)
            }
        }

    }

    /**
     * Toggles playback. A selected button pauses the player and sets isAlexaPause. An unselected
     * button resumes only an item that was paused here; otherwise it shows the hint to restart the
     * cloud session.
     */
    fun pauseAlexa() {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (audioPlayerAlexa == null) {
            isAlexaPause = false
            binding.btnPlayPause.isSelected = false
            return
        }
        if (binding.btnPlayPause.isSelected) {
            isAlexaPause = true
            audioPlayerAlexa?.pause()
            binding.btnPlayPause.isSelected = false
        } else {
            if (isAlexaPause) {
                binding.btnPlayPause.isSelected = true
                audioPlayerAlexa?.start()
                isAlexaPause = false
            } else
                SnackbarUtils.Short(binding.root, getString(R.string.reset_cloud))
        }
    }

    /**
     * 发送数据
     */
    fun sendData(bytes: ByteArray, isFrame: Boolean): Boolean {
        // Returns false while the fragment is not started. Without a GATT connection it uses the
        // classic link with mmDevice, and names with the tested prefix get their bytes wrapped by
        // frameCSR. A failed classic send, or no matched device, shows a retry snackbar. The BLE
        // path returns its result without any message, and isFrame is passed only to the classic
        // send.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return false
        }
        var result = false
        val g = BleConn.instance.gatt
        if (g == null) {
            val dev = mmDevice
            if (dev != null) {
                // "v2" devices expect the data wrapped in a CSR frame
                result = if (dev.name.startsWith("v2", true))
                    BrConn.instance.sendDataArray(BrConn.frameCSR(bytes), isFrame)
                else
                    BrConn.instance.sendDataArray(bytes, isFrame)
            }
            if (!result)
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
        } else
            result = BleConn.instance.sendBleDataArray(bytes)

        return result
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The filter is built here and registered together with bleRecevier in onResume.
        filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)

        _binding = FrgMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The call listener is stopped before _binding is cleared, so its callback cannot reach a
     * missing binding.
     */
    override fun onDestroyView() {
        isInit = false
        super.onDestroyView()

        // Any exception from closing the profile proxy is ignored so teardown still clears the
        // binding.
        try {
            if (proxyBl != null)
                BluetoothAdapter.getDefaultAdapter()
                    .closeProfileProxy(proxyProfile, proxyBl)
        } catch (e: Exception) {

        }
        (MyApp.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        _binding = null
    }

    /**
     * The listener is reset on every show, so the reused dialog always reports to this fragment.
     */
    private fun showBleDg() {
        if (bleListDg == null) {
            bleListDg = BleListDg.newInstance()
        }
        bleListDg?.mListener = null
        bleListDg?.mListener = this
        showDialog(bleListDg!!, BleListDg.TAG)
    }

    /**
     * Runs once the view exists. It wires the click listeners, resets the language and hearing
     * lists to their defaults, loads the cached device list, shows the greeting, attaches the BLE
     * and call listeners and fetches the device list from the server. Detection itself runs in
     * showPush, which handleResponse and onStart call.
     */
    override fun init() {

        //第一步标记初始化化
        isInit = true
        start = true
        startHear = true

        setHasOptionsMenu(true)

        binding.ivIntelle.setOnClickListener(this)
        binding.ivInteChange.setOnClickListener(this)
        binding.lnSport.setOnClickListener(this)
        binding.lnSportBludio.setOnClickListener(this)
        binding.ivLight.setOnClickListener(this)
        binding.ivSleep.setOnClickListener(this)
        binding.ivTap.setOnClickListener(this)
        binding.ivMic.setOnClickListener(this)
        binding.ivGesture.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.tvPushUrl.setOnClickListener(this)
        binding.btnPlayPause.setOnClickListener(this)
        binding.imgBleList.setOnClickListener(this)
        binding.imbStop.setOnClickListener(this)
        binding.btnVolumDown.setOnClickListener(this)
        binding.btnVolumUp.setOnClickListener(this)
        binding.tvBleStau.setOnClickListener(this)
        binding.lnBleNone.setOnClickListener(this)
        binding.btnBleNone.setOnClickListener(this)

        // Four default languages; a fifth can be added later by the support mask at payload index
        // 10.
        mList.let {

            it.clear()
            it.add(getString(R.string.chinese))
            it.add(getString(R.string.english))
            it.add(getString(R.string.el_espa_ol))
            it.add(getString(R.string.fran_ais))

        }

        mListHear.let {

            it.clear()
            it.add(getString(R.string.normal))
            it.add(getString(R.string.protect))
            it.add(getString(R.string.child))
            it.add(getString(R.string.violent))

        }


        audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        binding.tvLange.setOnClickListener(this)
        binding.tvHear.setOnClickListener(this)
        binding.switSpeech.setOnClickListener(this)
        binding.swiVoice.setOnClickListener(this)
        binding.swiSleep.setOnClickListener(this)
        binding.swiTap.setOnClickListener(this)
        binding.swiLight.setOnClickListener(this)
        binding.swiGesture.setOnClickListener(this)
        binding.swiAnc.setOnClickListener(this)
        binding.ivAnc.setOnClickListener(this)

        // After this, prolsBean is non-null, so getConnectBt uses the cached list as it is rather
        // than loading its built-in fallback.
        val lsStr = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")

        prolsBean = ProlsBean()
        prolsBean!!.devices = lsStr

        msg = getString(R.string.bluedio_conn_not)


        if (_binding == null) {
            return
        }

        // usrLogin comes from the base class; a blank value gives the guest greeting.
        if (usrLogin.isNotBlank()) {
            val sb =
                "${MyApp.instance.getString(R.string.welcome)},${usrLogin}!\n${msg}"
            binding.tvWelcome.text = sb
        } else {
            val sb =
                "${MyApp.instance.getString(R.string.welcome)},${MyApp.instance.getString(R.string.bluedio_user)}!\n${msg}"
            binding.tvWelcome.text = sb
        }
        binding.tvUpdate.text = ""

        // bleRecevier is registered in onResume and unregistered in onStop.
        bleRecevier = BleRecevier(this)
        BleConn.instance.lsn = this

        val telephonyManager: TelephonyManager = MyApp.instance.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Call-state listening lasts until onDestroyView.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        val url = Constances.prolist
        val params: HashMap<String, String> = HashMap()
        // A successful parse gets one extra entry appended and goes to handleResponse, which
        // refreshes the screen. A parse failure writes a built-in list to preferences without
        // refreshing the screen, and a request failure goes to handleError.
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, params,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {

                    try {
                        val itemType: Type = object : TypeToken<ProlsBean>() {}.type
                        // A null parse result ends the callback here without saving anything.
                        val prolsBean: ProlsBean = gson.fromJson(result, itemType) ?: return

                        // This entry, with Cloud and Step actions, is appended to every list
                        // parsed from the server.
                        val myDc = ProlsBean.DeviceCon()
                        myDc.name = "ΩMS NECK+"
                        myDc.ble = "Ble HN+"

                        myDc.actions = ArrayList()
                        myDc.actions?.add("Cloud")
                        myDc.actions?.add("Step")

                        myDc.category = ArrayList()
                        myDc.category?.add("Bluedio")

                        prolsBean.devices?.add(myDc)

                        handleResponse(prolsBean)

                    } catch (e: Exception) {

                        // The stored JSON is read back by later calls of init and getConnectBt
                        // through PreferenceUtil.getDataList.
                        PreferenceUtil.put(
                            "SP_Pro", "SP_DeviceLs",
                            "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2\",\"ble\":\"Ble H2\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"\u03a9MS NECK+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi\",\"ble\":\"Ble Fi\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                        )

                    }


                }
            })
        //上面的代码设置一些点击事件

    }

    /**
     * During onStart the lifecycle still reads CREATED, so showPush and getConnectBt do their work
     * here only because they also accept that state.
     */
    override fun onStart() {
        ac?.clearPusBandge()
        if (isInit) {
            showPush()
            // With no audio profile connected, the device-list dialog is closed.
            if (flag == -1) {
                bleListDg?.dismissAllowingStateLoss()
            }


            // Restores the playing state of the UI if the shared player kept playing while the
            // fragment was stopped.
            if (AlexaAudioPlayer.getInstance().isPlaying) {
                binding.btnPlayPause.isSelected = true
                binding.pbCloud.isIndeterminate = true
                isAlexaPause = false
            }
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onResume.
        requireContext().unregisterReceiver(bleRecevier)
    }


    override fun onResume() {
        super.onResume()
        authorizationManager?.requestResume()
        requireContext().registerReceiver(bleRecevier, filter)
    }

    /**
     * Replaces any existing v_post item with this menu's item and makes it open the Bluetooth
     * settings.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.v_post)
        inflater.inflate(R.menu.post_topic, menu)
        val topMenu = menu.findItem(R.id.v_post)
        topMenu?.title = getString(R.string.blueth)
        topMenu?.setOnMenuItemClickListener {
            mContext?.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            true
        }
    }

    // Looks for a connected audio device, matches it against the supported device list
    // and shows the functions that device offers.
    private fun getConnectBt() :Boolean{
        // Returns true when an audio profile is connected, with the actual device matching done
        // later in the proxy callback. It returns false after showing the not-connected screen.
        // prolsBean is rebuilt here from the cache, or from the built-in list stored first, only
        // when it is null.
        if(lifecycle.currentState !=Lifecycle.State.STARTED && lifecycle.currentState !=Lifecycle.State.RESUMED && lifecycle.currentState !=Lifecycle.State.CREATED){
                    return false
                }
        if(prolsBean ==null){
            prolsBean = ProlsBean()
            var listone = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro","SP_DeviceLs")
            if (listone.size == 0) {
                val listone1 = "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2\",\"ble\":\"Ble H2\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"ΩMS NECK+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi\",\"ble\":\"Ble Fi\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                PreferenceUtil.put(
                    "SP_Pro",
                    "SP_DeviceLs", listone1
                )
                listone = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
            }
            prolsBean?.devices = listone
        }
        // Reset to -1 on every call; the profile checks below set it.
        flag = -1
        val con1: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.A2DP)
        val con2: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
        val con3: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEALTH)
        // HEARING_AID is only queried from API 29. The profile found connected is stored, and a
        // connected A2DP, HEADSET or HEALTH profile takes the place of HEARING_AID.
        if (Build.VERSION.SDK_INT >= 29){
            val con4: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEARING_AID)
            if (con4 == BluetoothProfile.STATE_CONNECTED){
                flag = BluetoothProfile.HEARING_AID
            }
        }

        // In this else-if chain, A2DP wins over HEADSET and HEADSET wins over HEALTH.
        if(con1 ==BluetoothProfile.STATE_CONNECTED){
            flag = BluetoothProfile.A2DP
        }else if(con2 ==BluetoothProfile.STATE_CONNECTED){
            flag = BluetoothProfile.HEADSET
        }else if(con3 ==BluetoothProfile.STATE_CONNECTED){
            flag = BluetoothProfile.HEALTH
        }
        // Any earlier proxy is closed before a new one is requested.
        proxyBl?.let { BluetoothAdapter.getDefaultAdapter().closeProfileProxy(proxyProfile, it) }

        if(flag !=-1) {
            // The proxy arrives asynchronously, so the true or false result below is decided
            // before any device is matched.
            mBtAdapter?.getProfileProxy(mContext, object : BluetoothProfile.ServiceListener {
                override fun onServiceDisconnected(profile: Int) {
                    LogUtil.e(TAG!!, "============onServiceDisconnectedgetProfileProxy====")
                }
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    // Devices connected on the chosen profile; each one is compared with every
                    // list entry.
                    val list: List<BluetoothDevice>? = proxy?.connectedDevices
                    LogUtil.e(TAG!!, "============onServiceConnectedgetProfileProxy====$list")
                    proxyBl = proxy
                    proxyProfile = profile
                    if(list!=null && list.size>0){
                        if(prolsBean !=null) {
                            for (pad in list) {
                                // break@loop leaves only this inner loop, so each connected device
                                // is matched on its own, and a later device can overwrite mmDevice
                                // and the UI.
                                loop@for (con in prolsBean!!.devices!!) {
                                    LogUtil.e("====pad.address==", pad.address.replace(":", "") + "")
                                    LogUtil.e(
                                        "======",
                                        "===" + pad.address + "==========")

                                    // Matching starts with an exact trimmed name comparison.
                                    var flag1 = pad.name.trim() == con.name
                                    // An entry without a name ends the whole callback, skipping
                                    // the remaining entries and devices.
                                    if (con.name ==null){
                                        return
                                    }
                                    // Device names may carry the last four MAC digits as a suffix
                                    var mac = pad.address.replace(":", "")
                                    mac = mac.trim()
                                    if (pad.name.startsWith("Ble ")) {
                                        // For example, address 00:11:22:33:AB:CD gives ABCD, so
                                        // both "Ble XABCD" and "XABCD" match an entry named X.
                                        if(pad.name.removePrefix("Ble ").trim() ==con.name!!.trim()+mac.subSequence(mac.length-4, mac.length)){
                                            flag1 = true
                                        }
                                    }
                                    if(pad.name.trim() ==con.name!!.trim()+mac.subSequence(mac.length-4, mac.length)){
                                        flag1 = true
                                    }
                                    // The first series prefix that both names share decides the match
                                    run checks@{
                                        if(con.name!!.startsWith("Bluedio BS-6")){
                                            if(pad.name.startsWith("Bluedio BS-6")){
                                                // The length limits stop longer names with the same
                                                // prefix from matching. A name that shares a prefix
                                                // but is too long ends the checks without setting
                                                // flag1, though an exact or suffix match found above
                                                // still stands.
                                                if(pad.name.length<20) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("Bluedio U2")){
                                            if(pad.name.startsWith("Bluedio U2")){
                                                if(pad.name.length<18) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("T Share")){
                                            if(pad.name.startsWith("T Share")){
                                                if(pad.name.length<18) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("T Monitor")){
                                            if(pad.name.startsWith("T Monitor")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("Bluedio TS5")){
                                            if(pad.name.startsWith("Bluedio TS5")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("V2")){
                                            if(pad.name.startsWith("V2")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                            }
                                        }
                                    }

                                    if (flag1) {
                                        if(lifecycle.currentState !=Lifecycle.State.STARTED && lifecycle.currentState !=Lifecycle.State.RESUMED && lifecycle.currentState !=Lifecycle.State.CREATED){
                                            return
                                        }


                                        // A matched device counts only when its bond state passes
                                        // this test; otherwise the next entry is tried.
                                        val bondState = pad.bondState
                                        if (bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_BONDING || bondState == 2) {
                                            // Builds the heading for the device's features: the
                                            // localized prefix plus the name for the cn locale,
                                            // and the name plus "includes" otherwise.
                                            msg = (if (CommUtil.systemLocale == "cn") {
                                                MyApp.instance.applicationContext.getString(R.string.func_use_pro) +" "+pad.name+"!"
                                            } else {
                                                pad.name + " includes"
                                            })
                                            if (usrLogin.isNotBlank()) {
                                                val welStr =
                                                    MyApp.instance.getString(R.string.welcome) + "," + usrLogin + "!"
                                                binding.tvWelcome.text = welStr
                                            } else {
                                                val welStr =
                                                    MyApp.instance.getString(R.string.welcome) + "," + MyApp.instance.getString(
                                                        R.string.bluedio_user
                                                    ) + "!"
                                                binding.tvWelcome.text = welStr
                                            }
                                            binding.tvFun.visibility = View.VISIBLE
                                            binding.tvFun.text = msg
                                            binding.lnBleNone.visibility = View.GONE
                                            val gson = Gson()
                                            // Saved under the same preference key that onItemClick
                                            // writes.
                                            val serStr = gson.toJson(pad)

                                            var  share = MyApp.instance.getSharedPreferences("BluedioAlexa",
                                                Context.MODE_PRIVATE
                                            )
                                            var  edit =share.edit()
                                            edit.putString("device", serStr)
                                            edit.apply()
                                            
                                            // An entry without actions only shows a not-supported
                                            // message and connects nothing.
                                            if (con.actions == null) {
                                                msg = getString(R.string.unfortu) + "! " + pad.name +"!"+ getString(R.string.becaupwbs) +" "
                                                binding.tvFun.text = msg
                                            }else {
                                                // Every matched device is connected except names
                                                // with the excluded prefix, whose actions only
                                                // switch the sports rows.
                                                if (!pad.name.startsWith("V sport")) {
                                                    conn2dev(pad)
                                                }
                                                // Records an analytics event with the device name.
                                                val event = CountEvent("device_connect")
                                                event.addKeyValue("device", pad.name)
                                                JAnalyticsInterface.onEvent(mContext, event)
                                                mmDevice = pad
                                                // Each action shows its row and sets it from the
                                                // stored value; unknown stored values fall back to
                                                // on, to the normal mode or to English. For example,
                                                // Sleep stored as 32 shows unchecked, and any other
                                                // value shows checked.
                                                for (style in con.actions!!) {
                                                    when(style){
                                                        "Cloud" -> {
                                                            binding.lnIntell.visibility =View.VISIBLE
                                                            binding.topLinearLayout.visibility =View.VISIBLE
                                                            binding.tvCloudWarn.visibility =View.VISIBLE
                                                        }
                                                        "Hearing" -> {
                                                            binding.lnHear.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Hearing",16)
                                                            var defaultSwi= getString(R.string.normal)
                                                            defaultSwi = if(16 ==defaTemp){
                                                                getString(R.string.normal)
                                                            }else if(128 ==defaTemp){
                                                                getString(R.string.violent)
                                                            }else if(64 ==defaTemp){
                                                                getString(R.string.child)
                                                            }else if(32 ==defaTemp){
                                                                getString(R.string.protect)
                                                            }else{
                                                                getString(R.string.normal)
                                                            }
                                                            val strHear = MyApp.instance.getString(R.string.hear_mode)+" : "+defaultSwi
                                                            binding.tvHear.text = strHear
                                                        }
                                                        "Sleep" -> {
                                                            binding.lnSleep.visibility =View.VISIBLE
                                                            val defaTemp =PreferenceUtil.get("sp_switch","Sleep",33)
                                                            var defaultSwi = true
                                                            if(33 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(32 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiSleep.isChecked = defaultSwi
                                                        }
                                                        "Tap" -> {
                                                            binding.lnTap.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Tap",49)
                                                            var defaultSwi = true
                                                            if(49 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(48 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiTap.isChecked = defaultSwi
                                                        }
                                                        "Gesture" -> {
                                                            binding.lnGesture.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Gestures",113)
                                                            var defaultSwi = true

                                                            if(113 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(112 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiGesture.isChecked = defaultSwi
                                                        }
                                                        "Voice" -> {
                                                            binding.lnVoice.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Voice",97)
                                                             var defaultSwi = true
                                                            if(97 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(96 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiVoice.isChecked = defaultSwi
                                                        }
                                                        "Light" -> {
                                                            binding.lnLight.visibility  =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","light",17)
                                                            var defaultSwi = true
                                                            if(17 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(16 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiLight.isChecked = defaultSwi
                                                        }
                                                        "ANC" -> {
                                                            binding.lnAnc.visibility =View.VISIBLE
                                                            val defaTemp =PreferenceUtil.get("sp_switch","ANCFF",161)

                                                            var defaultSwi= true
                                                            if(161==defaTemp){
                                                                defaultSwi = true
                                                            }else if(160 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiAnc.isChecked = defaultSwi
                                                        }
                                                        "Card" -> {
                                                            binding.lnCard.visibility =View.VISIBLE
                                                        }

                                                        "Volume" -> {
                                                            binding.btnVolumUp.visibility =View.VISIBLE
                                                            binding.btnVolumDown.visibility =View.VISIBLE
                                                        }
                                                        "Language" -> {
                                                            binding.lnLange.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Language",145)
                                                            var defaultSwi = getString(R.string.english)
                                                            defaultSwi = if(145 ==defaTemp){
                                                                getString(R.string.english)
                                                            }else if(144 ==defaTemp){
                                                                getString(R.string.chinese)
                                                            }else if(148==defaTemp){
                                                                getString(R.string.russian)
                                                            }else if(146==defaTemp){
                                                                getString(R.string.el_espa_ol)
                                                            }else if(147==defaTemp){
                                                                getString(R.string.fran_ais)
                                                            }else{
                                                                getString(R.string.english)
                                                            }
                                                            binding.tvLange.text = defaultSwi
                                                        }
                                                        "Step" -> {
                                                            binding.lnSport.visibility =View.GONE
                                                            binding.lnSportBludio.visibility =View.VISIBLE
                                                        }
                                                        "ISSC" -> {
                                                            binding.lnSport.visibility =View.VISIBLE
                                                            binding.lnSportBludio.visibility =View.GONE
                                                        }
                                                        else ->{

                                                        }
                                                    }
                                                }
                                            }

                                            // After a match, the proxy is closed using the A2DP
                                            // profile id.
                                            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.A2DP, proxy)
                                            break@loop
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // No connected device on the profile: a reset hint appears only while the
                        // fragment is bound and the activity is in front.
                        ac?.runOnUiThread {
                            if (_binding == null || (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED)) {
                                    return@runOnUiThread
                                }
                            if(ac !=null && MainActivity.isFront()){
                                SnackbarUtils.Long(binding.root,MyApp.instance.getString(
                                    R.string.err_reset_ble
                                ))
                            }

                        }
                    }
                }
            }, flag)
        }
        // With a profile connected, the list dialog is closed when it is showing and the fragment
        // is visible, initialized and in front; then true is returned.
        if(flag !=-1){
            CoroutineScope(Dispatchers.Main).launch {
                if (_binding !=null && bleListDg !=null && bleListDg!!.isVisible && !isHidden  && isInit && MainActivity.isFront()){
                    bleListDg?.dismissAllowingStateLoss()
                }
            }
            return true
        }
        // Nothing is connected: the controls are hidden and the not-connected greeting is shown.
        viewGone()
        msg = MyApp.instance.getString(R.string.bluedio_conn_not)
        if (_binding == null) return false
        if(usrLogin.isNotBlank()){
            val welStr = MyApp.instance.getString(R.string.welcome)+","+usrLogin+"!\n"+msg
            binding.tvWelcome.text  = welStr
        }else{
            val welStr = MyApp.instance.getString(R.string.welcome)+","+MyApp.instance.getString(R.string.bluedio_user)+"!\n"+msg
            binding.tvWelcome.text  = welStr
        }
        return false
    }

    /**
     * Hides every feature row and shows the no-device panel; the proxy callback in getConnectBt
     * shows rows again for the matched device.
     */
    private fun viewGone() {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
            return
        }
        if (null == _binding) return
        binding.lnIntell.visibility = View.GONE
        binding.topLinearLayout.visibility = View.GONE
        binding.tvCloudWarn.visibility = View.GONE
        binding.lnSport.visibility = View.GONE
        binding.lnSportBludio.visibility = View.GONE
        binding.lnVoice.visibility = View.GONE
        binding.lnTap.visibility = View.GONE
        binding.lnSleep.visibility = View.GONE
        binding.lnAnc.visibility = View.GONE
        binding.lnLight.visibility = View.GONE
        binding.lnGesture.visibility = View.GONE
        binding.lnCard.visibility = View.GONE
        binding.lnStep.visibility = View.GONE
        binding.lnLange.visibility = View.GONE
        binding.lnHear.visibility = View.GONE
        binding.tvFun.visibility = View.GONE
        binding.lnBleNone.visibility = View.VISIBLE
    }


    /**
     * Resets the screen with viewGone and then detects again. Without a BluetoothManager it shows
     * the failure toast and the not-connected greeting. Otherwise it hands the manager and this
     * fragment to BrConn and, only when the adapter is on, runs getConnectBt, retrying once after
     * one second if no profile was found.
     */
    private fun showPush() {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
            return
        }

        viewGone()
        // usrId comes from the base class and defaults to the guest label when empty.
        if (usrId.isEmpty()) usrId = MyApp.instance.getString(R.string.tourist)

        val bluetoothManager = if (Build.VERSION.SDK_INT >= 18) requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? else null
        if (null == bluetoothManager) {
            val fail = getString(R.string.fragment_connect_message_connect_fail)
            ToastUtil.toastS(fail)
            msg = MyApp.instance.getString(R.string.bluedio_conn_not)
            if (usrLogin.isNotBlank()) {
                binding.tvWelcome.text = "${MyApp.instance.getString(R.string.welcome)}," + usrLogin + "!\n$msg"
            } else {
                binding.tvWelcome.text =
                    "${MyApp.instance.getString(R.string.welcome)}," + MyApp.instance.getString(R.string.bluedio_user) + "!\n$msg"
            }
        } else {

            BrConn.instance.manager = bluetoothManager
            BrConn.instance.connectImple = this@SmartVoiceFrg
            mBtAdapter = BluetoothAdapter.getDefaultAdapter()
            LogUtil.e("", "=========mBtAdapter=$mBtAdapter")
            mBtAdapter?.let {
                if (it.isEnabled) {
                    if (!getConnectBt()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            getConnectBt()
                        }

                    }
                }
            }

        }
    }

     /**
      * Adopts the server list and runs detection with it first, then stores the fetch time and the
      * list so that init can load it next time.
      */
     fun handleResponse(ob: ProlsBean) {
        prolsBean = null
        prolsBean = ob
        showPush()
                LogUtil.e(
            TAG!!,
            "=============" + "handleResponse" + "=" + "showPush"
        )


        PreferenceUtil.remove(
            "SP_Pro", "SP_Pro_Time"
        )
        PreferenceUtil.put(
            "SP_Pro", "SP_Pro_Time", System.currentTimeMillis()
        )
        PreferenceUtil.setDataList(
            "SP_Pro", "SP_DeviceLs",
            prolsBean?.devices
        )

    }

    /**
     * Resets the retry count, then picks the link by device type. Classic or dual devices try the
     * classic link first, fall back to BLE if it fails and close any BLE link if it succeeds; they
     * also record their name in BaiduActivity.BT_Device. LE-only or unknown types go straight to
     * BLE.
     */
    private inline fun conn2dev(device: BluetoothDevice) {
        num = 0
        val deviceType = if (Build.VERSION.SDK_INT >= 18) device.type
        else
            BluetoothDevice.DEVICE_TYPE_CLASSIC
        when (deviceType) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.DEVICE_TYPE_DUAL -> {
                BaiduActivity.BT_Device = device.name
                if (!BrConn.instance.connect(device)) {
                    BleConn.instance.connect(device)
                } else {
                    BleConn.instance.disConn()
                }
            }
            else -> {
                BleConn.instance.connect(device)
            }
        }
    }

    /**
     * Starts (scan true) or stops a device search that feeds mDevicesAdapter; bonded devices are
     * added first with RSSI 0. Before API 21 it uses classic discovery stopped by a 10 s timer.
     * From API 21 it runs an LE scan stopped after 10 s, or, if the adapter was turned off in the
     * meantime, it closes the list dialog instead.
     */
    @SuppressLint("MissingPermission") private fun findBT2(scan: Boolean) {
        mBtAdapter?.let {
            if (Build.VERSION.SDK_INT < 21) { //pre-L
                if (scan && !mIsScanning) {
                    mIsScanning = true
                    pairedDevices = it.bondedDevices
                    for (dev in pairedDevices!!) {
                        mDevicesAdapter?.add(dev, 0)
                    }
                    // A timer left from an earlier scan is cancelled, so only the latest one stops
                    // the search.
                    job?.let { it1 ->
                        if (!it1.isCancelled) it1.cancel()
                        job = null
                    }
                    job = CoroutineScope(Dispatchers.Main).launch {
                        delay(10000)
                        findBT2(false)
                        bleListDg?.stopRefreshing()
                    }

                    mBtAdapter?.startDiscovery()
                } else if (mIsScanning) {
                    mIsScanning = false
                    job?.cancel()
                    if (Build.VERSION.SDK_INT >= 18)
                        mBtAdapter?.stopLeScan(mLeScanCallback)
                    mBtAdapter?.cancelDiscovery()
                    bleListDg?.stopRefreshing()
                }
            } else {
                if (scan) {
                    bluetoothLeScanner = it.bluetoothLeScanner
                    // A null scanner means no scan is started and the list gets no bonded devices
                    // either.
                    if (null == bluetoothLeScanner) return
                    pairedDevices = it.bondedDevices
                    for (dev in pairedDevices!!) {
                        mDevicesAdapter?.add(dev, 0)
                    }
                    bluetoothLeScanner?.startScan(scanCallback)

                    CoroutineScope(Dispatchers.Main).launch {
                        delay(10000)
                        if (null != bluetoothLeScanner && null != scanCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (mBtAdapter?.isEnabled == true) {
                                bluetoothLeScanner?.stopScan(scanCallback)
                            } else {
                                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                                    return@launch
                                }
                                if (null == _binding) return@launch
                                if (bleListDg != null && bleListDg!!.showsDialog && mContext != null && !isHidden && isInit) {
                                    bleListDg?.dismissAllowingStateLoss()
                                }
                            }
                        }
                        // The dialog's refresh indicator is stopped whether the scan was stopped
                        // or the dialog was closed.
                        bleListDg?.stopRefreshing()
                    }
                } else {
                    scanCallback?.let { it1 ->
                        bluetoothLeScanner?.stopScan(it1)
                        bleListDg?.stopRefreshing()
                    }
                }
            }
        }
    }




    /**
     * Resume counterpart of StopAudioAlexa for callers outside this class; it restarts the player
     * and shows playing.
     */
    fun StarAudioAlexa(){
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (null == _binding) return
        binding.btnPlayPause.isSelected = true
        audioPlayerAlexa?.start()
        isAlexaPause = false
        binding.pbCloud.isIndeterminate = true
    }
    /**
     * Pauses only if the button showed playing, so isAlexaPause is true only when something was
     * actually paused; both cases end with the button unselected and the progress bar stopped.
     */
    fun StopAudioAlexa(){
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (null == _binding) return
        val selected: Boolean = binding.btnPlayPause.isSelected
        if (selected) {
            isAlexaPause = true
            audioPlayerAlexa?.pause()
        }else{
            isAlexaPause = false
        }
        binding.btnPlayPause.isSelected = false
        binding.pbCloud.isIndeterminate = false


    }

    /**
     * Pre-Lollipop LE scan callback. It adds devices with a non-empty name and their RSSI to the
     * fragment's adapter, as long as the fragment and its adapter still exist.
     */
    private class MyLeScanCallback(act: SmartVoiceFrg) : BluetoothAdapter.LeScanCallback {
        // Using a WeakReference to avoid memory leaks
        private val mAct: WeakReference<SmartVoiceFrg> = WeakReference(act)

        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray) {
            val smartVoiceFrg = mAct.get()
            if (smartVoiceFrg?.mDevicesAdapter != null && device != null && device.name != null && device.name.length > 0) {
                smartVoiceFrg.mDevicesAdapter?.add(device, rssi)
            }
        }
    }

    /**
     * Plays an asset tone at 16 kHz, 16-bit mono on a new AudioTrack, but only when no device is
     * matched or the device name has the tested prefix. The file is read and written in 512-byte
     * chunks; stream-mode writes block, so the call returns only after the whole file has been
     * written, and then the track is stopped and released. IO errors are printed and skipped.
     */
    fun playWav(filename: String, assetManager: AssetManager) {
        if (mmDevice != null && !mmDevice!!.name.startsWith("v2", true)) {
            return
        }
        val SAMPLE_RATE: Int = 16000
        val RECORDER_CHANNELS: Int = AudioFormat.CHANNEL_OUT_MONO
        val RECORDER_AUDIO_ENCODING: Int = AudioFormat.ENCODING_PCM_16BIT
        val bqsize: Int = AudioTrack.getMinBufferSize(SAMPLE_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING)
        // create an audiotrack object
        val audioTrack: AudioTrack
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

        val buffersize: Int = 512
        val buffer = ByteArray(buffersize)

        try {
            val assetFileDescriptor = assetManager.openFd(filename)
            val inputStream = assetFileDescriptor.createInputStream()
            val dis = DataInputStream(inputStream)

            audioTrack.play()

            var i = 0
            // read returns -1 at the end of the file, which ends the loop; each chunk is written
            // with its actual length.
            while ((dis.read(buffer, 0, buffersize).also { i = it }) > -1) {
                audioTrack.write(buffer, 0, i)
            }
            audioTrack.stop()
            audioTrack.release()

            dis.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Empty implementations required by the implemented interfaces; these events are ignored in
     * this class.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun connect() {

    }

    override fun findDevice(device: BluetoothDevice?) {

    }

    override fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter?) {}

    override fun onCancel() {

    }

    override fun onError(error: Exception) {

    }

    override fun onSuccess() {

    }

    /**
     * Turns Bluetooth SCO on after a short delay.
     */
    suspend fun enableBluetoothSco() {
        // Called from mReceiver for each SCO state that is not connected. It only sets the SCO
        // flag and does not call startBluetoothSco.
        delay(1000)
        audioManager?.setBluetoothScoOn(true)
    }

    /**
     * Waits, plays the end tone file from the app assets, then sends the Alexa audio.
     */
    internal suspend fun playAlexaPrompt() {
        // Started by mReceiver right after the recorder starts; the 4.6 s wait matches
        // clickAlexa's fixed recording time.
        delay(4600)
        playWav(endFilename, MyApp.instance.applicationContext.assets)
        sendAlexaAudio()
    }

    /**
     * Resets the microphone and progress UI once recording has stopped, then stops listening.
     */
    fun onRecorderStopped(){
        // Run on the main thread by the headset recorder's stop callback. It leaves releasing the
        // recorder to the send path and stopListeningAlexa.
        if (_binding == null) {
            return
        }
        isMusic(true)
        binding.ivMic.isSelected = false
        LogUtil.e(TAG!!, "======RawAudioRecorder" + "onState" + "==")
        binding.pbCloud.isIndeterminate = false

        stopListening()
    }

}
