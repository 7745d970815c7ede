package com.ralvero.bluedio.unionapp.setting

/**
 * Table for a month.
 * Consists of days.
 */
class CalenderMonth(days: List<CalenderDay>) {

    private val days: ArrayList<CalenderDay> = ArrayList(days)

    /**
     * @return the number of days in this month
     */
    fun size(): Int {
        return days.size
    }

    /**
     * @param position position of given day in this month
     * @return object of CalenderDay at specific position.
     * If out of bounds then 1st day of the month
     */
    fun getAt(position: Int): CalenderDay {
        // An empty month has no first day, so any call on it throws IndexOutOfBoundsException.
        return if (position in 0 until size()) days[position]
        else days[0]
    }
}
