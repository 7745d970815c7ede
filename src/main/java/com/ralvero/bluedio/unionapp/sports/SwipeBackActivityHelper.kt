/*
 * Holds the SwipeBackLayout for one activity; onActivityCreate must run first, then onPostCreate.
 * findViewById looks inside the layout.
 */
package com.ralvero.bluedio.unionapp.sports

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * 给任意 Activity 加上滑动返回：onCreate 中调用 onActivityCreate，onPostCreate 中调用 onPostCreate。
 */
class SwipeBackActivityHelper(private val mActivity: Activity) {

    var swipeBackLayout: SwipeBackLayout? = null
        private set

    fun onActivityCreate() {
        // 窗口背景透明，滑动时才能看到下层的 Activity
        mActivity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mActivity.window.decorView.background = null
        // Created here but not yet in the view tree; it enters it only in onPostCreate.
        swipeBackLayout = SwipeBackLayout(mActivity)
    }

    fun onPostCreate() {
        // Runs after setContentView, so the decor already holds the content that the layout moves
        // into itself.
        swipeBackLayout?.attachToActivity(mActivity)
    }

    fun findViewById(id: Int): View? {
        return swipeBackLayout?.findViewById(id)
    }
}
