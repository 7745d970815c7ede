/*
 * Carries a result flag, a message and a HomePop holding up to five UsrSport records, and is
 * parcelable so it can be passed between components.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

import com.ralvero.bluedio.chats.bean.UsrSport

class SportHomPopBean() : Parcelable {

    var result: Boolean = false
    var item: HomePop? = null
    var message: String? = ""

    /**
     * Reads result as one byte, where non-zero means true, then message, matching writeToParcel.
     * item is not in the parcel, so it is null after unparceling.
     */
    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
    }

    /**
     * HomePop is a plain class without Parcelable support, and each of its five fields may be
     * null.
     */
    class HomePop(){

        //totalTop
        var totalTop : UsrSport? = null

        //todayTop
        var todayTop : UsrSport? = null

        //regionTop
        var regionTop :UsrSport? = null

        //maxTimeDay
        var maxTimeDay :UsrSport? = null

        //maxStepsDay
        var maxStepsDay:UsrSport? = null

    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportHomPopBean> {
        override fun createFromParcel(parcel: Parcel): SportHomPopBean {
            return SportHomPopBean(parcel)
        }

        override fun newArray(size: Int): Array<SportHomPopBean?> {
            return arrayOfNulls(size)
        }
    }


}
