package com.ralvero.bluedio.chats.sql

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "eq_data")
class EqData(){
    /**
     * Room treats 0 as not set and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var keyid : Long = 0
    @ColumnInfo(name = SQ_USERID,typeAffinity =ColumnInfo.TEXT)
    var userid : String =""
    @ColumnInfo(name = SQ_CRETIME,typeAffinity =ColumnInfo.INTEGER)
    var createtime: Long = 0
    @ColumnInfo(name = SQ_EQ_TITLE,typeAffinity =ColumnInfo.TEXT)
    var title : String =""
    @ColumnInfo(name = SQ_EQ_BASS,typeAffinity =ColumnInfo.INTEGER)
    var bassStrength : Short = -1
    @ColumnInfo(name = SQ_EQ_REVERB,typeAffinity =ColumnInfo.INTEGER)
    var reverePreset : Short = -1
    @ColumnInfo(name = SQ_EQ_VISUALIZER,typeAffinity =ColumnInfo.INTEGER)
    var visualizerStrength : Short = -1
    @ColumnInfo(name = SQ_EQ_ENHANCE,typeAffinity =ColumnInfo.INTEGER)
    var enhanceGain : Int = 0
    @ColumnInfo(name = SQ_EQ_SAMP_DATA,typeAffinity =ColumnInfo.TEXT)
    var soundSampleBean : String =""

    @ColumnInfo(name = SQ_EQ_LEFT,typeAffinity =ColumnInfo.REAL)
    var leftVol : Float = 1.0f
    /**
     * With no name given, Room names this column rightVol after the field.
     */
    @ColumnInfo(typeAffinity =ColumnInfo.REAL)
    var rightVol : Float = 1.0f
}
