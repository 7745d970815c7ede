/*
 * Opens the sports_history.db SQLite database through ORMLite as one process-wide instance and
 * hands out a cached DAO for the HistorySportsData table. SportsDataDao reaches both through
 * getInstance and the dao property. Creating the database makes the table; an upgrade drops it and
 * makes it again.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

class SportsDatabaseHelper private constructor(context: Context) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Fetched from ORMLite on the first read and cached; close clears it so the next read fetches
     * it again.
     */
    var dao: Dao<HistorySportsData, Int>? = null
        @Throws(SQLException::class)
        get() {
            if (field == null) {
                field = getDao(HistorySportsData::class.java)
            }

            return field
        }

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        Log.d(TAG, "onCreate")

        try {
            TableUtils.createTable(connectionSource, HistorySportsData::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "onUpgrade")
        try {
            // Passing true makes dropTable ignore errors such as a missing table; every stored
            // history row is lost on a version change.
            TableUtils.dropTable<HistorySportsData, Any>(connectionSource, HistorySportsData::class.java, true)
            // after we drop the old table, we create the new one
            onCreate(database, connectionSource)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    override fun close() {
        super.close()
        dao = null
    }

    companion object {
        private const val TAG = "SportsDatabaseHelper"

        private var sSportsDatabaseHelper: SportsDatabaseHelper? = null

        private const val DATABASE_NAME = "sports_history.db"
        /**
         * Raising this makes Android call onUpgrade on the next open, which wipes the table.
         */
        private const val DATABASE_VERSION = 1

        fun getInstance(context: Context): SportsDatabaseHelper {
            // Checked once without the lock and again inside it, so only the first caller builds
            // the helper.
            if (sSportsDatabaseHelper == null) {
                synchronized(SportsDatabaseHelper::class.java) {
                    if (sSportsDatabaseHelper == null) {
                        sSportsDatabaseHelper = SportsDatabaseHelper(context)
                    }
                }
            }
            return sSportsDatabaseHelper!!
        }
    }
}
