/*
 * Base activity with swipe-to-close. It makes a SwipeBackActivityHelper in onCreate and attaches
 * that helper's layout in onPostCreate, after the content view has been set. setSwipeBackEnable
 * and scrollToFinishActivity pass through to that layout.
 */
package com.ralvero.bluedio.unionapp.sports

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 可从屏幕边缘滑动关闭的 Activity
 */
open class SwipeBackActivity : AppCompatActivity(), SwipeBackActivityBase {
    private var mHelper: SwipeBackActivityHelper? = null

    /**
     * Null before onCreate has run.
     */
    override val swipeBackLayout: SwipeBackLayout?
        get() = mHelper?.swipeBackLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHelper = SwipeBackActivityHelper(this)
        mHelper!!.onActivityCreate()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mHelper!!.onPostCreate()
    }

    override fun setSwipeBackEnable(enable: Boolean) {
        swipeBackLayout?.setEnableGesture(enable)
    }

    override fun scrollToFinishActivity() {
        swipeBackLayout?.scrollToFinishActivity()
    }
}
