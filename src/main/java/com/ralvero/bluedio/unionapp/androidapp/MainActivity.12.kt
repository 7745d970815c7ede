package com.ralvero.bluedio.unionapp.androidapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    lateinit var binding: ActivityMainBinding
    private var mMessageReceiver: MessageReceiver? = null
    private var homeBean: HomeBean? = null
    var rsl: Rsl? = null
    var vipState: VipState? = null
    val gson = Gson()
    var what = 0

    var burnTye = 0
    private var redTime = 0L
    private var whiteTime = 0L
    private var situTime = 0L

    //红色 白色 紫色
    private var redMp: MediaPlayer? = null
    private var whiteMp: MediaPlayer? = null
    /**
     * Mode 2 plays the homeBean track, so homeBean must be set. The other modes stop that music
     * and run their own player with a one-second tick.
     */
    fun startBurn() {
        if (burnTye == 2) {
            situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long
            playMusic(
                homeBean!!.url,
                0,
                homeBean?.musicname
            )
            what = 2
        } else {
            starBurn = true
            stopMusic()
        }
        // The mapping is crossed: burnTye 1 gives what 0 (red player) and burnTye 0 gives what 1
        // (white player).
        if (burnTye == 1) {
            redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
            what = 0
        } else if (burnTye == 0) {
            whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
            what = 1
        }
        whiteTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                handlerBurn.sendEmptyMessage(what)
            }
        }
        whiteTimerTask = timerTask
        // The first tick comes after one second and then every second. The task only posts what to
        // handlerBurn.
        whiteTimer?.schedule(timerTask, 1000, 1000)
        if (what == 1) whiteMp?.start() else if (what == 0) redMp?.start()
    }

    /**
     * 获取VIP状态
     */
    fun vipState() {
        val islogin = PreferenceUtil.get(
            "sp_usr",
            "ISLOGIN",
            false
        ) as Boolean
        // Logged-out users make no request.
        if (!islogin) return
        val map = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://api.vendor.example/api/user/music/member/state",
            map,
            object : VolleyCallBack() {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val regRsl = gson.fromJson<VipState>(
                        result,
                        object : TypeToken<VipState?>() {}.type
                    )
                    // Only a successful result is kept and passed to rsl.
                    if (regRsl.result) {
                        this@MainActivity.vipState = regRsl
                        rsl?.rsl(regRsl);
                    } else if (regRsl.status == "logout") {
                        PreferenceUtil.put(
                            "sp_usr",
                            "alias" + getUsrId(),
                            ""
                        )
                        PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                        PreferenceUtil.put("sp_usr", "TOKEN", "")
                        PreferenceUtil.put("sp_img", "img_token", "")
                        PreferenceUtil.put("sp_img", "head_token", "")
                        PreferenceUtil.put("sp_img", "USR_ID", "")
                    }
                }
            })
    }

    var starBurn = false
    private var whiteTimer: Timer? = null
    private var whiteTimerTask: TimerTask? = null
    fun stopBurn() {
        // Mode 2 never sets starBurn, so it gets past this check by burnTye alone.
        if (!starBurn && burnTye != 2) return
        starBurn = false
        whiteTimer?.cancel()
        whiteTimerTask?.cancel()
        whiteTimerTask = null
        whiteTimer = null
        if (what == 1) whiteMp?.pause() else if (what == 0) redMp?.pause()
        // Each mode saves its count under the same key startBurn reads, so the next start resumes
        // from it.
        when (burnTye) {
            1 -> PreferenceUtil.put(
                "sp_red",
                "redtime",
                redTime
            )

            0 -> PreferenceUtil.put(
                "sp_white",
                "whitetime",
                whiteTime
            )

            2 -> {
                stopMusic()
                PreferenceUtil.put("sp_situ", "situtime", situTime)
            }
        }
        SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.stop_burn))
    }

    //注册广播
    private fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        filter.addAction(MESSAGE_RECEIVED_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver!!, filter)
    }

    /**
     * 设置自定义消息
     */
    fun setCostomMsg(msg: String) {
        val user = gson.fromJson<User>(
            msg,
            object : TypeToken<User?>() {}.type
        )
        toFrg(30, user, 999)
    }

    /**
     * Receives the VipState after a successful state request.
     */
    interface Rsl {
        fun rsl(obj: Any?)
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras (the !! below) or JSON that does not parse throws here and the
            // message is dropped.
            try {
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    val extras = intent.getStringExtra("extras")
                    // Example: extras {"item":"{\"name\":\"a\"}"} loses its backslashes, then the
                    // {"item":" prefix, then the trailing "}, leaving {"name":"a"} to parse as a
                    // User.
                    val msg = extras!!.toString().replace("\\", "", true)
                        .replace("{\"item\":\"", "")
                        .removeSuffix("\"}")
                    setCostomMsg(msg)
                }
            } catch (e: Exception) {
                // a malformed message is ignored
            }
        }
    }

    companion object {
        var isFront = false
        val MESSAGE_RECEIVED_ACTION = "com.ralvero.bluedio.unionapp.MESSAGE_RECEIVED_ACTION"
    }
}
