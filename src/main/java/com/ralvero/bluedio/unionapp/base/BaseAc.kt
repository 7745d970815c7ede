/*
 * Base activity that reports page start and page end to JAnalytics under the class's canonical
 * name, with a flag pairing each start with one end.
 */
package com.ralvero.bluedio.unionapp.base

import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.ralvero.bluedio.unionapp.androidapp.MyApp

open class BaseAc : AppCompatActivity() {
    /**
     * True between a reported start and its matching end, so repeated onResume calls report the
     * page only once.
     */
    private var pageStarted = false

    open override fun onResume() {
        super.onResume()
        if (!pageStarted) {
            JAnalyticsInterface.onPageStart(MyApp.instance.applicationContext,javaClass.canonicalName)
            pageStarted = true
        }
    }
    /**
     * The page ends on onStop, not onPause, so a pause followed by a resume sends no extra events.
     */
    open override fun onStop() {
        super.onStop()
        if (pageStarted) {
            JAnalyticsInterface.onPageEnd(MyApp.instance.applicationContext,javaClass.canonicalName)
            pageStarted = false
        }
    }

}
