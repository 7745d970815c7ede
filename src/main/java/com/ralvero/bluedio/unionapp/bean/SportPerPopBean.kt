/*
 * Models a result flag, a message and a HomePop. The HomePop holds a title, a title list, next and
 * previous entries, rank changes, a top500 flag and diffTop. Only result and message pass through
 * the Parcel, and they are read in the order they are written.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class SportPerPopBean() : Parcelable {

    var result: Boolean = false
    var item: HomePop? = null
    var message: String? = ""

    /**
     * A non-zero byte means true. item is not parceled, so it stays null when the object is
     * rebuilt from a parcel.
     */
    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
    }
    /**
     * This HomePop is separate from the one in SportHomPopBean. It and the nested types below are
     * plain classes, so none of them can be written to a parcel as they stand.
     */
    class HomePop(){
        //sportTitle
        var sportTitle :SportTitle? = null

        //sportTitleList
        var sportTitleList:ArrayList<SportTitle>? = null

        //next
        var next:NextPop? = null

        //top
        var top500:Boolean = false

        // previous
        var previous:NextPop? = null
        //rankChange
        var rankChange:ArrayList<RankChange>? = null
        //diffTop
        var diffTop : Int = 0

    }
     class SportTitle(){
        var score:Double = 0.0
        var username:String? = null
        var title:String? = null
    }




    /**
     * steps is a nullable String here and in RankChange, not a number.
     */
    class  NextPop(){
        var userid:String? = null
        var username:String? = null
        var type:String? = null
        var steps:String? = null
    }

    class RankChange(){
        var userid:String? = null
        var username:String? = null
        var steps:String? = null
        var rank:Int = 0

    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportPerPopBean> {
        override fun createFromParcel(parcel: Parcel): SportPerPopBean {
            return SportPerPopBean(parcel)
        }

        override fun newArray(size: Int): Array<SportPerPopBean?> {
            return arrayOfNulls(size)
        }
    }


}
