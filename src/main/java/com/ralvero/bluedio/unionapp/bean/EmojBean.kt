/*
 * Holds a record of ids, user, cover, title, URL, price, timestamp, flags, path, balance and text,
 * plus a review list, and makes it Parcelable so Android components can pass it to each other.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR turns a Parcel back into an instance. The review list is not part of the parcel, so an
 * instance rebuilt from a Parcel has review null.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class EmojBean() : Parcelable {
    var id: String? = ""
    var packid: String? = ""
    var username: String?=null
    var cover: String?=null
    var title: String? = ""
    var url: String?=null
    var price: Double?=null
    var createat: Long?=null
    var active: Int?=null
    var type: Int?=null
    var path: String?=null
    var balance: Double?=null
    var text: String?=null

    //评论
    var review: ArrayList<ReviwBean>?=null
    /**
     * Reads fields in the order writeToParcel writes them. Nullable numbers use readValue, which
     * returns null when null was written, and the as? cast leaves the field null if the stored
     * value has another type.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        packid = parcel.readString()
        username = parcel.readString()
        cover = parcel.readString()
        title = parcel.readString()
        url = parcel.readString()
        price = parcel.readValue(Double::class.java.classLoader) as? Double
        createat = parcel.readValue(Long::class.java.classLoader) as? Long
        active = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        path = parcel.readString()
        balance = parcel.readValue(Double::class.java.classLoader) as? Double
        text = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(packid)
        parcel.writeString(username)
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(url)
        // writeValue stores a type tag with each value and accepts null, unlike writeDouble or
        // writeLong, so price, createat, active, type and balance keep a null value through a
        // round trip.
        parcel.writeValue(price)
        parcel.writeValue(createat)
        parcel.writeValue(active)
        parcel.writeValue(type)
        parcel.writeString(path)
        parcel.writeValue(balance)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmojBean> {
        override fun createFromParcel(parcel: Parcel): EmojBean {
            return EmojBean(parcel)
        }

        override fun newArray(size: Int): Array<EmojBean?> {
            return arrayOfNulls(size)
        }
    }


}
