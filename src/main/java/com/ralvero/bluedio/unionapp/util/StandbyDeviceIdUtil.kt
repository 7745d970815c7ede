package com.ralvero.bluedio.unionapp.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object StandbyDeviceIdUtil {
    private const val SP = "sp_device"
    private const val KEY = "standby_id"

    /**
     * A stable id for this install: ANDROID_ID when the system has one, otherwise a random UUID
     * kept in preferences.
     */
    @SuppressLint("HardwareIds")
    fun getStandbyDeviceId(context: Context): String? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE)
        return sp.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY, it).apply()
        }
    }
}
