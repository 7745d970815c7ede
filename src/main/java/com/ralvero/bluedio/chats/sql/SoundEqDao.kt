/*
 * Room access to eq_data: insertEqData returns the new row id, getEqData lists a user's rows by
 * ascending keyid, and delete and update return the number of rows changed, update matching by
 * primary key.
 */
package com.ralvero.bluedio.chats.sql

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SoundEqDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEqData(msg: EqData) : Long

    @Query("select * from eq_data where userid = :usrid order by keyid asc")
    fun getEqData(usrid: String): List<EqData>

    @Query("delete from eq_data where keyid = :keyid ")
    fun delEqData(keyid: Long) : Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEqData(msg: EqData): Int

}
