package com.ralvero.bluedio.unionapp.setting

/**
 * Class stores 3 CalenderMonth objects
 * one month before currently picked date,
 * month of currently picked date
 * and one month after currently picked month
 */
class CalenderDaysList(
    var lastMonth: CalenderMonth,
    var thisMonth: CalenderMonth,
    var nextMonth: CalenderMonth,
    dayNames: List<String>
) {

    // fields which contain actual data of currently picked date
    var day: String = ""
    var month: String = ""
    var year: String = ""
    var dayFull: String = ""
    var monthFull: String = ""
    var fullDate: String = ""
    private val dayNames: ArrayList<String> = ArrayList()

    /**
     * @return sum of sizes of all three months (lastMonth + thisMonth + nextMonth)
     */
    fun getCount(): Int {
        return lastMonth.size() + thisMonth.size() + nextMonth.size()
    }

    fun getDayNames(): List<String> {
        return dayNames
    }

    /**
     * @param positions position of CalenderDay object in that 3 given months
     * @return CalenderDay object according to given position
     */
    fun getAt(positions: Int): CalenderDay {
        // Positions run through the three months end to end. With 30, 31 and 30 days, position 35
        // is index 5 of thisMonth and 65 is index 4 of nextMonth. Negative or too large positions
        // fall back to a month's first day.
        return if (positions < lastMonth.size()) {
            lastMonth.getAt(positions)
        } else {
            val pos1 = positions - lastMonth.size()
            if (pos1 < thisMonth.size()) {
                thisMonth.getAt(pos1)
            } else {
                val pos2 = pos1 - thisMonth.size()
                nextMonth.getAt(pos2)
            }
        }
    }

    /**
     * @return one month before currently picked month
     */
    internal fun getLastMonth(): CalenderMonth {
        return lastMonth
    }

    /**
     * @return month of currently picked date
     */
    internal fun getCurrentMonth(): CalenderMonth {
        return thisMonth
    }

    /**
     * @return one month after currently picked month
     */
    internal fun getNextMonth(): CalenderMonth {
        return nextMonth
    }

    /**
     * @param position position of a day in the three months
     * @return true if the day at this position is in currently picked month
     */
    fun isCurrentMonth(position: Int): Boolean {
        // True only for positions in [lastMonth.size(), lastMonth.size() + thisMonth.size()).
        return (position >= lastMonth.size()
                && position < lastMonth.size() + thisMonth.size())
    }

    init {
        // Copies the names, so later changes to the caller's list do not show here.
        this.dayNames.addAll(dayNames)
    }

}
