/*
 * A WebView that also feeds every touch to a GestureDetector, reporting single taps and long
 * presses to myWvLsn. The WebView's own touch handling still runs and decides the return value.
 */
package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView (used for GIF messages) that reports taps and long presses to myWvLsn.
 */
class MyWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface MyWvLsn {
        fun onLongClk()
        fun onClk()
    }

    var myWvLsn: MyWvLsn? = null

    /**
     * Both callbacks do nothing while myWvLsn is null.
     */
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            myWvLsn?.onClk()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            myWvLsn?.onLongClk()
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
