/*
 * Builds step statistics for a chart. statisticalData reads the range set by setTimeRange and
 * works out a start time, a bucket size and a bucket count. It then queries SportsDataDao for
 * records in that span and sums steps and seconds, both in total and as steps per bucket. Distance
 * and calories stay zero until the caller runs calculate on the result with a weight and step
 * width.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

import java.util.Calendar

/**
 * 按时间段（今天/本月/全部）统计本地运动历史。
 */
class StatisticalDataHelper(private val mSportsDataDao: SportsDataDao) {

    /** DAY 按小时, MONTH 按天, YEAR 按月, MOREYEAR 按年分组 */
    enum class TimeRange { DAY, MONTH, YEAR, MOREYEAR }

    private var mTimeRange = TimeRange.DAY

    fun setTimeRange(range: TimeRange) {
        mTimeRange = range
    }

    /** 每次读取时从数据库重新统计 */
    val statisticalData: StatisticalData
        get() {
            val start = Calendar.getInstance()
            // startOfDay moves start itself to midnight and returns a copy, so start and end are
            // separate objects, both at today's 0:00.
            val end = startOfDay(start)
            val field: Int
            val count: Int
            when (mTimeRange) {
                TimeRange.DAY -> {
                    field = Calendar.HOUR_OF_DAY
                    count = 24
                    end.add(Calendar.DAY_OF_MONTH, 1)
                }
                TimeRange.MONTH -> {
                    field = Calendar.DAY_OF_MONTH
                    start.set(Calendar.DAY_OF_MONTH, 1)
                    count = start.getActualMaximum(Calendar.DAY_OF_MONTH)
                    end.timeInMillis = start.timeInMillis
                    end.add(Calendar.MONTH, 1)
                }
                TimeRange.YEAR, TimeRange.MOREYEAR -> {
                    // 从第一条记录所在的月（或年）开始，到最后一条记录为止
                    val first = mSportsDataDao.queryForFirst()
                    val last = mSportsDataDao.queryForLast()
                    // With no records, both ends stay in the current month, so YEAR and MOREYEAR
                    // each get a single bucket.
                    if (first != null) start.timeInMillis = first.beginTime
                    startOfDay(start)
                    start.set(Calendar.DAY_OF_MONTH, 1)
                    if (last != null) end.timeInMillis = maxOf(last.endTime, System.currentTimeMillis())
                    if (mTimeRange == TimeRange.YEAR) {
                        field = Calendar.MONTH
                        // Counts months inclusively. A first record in March of one year and an
                        // end in August of the next gives 12 + 7 - 2 + 1 = 18 buckets.
                        count = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 +
                                end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1
                    } else {
                        field = Calendar.YEAR
                        start.set(Calendar.MONTH, Calendar.JANUARY)
                        count = end.get(Calendar.YEAR) - start.get(Calendar.YEAR) + 1
                    }
                    end.timeInMillis = start.timeInMillis
                    // end is recomputed from the bucket-aligned start, so the queried span covers
                    // whole buckets.
                    end.add(field, count)
                }
            }
            val data = StatisticalData()
            val bucket = start.clone() as Calendar
            for (i in 0 until count) {
                data.xLabels.add(
                    when (field) {
                        Calendar.HOUR_OF_DAY -> "$i:00"
                        Calendar.MONTH -> (bucket.get(Calendar.MONTH) + 1).toString()
                        Calendar.YEAR -> bucket.get(Calendar.YEAR).toString()
                        else -> (i + 1).toString()
                    }
                )
                data.yValueList.add(0)
                bucket.add(field, 1)
            }
            // Subtracting 1 keeps the query just short of the first instant after the last bucket.
            for (item in mSportsDataDao.queryForTimeRange(start.timeInMillis, end.timeInMillis - 1)) {
                val step = item.step ?: 0
                data.steps += step
                data.times += ((item.endTime - item.beginTime) / 1000).toInt()
                // 找到记录开始时间所在的分组
                bucket.timeInMillis = start.timeInMillis
                var index = 0
                // Steps bucket boundaries forward from start until one passes beginTime, clamping
                // to the last bucket. In DAY, a record starting at 14:30 breaks when the boundary
                // reaches 15:00 and lands in index 14.
                while (index < count - 1) {
                    bucket.add(field, 1)
                    if (item.beginTime < bucket.timeInMillis) break
                    index++
                }
                data.yValueList[index] = data.yValueList[index] + step
            }
            return data
        }

    /** 把时间设为当天 0 点，返回一个副本 */
    private fun startOfDay(c: Calendar): Calendar {
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.clone() as Calendar
    }

    class StatisticalData {
        /** 运动时间，秒 */
        var times: Int = 0
        /** 卡路里 */
        var heat: Double = 0.0
        /** 运动里程，厘米 */
        var distance: Int = 0
        var steps: Int = 0
        /** 图表横轴标签及每个分组的步数 */
        val xLabels = ArrayList<String>()
        val yValueList = ArrayList<Int>()

        /** 与 SportsData 相同的算法：里程 = 步数 * 步幅，卡路里 = 体重(kg) * 里程(km) * 1.036 */
        fun calculate(weight: Int, stepWidth: Int) {
            // For example, 10000 steps at 70 cm gives 700000 cm (7 km), and at 60 kg that is 60 *
            // 7 * 1.036 = 435.12.
            distance = steps * stepWidth
            heat = weight * (distance / 100000.0) * 1.036
        }
    }
}
