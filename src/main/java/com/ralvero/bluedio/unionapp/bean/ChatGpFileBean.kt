/*
 * Describes one file entry tied to a groupid, with sender and author names, stored path, title,
 * creation time and a count. It can be sent through a Parcel by way of writeToParcel, the Parcel
 * constructor and CREATOR.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class ChatGpFileBean() : Parcelable {
    var id: String? = null
    var groupid: String? = null//分组id
    var fromid: String? = null//用户id
    var fromwho: String? = null//名字
    var filename: String? = null//详细名字
    var author: String? = null//用户名
    var file_addr: String? = null//path
    var title: String? = null//title
    var createat: Long = 0//文件生成时间
    var num: Int = 0

    /**
     * Reads eight strings, then the long creation time, then the int, in the same sequence
     * writeToParcel uses; both sides must change together or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        groupid = parcel.readString()
        fromid = parcel.readString()
        fromwho = parcel.readString()
        filename = parcel.readString()
        author = parcel.readString()
        file_addr = parcel.readString()
        title = parcel.readString()
        createat = parcel.readLong()
        num = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(groupid)
        dest.writeString(fromid)
        dest.writeString(fromwho)
        dest.writeString(filename)
        dest.writeString(author)
        dest.writeString(file_addr)
        dest.writeString(title)
        dest.writeLong(createat)
        dest.writeInt(num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatGpFileBean> {
        override fun createFromParcel(parcel: Parcel): ChatGpFileBean {
            return ChatGpFileBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatGpFileBean?> {
            return arrayOfNulls(size)
        }
    }

}
