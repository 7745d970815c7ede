package com.ralvero.bluedio.unionapp.sports

/**
 * Base class for SwipeBackActivity.
 *
 *
 * The base class of the activity needs to implement this interface.
 *
 *
 */
interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity
     */
    val swipeBackLayout: SwipeBackLayout?

    /**
     * @param enable
     * set enable drag this activity
     */
    fun setSwipeBackEnable(enable: Boolean)

    /**
     * Scroll out contentView and finish the activity
     */
    fun scrollToFinishActivity()
}
