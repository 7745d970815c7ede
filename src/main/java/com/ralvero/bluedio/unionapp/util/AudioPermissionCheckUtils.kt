/*
 * Reports whether RECORD_AUDIO is granted, checking against the application instance so callers
 * need no Context.
 */
package com.ralvero.bluedio.unionapp.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ralvero.bluedio.unionapp.androidapp.MyApp

object AudioPermissionCheckUtils {
    /**
     * True when the app may record audio.
     */
    fun checkAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
}
