/*
 * Adds swipe-back to a PreferenceActivity by delegating to SwipeBackActivityHelper. The helper is
 * created and set up in onCreate and completed in onPostCreate. The layout, the enable switch and
 * scroll-to-finish all go through it.
 */
package com.ralvero.bluedio.unionapp.sports

import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.View

/**
 * PreferenceActivity
 */
class SwipeBackPreferenceActivity : PreferenceActivity(), SwipeBackActivityBase {
    private var mHelper: SwipeBackActivityHelper? = null
    /**
     * Throws if read before onCreate creates the helper, or if the helper has no layout.
     */
    override val swipeBackLayout: SwipeBackLayout
        get() = mHelper!!.swipeBackLayout!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHelper = SwipeBackActivityHelper(this)
        mHelper!!.onActivityCreate()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mHelper!!.onPostCreate()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T? {
        val v: T? = super.findViewById<T>(id)
        // If the activity's own lookup finds nothing, the lookup falls back to the helper, but
        // only once the helper exists.
        return if (v == null && mHelper != null) mHelper!!.findViewById(id) as T else v
    }

    override fun setSwipeBackEnable(enable: Boolean) {
        swipeBackLayout!!.setEnableGesture(enable)
    }

    override fun scrollToFinishActivity() {
        swipeBackLayout!!.scrollToFinishActivity()
    }
}
