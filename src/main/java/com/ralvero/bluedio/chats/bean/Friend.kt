/*
 * Parcelable friend group: an optional Long id, a name and a typed list of User, written and read
 * in that order.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class Friend() :Parcelable{
    constructor(parcel: Parcel) : this() {
        // writeValue and readValue keep a null group_id as null, and the as? cast also yields null
        // if the stored value is not a Long.
        group_id = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        users = parcel.createTypedArrayList(User)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(group_id)
        parcel.writeString(name)
        parcel.writeTypedList(users)
    }

    override fun describeContents(): Int {
        return 0
    }

    var group_id:Long? = 0
    var name:String?=""
    var users:List<User>?=null

    companion object CREATOR : Parcelable.Creator<Friend> {
        override fun createFromParcel(parcel: Parcel): Friend {
            return Friend(parcel)
        }

        override fun newArray(size: Int): Array<Friend?> {
            return arrayOfNulls(size)
        }
    }

}
