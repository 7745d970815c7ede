/*
 * Frame layout that lets the user drag the whole activity content sideways from a screen edge, and
 * closes the activity once the content is fully off screen. attachToActivity moves the decor
 * view's first child into this layout, and a ViewDragHelper with the inner callback drives the
 * drag. The callback stores the content's left edge in mContentLeft and the drag fraction in
 * mScrollPercent; onLayout and drawChild use these to place the content and paint a scrim.
 * computeScroll keeps settling going, and listeners hear of edge touches, state changes and the
 * first pass over the threshold.
 */
package com.ralvero.bluedio.unionapp.sports

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * 从屏幕边缘滑动关闭 Activity 的布局。由 SwipeBackActivityHelper 放在 DecorView 与内容之间。
 */
class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface SwipeListener {
        /** state 为 ViewDragHelper 的 STATE_*，scrollPercent 为内容移出屏幕的比例 */
        fun onScrollStateChange(state: Int, scrollPercent: Float)

        fun onEdgeTouch(edgeFlag: Int)

        /** 滑动第一次超过关闭阈值时回调 */
        fun onScrollOverThreshold()
    }

    private var mActivity: Activity? = null
    private var mContentView: View? = null
    private var mEnable = true
    /**
     * Edges a drag may start from; EDGE_LEFT by default.
     */
    private var mEdgeFlag = EDGE_LEFT
    /**
     * Edge of the current drag, set on capture or by scrollToFinishActivity; it picks the clamp
     * range, the release target and the scrim side.
     */
    private var mTrackingEdge = 0
    private var mScrollPercent = 0f
    /**
     * Kept so that a relayout places the content where the drag left it rather than back at 0.
     */
    private var mContentLeft = 0
    /**
     * True while onScrollOverThreshold may fire. It is cleared after firing and set again when the
     * drag falls back below the threshold or a new edge drag starts.
     */
    private var mIsScrollOverValid = true
    private val mListeners = ArrayList<SwipeListener>()
    private val mDragHelper: ViewDragHelper = ViewDragHelper.create(this, ViewDragCallback())

    init {
        val density = resources.displayMetrics.density
        // 400 dp/s turned into pixels: on a density-3 screen the minimum fling speed is 1200 px/s.
        mDragHelper.minVelocity = MIN_FLING_VELOCITY * density
        setEdgeTrackingEnabled(EDGE_LEFT)
    }

    /** EDGE_LEFT / EDGE_RIGHT，可按位组合 */
    fun setEdgeTrackingEnabled(edgeFlags: Int) {
        mEdgeFlag = edgeFlags
        mDragHelper.setEdgeTrackingEnabled(edgeFlags)
    }

    fun setEnableGesture(enable: Boolean) {
        mEnable = enable
    }

    fun addSwipeListener(listener: SwipeListener) {
        mListeners.add(listener)
    }

    fun removeSwipeListener(listener: SwipeListener) {
        mListeners.remove(listener)
    }

    /** 把内容滑出屏幕，然后关闭 Activity */
    fun scrollToFinishActivity() {
        val content = mContentView ?: return
        val width = content.width
        // Slides right unless only the right edge is enabled: for content 1080 px wide the target
        // is 1080, or -1080 with only the right edge.
        val left = if (mEdgeFlag and EDGE_RIGHT != 0 && mEdgeFlag and EDGE_LEFT == 0) -width else width
        // Makes the scrim and the clamps use the side of the slide; reaching the full width then
        // ends in finish() through onViewPositionChanged.
        mTrackingEdge = if (left > 0) EDGE_LEFT else EDGE_RIGHT
        mDragHelper.smoothSlideViewTo(content, left, 0)
        // computeScroll then carries the slide forward frame by frame.
        invalidate()
    }

    /** 把 Activity 的内容移入本布局，并把本布局放进 DecorView */
    fun attachToActivity(activity: Activity) {
        mActivity = activity
        val decor = activity.window.decorView as ViewGroup
        // With no child in the decor nothing is moved and mContentView stays null, so onLayout
        // falls back to plain FrameLayout layout.
        val decorChild = decor.getChildAt(0) ?: return
        decor.removeView(decorChild)
        addView(decorChild)
        mContentView = decorChild
        decor.addView(this)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!mEnable) return false
        return try {
            mDragHelper.shouldInterceptTouchEvent(event)
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mEnable) return false
        mDragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here once the drag helper has it.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val content = mContentView
        if (content == null) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        // Only the content is laid out, shifted by mContentLeft, at its own measured size.
        content.layout(mContentLeft, 0, mContentLeft + content.measuredWidth, content.measuredHeight)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val ret = super.drawChild(canvas, child, drawingTime)
        if (child === mContentView && mScrollPercent > 0f && mDragHelper.viewDragState != ViewDragHelper.STATE_IDLE) {
            // 内容左侧或右侧露出的部分加一层渐淡的遮罩
            val alpha = ((1 - mScrollPercent) * SCRIM_MAX_ALPHA).toInt()
            val color = Color.argb(alpha, 0, 0, 0)
            if (mTrackingEdge and EDGE_LEFT != 0) {
                canvas.save()
                // Clips to the strip uncovered left of the content, from 0 to child.left.
                canvas.clipRect(0, 0, child.left, height)
                canvas.drawColor(color)
                canvas.restore()
            } else if (mTrackingEdge and EDGE_RIGHT != 0) {
                canvas.save()
                canvas.clipRect(child.right, 0, width, height)
                canvas.drawColor(color)
                canvas.restore()
            }
        }
        return ret
    }

    override fun computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private inner class ViewDragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // A drag is captured only when it starts at an enabled edge and is on the content
            // view.
            val edgeTouched = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId)
            if (edgeTouched) {
                // When both edges are enabled, a touch on the left edge wins.
                mTrackingEdge = if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) EDGE_LEFT else EDGE_RIGHT
                for (l in mListeners) l.onEdgeTouch(mTrackingEdge)
                mIsScrollOverValid = true
            }
            return child === mContentView && edgeTouched
        }

        /**
         * Any nonzero range tells the helper the view can move sideways; the real limits come from
         * clampViewPositionHorizontal.
         */
        override fun getViewHorizontalDragRange(child: View): Int = if (mEdgeFlag and EDGE_ALL != 0) 1 else 0

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return when {
                // From the left edge the content moves between 0 and its width, e.g. 0..1080; from
                // the right edge, between -1080 and 0.
                mTrackingEdge and EDGE_LEFT != 0 -> left.coerceIn(0, child.width)
                mTrackingEdge and EDGE_RIGHT != 0 -> left.coerceIn(-child.width, 0)
                else -> 0
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            mContentLeft = left
            // 540 px moved on a 1080 px wide view gives 0.5.
            mScrollPercent = Math.abs(left.toFloat() / changedView.width)
            invalidate()
            if (mScrollPercent < SCROLL_THRESHOLD && !mIsScrollOverValid) {
                mIsScrollOverValid = true
            }
            // Fires once per pass, only during a finger drag, on reaching 0.3 of the width.
            if (mDragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING && mScrollPercent >= SCROLL_THRESHOLD && mIsScrollOverValid) {
                mIsScrollOverValid = false
                for (l in mListeners) l.onScrollOverThreshold()
            }
            // Fully out: the activity closes without an exit animation, and the isFinishing check
            // keeps finish from running twice.
            if (mScrollPercent >= 1f) {
                mActivity?.let {
                    if (!it.isFinishing) {
                        it.finish()
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val width = releasedChild.width
            // A fling toward the open side closes the page, and so does a release with no sideways
            // speed when more than 0.3 is out; otherwise the content slides back to 0. Example: 40
            // % out with xvel 0 settles at the full width.
            val left = when {
                mTrackingEdge and EDGE_LEFT != 0 ->
                    if (xvel > 0 || (xvel == 0f && mScrollPercent > SCROLL_THRESHOLD)) width else 0
                mTrackingEdge and EDGE_RIGHT != 0 ->
                    if (xvel < 0 || (xvel == 0f && mScrollPercent > SCROLL_THRESHOLD)) -width else 0
                else -> 0
            }
            // Starts the settle that computeScroll continues.
            mDragHelper.settleCapturedViewAt(left, 0)
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            // Passes the percent last set by onViewPositionChanged.
            for (l in mListeners) l.onScrollStateChange(state, mScrollPercent)
        }
    }

    companion object {
        const val EDGE_LEFT = ViewDragHelper.EDGE_LEFT
        const val EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT
        const val EDGE_ALL = EDGE_LEFT or EDGE_RIGHT

        const val STATE_IDLE = ViewDragHelper.STATE_IDLE
        const val STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING
        const val STATE_SETTLING = ViewDragHelper.STATE_SETTLING

        /**
         * Scaled by screen density in init.
         */
        private const val MIN_FLING_VELOCITY = 400 // dp/s
        private const val SCROLL_THRESHOLD = 0.3f
        /**
         * Scrim alpha at the very start of a drag, 153 of 255.
         */
        private const val SCRIM_MAX_ALPHA = 0x99
    }
}
