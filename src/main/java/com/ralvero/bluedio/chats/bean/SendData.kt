/*
 * Holds one chat item, with a non-null default on every field, and parcels it for passing between
 * Android components. The parcel layout does not follow declaration order: chatType, createTime,
 * level and cmd come first, then the remaining fields. The constructor and writeToParcel must
 * therefore be edited together to keep the same sequence.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class SendData() : Parcelable {
    var chatType: Int = 1
    var content: String = ""
    var from: String = ""
    var fromalias: String = ""
    var group_id: String = ""
    var group_owner: String = ""
    var id: String = ""
    var ispublic: Int=3
    var msgType: String="3"
    var name: String = ""
    var nick: String = ""
    var offline: Boolean = false
    var owner_id: String = ""
    var to: String = ""
    var createTime:Long = 0
    var level:Int = 0
    var cmd:Int = 0
    var isjoin: Int = 0
    /**
     * Every String here is read with !!. That holds because the fields are non-null, so
     * writeToParcel never passes null to writeString. A parcel from another source with a null
     * string in one of these slots throws.
     */
    constructor(parcel: Parcel) : this() {
        chatType = parcel.readInt()
        createTime = parcel.readLong()
        level = parcel.readInt()
        cmd = parcel.readInt()
        content = parcel.readString()!!
        from = parcel.readString()!!
        fromalias = parcel.readString()!!
        group_id = parcel.readString()!!
        group_owner = parcel.readString()!!
        id = parcel.readString()!!
        isjoin = parcel.readInt()
        ispublic = parcel.readInt()
        msgType = parcel.readString()!!
        name = parcel.readString()!!
        nick = parcel.readString()!!
        // offline travels as a single byte, 1 for true and 0 for false, as writeToParcel writes
        // it. Any non-zero byte reads as true.
        offline = parcel.readByte() != 0.toByte()
        owner_id = parcel.readString()!!
        to = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatType)
        parcel.writeLong(createTime)
        parcel.writeInt(level)
        parcel.writeInt(cmd)
        parcel.writeString(content)
        parcel.writeString(from)
        parcel.writeString(fromalias)
        parcel.writeString(group_id)
        parcel.writeString(group_owner)
        parcel.writeString(id)
        parcel.writeInt(isjoin)
        parcel.writeInt(ispublic)
        parcel.writeString(msgType)
        parcel.writeString(name)
        parcel.writeString(nick)
        parcel.writeByte(if (offline) 1 else 0)
        parcel.writeString(owner_id)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendData> {
        override fun createFromParcel(parcel: Parcel): SendData {
            return SendData(parcel)
        }

        override fun newArray(size: Int): Array<SendData?> {
            return arrayOfNulls(size)
        }
    }

}
