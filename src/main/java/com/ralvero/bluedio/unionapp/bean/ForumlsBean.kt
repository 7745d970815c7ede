/*
 * A forum topic that Android components can pass between each other as a Parcelable. The Parcel
 * constructor reads back, field by field, exactly what writeToParcel writes: first id, createat,
 * createby and active from BaseOj, then the topic's own fields, then the two media URL lists.
 * CREATOR is the entry point the framework uses to rebuild topics and arrays of topics.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A forum topic. context is its HTML body; video and cover hold media URLs.
 */
class ForumlsBean() : BaseOj(), Parcelable {
    var title: String? = null
    var context: String? = null
    var userid: String? = null
    var username: String? = null
    var level: Int = 0
    var likes: Int = 0
    var comments: String? = null
    var topping: String? = null
    var forumid: Long = 0
    var video: ArrayList<String>? = null
    var cover: ArrayList<String>? = null

    /**
     * Reads must keep the order and types of writeToParcel. Adding, removing or reordering a field
     * on only one side shifts every value read after it.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        createat = parcel.readLong()
        // readString can return null, so createby falls back to an empty string.
        createby = parcel.readString() ?: ""
        active = parcel.readInt()
        title = parcel.readString()
        context = parcel.readString()
        userid = parcel.readString()
        username = parcel.readString()
        level = parcel.readInt()
        likes = parcel.readInt()
        comments = parcel.readString()
        topping = parcel.readString()
        forumid = parcel.readLong()
        // When null was written, createStringArrayList returns null, so a topic without video or
        // cover lists comes back with null rather than an empty list.
        video = parcel.createStringArrayList()
        cover = parcel.createStringArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(createat)
        dest.writeString(createby)
        dest.writeInt(active)
        dest.writeString(title)
        dest.writeString(context)
        dest.writeString(userid)
        dest.writeString(username)
        dest.writeInt(level)
        dest.writeInt(likes)
        dest.writeString(comments)
        dest.writeString(topping)
        dest.writeLong(forumid)
        dest.writeStringList(video)
        dest.writeStringList(cover)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ForumlsBean> {
        override fun createFromParcel(parcel: Parcel): ForumlsBean = ForumlsBean(parcel)
        override fun newArray(size: Int): Array<ForumlsBean?> = arrayOfNulls(size)
    }
}
