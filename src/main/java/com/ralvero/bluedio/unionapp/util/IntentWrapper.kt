/*
 * Collects intents for the battery-optimization exemption screen and for several vendor screens
 * that let an app keep running in the background, then prompts the user to open each one that
 * resolves on the device. The intentWrapperList getter builds the candidate list once and caches
 * it in the companion. whiteListMatters walks that list, keeps only entries whose activity
 * resolves through doesActivityExists, and shows a non-cancelable dialog for each one. The
 * dialog's button then calls startActivitySafely. applicationName supplies the label used in the
 * dialogs and the extras, and it is cached the same way.
 */
package com.ralvero.bluedio.unionapp.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import com.ralvero.bluedio.unionapp.androidapp.MyApp

/**
 * Pairs an intent with one of the companion's type codes, and the type decides which dialog
 * whiteListMatters shows, if any. The constructor is protected, so instances only come from the
 * companion's list.
 */
class IntentWrapper protected constructor(protected var intent: Intent, protected var type: Int) {




    /**
     * Returns true when the package manager finds at least one activity matching the intent under
     * MATCH_DEFAULT_ONLY. whiteListMatters skips entries that fail this check, so screens absent
     * on a device never produce a dialog.
     */
    protected fun doesActivityExists(): Boolean {
        val list: List<ResolveInfo> = MyApp.instance.packageManager.queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * Launches with request code 321 so the calling activity can see the return in
     * onActivityResult. Any exception from the launch is printed and swallowed, so it does not
     * propagate out of the dialog's button callback.
     */
    protected fun startActivitySafely(activityContext: Activity) {
        try {
            activityContext.startActivityForResult(intent, 321)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {


        /**
         * Filled lazily by applicationName, where null means the label has not been looked up yet.
         */
        protected var sApplicationName: String? = null
        /**
         * Cache for intentWrapperList. It is built on the first read and never rebuilt, so an
         * entry stays in it even after the user has acted on it.
         */
        protected var sIntentWrapperList: MutableList<IntentWrapper>? = null

        /**
         * Type codes for the wrappers. whiteListMatters acts only on DOZE and on the codes listed
         * in its second branch, so an entry whose code is in neither matches no case and adds
         * nothing to the result.
         */
        protected val DOZE = 98
        protected val HUAWEI = 99
        protected val HUAWEI_GOD = 100
        protected val XIAOMI = 101
        protected val XIAOMI_GOD = 102
        protected val SAMSUNG_L = 103
        protected val MEIZU = 104
        protected val MEIZU_GOD = 105
        protected val OPPO = 106
        protected val SAMSUNG_M = 107
        protected val OPPO_OLD = 108
        protected val VIVO_GOD = 109

        protected val GIONEE = 110
        protected val LETV = 111
        protected val LETV_GOD = 112
        protected val COOLPAD = 113
        protected val LENOVO = 114
        protected val LENOVO_GOD = 115
        protected val ZTE = 116
        protected val ZTE_GOD = 117

        val intentWrapperList: List<IntentWrapper>
            get() {

                // The list is built only on the first read, so the battery check below runs once
                // and the DOZE entry reflects the state at that moment.
                if (sIntentWrapperList == null) {
                    sIntentWrapperList = ArrayList()
                    // Android 7.0 及以上：请求忽略电池优化
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val powerManager = MyApp.instance.getSystemService(Context.POWER_SERVICE) as PowerManager
                        // The DOZE entry is only added when the app is not already exempt.
                        // whiteListMatters checks again before prompting, because the cached list
                        // can outlive a grant.
                        if (!powerManager.isIgnoringBatteryOptimizations(MyApp.instance.packageName)) {
                            val doze = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            // The request action needs a package: URI naming this app so the
                            // system dialog targets it.
                            doze.setData(Uri.parse("package:" + MyApp.instance.packageName))
                            sIntentWrapperList!!.add(IntentWrapper(doze, DOZE))
                        }
                    }

                    // -----------------------------------------------------------厂商
                    // 华为
                    val huavei4 = Intent()
                    // Each vendor entry is an explicit component added unconditionally.
                    // doesActivityExists filters it later, so on devices without that package the
                    // entry is simply skipped.
                    huavei4.setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(huavei4, HUAWEI_GOD))

                    // 小米
                    val xiaomi4 = Intent()
                    xiaomi4.setComponent(ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"))
                    // The extras pass this app's package name and label to the target screen, and
                    // reading applicationName here also fills its cache.
                    xiaomi4.putExtra("package_name", MyApp.instance.packageName)
                    xiaomi4.putExtra("package_label", applicationName)
                    sIntentWrapperList!!.add(IntentWrapper(xiaomi4, XIAOMI_GOD))

                    // 三星
                    val samsung_MyFlag = Intent()
                    samsung_MyFlag.setComponent(ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(samsung_MyFlag, SAMSUNG_M))

                    // flyMe
                    val meizu4 = Intent()
                    meizu4.setComponent(ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(meizu4, MEIZU_GOD))

                    // Vivo
                    val vivo4 = Intent()
                    vivo4.setComponent(ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(vivo4, VIVO_GOD))


                    // 乐视
                    val leTv4 = Intent()
                    leTv4.setComponent(ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(leTv4, LETV_GOD))


                    // 联想
                    val lenovo2 = Intent()
                    lenovo2.setComponent(ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(lenovo2, LENOVO))

                    val lenovo4 = Intent()
                    // The dollar sign is escaped so Kotlin keeps it literally, as the nested-class
                    // separator, instead of starting a string template.
                    lenovo4.setComponent(ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings\$HighPowerApplicationsActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(lenovo4, LENOVO_GOD))

                    // zte
                    val zte4 = Intent()
                    zte4.setComponent(ComponentName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity"))
                    sIntentWrapperList!!.add(IntentWrapper(zte4, ZTE_GOD))
                }

                // Returns the cached instance itself, not a copy.
                return sIntentWrapperList as MutableList<IntentWrapper>
            }


        // 获取应用AppName
        // 如果没有获取成功，使用包名也可以
        val applicationName: String
            get() {
                // The label is looked up once. If the lookup throws NameNotFoundException the
                // package name is used instead, so the getter never returns null.
                if (sApplicationName == null) {
                    try {
                        // 获取包管理器
                        val pm = MyApp.instance.packageManager
                        // 通过包管理器获取指定包名的包信息

                        val packageInfo = pm.getApplicationInfo(MyApp.instance.packageName, 0)
                        sApplicationName = pm.getApplicationLabel(packageInfo).toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        sApplicationName = MyApp.instance.packageName
                    }

                }
                return sApplicationName!!
            }

        /**
         * Returns, in list order, the wrappers for which a dialog was shown, and an empty list
         * means nothing needs the user's action. All dialogs are shown in one pass, so several can
         * stack on screen at once. Each dialog launches its screen only when its button is
         * pressed.
         */
        fun whiteListMatters(a: Activity, reason: String?): List<IntentWrapper> {
            var reason = reason
            val resultList = ArrayList<IntentWrapper>()
            // A null reason falls back to a default text, which is joined directly into the dialog
            // messages.
            if (reason == null) {
                reason = "continued operation of core services"
            }
            for (wrapper in intentWrapperList) {
                if (wrapper.doesActivityExists()) {
                    when (wrapper.type) {
                        // On API levels below N this branch does nothing, and the DOZE entry is
                        // not returned.
                        DOZE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val powerManager = a.getSystemService(Context.POWER_SERVICE) as PowerManager

                            // Checked again at prompt time because the cached list can still hold
                            // DOZE after the exemption was granted.
                            if (powerManager.isIgnoringBatteryOptimizations(a.packageName)) {
                                continue
                            }
                            AlertDialog.Builder(a).setCancelable(false)

                                    .setTitle("Need to ignore " + applicationName + " Battery optimization")

                                    .setMessage(reason + "Need " + applicationName
                                            + " Add to ignore the list of battery optimization。\n\nClick \"OK\", in the pop-up \"Ignore Battery Optimization\" dialog box, select \"Yes\".")

                                    .setPositiveButton("yes") { dialog, which -> wrapper.startActivitySafely(a) }

                                    .show()

                            // The wrapper is added when its dialog is shown, not when the user
                            // confirms.
                            resultList.add(wrapper)
                        }
                        HUAWEI_GOD, XIAOMI_GOD, MEIZU, MEIZU_GOD, VIVO_GOD, GIONEE, LETV_GOD, LENOVO, LENOVO_GOD, ZTE_GOD -> {

                            AlertDialog.Builder(a).setCancelable(false)

                                    .setTitle("Need to allow " + applicationName + " Keep running in the background")

                                    .setMessage(reason + "\n\nClick \"OK\" ")

                                    .setPositiveButton("OK") { dialog, which -> wrapper.startActivitySafely(a) }

                                    .show()

                            // As with DOZE, the wrapper counts once its dialog is displayed,
                            // whatever the user later chooses.
                            resultList.add(wrapper)
                        }
                    }

                }
            }
            return resultList
        }

        /**
         * 返回主屏幕（Home）
         */

        fun onBackPressed(a: Activity) {
            // Starts the home launcher instead of finishing the activity, which moves the app to
            // the background while it keeps running.
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            a.startActivity(home)

        }

    }

}
