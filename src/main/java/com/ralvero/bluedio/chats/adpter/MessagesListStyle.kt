package com.ralvero.bluedio.chats.adpter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

/**
 * Text look of a message list, read from the list view's android:textSize and android:textColor
 * attributes.
 */
class MessagesListStyle private constructor(val textSize: Float, val textColor: Int) {

    companion object {
        fun parse(context: Context, attrs: AttributeSet): MessagesListStyle {
            // obtainStyledAttributes needs the ids in ascending order: textSize comes before
            // textColor.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
            val defSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
            val style = MessagesListStyle(a.getDimension(0, defSize), a.getColor(1, Color.BLACK))
            a.recycle()
            return style
        }
    }
}
