/*
 * Holds one nullable record (ids, message, creation time, url) and passes it between Android
 * components as a Parcelable.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class ReviwBean() : Parcelable {
    /**
     *"id": "39",
    "contentid": "6e516a5870ff4f9492730d145a9d159e",
    "msg": "[June]BOS600-V3.3 Guide-ENG.pdf  ",
    "createat": 2147483647,
    "url": null
     */
    var id: String? = null
    var contentid: String? = null
    var msg: String? = null
    var createat: Long? = null
    var url: String? = null

    /**
     * Field order must match writeToParcel exactly, or later strings read the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        contentid = parcel.readString()
        msg = parcel.readString()
        // createat is written with writeValue so a null Long survives; readValue returns it boxed,
        // and the safe cast yields null for anything else.
        createat = parcel.readValue(Long::class.java.classLoader) as? Long
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(contentid)
        parcel.writeString(msg)
        parcel.writeValue(createat)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR lets Android rebuild instances; newArray returns nulls to be filled.
     */
    companion object CREATOR : Parcelable.Creator<ReviwBean> {
        override fun createFromParcel(parcel: Parcel): ReviwBean {
            return ReviwBean(parcel)
        }

        override fun newArray(size: Int): Array<ReviwBean?> {
            return arrayOfNulls(size)
        }
    }
}
