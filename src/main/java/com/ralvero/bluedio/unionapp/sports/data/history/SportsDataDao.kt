/*
 * Wraps an ORMLite DAO over the HistorySportsData table for inserting, deleting, updating and
 * reading saved sports records. The DAO is taken once from the shared SportsDatabaseHelper in the
 * constructor, and every method reuses it. SQL failures are caught and printed rather than thrown,
 * so callers get an empty list, null or false instead of an exception. List queries sort by
 * beginTime ascending and log each row they return.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

import android.content.Context
import android.util.Log
import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Callable

class SportsDataDao(context: Context) {

    private val helper: SportsDatabaseHelper = SportsDatabaseHelper.getInstance(context)
    /**
     * Stays null when the lookup in init fails; every method below dereferences it with !!.
     */
    internal var sportsDataDao: Dao<HistorySportsData, Int>? = null

    init {
        try {
            sportsDataDao = helper.dao
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun add(data: HistorySportsData) {
        Log.d(TAG, "add")

        try {
            sportsDataDao!!.create(data)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun addAll(list: List<HistorySportsData>) {
        Log.d(TAG, "addAll")

        // The start and end log lines time the whole batch insert.
        Log.d(TAG, "start time" + System.currentTimeMillis())
        try {
            // insert all items within a single batch task
            sportsDataDao!!.callBatchTasks(Callable<Void?> {
                for (data in list) {
                    sportsDataDao!!.create(data)
                }
                null
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.d(TAG, "end time" + System.currentTimeMillis())
    }

    fun delete(data: HistorySportsData) {
        try {
            sportsDataDao!!.delete(data)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun queryForAll(): List<HistorySportsData> {
        Log.d(TAG, "queryForAll")

        // Returned as this empty list when the query throws.
        var list: List<HistorySportsData> = ArrayList()

        try {
            list = sportsDataDao!!.queryBuilder().orderBy("beginTime", true).query()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        printHistoryDataList(list)

        return list
    }

    fun query(id: Int): HistorySportsData? {
        Log.d(TAG, "query")

        var data: HistorySportsData? = null
        try {
            // Looks up by primary key; the result is null when no row has this id or the lookup
            // fails.
            data = sportsDataDao!!.queryForId(id)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return data
    }

    fun queryForLast(): HistorySportsData? {
        Log.d(TAG, "queryForLast")

        try {
            // Two steps: a raw SELECT MAX(beginTime) yields the newest begin time as a string
            // column, then the row with that beginTime is fetched.
            val b = sportsDataDao!!.queryBuilder().selectRaw("MAX(beginTime)")

            var ss = arrayOf<String>()
            try {
                ss = sportsDataDao!!.queryRaw(b.prepareStatementString()).firstResult
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            Log.d(TAG, "last columns:" + Arrays.toString(ss))
            // On an empty table MAX returns one row whose column is null, and a failed raw query
            // leaves ss empty; both fall through to null. If several rows share the largest
            // beginTime, queryForFirst returns just one of them.
            if (ss != null && ss.isNotEmpty() && ss[0] != null) {
                return sportsDataDao!!.queryBuilder().where().eq("beginTime", ss[0]).queryForFirst()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return null
    }

    fun queryForFirst(): HistorySportsData? {
        Log.d(TAG, "queryForLast")

        try {
            // Same two-step lookup as queryForLast, but MIN picks the earliest begin time.
            val b = sportsDataDao!!.queryBuilder().selectRaw("MIN(beginTime)")

            var ss = arrayOf<String>()
            try {
                ss = sportsDataDao!!.queryRaw(b.prepareStatementString()).firstResult
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            Log.d(TAG, "last columns:" + Arrays.toString(ss))
            if (ss != null && ss.isNotEmpty() && ss[0] != null) {
                return sportsDataDao!!.queryBuilder().where().eq("beginTime", ss[0]).queryForFirst()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return null
    }

    fun queryForTimeRange(startTime: Long, endTime: Long): List<HistorySportsData> {
        Log.d(TAG, "queryForTimeRange")

        var list: List<HistorySportsData> = ArrayList()

        try {
            // Keeps only records lying wholly inside the window: beginTime at or after startTime
            // and endTime at or before endTime. With a window of 100..200, a row spanning 90..150
            // is left out while 120..200 is kept.
            list = sportsDataDao!!.queryBuilder().orderBy("beginTime", true).where()
                    .ge("beginTime", startTime)
                    .and()
                    .le("endTime", endTime)
                    .query()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        printHistoryDataList(list)

        return list
    }

    fun queryForNoServerIdItems(): List<HistorySportsData> {
        Log.d(TAG, "queryForNoServerIdItems")

        var list: List<HistorySportsData> = ArrayList()

        try {
            // Matches rows whose server_id column holds -1, oldest beginTime first.
            list = sportsDataDao!!.queryBuilder().orderBy("beginTime", true).where()
                    .eq("server_id", -1)
                    .query()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        printHistoryDataList(list)

        return list
    }

    fun update(data: HistorySportsData): Boolean {
        Log.d(TAG, "update")
        try {
            // ORMLite returns the number of rows changed, so true means exactly one row matched
            // the record's ID; zero rows or a failure gives false.
            return sportsDataDao!!.update(data) == 1
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return false
    }

    private fun printHistoryDataList(list: List<HistorySportsData>) {
        for (data in list) {
            Log.d(TAG, "data:" + data)
        }
    }

    companion object {
        private val TAG = "SportsDataDao"
    }
}
