/*
 * Parcelable holder of an integer group and an optional User, so the pair can pass through Android
 * Parcels.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class ChatDataBean() : Parcelable {
    /**
     * Reads group, then user, in the same order writeToParcel writes them; changing one side
     * without the other misreads the parcel.
     */
    constructor(parcel: Parcel) : this() {
        group = parcel.readInt()
        user = parcel.readParcelable(User::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(group)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    var group:Int = 100
    var user: User?=null

    companion object CREATOR : Parcelable.Creator<ChatDataBean> {
        override fun createFromParcel(parcel: Parcel): ChatDataBean {
            return ChatDataBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
