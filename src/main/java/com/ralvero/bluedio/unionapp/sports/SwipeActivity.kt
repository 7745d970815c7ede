/*
 * Hosts fragments inside a swipe-back layout with a custom toolbar title, and closes itself when a
 * device-disconnect broadcast arrives. onCreate inflates the layout, sets up the toolbar, limits
 * swipe-back to the left edge, shows the history fragment and registers the receiver; onDestroy
 * unregisters it. replaceFragment reuses a fragment the fragment manager already holds under the
 * tag, or builds one through FragmentFactory. The title is shown by titleView rather than the
 * action bar, and is refreshed in onPostCreate and on each title change.
 */
package com.ralvero.bluedio.unionapp.sports

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.fragment.FragmentFactory

/**
 * 滑动
 */
class SwipeActivity : SwipeBackActivity() {
    var mToolbar: Toolbar? = null
    private var titleView: TextView? = null
    fun getToolBar(): Toolbar? {
        return mToolbar ?: return null
    }

    private var mSwipeBackLayout: SwipeBackLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swipeback)
        // The cast is nullable, so a layout without a toolbar leaves mToolbar and titleView null,
        // and onTitleChanged's safe call then does nothing.
        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(mToolbar)
        if (mToolbar != null) {
            titleView = mToolbar!!.findViewById<View>(R.id.toolbar_title) as TextView

            // 不显示默认标题，标题由titleView显示
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // 获取滑动返回布局
        mSwipeBackLayout = swipeBackLayout
        // 设置滑动边界
        mSwipeBackLayout!!.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT)
        // 设置监听
        mSwipeBackLayout!!.addSwipeListener(object : SwipeBackLayout.SwipeListener {
            override fun onScrollStateChange(state: Int, scrollPercent: Float) {}
            override fun onEdgeTouch(edgeFlag: Int) {
            }

            override fun onScrollOverThreshold() {
            }
        })
        // Passing false keeps the first fragment off the back stack, so Back closes the activity
        // rather than leaving an empty container.
        initFragmentShow()
        //监听设备断开连接的广播
        registerDeviceConnectReceiver()
    }


    private fun initFragmentShow() {
        replaceFragment(FragmentFactory.FRAGMENT_HISTORY, false)
    }

    override fun onDestroy() {
        // Must pair with the registration in onCreate, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterDeviceConnectReceiver()
        super.onDestroy()
    }

    /**
     * @param imagePath 要分享的图片路径
     */
    fun showShare(imagePath: String) {
    }

    override fun finish() {
        super.finish()
        // Applied right after finish, so the slide animation is also used when the disconnect
        // receiver closes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    /**
     * By now onCreate has assigned titleView, so re-applying the current title makes the activity
     * title appear in the custom view.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 用当前标题刷新标题栏
        onTitleChanged(getTitle(), getTitleColor())
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        titleView?.text = title
    }

    fun replaceFragment(fragmentTag: String, addStack: Boolean) {
        // Looking up the tag first reuses a fragment that is already attached or restored, instead
        // of building a duplicate.
        var fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            fragment = FragmentFactory.createFragment(fragmentTag)
        }
        // FragmentFactory may return null for a tag it does not know; the open transaction is then
        // dropped and nothing changes.
        if (fragment == null) {
            return
        }
        transaction.replace(R.id.swipe_fragment, fragment, fragmentTag)
        if (addStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * 注册设备断开连接广播
     */
    private fun registerDeviceConnectReceiver() {
        val filter = IntentFilter("com.actions.intent.DEVICE_DISCONNECT")
        // Registered in onCreate and removed in onDestroy, so disconnects are only handled while
        // this activity exists.
        registerReceiver(mBroadcastReceiver, filter)
    }

    /**
     * 取消注册设备断开连接广播
     */
    private fun unregisterDeviceConnectReceiver() {
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * 设备断开连接广播处理
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "onReceive action:" + intent.action!!)
            if (intent.action == "com.actions.intent.DEVICE_DISCONNECT") {
                finish()
            }
        }
    }

    companion object {
        private val TAG = "SwipeActivity"
    }
}
