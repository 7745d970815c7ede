/*
 * Formats message dates with a SimpleDateFormat pattern in the default locale. It tells whether a
 * date falls on today or yesterday by comparing era, year and day of year in the default time
 * zone.
 */
package com.ralvero.bluedio.chats.adpter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers for chat headers: day tests and formatting by a template.
 */
object DateFormatter {

    /**
     * Turns a message date into the text shown above it.
     */
    interface Formatter {
        fun format(date: Date): String
    }

    enum class Template(val template: String) {
        STRING_DAY_MONTH_YEAR("d MMMM yyyy")
    }

    fun format(date: Date?, template: Template): String {
        if (date == null) return ""
        // A new SimpleDateFormat is made per call because one instance is not thread-safe. With d
        // MMMM yyyy, an English locale gives, for example, 5 March 2024.
        return SimpleDateFormat(template.template, Locale.getDefault()).format(date)
    }

    fun isSameDay(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        // Year and day of year must both match: 31 Dec 2023 and 1 Jan 2024 differ in year although
        // they are a day apart.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    fun isToday(date: Date): Boolean {
        return isSameDay(date, Date())
    }

    fun isYesterday(date: Date): Boolean {
        val yesterday = Calendar.getInstance()
        // add, unlike roll, carries into the year: on 1 January it gives 31 December of the year
        // before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(date, yesterday.time)
    }
}
