/*
 * Holds an address-list reply with a result flag and message; its entries are Parcelable so they
 * can travel in Bundles or Intents.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class AddrBean {
    var items: ArrayList<Addrs>? = null
    var result: Boolean = false
    var message: String = ""


    class Addrs() : Parcelable {
        var id: String = ""
        var userid: String = ""
        var contact: String = ""
        var phone: String = ""
        var address: String = ""
        var active: Int = 1
        var area_street: String = ""
        var createat: Long = 0

        constructor(parcel: Parcel) : this() {
            // Reads must follow writeToParcel's order exactly, which puts createat and active
            // before area_street, unlike the declaration order; the non-null assertions hold
            // because every string written is non-null.
            id = parcel.readString()!!
            userid = parcel.readString()!!
            contact = parcel.readString()!!
            phone = parcel.readString()!!
            address = parcel.readString()!!
            createat = parcel.readLong()
            active = parcel.readInt()
            area_street = parcel.readString()!!
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(userid)
            parcel.writeString(contact)
            parcel.writeString(phone)
            parcel.writeString(address)
            parcel.writeLong(createat)
            parcel.writeInt(active)
            parcel.writeString(area_street)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives Addrs the static CREATOR field that Android looks up
         * to rebuild it; newArray returns an all-null array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<Addrs> {
            override fun createFromParcel(parcel: Parcel): Addrs {
                return Addrs(parcel)
            }

            override fun newArray(size: Int): Array<Addrs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
