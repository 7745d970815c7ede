package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A page of the user's uploaded tracks, with the commission earned.
 */
class MyMusicBean {
    var result: Boolean = false
    var total: Int = 0
    var commission: Double = 0.0
    var items: ArrayList<MyMusciPer>? = null

    /**
     * One uploaded track. state 1 = published (playable), 6 = review failed, others pending.
     * isPlay is only the list's play-button state and is not sent by the server.
     */
    class MyMusciPer() : Parcelable {
        var id: String? = null
        var url: String? = null
        var cover: String? = null
        var musicname: String? = null
        var description: String? = null
        var state: Int = 0
        var isPlay: Boolean = false

        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            url = parcel.readString()
            cover = parcel.readString()
            musicname = parcel.readString()
            description = parcel.readString()
            state = parcel.readInt()
            isPlay = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(url)
            dest.writeString(cover)
            dest.writeString(musicname)
            dest.writeString(description)
            dest.writeInt(state)
            dest.writeByte(if (isPlay) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MyMusciPer> {
            override fun createFromParcel(parcel: Parcel): MyMusciPer = MyMusciPer(parcel)
            override fun newArray(size: Int): Array<MyMusciPer?> = arrayOfNulls(size)
        }
    }
}
