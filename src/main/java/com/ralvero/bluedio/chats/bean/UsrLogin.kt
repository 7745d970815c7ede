/*
 * Holds the fields of a login request and parcels them for passing between Android components. The
 * six fields are written and read in declaration order, and the constructor and writeToParcel must
 * keep that order identical.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class UsrLogin() : Parcelable {
    var cmd:String = ""
    var type:Int = 1
    var userid:String = ""
    var nick:String = "ppp"
    var loginname:String = "ppp"
    var password:String = "66"
    /**
     * Each string is read with !!. All of them are non-null, so parcels from writeToParcel always
     * carry a value in these slots.
     */
    constructor(parcel: Parcel) : this() {
        cmd = parcel.readString()!!
        type = parcel.readInt()
        userid = parcel.readString()!!
        nick = parcel.readString()!!
        loginname = parcel.readString()!!
        password = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmd)
        parcel.writeInt(type)
        parcel.writeString(userid)
        parcel.writeString(nick)
        parcel.writeString(loginname)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsrLogin> {
        override fun createFromParcel(parcel: Parcel): UsrLogin {
            return UsrLogin(parcel)
        }

        override fun newArray(size: Int): Array<UsrLogin?> {
            return arrayOfNulls(size)
        }
    }
}
