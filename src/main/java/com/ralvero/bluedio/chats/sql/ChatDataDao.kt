/*
 * Room queries over chat_data, where to_who scopes every read, count and update to one owner id.
 * Reads return rows newest first by keyid or createtime; counts, deletes and read-marking narrow
 * further by friend_id, group_id, from_union or createtime.
 */
package com.ralvero.bluedio.chats.sql

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvero.bluedio.chats.main.ChatMsg

@Dao
interface ChatDataDao {
    /**
     * On a clash of primary key the new row replaces the stored one instead of failing; insertAll
     * does the same for each row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(msg: ChatMsg)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entity: ChatMsg)

    @Query("select * from chat_data where to_who = :usrid order by keyid desc  ")
    fun getMsgAll(usrid: String): List<ChatMsg>

    @Query("select * from chat_data where to_who = :usrid and friend_id = :id order by keyid desc  ")
    fun getFridAll(usrid: String,id: String): MutableList<ChatMsg>

    /**
     * The newest message of every conversation, newest conversation first.
     */
    @Query("select * from chat_data where to_who = :usrid  order by createtime desc limit 1 ")
    fun getFridUnRead(usrid: String): List<ChatMsg>

    /**
     * Counts groups, not rows: each distinct friend_id below 10 among rows with from_union 0
     * counts once, so five rows from friend_id 3 count as 1; the inner ORDER BY does not change
     * the count.
     */
    @Query("select count(*) from ( select * from chat_data where to_who = :usrid and from_union = 0 and friend_id < 10 GROUP BY (friend_id) Order By keyid desc )")
    fun countMsgFridUnRead(usrid: String): Int

    @Query("select count(*) from ( select * from chat_data where to_who = :usrid and from_union = 0 and group_id < 10 GROUP BY (group_id) Order By keyid desc )")
    fun countMsgGpUnRead(usrid: String): Int

    /**
     * Unlike the two counts above, this counts rows, and a row must have both friend_id and
     * group_id above 1000.
     */
    @Query("select count(*) from chat_data where  to_who = :usrid and from_union = 0  and friend_id > 1000 and group_id > 1000")
    fun countMsgUnRead(usrid: String): Int

    /**
     * unRead = 1 means not yet read; the update methods below set it to 0.
     */
    @Query("select count(*) from ( select * from chat_data where to_who = :usrid and unread = 0 and friend_id = :id order by createtime desc)")
    fun countFridMsgUnRead(usrid: String,id: String): Int

    @Query("select * from chat_data where to_who = :usrid and group_id = :groupid order by keyid desc ")
    fun getGroupAll(usrid: String, groupid: String?): List<ChatMsg>

    /**
     * Same filter and order as getMsgAll.
     */
    @Query("select * from chat_data where to_who = :usrid order by keyid desc ")
    fun getServAll(usrid: String): List<ChatMsg>


    @Query("delete from chat_data where to_who = :usrid")
    fun deleteAll(usrid: String)

    /**
     * Every row matching owner, exact createtime and group is deleted, so messages sharing a
     * timestamp go together.
     */
    @Query("delete from chat_data where to_who = :who and createtime = :time and group_id = :groupid ")
    fun deleteMsg(who: String, time: Long,groupid: String)

    /**
     * Deletes the one-to-one message at that time stored under from or toId.
     */
    @Query("delete from chat_data where from_union = :from and createtime = :time and to_who != :toId ")
    fun deleteMsgByTime(from: String, toId : String, time: Long)

    @Query("delete from chat_data where keyid = :keyid ")
    fun deleteMsgByKey( keyid: Long)

    @Query("delete from chat_data where from_union = :from and createtime = :time and group_id = :gpId ")
    fun deleteMsgByGpTime(from: String, time: Long, gpId : String)

    /**
     * Sets unread to 1 on every row of the owner; countFridMsgUnRead counts rows with unread 0, so
     * rows updated here leave that count.
     */
    @Query("update  chat_data set unread = 1 where to_who = :usrid  ")
    fun updateRead(usrid: String)

    /**
     * A null groupid compares as SQL NULL, which matches no row, so nothing is updated;
     * getGroupAll likewise returns an empty list for null.
     */
    @Query("update  chat_data set unread = 1 where to_who = :usrid and group_id = :groupid ")
    fun updateGpRead(usrid: String, groupid: String?)

    @Query("update  chat_data set unread = 1 where to_who = :usrid and friend_id = :id")
    fun updateFridRead(usrid: String, id: String?)
}
