/*
 * Holds a result flag, a message and an item string, and passes them between Android components as
 * a Parcel. writeToParcel flattens the three fields, and CREATOR rebuilds them through the Parcel
 * constructor, which reads them in the same order.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class SportPerRankBean() : Parcelable {
    var result: Boolean = false
    var message: String? = ""
    var item: String? = null

    constructor(parcel: Parcel) : this() {
        // The flag travels as a single byte, so any nonzero byte, such as the 1 written for true,
        // reads back as true.
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
        item = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(item)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportPerRankBean> {
        override fun createFromParcel(parcel: Parcel): SportPerRankBean {
            return SportPerRankBean(parcel)
        }

        override fun newArray(size: Int): Array<SportPerRankBean?> {
            return arrayOfNulls(size)
        }
    }

}
