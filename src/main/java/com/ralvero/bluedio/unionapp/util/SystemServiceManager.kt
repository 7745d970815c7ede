/*
 * Hands out the application context taken from the MyApp singleton.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import com.ralvero.bluedio.unionapp.androidapp.MyApp

object SystemServiceManager {
    fun getAppContext(): Context? = MyApp.instance.applicationContext
}
