/*
 * Parcelable wrapper of a group id, name, Long code, Int command, optional GroupData payload and
 * message. writeToParcel and the Parcel constructor both handle them in that fixed order.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class GroupChatFriend() :Parcelable{
    constructor(parcel: Parcel) : this() {
        group_id = parcel.readString()
        name = parcel.readString()
        code = parcel.readLong()
        command = parcel.readInt()
        // writeParcelable requires GroupData to be Parcelable; a null data is written as null and
        // read back as null.
        data = parcel.readParcelable(GroupData::class.java.classLoader)
        msg = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(group_id)
        parcel.writeString(name)
        parcel.writeLong(code)
        parcel.writeInt(command)
        parcel.writeParcelable(data, flags)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These four are internal, so only code in the same module can read or set them.
     */
    internal var group_id: String? = ""
    internal var name: String? = ""
    internal var code: Long = 1
    internal var command = 0
    var data: GroupData? = null
    var msg: String? = ""


    companion object CREATOR : Parcelable.Creator<GroupChatFriend> {
        override fun createFromParcel(parcel: Parcel): GroupChatFriend {
            return GroupChatFriend(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatFriend?> {
            return arrayOfNulls(size)
        }
    }

}
