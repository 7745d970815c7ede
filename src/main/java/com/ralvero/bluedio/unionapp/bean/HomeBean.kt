/*
 * Holds the fields of one entry, such as name, description, URL, covers, play and favorite flags,
 * counts, author, type, balance and price, and makes it Parcelable. writeToParcel writes every
 * field, and the Parcel constructor reads them back in exactly the same order. Booleans travel as
 * single bytes, and numeric fields travel as fixed-size primitives. CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class HomeBean() : Parcelable {
    var id: String? = ""
    var musicname: String? = ""
    var description: String? = ""
    var url: String? = ""
    var cover: String? = ""
    var playcover: String? = ""
    var canplay: Boolean = false
    var allowplay: Boolean = false
    var favorite: String? = ""
    var createat: String? = ""
    var hasfavorite: Boolean = false
    var playcount: String? = "0"
    var criticno: String? = "0"
    var ispay: Boolean = false
    var author: String? = ""
    var type: Int = 0
    var balace: Double = 0.0
    var price: Double = 0.0
    /**
     * Must mirror writeToParcel field for field. If the order changes on only one side, every
     * later field is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        musicname = parcel.readString()
        description = parcel.readString()
        url = parcel.readString()
        cover = parcel.readString()
        playcover = parcel.readString()
        // Each flag is stored as 1 for true and 0 for false, so any nonzero byte reads back as
        // true.
        canplay = parcel.readByte() != 0.toByte()
        allowplay = parcel.readByte() != 0.toByte()
        favorite = parcel.readString()
        createat = parcel.readString()
        hasfavorite = parcel.readByte() != 0.toByte()
        playcount = parcel.readString()
        criticno = parcel.readString()
        ispay = parcel.readByte() != 0.toByte()
        author = parcel.readString()
        // type, balace and price are non-null primitives written with writeInt and writeDouble, so
        // they need no null tag and read back exactly, for example 0 and 0.0 when left at their
        // defaults.
        type = parcel.readInt()
        balace = parcel.readDouble()
        price = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(musicname)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(cover)
        parcel.writeString(playcover)
        parcel.writeByte(if (canplay) 1 else 0)
        parcel.writeByte(if (allowplay) 1 else 0)
        parcel.writeString(favorite)
        parcel.writeString(createat)
        parcel.writeByte(if (hasfavorite) 1 else 0)
        parcel.writeString(playcount)
        parcel.writeString(criticno)
        parcel.writeByte(if (ispay) 1 else 0)
        parcel.writeString(author)
        parcel.writeInt(type)
        parcel.writeDouble(balace)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeBean> {
        override fun createFromParcel(parcel: Parcel): HomeBean {
            return HomeBean(parcel)
        }

        override fun newArray(size: Int): Array<HomeBean?> {
            return arrayOfNulls(size)
        }
    }


}
