package com.ralvero.bluedio.unionapp.page

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.oauth.api.BaiduOauthImplicitGrant
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

import ee.ioc.phon.android.speechutils.RawAudioRecorder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 智能语音页面Fragment，处理语音云服务的录音、授权与播放
 */
class SmartVoiceFrg : MyBaseFrg(),
    View.OnClickListener,
    BrConn.ConnectImple,
    ConnectLsn,
    BleListDg.DevicesListFragmentListener,
    AuthorizationCallback,
    BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback,
    HearSelectDialog.HearSelCallback {

    internal var _binding: FrgMainBinding? = null

    /** Alexa音频录制器 */
    var recorderAlexa: RawAudioRecorder? = null

    /** 是否正在录制Alexa音频 */
    private var canRecordAlexa = false

    /** 定位提示是否已显示过 */
    private var isTalk = false

    /** 是否已注册广播接收器 */
    private var isReg = false

    /** 音频管理器 */
    var audioManager: AudioManager? = null

    /** 是否播放Alexa音频 */
    private var isPlayAlexa = false

    /** Alexa音频播放回调 */
    private var playCallbackAlexa: AlexaAudioPlayer.Callback? = null

    /** Alexa管理器 */
    private var alexaManager: AlexaManager? = null

    /** 授权管理器 */
    private var authorizationManager: MyAuthorizationManager? = null

    /** Alexa是否暂停 */
    private var isAlexaPause = false

    /** Alexa录制开始标志 */
    private var start = false

    /** Alexa录制结束键值 */
    private var end: Byte = 48

    /** Alexa音频播放器 */
    private var audioPlayerAlexa: AlexaAudioPlayer? = null

    /** 录音采样率 */
    private val autoRate = 10000

    /** 结束提示音文件名 */
    private val filename = "end.wav"

    /** Alexa云服务对话框 */
    private var bottomSheetDialogFragment: CloundLoginDialog? = null

    /** 广播接收器 */
    private lateinit var mReceiver: BroadcastReceiver

    /** 定位权限申请结果处理器 */
    private lateinit var resultLauncherRequestPermissionGps: ActivityResultLauncher<String>

    /** 录音权限申请结果处理器 */
    private var resultLauncherRequestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {  // 录音权限已授予
                // 检查GPS状态
                if (!isTalk && !checkGPSIsOpen()) {
                    // 提示用户授予定位权限
                    Snackbar.make(
                        getBinding().root,
                        getString(R.string.lack_gps),
                        BaseTransientBottomBar.LENGTH_INDEFINITE
                    )
                        .setAction(getString(R.string.button_ok)) { // 申请定位权限

                            resultLauncherRequestPermissionGps.launch(
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        }
                        .show()
                    // This ensures the location prompt appears at most once per fragment instance.
                    isTalk = true
                }

                // 显示云服务登录对话框
                if (bottomSheetDialogFragment == null) {
                    // The dialog instance is reused, and the callback is set again on every show.
                    bottomSheetDialogFragment = CloundLoginDialog.newInstance()
                }
                bottomSheetDialogFragment?.setCloudLoginCallback(this)
                showDialog(bottomSheetDialogFragment!!, "CloundLoginDialog")
            } else {  // 权限被拒绝
                // The permission result can arrive after the view is destroyed, so the UI is
                // touched only while the binding exists.
                if (_binding != null) {
                    getBinding().pbCloud.isIndeterminate = false
                    // 显示权限设置提示
                    Snackbar.make(
                        getBinding().ivMic,
                        getString(R.string.alert_audio_permissions_message),
                        BaseTransientBottomBar.LENGTH_INDEFINITE
                    )
                        .setAction(getString(R.string.button_ok)) { // 打开应用详情设置页
                            // This opens this app's own details page in system settings, where the
                            // record permission can be granted by hand.
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireActivity().packageName, null)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                        .show()

                }
            }
        }

    companion object {
        /**
         * 创建新的SmartVoiceFrg实例
         * @return 新的Fragment实例
         */
        fun newInstance() = SmartVoiceFrg()
    }


    /**
     * 停止Alexa监听并清理相关资源
     */
    private fun stopListeningAlexa(isClic: Boolean, isMusic: Boolean) {
        // 检查Fragment是否处于活动状态
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            // When the page is not started or resumed, nothing is stopped: the recorder, receiver
            // and SCO state stay as they are.
            return
        }

        isAlexaPause = false

        // 停止录制器
        if (recorderAlexa != null && !recorderAlexa!!.isPausing) {
            // 播放并发送结束音
            playWav(
                filename,
                MyApp.instance.applicationContext.assets
            )
            // The end byte goes over BLE when a GATT connection exists, otherwise over the classic
            // connection.
            if (BleConn.getInstance().gatt != null) {
                BleConn.getInstance().sendBleData(end)
            } else {
                BrConn.getInstance().sendData(end)
            }
        }
        // The recorder is stopped, released and nulled so the guard in clickAlexa lets a later
        // recording start.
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
        getBinding().pbCloud.isIndeterminate = isClic

        // 注销广播接收器
        if (isReg) {
            // isReg keeps this to a single unregister, since unregistering a receiver that is not
            // registered throws IllegalArgumentException.
            getMContext()?.unregisterReceiver(mReceiver)
            isReg = false
        }

        // 清理资源
        isPlayAlexa = false
        // This returns the audio mode to normal and ends the Bluetooth SCO link used for
        // recording.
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
        // A new recording starts only when nothing is recording, nothing is playing, no receiver
        // is registered and no playback or record flag is set.
        if (recorderAlexa != null) return

        // 检查是否可以开始录音
        if (audioPlayerAlexa!!.isPlaying) return
        if (isReg) return
        if (isPlayAlexa) return
        if (canRecordAlexa) return

        isMusic(false)
        // The recorder callback may fire off the main thread, so UI work is posted to it; the null
        // check skips it once stopListeningAlexa has cleared the recorder.
        recorderAlexa = RawAudioRecorder(autoRate) { s ->
            if (recorderAlexa != null) {
                getAc()?.runOnUiThread(Runnable {
                    isMusic(true)
                    getBinding().ivMic.isSelected = false
                    LogUtil.e(TAG!!, "===========clickAlexaRawAudioRecorder==")
                    getBinding().pbCloud.isIndeterminate = false
                })

            }
        }

        // 更新UI为录音状态
        getAc()?.runOnUiThread(Runnable {
            getBinding().ivMic.isSelected = true
        })

        // 启动录音
        recorderAlexa?.start()

        // 4.6秒后发送录音数据
        CoroutineScope(Dispatchers.Main).launch {
            // Recording runs for a fixed 4.6 s window before upload; at autoRate 10000 Hz that is
            // about 46,000 samples.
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

        // stopAll runs before this lifecycle check, so resources are released even when the page
        // is not visible.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
        // 检查上下文是否存在
        if (getMContext() == null) {
            return
        }
        // 初始化Alexa管理器
        if (alexaManager == null) {
            alexaManager = AlexaManager.getInstance()
        }
        // cloundType 0 selects Alexa here; initBaidu sets 1.
        AlexaManager.getInstance().cloundType = 0
        authorizationManager = alexaManager?.authorizationManager

        // 初始化音频播放器
        if (audioPlayerAlexa == null) {
            audioPlayerAlexa = AlexaAudioPlayer.getInstance()
            if (audioPlayerAlexa != null) {
                // The callback is added only when the player is first obtained, so it is
                // registered once per fragment.
                audioPlayerAlexa?.addCallback(playCallbackAlexa)
            }
        }

        // 初始化上下文
        authorizationManager?.initRequestContext(getMContext()!!, this)

        // 检查登录状态
        alexaManager?.authorizationManager?.isLogin(getMContext(), InitAlexaLoginCallback(isPhone, this))
    }


    /**
     * 初始化百度语音识别服务
     * @param isPhone 是否为手机端触发
     */
    private fun initBaidu(isPhone: Boolean) {
        // 先停止所有
        stopAll(true)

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

        // With an empty client id, neither recording nor authorization is started.
        if (!TextUtils.isEmpty(id)) {
            val oauthImplicitGrant = BaiduOauthImplicitGrant(
                id,
                MyApp.instance
            )
            if (oauthImplicitGrant.isSessionValid) {
                // A phone-side trigger records in the app; otherwise startAlexa is used.
                if (!isPhone) {
                    startAlexa()
                } else {
                    clickAlexa()
                }

            } else {
                // This cast requires getMContext() to be an Activity.
                oauthImplicitGrant.authorize(
                    getMContext() as Activity,
                    true,
                    false,
                    InitBaiduDialogListener(isPhone, this)
                )
            }
        }


    }

    /**
     * 选择语音识别云服务
     * @param isPhone 是否为手机端触发
     */
    private fun whichCloud(isPhone: Boolean) {
        // Checks run inside the coroutine because it executes later, when the view may already be
        // gone.
        CoroutineScope(Dispatchers.Main).launch {
            // 检查页面状态和网络
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
            if (_binding == null) return@launch
            if (!NetWorkUtil.isNetworkConnected()) {
                SnackbarUtils.Short(getBinding().root, getString(R.string.not_net))
                return@launch
            }
            getBinding().pbCloud.isIndeterminate = true
            if (audioManager == null) {
                // The audio service is looked up once and then reused.
                audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            }


            // 根据当前配置选择云服务
            val type = PreferenceUtil["sp_usr", "CloudType", ""] as String
            if (type == "baidu") {
                getBinding().tvCloudName.text = getString(R.string.duros)
                initBaidu(isPhone)
            } else if (type == "Alexa") {
                getBinding().tvCloudName.text = getString(R.string.alexas)
                initAlexa(isPhone)
            } else {
                // This only asks for the record permission; the login dialog is shown from the
                // permission result.
                showCloudSeleDg()
            }
        }

    }

    /**
     * 检查GPS状态，GPS未开启或无法获取定位服务时返回true
     */
    private fun checkGPSIsOpen(): Boolean {
        // A missing LocationManager is treated the same as GPS being off.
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
        resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
    }


}
