/*
 * Carries the fields of one chat command as a mutable bean and moves them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor walk the same seventeen
 * fields in the same order, because a Parcel is read back by position with no field names. The
 * CREATOR companion is what the framework calls to rebuild an instance.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class MsgBody() : Parcelable {
    var cmd:Int = 0
    var fromUserId : String?=null
    var userId : String?=null
    var groupId:String?= null
    var type:Int?=null//0 初始化 1 下拉历史 2 上拉获取离线消息
    var beginTime:Long = 0L
    var endTime:Long = 0L
    var offset:Int?= null
    var count:Int?=null

    var dowhat:Int = 0//msg11 加群同意 0 不同意 1
    var remark:Int = 0
    var toNick:String?=null
    var toAvatar:String?=null
    var msg:String= ""
    var sign:String?=null//msg23 1 新状态 0 已读
    var author:String?=null
    var url:String?=null

    constructor(parcel: Parcel) : this() {
        cmd = parcel.readInt()
        fromUserId = parcel.readString()
        userId = parcel.readString()
        groupId = parcel.readString()
        // type, offset and count go through readValue, which reads the type tag that writeValue
        // wrote, so a null on the writing side comes back as null. as? Int also yields null rather
        // than throwing if the tag holds some other type.
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        beginTime = parcel.readLong()
        endTime = parcel.readLong()
        offset = parcel.readValue(Int::class.java.classLoader) as? Int
        count = parcel.readValue(Int::class.java.classLoader) as? Int
        dowhat = parcel.readInt()
        remark = parcel.readInt()
        toNick = parcel.readString()
        toAvatar = parcel.readString()
        // msg is non-null on the writing side, so parcels made by writeToParcel always carry a
        // string here. A parcel holding null in this slot throws at the !!.
        msg = parcel.readString()!!
        sign = parcel.readString()
        author = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cmd)
        parcel.writeString(fromUserId)
        parcel.writeString(userId)
        parcel.writeString(groupId)
        parcel.writeValue(type)
        parcel.writeLong(beginTime)
        parcel.writeLong(endTime)
        parcel.writeValue(offset)
        parcel.writeValue(count)
        parcel.writeInt(dowhat)
        parcel.writeInt(remark)
        parcel.writeString(toNick)
        parcel.writeString(toAvatar)
        parcel.writeString(msg)
        parcel.writeString(sign)
        parcel.writeString(author)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgBody> {
        override fun createFromParcel(parcel: Parcel): MsgBody {
            return MsgBody(parcel)
        }

        override fun newArray(size: Int): Array<MsgBody?> {
            return arrayOfNulls(size)
        }
    }


}
