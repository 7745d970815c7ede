/*
 * Wraps a result flag, a message and a nested SportTitle item in a Parcelable. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR calls that
 * constructor.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class SportPerTitleBean() : Parcelable {
    var result: Boolean = false
    var message: String? = ""
    var item: SportTitle? = null
    /**
     * Plain nested holder pairing a title with a numeric score, which default to null and 0.0.
     */
    class SportTitle {
        var title: String? = null
        var score: Double = 0.0
    }
    constructor(parcel: Parcel) : this() {
        // The reads stay in step with writeToParcel: one byte for result, then the message string.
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

    companion object CREATOR : Parcelable.Creator<SportPerTitleBean> {
        override fun createFromParcel(parcel: Parcel): SportPerTitleBean {
            return SportPerTitleBean(parcel)
        }

        override fun newArray(size: Int): Array<SportPerTitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
