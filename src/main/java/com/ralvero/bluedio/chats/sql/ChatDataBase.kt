/*
 * Room database over the ChatMsg, EqData and UsrSport entities, handed out as one shared instance
 * that getInstance builds lazily under a class lock with a second null check.
 * fallbackToDestructiveMigration means a version change without a migration drops and recreates
 * the tables, losing stored rows. destroyInstance only drops the reference, so the next
 * getInstance builds a new database object.
 */
package com.ralvero.bluedio.chats.sql

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.chats.main.ChatMsg

@Database(entities = [ChatMsg::class,EqData::class,UsrSport::class],
     version = 6)
abstract class ChatDataBase : RoomDatabase() {
    abstract  fun chatDataDao(): ChatDataDao
    abstract fun soundEqDao() : SoundEqDao
    abstract fun sportDataDao() : SportDataDao

    companion object {
        @Volatile
        private var INSTANCE: ChatDataBase? = null
        fun getInstance(context : Context) : ChatDataBase  {
            if(INSTANCE==null){
                synchronized(ChatDataBase::class.java){
                    if(INSTANCE==null){
                        INSTANCE =  Room.databaseBuilder(context, ChatDataBase::class.java,
                            "chat.db").fallbackToDestructiveMigration().build()
                    }
                }
            }
            return INSTANCE!!
        }
        fun destroyInstance(){
            INSTANCE =  null
        }
    }
}
