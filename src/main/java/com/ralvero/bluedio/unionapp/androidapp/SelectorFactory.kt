/*
 * Fluent builder for a pressed and a normal background. The setters record colours and a radius,
 * and each create() call builds a new GradientDrawable for each state.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds state-list backgrounds: a rounded shape in one colour, another when pressed.
 */
object SelectorFactory {
    fun newShapeSelector() = ShapeSelector()

    class ShapeSelector {
        private var defaultBgColor = 0
        private var pressedBgColor = 0
        private var cornerRadius = 0

        fun setDefaultBgColor(color: Int) = apply { defaultBgColor = color }
        fun setPressedBgColor(color: Int) = apply { pressedBgColor = color }
        fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }

        private fun shape(color: Int) = GradientDrawable().apply {
            setColor(color)
            cornerRadius = this@ShapeSelector.cornerRadius.toFloat()
        }

        fun create(): Drawable = StateListDrawable().apply {
            // The pressed entry goes first because StateListDrawable uses the first matching
            // entry, and the empty state set matches every state.
            addState(intArrayOf(android.R.attr.state_pressed), shape(pressedBgColor))
            addState(intArrayOf(), shape(defaultBgColor))
        }
    }
}
