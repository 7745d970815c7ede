/*
 * Holds one day's sport totals (kcals, distance, duration, steps) with ymd and whichday as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order,
 * since the Parcel stores values only by position.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class UsrSport3 : Parcelable {
    var kcals: Double? = null
    var distance: Double? = null
    var duration: Double? = null
    var steps: Int? = null
    var ymd: String? = null
    var whichday: Long? = null
    constructor() {

    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field except ymd uses writeValue, so null numbers are kept as null when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(kcals)
        parcel.writeValue(distance)
        parcel.writeValue(duration)
        parcel.writeValue(steps)
        parcel.writeString(ymd)
        parcel.writeValue(whichday)

    }

    companion object CREATOR : Parcelable.Creator<UsrSport3> {
        override fun createFromParcel(parcel: Parcel): UsrSport3 {
            return UsrSport3(parcel)
        }

        override fun newArray(size: Int): Array<UsrSport3?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        kcals = parcel.readValue(Double::class.java.classLoader) as? Double
        distance = parcel.readValue(Double::class.java.classLoader) as? Double
        duration = parcel.readValue(Double::class.java.classLoader) as? Double
        steps = parcel.readValue(Int::class.java.classLoader) as? Int
        ymd = parcel.readString()
        whichday = parcel.readValue(Long::class.java.classLoader) as? Long

    }
}
