package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The small "+1" that floats up from a view and fades out after a like.
 */
class GoodView(context: Context) : PopupWindow(context) {

    private val tv = TextView(context).apply {
        gravity = Gravity.CENTER
        includeFontPadding = false
    }
    private var text = "+1"
    private var color = Color.RED
    private var sizeSp = 12

    init {
        contentView = tv
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isTouchable = false
        setBackgroundDrawable(null)
        reset()
    }

    /** Puts the text back at its start (opaque, not moved). */
    fun reset() {
        tv.animate().cancel()
        tv.alpha = 1f
        tv.translationY = 0f
    }

    fun setTextInfo(text: String, color: Int, textSizeSp: Int) {
        this.text = text
        this.color = color
        this.sizeSp = textSizeSp
    }

    /** Shows the text centred over [anchor] and lets it rise and fade, then closes. */
    fun show(anchor: View) {
        tv.text = text
        tv.setTextColor(color)
        tv.textSize = sizeSp.toFloat()
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (isShowing) dismiss()
        reset()
        showAsDropDown(anchor, (anchor.width - tv.measuredWidth) / 2, -anchor.height - tv.measuredHeight)
        val rise = anchor.height * 1.5f
        tv.animate().translationY(-rise).alpha(0f).setDuration(800).withEndAction {
            if (isShowing) dismiss()
        }.start()
    }
}
