package com.ralvero.bluedio.unionapp.androidapp

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.core.app.ActivityCompat
import cn.jpush.android.service.AlarmReceiver
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.chats.HeartBeat
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.receiver.HeartRecevier
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Hosts the fragments removed in rmFragment, switches day and night themes, schedules the periodic
 * heartbeat, and plays the burn audio.
 */
class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    // binding 全局变量生命
    lateinit var binding: ActivityMainBinding

    // 定时器与广播
    private var alarmIntent: PendingIntent? = null
    private var alarmMgr: AlarmManager? = null
    private var jobScheduler: JobScheduler? = null
    var redMp: MediaPlayer? = null
    var whiteMp: MediaPlayer? = null
    /**
     * redTime and whiteTime are written to preferences when their track stops looping.
     */
    var redTime: Long = 0L
    var whiteTime: Long = 0L
    /**
     * burnTime is the limit that whiteTime and redTime are compared against in the completion
     * listeners.
     */
    var burnTime: Long = 0
    /**
     * burnTye picks the looping track: 0 for white, 1 for red. With any other value both tracks
     * stop after one pass.
     */
    var burnTye: Int = 0

    //是否前台运行
    companion object {
        /**
         * This flag lives in the companion object, so all instances share it.
         */
        var isFront = false
        val MESSAGE_RECEIVED_ACTION = "com.ralvero.bluedio.unionapp.MESSAGE_RECEIVED_ACTION"
    }

    // 烧屏保等属性
    var situTime = 0L
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handlerBurn: Handler
    var what: Int = 0

    // 切换日夜间模式 isRe= true,不再重启
    fun dayOrNight(mode: Boolean, isRe: Boolean = false) {
        // 夜间
        if (mode) {
            // In night mode the theme is set before the background, and in day mode after it. The
            // background colour is applied directly either way.
            setTheme(R.style.AppTheme)
            // binding must be initialised before this call, or the lateinit access throws.
            binding.mainConstrain.setBackgroundColor(Color.BLACK)
        } else { // 日间
            binding.mainConstrain.setBackgroundColor(Color.parseColor("#222222"))
            setTheme(R.style.DayAppTheme)
        }
        // The mode is stored before recreate(), so it is already saved when the activity is
        // rebuilt.
        PreferenceUtil.put("sp_usr", "DAY_NIGHT", mode)
        // With isRe true there is no recreate(), so setTheme() only affects views inflated later.
        // Existing views keep their old theme, apart from the background set above.
        if (!isRe) recreate()
    }

    // 移除fragment
    private fun rmFragment() {
        // One transaction gathers every removal, so they are applied together in a single commit.
        // A tag with no fragment is skipped.
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // music/me
        supportFragmentManager.findFragmentByTag("ManulFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FileManagerFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("loginFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MusicPlayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MusicPlayOfflineFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("RegisterFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("VipPayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ServiceChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ServiceItemFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("TopicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CommentFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SmartVoiceFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ConnDevFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("BurnInFragmentOne")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("BalancePayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SettingsFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PostFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SearchFragment")?.let {
            fragmentTransaction
                .remove(it)
        }

        // Chat
        supportFragmentManager.findFragmentByTag("MainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatFridApplyFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SearchGroupChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatApplySendFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupCreateFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupAddManFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatUsrInfFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("Chat2BlackFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpAnnoucFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpNameFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FriendLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatNewsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpFileLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpFileAddFragment")?.let {
            fragmentTransaction
                .remove(it)
        }

        // music
        supportFragmentManager.findFragmentByTag("SongListFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportHistoryFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportPerSetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportBodyStaticFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportCountrySelectFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportHistyDetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("VdPlayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyMusicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MuscUplFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopCartFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopCartOdCmpFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("AddrEdtFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatRecoPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyColleFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChargeTrafficFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CloudChargeFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyEarnMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FriendCircleFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperUploadFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyWallpaperFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyEmojiFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiUpFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PersonHomeFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PerSetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PersonDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PerCastratioiFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PosterFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyCloudFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CloudFolderFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiUp1Fragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ManCloudFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ManMusicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpagerBuyFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperBuyLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpEditFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EqFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        // The transaction is committed even when no tag matched. commitAllowingStateLoss() does
        // not throw after onSaveInstanceState, but the removals can be lost if the activity is
        // then restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    // 初始化保活->无通知栏消息及心跳
    fun initJob() {
        // JobScheduler exists only from API 21, so older devices use AlarmManager instead.
        if (Build.VERSION.SDK_INT >= 21) {
            val componentName = ComponentName(this, HeartBeat::class.java)

            // Job id 1 is fixed, so scheduling again replaces the earlier job with that id. The
            // 25,000 ms period is a request only: from Android 7.0 the system raises any shorter
            // period to its 15-minute minimum.
            val info = JobInfo.Builder(1, componentName)
                .setPeriodic((1000 * 25).toLong())
                .build()
            // The first call fetches the service and schedules. Later calls reuse it and
            // reschedule after cancelling.
            if (jobScheduler == null) {
                jobScheduler =
                    getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler//获取系统JobScheduler服务
                jobScheduler?.schedule(info) //开始定时执行该系统任务
            } else {
                // cancelAll() drops every job this app has scheduled, not only id 1, before job 1
                // is scheduled again.
                jobScheduler?.cancelAll()//重新定时任务
                jobScheduler?.schedule(info) //开始定时执行该系统任务
            }
        } else {
            // This branch runs only once per activity instance, because alarmMgr stays non-null
            // afterwards and later calls do nothing here.
            if (alarmMgr == null) {
                alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The request code is 0 with no flags, so a second call with the same receiver
                // intent matches the same PendingIntent.
                alarmIntent = Intent(this, AlarmReceiver::class.java).let { intent ->
                    PendingIntent.getBroadcast(this, 0, intent, 0)
                }
                // Disable a receiver
                val receiver = ComponentName(this, HeartRecevier::class.java)
                // The disabled state is stored by the package manager and lasts across process
                // restarts. DONT_KILL_APP keeps the running process alive after the change.
                packageManager.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                // RTC_WAKEUP wakes the device. The first broadcast fires at once, then every
                // 60,000 ms (1000 * 60L).
                alarmMgr?.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    1000 * 60.toLong(), alarmIntent
                )
            }
        }
    }

    // 烧机音频:未达时长则循环播放,否则记录已播时长
    fun initBurnMd() {
        // Both players are created only when neither exists, so repeated calls don't stack
        // listeners. If MediaPlayer.create fails it returns null, and the ?. calls then do
        // nothing.
        if (whiteMp == null && redMp == null) {
            whiteMp = MediaPlayer.create(this, R.raw.white)
            redMp = MediaPlayer.create(this, R.raw.red)
            whiteMp?.setOnCompletionListener { player ->
                if (burnTye != 0 || whiteTime > burnTime) {
                    PreferenceUtil.put("sp_white", "whitetime", whiteTime)
                    return@setOnCompletionListener
                }
                // Restarting from the completion listener checks the stop condition at the end of
                // every pass, which setLooping(true) would not do.
                whiteMp?.start()
            }
            redMp?.setOnCompletionListener { player ->
                if (burnTye != 1 || redTime > burnTime) {
                    PreferenceUtil.put("sp_red", "redtime", redTime)
                    return@setOnCompletionListener
                }
                redMp?.start()
            }
        }
    }

}
