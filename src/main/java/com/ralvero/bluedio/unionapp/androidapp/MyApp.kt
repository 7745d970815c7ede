/*
 * Tracks whether the app is in the foreground by counting started activities in lifecycle
 * callbacks, and records when it comes to the front and when it goes to the back. Each pause
 * stores the activity's name, hash and time. The next resume or stop checks that record, adds long
 * gaps for the same activity to appUseReduceTime, and then clears it. The count ignores restarts
 * caused by configuration changes. When an activity is destroyed with no activity counted as
 * started, the BR and BLE connections are dropped. It also pins the font scale to the default and
 * exposes the instance through the companion object once onCreate has run.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.PowerManager

import androidx.multidex.MultiDex

import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface

import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn

import java.math.BigDecimal

class MyApp : Application() {
    /**
     * startTime is set when a resume confirms the move to the foreground; stopTime is set when the
     * started count drops to zero.
     */
    private var startTime: Long = 0
    private var stopTime: Long = 0

    /**
     * Written in onActivityPaused and reset in addAppUseReduceTimeIfNeeded, so each pause record
     * is checked at most once.
     */
    private var lastPausedTime: Long = 0
    private var lastPausedActivityName: String? = null
    private var lastPausedActivityHashCode = 0
    /**
     * 去除掉因为页面跳转导致误判暂停时产生的误差时间
     */
    private var appUseReduceTime: Long = 0
    private var isForegroundNow = false
    /**
     * Counts started activities, except restarts that follow a configuration-change stop.
     */
    private var foregroundActivityCount = 0

    /**
     * activity 在进入前台或者退到后台的时候回调顺序为：
     * activity1.onPause ->
     * activity2.onCreate ->
     * activity2.onStart ->
     * activity2.onResume ->
     * activity1.onStop
     *
     * 所以会存在既不在前台也不在后台的情况，以当前系统显示屏是否为unLock作为判断的依据
     */
    private var willSwitchToForeground = false
    /**
     * Example with a count of 1 and a rotation: the stop sets this flag and skips the decrement,
     * and the restart clears it and skips the increment, so the count stays 1.
     */
    private var isChangingConfigActivity = false

    override fun onCreate() {
        super.onCreate()

        // Assigned before SDK initialisation, so getInstance works from here on; reading it before
        // onCreate throws UninitializedPropertyAccessException.
        instance=this
        //------------------极光推送、统计SDK初始化------------------------------
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        //-----------------------------------------------

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // onActivityDestroyed follows onActivityStopped, so this fires after the last
                // activity leaves. A rotating activity keeps its count of 1 and does not
                // disconnect.
                if (foregroundActivityCount<1){
                    BrConn.instance.disconnect()
                    BleConn.instance.disConn()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                // Arms the switch-to-foreground check, which the following resume then confirms.
                if (foregroundActivityCount == 0 || !isForegroundNow) {
                    willSwitchToForeground = true
                }
                if (isChangingConfigActivity) {
                    isChangingConfigActivity = false
                } else {
                    foregroundActivityCount++
                }
            }

            override fun onActivityResumed(activity: Activity) {
                addAppUseReduceTimeIfNeeded(activity)
                // If the screen is not interactive, the flag stays armed and a later resume can
                // confirm the switch.
                if (willSwitchToForeground && isInteractive(activity)) {
                    isForegroundNow = true
                    startTime = System.currentTimeMillis()
                }
                if (isForegroundNow) {
                    willSwitchToForeground = false
                }
            }

            override fun onActivityPaused(activity: Activity) {
                lastPausedActivityName = getActivityName(activity)
                lastPausedActivityHashCode = activity.hashCode()
                lastPausedTime = System.currentTimeMillis()
            }

            override fun onActivityStopped(activity: Activity) {
                addAppUseReduceTimeIfNeeded(activity)
                if (activity.isChangingConfigurations) {
                    isChangingConfigActivity = true
                } else {
                    foregroundActivityCount--
                    if (foregroundActivityCount == 0) {
                        //even when foregroundActivityCount==0, the
                        //application will still running in background
                        isForegroundNow = false
                        stopTime = System.currentTimeMillis()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
    /**
     * 主要是针对不同 rom 切换页面时误判，所以可以将 activity 的 hashCode 和名称一起参与判断，
     * 当一个 activity 执行 start 时，它的名称和 hashCode 可以在 stop 之前的执行流程中判断出是同一个 activity。
     * 所以可以将这个时间补回来
     */
    private fun addAppUseReduceTimeIfNeeded(activity: Activity?) {
        if (activity == null) return
        // Matches on both name and hashCode, so a different instance of the same class does not
        // count. Example: paused at 10000 and resumed at 12500 gives a delta of 2500, which is
        // added; resumed at 10600 gives 600, which is ignored.
        if (getActivityName(activity) == lastPausedActivityName && activity.hashCode() == lastPausedActivityHashCode) {
            val nowTime = System.currentTimeMillis()
            val delta = nowTime - lastPausedTime
            if (delta > 1000) {
                appUseReduceTime += delta
            }
        }
        // The record is cleared whether or not it matched, so a later callback cannot count the
        // same pause twice.
        lastPausedActivityHashCode = -1
        lastPausedActivityName = ""
        lastPausedTime = 0
    }
    /**
     * 锁屏时会在前台页面执行 activity 的 pause stop 流程
     * 在解锁之后再执行 start、resume 等流程，然后根据 isInteractive 判断确认是从锁屏返回
     */
    private fun isInteractive(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive exists from API 20; older releases fall back to isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            powerManager.isInteractive
        } else {
            powerManager.isScreenOn
        }
    }

    private fun getActivityName(activity: Activity?): String? {
        if (activity == null) {
            return ""
        }
        // canonicalName is null for anonymous or local classes.
        return activity.javaClass.canonicalName
    }

    /**
     * 禁止app字体大小跟随系统字体大小调节
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources here runs the getResources override, which resets the font scale.
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // setToDefaults gives a font scale of 1. From API 24 a new configuration context is built
        // on each such call; older releases update the shared Resources in place.
        if (resources.configuration.fontScale != 1f) {
            val configuration = Configuration()
            configuration.setToDefaults()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return createConfigurationContext(configuration).resources
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        return resources
    }

    /**
     * 除法计算，避免 double 直接运算时出现精度不准的问题
     * @param scale 精确度，小数点几位
     */
    fun div(v1: Double, v2: Double, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        // BigDecimal.valueOf uses each Double's decimal string form before rounding half up, e.g.
        // div(1.0, 3.0, 2) gives 0.33; v2 of 0.0 makes divide throw ArithmeticException.
        val b1 = BigDecimal.valueOf(v1)
        val b2 = BigDecimal.valueOf(v2)
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }
    companion object{
        /**
         * The getter is renamed to instanceValue so it does not clash with the explicit
         * getInstance(). The private setter means only MyApp can assign the instance.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: MyApp
            private set
        fun getInstance() = instance
    }
}
