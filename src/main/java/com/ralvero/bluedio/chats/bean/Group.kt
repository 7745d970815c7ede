/*
 * Parcelable group record with identity, membership and settings fields, including a nested Group
 * in data. writeToParcel and the Parcel constructor handle the same twenty fields in the same
 * order, so any field that is added, removed or moved must change in both together. The declared
 * defaults are applied first, and parcel values then overwrite them.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class Group() : Parcelable {
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        nick = parcel.readString()
        terminal = parcel.readString()
        cmd = parcel.readInt()
        result = parcel.readInt()
        // The nested Group is read recursively through this same constructor; a null data is
        // written as null and read back as null.
        data = parcel.readParcelable(Group::class.java.classLoader)
        group_id = parcel.readString()
        name = parcel.readString()
        avatar = parcel.readString()
        // online and createat go through writeValue and readValue so a null survives the round
        // trip, unlike the fields stored with writeInt.
        online = parcel.readValue(Int::class.java.classLoader) as? Int
        // createTypedArrayList builds each element with User's CREATOR; a users list written as
        // null comes back as null.
        users = parcel.createTypedArrayList(User)
        group_info = parcel.readString()
        group_owner = parcel.readString()
        owner_id = parcel.readString()
        isjoin = parcel.readInt()
        num = parcel.readInt()
        createat = parcel.readValue(Long::class.java.classLoader) as? Long
        ispublic = parcel.readInt()
        annoucement = parcel.readString()
        topicid = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nick)
        parcel.writeString(terminal)
        parcel.writeInt(cmd)
        parcel.writeInt(result)
        parcel.writeParcelable(data, flags)
        parcel.writeString(group_id)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeValue(online)
        parcel.writeTypedList(users)
        parcel.writeString(group_info)
        parcel.writeString(group_owner)
        parcel.writeString(owner_id)
        parcel.writeInt(isjoin)
        parcel.writeInt(num)
        parcel.writeValue(createat)
        parcel.writeInt(ispublic)
        parcel.writeString(annoucement)
        parcel.writeString(topicid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(parcel)
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * These are declared after the companion, but Kotlin runs their initializers in the primary
     * constructor before the Parcel constructor's body assigns them.
     */
    var id:String? = ""
    var nick:String? = ""
    var terminal:String? = ""

    var cmd:Int = 0
    var result:Int = 0
    var data:Group? = null  //群信息
    var group_id:String? = ""	//群组ID
    var name:String? = "" //	群名称
    var avatar:String? = null //	群头像
    var online:Int? = null //	在线人数
    var num:Int = 5000
    var users:List<User>? = null //	群成员列表

    var group_info:String? = null
    var group_owner:String? = null
    var owner_id:String? = null	//群主id
    var isjoin:Int = 0
    var createat:Long?=null
    var ispublic:Int = 0
    var annoucement:String? = null
    var topicid:String? = null
}
