package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A scroll-wheel number picker (the platform NumberPicker): minValue..maxValue, optional
 * displayedValues labels, value is the picked number.
 */
class NumberPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        setOnValueChangedListener(if (listener == null) null else
            NumberPicker.OnValueChangeListener { _, old, new -> listener.onValueChange(this, old, new) })
    }
}
