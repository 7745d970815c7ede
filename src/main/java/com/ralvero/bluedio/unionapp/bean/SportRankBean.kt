/*
 * Carries a result flag, a message, a UsrSport for todaySport and a list of UsrSport items. As a
 * Parcelable it writes result, message and todaySport in that order, and CREATOR rebuilds them
 * through the Parcel constructor.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable
import com.ralvero.bluedio.chats.bean.UsrSport

class SportRankBean() : Parcelable {
    var result: Boolean = false
    var message: String? = ""
    var todaySport: UsrSport? = null
    var items: ArrayList<UsrSport>? = null

    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
        // UsrSport's class loader is passed so that the nested Parcelable can be resolved on read.
        // A todaySport written as null reads back as null.
        todaySport = parcel.readParcelable(UsrSport::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
        // Written last, so it must also be read last; flags are handed on to UsrSport's own
        // writeToParcel.
        parcel.writeParcelable(todaySport, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportRankBean> {
        override fun createFromParcel(parcel: Parcel): SportRankBean {
            return SportRankBean(parcel)
        }

        override fun newArray(size: Int): Array<SportRankBean?> {
            return arrayOfNulls(size)
        }
    }

}
