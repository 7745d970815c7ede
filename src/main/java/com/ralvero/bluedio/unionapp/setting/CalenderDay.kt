package com.ralvero.bluedio.unionapp.setting

/**
 * One day of a CalenderMonth.
 */
data class CalenderDay(val year: Int, val month: Int, val day: Int)
