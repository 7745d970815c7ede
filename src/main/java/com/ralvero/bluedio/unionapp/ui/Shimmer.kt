package com.ralvero.bluedio.unionapp.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator

/**
 * Runs the shimmer band across a ShimmerTextView again and again until cancel().
 */
class Shimmer {
    private var animator: ObjectAnimator? = null
    private var view: ShimmerTextView? = null
    private var pending: Runnable? = null

    fun start(view: ShimmerTextView) {
        cancel()
        this.view = view
        val run = Runnable {
            view.isShimmering = true
            animator = ObjectAnimator.ofFloat(view, "gradientX", 0f, 2f * Math.max(view.width, 1)).apply {
                duration = 1500
                startDelay = 0
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
        // The band's width follows the view's, so wait for a laid-out view.
        if (view.width > 0) run.run() else {
            pending = run
            view.post(run)
        }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
        pending?.let { view?.removeCallbacks(it) }
        pending = null
        view?.isShimmering = false
        view = null
    }
}
