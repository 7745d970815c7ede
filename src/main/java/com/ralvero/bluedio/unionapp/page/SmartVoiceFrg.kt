package com.ralvero.bluedio.unionapp.page

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.AvsItem
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import ee.ioc.phon.android.speechutils.RawAudioRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.experimental.and

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    private var isInit = false
    private var mmDevice: BluetoothDevice? = null
    var _binding: FrgMainBinding? = null
    /**
     * Throws if read before the view is created or after it is destroyed.
     */
    private val binding get() = _binding!!
    private var canRecord = false

    companion object{
        fun newInstance(): SmartVoiceFrg {
            val newFrg = SmartVoiceFrg()
            return newFrg
        }
    }

    private var proxyBl: BluetoothProfile? = null
    private var bleRecevier: BleRecevier? = null
    private var job: Job? = null
    private var conn2Dev = 0
    private var lastClic: Long = 0
    private var prolsBean: ProlsBean? = null
    private var canRecordAlexa = false
    private var isStopListenReceiving = false
    private var sizeAlexa = 0
    private var isAlexaPause = false
    private var isSendAlexa = false
    private var isTalk=false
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
    private val mList = ArrayList<String>()
    private val mListHear = ArrayList<String>()

    /**
     * pause alexa
     */
    fun pauseAlexa() {
        // The PLAYPAUSE event is sent only when a player exists. The button and timer are reset
        // either way.
        isAlexaPause = true
        audioPlayerAlexa?.let {
            it.pause()
            alexaManager?.sendEvent(PlaybackController.PLAYPAUSE)
        }
        CoroutineScope(Dispatchers.Main).launch {
            binding.btnPlayPause.isSelected = false
        }
        stopTimer()
    }

    var num = 0
    override fun onVolReport(value: Int) {
        flag = 1
        if (binding.popRing.visibility === View.GONE) {
            binding.popRing.isSelected = true
            binding.popRing.visibility = View.VISIBLE
        }
        // Toggling the selection on every report makes the ring alternate.
        binding.popRing.isSelected = !binding.popRing.isSelected

        // The offset of 16 is removed only when swiTime is not newer than swiTimeHear. Negative
        // results are clamped to 0.
        if (swiTime > swiTimeHear) {
            num = BrConn.bytesToHexString(BrConn.hex2Bytes(value))!!.toInt(16)
        } else {
            num = BrConn.bytesToHexString(BrConn.hex2Bytes(value))!!.toInt(16) - 16
            if (num < 0) {
                num = 0
            }
        }
        // Scales the raw value by 4.3 for the ring animation. For example, 0x0A becomes 10 and
        // then 43. On the other branch, 0x1A first drops by 16 to 10 and also ends at 43. A zero
        // result is replaced with 257, so playVolAni never receives 0.
        num = (num!!.toFloat() * 4.3f).toInt()
        if (num == 0) {
            num = 257
        }

        if (sp.getString("sp_usr", "CloudType", "") === "Cortana") {
            binding.ivMic.isSelected = false
            binding.pbCloud.playVolAni(num)
        }
    }

    override fun onBatReport(volReport: Int) {
        // Views are changed on the UI thread. activity!! throws once the fragment is detached.
        activity!!.runOnUiThread {
            // Maps a battery percentage to an image level in steps of ten: at most 2 gives 0, 3 to
            // 10 gives 2, 11 to 20 gives 3, up to above 90 giving 11. For example, 55 gives 7.
            // Level 1 is never produced.
            binding.assDuration.setImageLevel(if (volReport <= 2) 0 else if (volReport <= 10) 2 else if (volReport <= 20) 3 else if (volReport <= 30) 4 else if (volReport <= 40) 5 else if (volReport <= 50) 6 else if (volReport <= 60) 7 else if (volReport <= 70) 8 else if (volReport <= 80) 9 else if (volReport <= 90) 10 else 11)
            direct.setLeBatt(volReport)
            binding.tvBatt.text = "$volReport%"
            if (sp.getBoolean("clkRun", false) && MyApp.instance.notifiMgr != null)
                // A notification is posted only when clkRun is set and a notification manager
                // exists.
                MyApp.instance.notifiMgr!!.notify(1, sp.getBoolean("clkRun", false).let { MyApp.instance.notifiMgr!!.initNoti(volReport, it, 0, 0) })
            //更新小组件
            AppWidgetUtils().updateAppwidget(MyApp.instance.applicationContext, volReport, WidgetProvider::class.java)
        }
    }

    private var flag = -1
    override fun onEqReport(value: Int) {
        when (value) {
            // Paired codes set or clear one flag, and the setter is called only when the state
            // actually changes.
            18 -> if (!bonb.next) bonb.setNext(true)

            17 -> if (bonb.next) bonb.setNext(false)

            20 -> if (!bonb.prev) bonb.setPrev(true)

            19 -> if (bonb.prev) bonb.setPrev(false)

            22 -> flag = 0//0x16

            49 -> {
                flag = 35//0x31
                isAlexaPause = true
            }
            50 -> flag = 1//0x32

            51 -> flag = 16//0x33

            48 -> if (!bonb.mute) bonb.setMute(true)

            52 -> if (bonb.mute) bonb.setMute(false)

            21 -> if (!bonb.play) bonb.setPlay(true)

            16 -> if (bonb.play) bonb.setPlay(false)

            23 -> if (!bonb.neqOn) bonb.setNcOn(true)

            24 -> if (bonb.neqOn) bonb.setNcOn(false)

            128 -> {//按下下一曲
                if (MyApp.instance?.multiIsPlay50110) {
                    binding.pbCloud.isIndeterminate = true
                    isMusic(false)
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(150)
                        // "A" is sent for next and "B" for previous, from an IO coroutine after
                        // 150 ms.
                        iji!!.sendPlayPauseDire("A")
                    }
                } else if (MyApp.instance?.multiAudioOnlineStatus) {
                    // The breakpoint is saved only when playback has a positive duration and is
                    // not at its end. Otherwise the track change is skipped.
                    if (MyApp.instance?.multiPlayerTimeOnline != MyApp.instance?.multiDurationTimeOnline && MyApp.instance?.multiDurationTimeOnline > 0) {
                            MyApp.instance?.editor?.putInt("MultiBreakPointTime", MyApp.instance?.multiPlayerTimeOnline)?.commit()
                            binding.pbCloud.isIndeterminate = true
                            isMusic(false)
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(150)
                                iji!!.sendPlayPauseDire("A")
                            }
                    }
                }
            }

            129 -> {//按下上一曲
                if (MyApp.instance?.multiIsPlay50110) {
                    binding.pbCloud.isIndeterminate = true
                    isMusic(false)
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(150)
                        iji!!.sendPlayPauseDire("B")
                    }

                } else if (MyApp.instance?.multiAudioOnlineStatus) {
                    if (MyApp.instance?.multiPlayerTimeOnline != MyApp.instance?.multiDurationTimeOnline && MyApp.instance?.multiDurationTimeOnline > 0) {
                            MyApp.instance?.editor?.putInt("MultiBreakPointTime", MyApp.instance?.multiPlayerTimeOnline)?.commit()
                            binding.pbCloud.isIndeterminate = true
                            isMusic(false)
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(150)
                                iji!!.sendPlayPauseDire("B")
                            }
                    }
                }
            }
        }

        // This second switch runs after the first one for every value. So under Alexa, code 22
        // both sets flag to 0 and starts recording.
        when(sp.getString("sp_usr", "CloudType", "")){
            "Alexa" ->{
                when (value) {
                    22 -> {
                        isAlexaPause = true
                        CoroutineScope(Dispatchers.Main).launch {
                            binding.btnPlayPause.isSelected = false
                        }
                        stopTimer()
                        //开启录音
                        if (BleConn.instance.gatt != null) {
                            BleConn.instance.sendBleData(begin)
                        } else {
                            BrConn.instance!!.sendData(begin)
                        }
                        beignAlexaRecording()
                    }

                    37 -> {
                        binding.btnAdjustVolUp.performClick()
                    }

                    36 -> {
                        binding.btnAdjustVolDown.performClick()
                    }

                    21 -> {//play
                        if (binding.btnPlayPause.isSelected) {
                            binding.btnPlayPause.performClick()
                        }
                    }

                    16 -> {//pause
                        if (binding.btnPlayPause.isSelected) {
                            binding.btnPlayPause.performClick()
                        }
                    }

                    23 -> {
                        if (!binding.btnPlayPause.isSelected) {
                            binding.btnPlayPause.performClick()
                        }
                    }

                    24 -> {
                        if (binding.btnPlayPause.isSelected) {
                            binding.btnPlayPause.performClick()
                        }
                    }

                }
            }

            "Baize" ->{
                if (value == 0x16) {
                    if (BleConn.instance.gatt != null) {
                        BleConn.instance.sendBleData(begin)
                    } else {
                        BrConn.instance!!.sendData(begin)
                    }
                    // The recorder is created once and reused on later presses. Its callback is
                    // fixed at creation.
                    if (recorderAlexa == null) {
                        recorderAlexa = RawAudioRecorder(autoRate) {
                            CoroutineScope(Dispatchers.Main).launch {
                                // Splits each recorded buffer into 512-byte chunks sent as type
                                // 0x10, with the last chunk carrying the remainder. For example,
                                // 1300 bytes go out as 512, 512 and 276, and exactly 1024 bytes go
                                // out as 512 and 512. An empty buffer still sends one zero-length
                                // chunk. Setting isStopListenReceiving ends the loop early.
                                val size = it.size
                                var index = 1
                                while (!isStopListenReceiving) {
                                    if (size > 512 * index) {
                                        val chk = ByteArray(512)
                                        System.arraycopy(it, 512 * (index - 1), chk, 0, chk.size)
                                        iji!!.sendRawData(0x10, chk, false)
                                        // The listening text is refreshed only on every tenth
                                        // chunk, counted across buffers by sizeAlexa.
                                        if (sizeAlexa % 10 == 0 && sp.getString("sp_usr", "CloudType", "") === "Baize") {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                binding.tvEverything.text = getString(R.string.listen) + ".."
                                            }
                                        }
                                        sizeAlexa += 1
                                        index += 1
                                    } else {
                                        val chk = ByteArray(it.size - 512 * (index - 1))
                                        System.arraycopy(it, 512 * (index - 1), chk, 0,chk.size)
                                        iji!!.sendRawData(0x10, chk, false)
                                        if (sizeAlexa % 10 == 0 && sp.getString("sp_usr", "CloudType", "") === "Baize") {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                binding.tvEverything.text = getString(R.string.listen) + ".."
                                            }
                                        }
                                        sizeAlexa += 1
                                        break
                                    }
                                }
                            }
                        }
                    }
                    val assetManager = MyApp.instance.applicationContext.assets
                    playWav(filename, assetManager)
                    isSendAlexa = true
                    if (recorderAlexa != null) {
                        recorderAlexa!!.start()

                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        isStopListenReceiving = false
                        isTalk = true
                        isPlayAlexa = false
                        binding.btnPlayPause.isSelected = isPlayAlexa
                        binding.btnPlayPause.visibility = View.GONE
                        binding.pbCloud.visibility = View.GONE
                        binding.flAlexaSuccessHear.rootView.visibility = View.GONE
                        binding.flAlexaFailHear.rootView.visibility = View.GONE
                        binding.flAlexaSpeeking.visibility = View.VISIBLE
                        if (sp.getString("sp_usr", "CloudType", "") === "Baize") {
                            binding.tvEverything.text = getString(R.string.listen) + ".."
                        }
                    }

                    // Recording was started directly here, so the SCO receiver is dropped. isReg
                    // guards against unregistering twice, which would throw.
                    if (isReg) {
                        mContext?.unregisterReceiver(mReceiver)
                        isReg = false
                    }

                }else if(value == 0x17){
                    isStopListenReceiving = true
                    // A zero-length type 0x11 packet ends the stream started by the 0x10 chunks.
                    iji!!.sendRawData(0x11, ByteArray(0), true)
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.tvEverything.text = ""
                    }
                }
            }
        }
    }


    var start = false
    override fun onIsMusicOrRecord(b: Byte) {
        // Only bit 0 of the report decides whether listening started.
        start = (b and 1.toByte()).toInt() != 0
        CoroutineScope(Dispatchers.Main).launch {
            // The animation changes only while nothing is playing. The play button is shown either
            // way.
            if (!binding.btnPlayPause.isSelected) {
                // 开始动画
                if (start) {
                    binding.tvEverything.text = getString(R.string.listen) + "..."
                    binding.ivMic.isSelected = false
                    binding.pbCloud.playVolAni(1)
                } else {
                    binding.pbCloud.isIndeterminate = false
                }
            }
            binding.btnPlayPause.visibility = View.VISIBLE
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onPermissionRequested(status: ConsentStatus, reason: String) {
        // A cancelled consent stores Alexa as the cloud type and reinitialises Alexa. A pending
        // consent starts the timer instead.
        if (status == ConsentStatus.CANCELED) {
            GlobalScope.launch(Dispatchers.Main) {
                PreferenceUtil.put("sp_usr", "CloudType", "Alexa")
            }
            initAlexa()
        } else if (status == ConsentStatus.PENDING) {
            startTimer()
        }
    }

    /**
     * Sample rate in Hz passed to every RawAudioRecorder created here.
     */
    private val autoRate = 16000
    private var end: Byte = 6
    internal var begin: Byte = 5
    private var swiTime: Long = 0
    private var swiTimeHear: Long = 0
    private var mIsScanning = false
    private var audioPlayerAlexa: AlexaAudioPlayer? = null
    private var bottomSheetDialogFragment: CloundLoginDialog? = null
    private var langSelectDialog: LangSelectDialog? = null
    private var hearSelectDialog: HearSelectDialog? = null
    private var alexaManager: AlexaManager? = null
    private var authorizationManager: MyAuthorizationManager? = null
    private var isReg = false
    var recorderAlexa: RawAudioRecorder? = null
    internal var isPlayAlexa = false
    private var playCallbackAlexa: AlexaAudioPlayer.Callback? = object : AlexaAudioPlayer.Callback {
        override fun playerPrepared(pendingItem: AvsItem?) {
            // Every player callback returns early unless the fragment is STARTED or RESUMED, so
            // binding is not read after the view is gone.
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isPlayAlexa = true
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        override fun playerProgress(currentItem: AvsItem?, offsetInMilliseconds: Long, percent: Float) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isMusic(false)
            isPlayAlexa = true
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        override fun itemComplete(completedItem: AvsItem?) {
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                return
            isPlayAlexa = false
            isMusic(true)
            LogUtil.e(TAG!!, "======itemComplete==")
            binding.pbCloud.isIndeterminate = false
            binding.btnPlayPause.isSelected = isPlayAlexa
        }

        override fun playerError(item: AvsItem?, what: Int, extra: Int): Boolean {
            // playerError also checks _binding and returns false on every path.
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

    private var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            LogUtil.d(TAG!!, "Audio SCO state: " + state)
            // Counts SCO state broadcasts since the last successful connect.
            conn2Dev += 1
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                // When the fragment is not started, this returns before the counter is reset and
                // before recording starts.
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
                    return
                conn2Dev = 0
                isMusic(false)
                ac?.runOnUiThread {
                    binding.ivMic.isSelected = true
                }
                if (recorderAlexa == null) {
                    // Each recorded block is consumed and forwarded through sendData.
                    recorderAlexa = RawAudioRecorder(autoRate) {
                        CoroutineScope(Dispatchers.Main).launch {
                            recorderAlexa?.let { recorder ->
                                sendData(recorder.consumeRecording(), false)
                            }
                        }
                    }
                }
                if (BleConn.instance.gatt != null) {
                    BleConn.instance.sendBleData(begin)
                } else {
                    BrConn.instance.sendData(begin)
                }
                val assetManager = MyApp.instance.applicationContext.assets
                playWav(filename, assetManager)
                recorderAlexa?.start()
                CoroutineScope(Dispatchers.Main).launch {
                    isStopListenReceiving = false
                    binding.pbCloud.isIndeterminate = true
                }
                if (isReg) {
                    // Unregistered after connecting, so later SCO changes do not start recording
                    // again.
                    mContext?.unregisterReceiver(this)
                    isReg = false
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    binding.ivMic.isSelected = false
                }
            }
            // give up after repeated state changes that never reach connected or connecting
            if (conn2Dev > 1 && AudioManager.SCO_AUDIO_STATE_CONNECTED != state && state != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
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
                LogUtil.e(TAG!!, "==========SCO_AUDIO_STATE_CONNECTED==")
                binding.pbCloud.isIndeterminate = false
                SnackbarUtils.Short(binding.root, getString(R.string.error_sco))
            }
        }
    }

    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && isPlayAlexa) {
            pauseAlexa()
        }
    }

    /**
     * The location permission result is not used.
     */
    private var resultLauncherRequestPermissionGps: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    private var resultLauncherRequestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // isTalk is set after the GPS prompt, so the prompt appears at most once and is
                // skipped after talking has begun.
                if (!isTalk && !checkGPSIsOpen()) {
                    Snackbar.make(binding.root, getString(R.string.lack_gps), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.button_ok)) {
                            resultLauncherRequestPermissionGps.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }.show()
                    isTalk = true
                }
                if (bottomSheetDialogFragment == null) {
                    bottomSheetDialogFragment = CloundLoginDialog.newInstance()
                }
                bottomSheetDialogFragment?.cloudLoginCallback = this
                showDialog(bottomSheetDialogFragment!!, CloundLoginDialog.TAG)
            } else {
                // The result can arrive after the view is destroyed, so binding is read only while
                // it exists.
                if (_binding != null) {
                    binding.pbCloud.isIndeterminate = false
                    Snackbar.make(binding.ivMic, getString(R.string.alert_audio_permissions_message), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.button_ok)) {
                            // Opens this app's details page so the microphone permission can be
                            // granted by hand.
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

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if (phoneNumber != null) {
                super.onCallStateChanged(state, phoneNumber)
            }
            // Any state other than 0, the idle call state, counts as a call. Alexa pauses only
            // while its play button is selected.
            val inCall = state != 0
            if (PreferenceUtil.get("sp_usr", "CloudType", "") as String == "Alexa" && inCall
                && binding.btnPlayPause.isSelected) {
                pauseAlexa()
            }
        }
    }

    /**
     * The callback is null below API 21, where BLE scan callbacks do not exist.
     */
    private var scanCallback: ScanCallback? = if (Build.VERSION.SDK_INT >= 21) object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            // Devices with a null or empty name are not listed.
            if (mDevicesAdapter != null && device.name != null) {
                if (device.name.isNotEmpty()) {
                    mDevicesAdapter!!.add(device, result.rssi)
                }
            }
        }
    } else null

    /**
     * Asset played through playWav just before recording starts.
     */
    val filename = "du.wav"

}
