/*
 * Holds one user's sport record (steps, calories, distance, duration, date strings) plus display
 * fields such as type, cmd, num, score and title, and lets it travel between Android components as
 * a Parcelable. writeToParcel writes every field in a fixed order and the Parcel constructor reads
 * them back in exactly that order. Parcel data carries no field names, so any field added, removed
 * or moved must change in both places at the same position. Nullable numbers go through
 * writeValue/readValue so that null survives the round trip.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class UsrSport : Parcelable {

    /**
     * Written with writeLong, so keyid is never null and defaults to 0 on a new instance.
     */
    var keyid: Long = 0
    var id: String? = null
    var userid: String? = null
    var uuid: String? = null
    var whichday: Long? = null
    var steps: Int? = null
    var kcals: Double? = null
    var distance: Double? = null
    var duration: Double? = null
    var createat: Long? = null
    var iso: String? = null
    var usrname: String? = null
    var year: String? = null
    var month: String? = null
    var ym: String? = null
    var ymd: String? = null

    var type = 0
    /**
     * date and title start as an empty string on a new instance, but after unparceling they hold
     * whatever was written, including null.
     */
    var date: String? = ""
    var cmd = 0
    var username: String? = null
    var num = 0
    var score = 0.0
    var title: String? = ""

    constructor() {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(keyid)
        parcel.writeString(id)
        parcel.writeString(userid)
        parcel.writeString(uuid)
        // writeValue tags the value with its type, so a null whichday comes back as null rather
        // than 0.
        parcel.writeValue(whichday)
        parcel.writeValue(steps)
        parcel.writeValue(kcals)
        parcel.writeValue(distance)
        parcel.writeValue(duration)
        parcel.writeValue(createat)
        parcel.writeString(iso)
        parcel.writeString(usrname)
        parcel.writeString(year)
        parcel.writeString(month)
        parcel.writeString(ym)
        parcel.writeString(ymd)

        parcel.writeInt(type)
        parcel.writeString(date)
        parcel.writeInt(cmd)
        parcel.writeString(username)
        parcel.writeInt(num)
        parcel.writeDouble(score)
        parcel.writeString(title)
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray returns an array
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<UsrSport> {
        override fun createFromParcel(parcel: Parcel): UsrSport {
            return UsrSport(parcel)
        }

        override fun newArray(size: Int): Array<UsrSport?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        keyid = parcel.readLong()
        id = parcel.readString()
        userid = parcel.readString()
        uuid = parcel.readString()
        // readValue returns the boxed value, and as? yields null when null was written.
        whichday = parcel.readValue(Long::class.java.classLoader) as? Long
        steps = parcel.readValue(Int::class.java.classLoader) as? Int
        kcals = parcel.readValue(Double::class.java.classLoader) as? Double
        distance = parcel.readValue(Double::class.java.classLoader) as? Double
        duration = parcel.readValue(Double::class.java.classLoader) as? Double
        createat = parcel.readValue(Long::class.java.classLoader) as? Long
        iso = parcel.readString()
        usrname = parcel.readString()
        year = parcel.readString()
        month = parcel.readString()
        ym = parcel.readString()
        ymd = parcel.readString()

        type = parcel.readInt()
        date = parcel.readString()
        cmd = parcel.readInt()
        username = parcel.readString()
        num = parcel.readInt()
        score = parcel.readDouble()
        title = parcel.readString()
    }


}
