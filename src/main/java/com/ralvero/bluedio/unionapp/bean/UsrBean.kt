/*
 * Holds a user record that extends BaseOj with login, email and score fields. It writes all seven
 * fields to a Parcel and reads them back in the same fixed order, so it can be passed between
 * Android components.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class UsrBean() : BaseOj(),Parcelable{
    var username : String = "123"
    var password : String = "******"
    var email : String = "user@mail.example"
    var scoresum : Long = 0

    /**
     * The read order must match writeToParcel exactly: id, createat, createby, username, password,
     * email, then scoresum. A null string read here throws.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        createat = parcel.readLong()
        createby = parcel.readString()!!
        username = parcel.readString()!!
        password = parcel.readString()!!
        email = parcel.readString()!!
        scoresum = parcel.readLong()
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(createat)
        parcel.writeString(createby)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(email)
        parcel.writeLong(scoresum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<UsrBean> {
        override fun createFromParcel(parcel: Parcel): UsrBean {
            return UsrBean(parcel)
        }

        override fun newArray(size: Int): Array<UsrBean?> {
            return arrayOfNulls(size)
        }
    }


}
