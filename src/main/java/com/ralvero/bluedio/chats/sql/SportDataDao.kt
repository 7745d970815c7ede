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

    @Query("select * from sport_data where userid = :usrid order by createtime desc ")
    fun getSportAll(usrid: String): List<UsrSport>


    /**
     * Despite the name, returns the user's newest record on any day, not only today.
     */
    @Query("select * from sport_data where userid = :usrid order by createtime desc LIMIT 1")
    fun getLastSportToday(usrid: String) : UsrSport

    @Query("select * from sport_data where userid = :usrid and sport_ym = :ym order by createtime desc ")
    fun getSportAllByYm(usrid: String,ym : String): List<UsrSport>

    /**
     * Aggregates without GROUP BY give one summary row, so the ORDER BY has no effect. steps is
     * the number of rows with a non-null step value, not a step total.
     */
    @Query("select userid, sport_ym, count(steps) as steps, sum(duration) as duration, sum(distance) as distance,  sum(calories) as calories from sport_data where userid = :usrid and sport_ym = :ym order by createtime desc ")
    fun getSportAllByYmSp3(usrid: String,ym : String): List<UsrSport3>

    @Query("select * from sport_data where userid = :usrid and sport_ymd = :ymd order by createtime desc ")
    fun getSportAllByYmD(usrid: String,ymd : String): List<UsrSport>

    /**
     * Same aggregation over all of the user's records: steps counts rows rather than summing them.
     */
    @Query("select userid, count(steps) as steps, sum(duration) as duration, sum(distance) as distance,  sum(calories) as calories from sport_data where userid = :usrid ")
    fun getSportDatAll(usrid: String): UsrSport3

    @Query("select DISTINCT sport_ym from sport_data where userid = :usrid order by createtime desc ")
    fun getSportMonth(usrid: String): List<String>

    /**
     * With no matching rows, SQL sum yields NULL rather than 0.
     */
    @Query("select sum(steps) from sport_data where userid = :usrid ")
    fun getSportStepAll(usrid: String): Int

    @Query("select sum(calories) from sport_data where userid = :usrid ")
    fun getSportCaloriesAll(usrid: String): Double

    /**
     * today must equal tdm exactly; no range of times is matched.
     */
    @Query("select sum(calories) from sport_data where userid = :usrid and today = :tdm ")
    fun getSportCaloriesToday(usrid: String,tdm : Long): Double

    @Query("select sum(distance) from sport_data where userid = :usrid ")
    fun getSportDiatanceAll(usrid: String): Double

    @Query("select sum(distance) from sport_data where userid = :usrid and today = :tdm ")
    fun getSportDiatanceToday(usrid: String,tdm : Long): Double

    @Query("select sum(duration) from sport_data where userid = :usrid ")
    fun getSportDurationAll(usrid: String): Double

    @Query("select sum(duration) from sport_data where userid = :usrid and today = :tdm ")
    fun getSportDurationToday(usrid: String,tdm : Long): Double

    /**
     * One summary row for records whose today equals time; steps is again a row count.
     */
    @Query("select userid, count(steps) as steps, sum(duration) as duration, sum(distance) as distance, sum(calories) as calories from sport_data   where userid = :usrid and today = :time")
    fun getSportDatToday(usrid: String,time : Long): UsrSport3

    /**
     * Matches rows whose duration equals this user's maximum; only one row is returned.
     */
    @Query("select userid, steps, duration from sport_data where duration = (select max(duration) from sport_data where userid = :usrid)")
    fun getMaxDuration(usrid: String): UsrSport3

    @Query("select userid, steps, duration from sport_data where steps = (select max(steps) from sport_data where userid = :usrid)")
    fun getMaxSteps(usrid: String): UsrSport3

}
