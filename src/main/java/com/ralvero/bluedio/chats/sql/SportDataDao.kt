/*
 * Room queries over usr_sport rows of one userid: raw rows, per-day rollups grouped by ymd, month
 * lists grouped by ym, and SUM totals over all time or a day window. Rollups map onto UsrSport3,
 * so each such query fills every column of it, using constants such as '' AS ymd or 0.0 AS
 * distance where a value is not summed.
 */
package com.ralvero.bluedio.chats.sql

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.chats.bean.UsrSport3

@Dao
interface SportDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSport(usrSport: UsrSport)

    @Query("SELECT * FROM usr_sport WHERE  userid=:usrid")
    fun getSportAll(usrid: String): List<UsrSport>


    /**
     * With a lone MAX aggregate SQLite takes the other columns from the row with the largest
     * whichday; with no rows for usrid it still yields one row, with every column null.
     */
    @Query("SELECT *,MAX(whichday) AS whichday FROM usr_sport WHERE  userid=:usrid")
    fun getLastSportToday(usrid: String) : UsrSport

    /**
     * SELECT * with GROUP BY ymd gives one row per day, its columns taken from one row of that
     * day, and orders days by that row's whichday.
     */
    @Query("SELECT * FROM usr_sport WHERE  userid=:usrid AND ym=:ym GROUP BY ymd ORDER BY whichday desc")
    fun getSportAllByYm(usrid: String,ym : String): List<UsrSport>

    @Query("SELECT  SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps,ymd,whichday FROM usr_sport WHERE  userid=:usrid AND ym=:ym GROUP BY ymd ORDER BY whichday desc")
    fun getSportAllByYmSp3(usrid: String,ym : String): List<UsrSport3>

    @Query("SELECT * FROM usr_sport WHERE  userid=:usrid AND ymd=:ymd ORDER BY whichday desc")
    fun getSportAllByYmD(usrid: String,ymd : String): List<UsrSport>

    @Query("SELECT SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps, '' AS ymd, 1 AS whichday  FROM usr_sport WHERE  userid=:usrid")
    fun getSportDatAll(usrid: String): UsrSport3

    @Query("SELECT ym FROM usr_sport WHERE  userid=:usrid GROUP BY ym ORDER BY whichday DESC")
    fun getSportMonth(usrid: String): List<String>

    /**
     * SUM over no matching rows is NULL in SQLite, not 0.
     */
    @Query("SELECT SUM(steps) FROM usr_sport WHERE  userid=:usrid")
    fun getSportStepAll(usrid: String): Int

    @Query("SELECT SUM(kcals) FROM usr_sport WHERE  userid=:usrid")
    fun getSportCaloriesAll(usrid: String): Double

    /**
     * Only an upper bound: whichday 500 with tdm 1000 gives -500, below 86,400,000, so every row
     * before tdm is summed too, along with rows less than one day after it.
     */
    @Query("SELECT SUM(kcals) FROM usr_sport WHERE  userid=:usrid AND (whichday-:tdm)<24*3600*1000")
    fun getSportCaloriesToday(usrid: String,tdm : Long): Double

    @Query("SELECT SUM(distance) FROM usr_sport WHERE  userid=:usrid")
    fun getSportDiatanceAll(usrid: String): Double

    @Query("SELECT SUM(distance) FROM usr_sport WHERE  userid=:usrid AND (whichday-:tdm)<24*3600*1000")
    fun getSportDiatanceToday(usrid: String,tdm : Long): Double

    @Query("SELECT SUM(duration) FROM usr_sport WHERE  userid=:usrid")
    fun getSportDurationAll(usrid: String): Double

    @Query("SELECT SUM(duration) FROM usr_sport WHERE  userid=:usrid AND (whichday-:tdm)<24*3600*1000")
    fun getSportDurationToday(usrid: String,tdm : Long): Double

    /**
     * Both ends are bound and inclusive: whichday from time up to time plus 86,400,000 ms.
     */
    @Query("SELECT SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps, '' AS ymd, 1 AS whichday  FROM usr_sport WHERE  userid=:usrid AND whichday>=(:time) AND whichday<=(:time+24*3600*1000)")
    fun getSportDatToday(usrid: String,time : Long): UsrSport3

    /**
     * Groups by day and keeps the day with the largest summed duration; with no rows there is no
     * group, so the result is null.
     */
    @Query("SELECT SUM(duration)  AS duration,SUM(kcals) as kcals,ymd, 0.0 AS distance, 0.0 AS steps, 0 AS whichday FROM usr_sport WHERE  userid=:usrid group by ymd  order by SUM(duration) desc limit 1")
    fun getMaxDuration(usrid: String): UsrSport3?

    @Query("SELECT ymd,SUM(steps)  AS steps,SUM(kcals) AS kcals, 0.0 AS distance, 0.0 AS duration, 0 AS whichday FROM usr_sport WHERE  userid=:usrid group by ymd  order by sum(steps) desc limit 1")
    fun getMaxSteps(usrid: String): UsrSport3?

}
