/*
 * Classifies the active network as none, Wi-Fi, mobile or other through the deprecated NetworkInfo
 * API, and derives a connected flag from that for the application context.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import android.net.ConnectivityManager
import com.ralvero.bluedio.unionapp.androidapp.MyApp

object NetWorkUtil {
    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2
    const val NETWORK_OTHER = 3

    fun isNetworkConnected(): Boolean = getNetWorkType(MyApp.instance) != NETWORK_NONE

    /**
     * The same check read as a property (some callers use that form).
     */
    val isNetworkConnected: Boolean
        /**
         * The JvmName keeps this getter from clashing on the JVM with the function of the same
         * name and signature.
         */
        @JvmName("isNetworkConnectedProp") get() = isNetworkConnected()

    /**
     * NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER for the active network.
     */
    @Suppress("DEPRECATION")
    fun getNetWorkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NETWORK_NONE
        val info = cm.activeNetworkInfo
        // No active network, or one not yet connected, counts as NETWORK_NONE. Any other connected
        // type, such as Ethernet, falls through to NETWORK_OTHER.
        if (info == null || !info.isConnected) return NETWORK_NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
            ConnectivityManager.TYPE_MOBILE -> NETWORK_MOBILE
            else -> NETWORK_OTHER
        }
    }
}
