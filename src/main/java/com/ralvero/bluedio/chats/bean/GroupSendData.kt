/*
 * Parcelable group message holding string, int and long fields plus group settings. The Parcel
 * constructor reads the nineteen fields in exactly the order writeToParcel writes them, so both
 * lists must be edited together.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class GroupSendData() : Parcelable {
    constructor(parcel: Parcel) : this() {
        chatType = parcel.readInt()
        from = parcel.readString()
        fromalias = parcel.readString()
        group_id = parcel.readString()
        msgType = parcel.readString()
        to = parcel.readString()
        content = parcel.readString()
        cmd = parcel.readInt()
        nick = parcel.readString()
        // createTime is a primitive Long, so it always carries a value, while the nullable strings
        // around it may be null.
        createTime = parcel.readLong()
        level = parcel.readInt()
        dowhat = parcel.readInt()
        toNick = parcel.readString()
        toAvatar = parcel.readString()
        name = parcel.readString()
        group_owner = parcel.readString()
        owner_id = parcel.readString()
        // isjoin and ispublic use readInt, so unlike the nullable strings they cannot round-trip a
        // missing value.
        isjoin = parcel.readInt()
        ispublic = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatType)
        parcel.writeString(from)
        parcel.writeString(fromalias)
        parcel.writeString(group_id)
        parcel.writeString(msgType)
        parcel.writeString(to)
        parcel.writeString(content)
        parcel.writeInt(cmd)
        parcel.writeString(nick)
        parcel.writeLong(createTime)
        parcel.writeInt(level)
        parcel.writeInt(dowhat)
        parcel.writeString(toNick)
        parcel.writeString(toAvatar)
        parcel.writeString(name)
        parcel.writeString(group_owner)
        parcel.writeString(owner_id)
        parcel.writeInt(isjoin)
        parcel.writeInt(ispublic)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These initial values hold only until the Parcel constructor overwrites them; a freshly built
     * instance keeps chatType 1, cmd 1 and empty strings.
     */
    var chatType: Int = 1
    var from: String? = ""
    var fromalias: String? = ""
    var group_id: String? = ""
    var msgType: String? = ""
    var to: String? = ""
    var content: String? = ""
    var cmd: Int = 1
    var nick: String? = ""
    var createTime: Long = 0
    var level: Int = 0
    var dowhat: Int = 0
    /**
     * toNick, toAvatar and the group fields below start as null rather than empty, so readers must
     * handle null.
     */
    var toNick: String?=null
    var toAvatar: String?=null

    var name: String? = null
    var group_owner: String? = null
    var owner_id: String?=null
    var isjoin: Int = 0
    var ispublic: Int = 0


    companion object CREATOR : Parcelable.Creator<GroupSendData> {
        override fun createFromParcel(parcel: Parcel): GroupSendData {
            return GroupSendData(parcel)
        }

        override fun newArray(size: Int): Array<GroupSendData?> {
            return arrayOfNulls(size)
        }
    }

}
