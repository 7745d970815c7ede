/*
 * Holds one notice for a groupid, with author, content, optional start and end times and a
 * creation time, and makes it Parcelable. The Parcel order differs from the order the fields are
 * declared in, but it is the same for reading and writing.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class ChatNewsBean() : Parcelable {
    var id: String? = null
    var groupid: String? = null//群id

    var author: String? = null//推送者姓名
    var author_id: String? = null//推送者id
    var content: String? = ""//内容
    var begintime: Long? = null//开始时间
    var endtime: Long? = null//结束时间
    var createat: Long = 0//添加时间

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        author_id = parcel.readString()
        author = parcel.readString()
        content = parcel.readString()
        createat = parcel.readLong()
        groupid = parcel.readString()
        // begintime and endtime may be null, so they are written with writeValue, which records a
        // type tag, rather than writeLong. readValue returns null for a written null, and the safe
        // cast also gives null if the value read is not a Long.
        begintime = parcel.readValue(Long::class.java.classLoader) as? Long
        endtime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(author_id)
        dest.writeString(author)
        dest.writeString(content)
        dest.writeLong(createat)
        dest.writeString(groupid)
        dest.writeValue(begintime)
        dest.writeValue(endtime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatNewsBean> {
        override fun createFromParcel(parcel: Parcel): ChatNewsBean {
            return ChatNewsBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatNewsBean?> {
            return arrayOfNulls(size)
        }
    }

}
