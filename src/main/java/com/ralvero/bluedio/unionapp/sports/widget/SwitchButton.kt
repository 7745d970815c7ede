package com.ralvero.bluedio.unionapp.sports.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * 开关按钮（toggle / setChecked / setOnCheckedChangeListener 与 CompoundButton 相同）
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs)
