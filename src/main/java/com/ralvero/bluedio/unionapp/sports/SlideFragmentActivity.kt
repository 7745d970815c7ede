/*
 * Turns horizontal flings on this activity into a request to move to a tagged fragment. Callers
 * first set a direction and a target tag. onTouchEvent hands each touch to a GestureDetector whose
 * listener reads both fields. When a fling is fast enough in the matching direction, the listener
 * passes the tag and direction on to slideToTargetFragment.
 */
package com.ralvero.bluedio.unionapp.sports

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent

import com.ralvero.bluedio.unionapp.base.BaseAc

/**
 *  可以实现左右滑动切换Fragment。
 */
open class SlideFragmentActivity  : BaseAc(){
    private var mGestureDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGestureDetector = GestureDetector(this, mOnGestureListener)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is only created in onCreate, so this runs after it exists; a gesture the
        // listener does not handle returns false instead of reaching the superclass.
        return mGestureDetector!!.onTouchEvent(event)
    }


    /**
     * Stays SLIDE_DIRECTION_NONE until set; in that state no fling matches, so none is consumed.
     */
    private var mSlideDirection = SLIDE_DIRECTION_NONE

    private var mSlideToFragmentTag: String? = null

    fun setSlideDirection(direction: Int) {
        mSlideDirection = direction
    }

    fun setSlideToFragmentTag(tag: String) {
        mSlideToFragmentTag = tag
    }

    private val mOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (mSlideToFragmentTag == null)
                return false

            // velocityX is in pixels per second and is positive toward the right. LEFT fires only
            // above 300 and RIGHT only below -300, so a fling at 250 is ignored.
            if (mSlideDirection == SLIDE_DIRECTION_LEFT && velocityX > 300) {
                slideToTargetFragment(mSlideToFragmentTag, SLIDE_DIRECTION_LEFT)
                return true
            } else if (mSlideDirection == SLIDE_DIRECTION_RIGHT && velocityX < -300) {
                slideToTargetFragment(mSlideToFragmentTag, SLIDE_DIRECTION_RIGHT)
                return true
            }
            return false
        }
    }

    private fun slideToTargetFragment(fragmentTag: String?, direction: Int) {}

    companion object {
        val SLIDE_DIRECTION_NONE = -1
        val SLIDE_DIRECTION_LEFT = 0
        val SLIDE_DIRECTION_RIGHT = 1
    }
}
