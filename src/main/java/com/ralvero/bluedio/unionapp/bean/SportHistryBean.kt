/*
 * Carries a sport history result with a total UsrSport record and a list of UsrSport records, and
 * is parcelable so it can be passed between Android components.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

import com.ralvero.bluedio.chats.bean.UsrSport

import java.util.ArrayList

class SportHistryBean() : Parcelable {
    var result: Boolean = false
    var totalData : UsrSport? = null
    var items:ArrayList<UsrSport>? = null
    var message: String? = ""


    /**
     * Only result and message are read back, in the order writeToParcel writes them. totalData and
     * items stay null on the rebuilt object.
     */
    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportHistryBean> {
        override fun createFromParcel(parcel: Parcel): SportHistryBean {
            return SportHistryBean(parcel)
        }

        override fun newArray(size: Int): Array<SportHistryBean?> {
            return arrayOfNulls(size)
        }
    }



}
