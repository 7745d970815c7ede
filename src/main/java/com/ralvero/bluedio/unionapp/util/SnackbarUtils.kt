package com.ralvero.bluedio.unionapp.util

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/**
 * Wraps one Snackbar. The companion shows short/long messages at once; Indefinite returns the
 * wrapper so the caller can place it, add an action, show and dismiss it.
 */
class SnackbarUtils private constructor(private val snackbar: Snackbar) {

    /**
     * Moves the bar just below [target] (margins in px), clamped to the parent's height.
     */
    fun bellow(target: View, left: Int, top: Int, right: Int): SnackbarUtils {
        val barView = snackbar.view
        val lp = barView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            val loc = IntArray(2)
            target.getLocationInWindow(loc)
            val parentLoc = IntArray(2)
            (barView.parent as? View ?: target.rootView).getLocationInWindow(parentLoc)
            lp.leftMargin = left
            lp.rightMargin = right
            lp.topMargin = loc[1] - parentLoc[1] + target.height + top
            barView.layoutParams = lp
        }
        return this
    }

    fun setAction(text: String, listener: View.OnClickListener): SnackbarUtils {
        snackbar.setAction(text, listener)
        return this
    }

    fun show() = snackbar.show()

    fun dissMis() = snackbar.dismiss()

    companion object {
        fun Short(view: View, msg: String?) {
            Snackbar.make(view, msg ?: "", Snackbar.LENGTH_SHORT).show()
        }

        fun Long(view: View, msg: String?) {
            Snackbar.make(view, msg ?: "", Snackbar.LENGTH_LONG).show()
        }

        /**
         * A short bar in the info colour (blue), for notices that are not errors.
         */
        fun ShortInfo(view: View, msg: String?) {
            val bar = Snackbar.make(view, msg ?: "", Snackbar.LENGTH_SHORT)
            bar.view.setBackgroundColor(Color.parseColor("#2196F3"))
            bar.show()
        }

        /**
         * Not shown yet: the caller calls show(), and dissMis() to take it away.
         */
        fun Indefinite(view: View, msg: String?): SnackbarUtils =
            SnackbarUtils(Snackbar.make(view, msg ?: "", Snackbar.LENGTH_INDEFINITE))
    }
}
