/*
 * Holds account state, made up of flags, counts, text fields and a nested Traffic record, and
 * passes it between Android components as a Parcel. writeToParcel writes the scalar fields in a
 * fixed order. The Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class VipState() : Parcelable {
    var traffic: Traffic? = null
    var amount = 0.0
    var username: String? = null
    var result = false
    var burningVip = false
    var musicVip = false
    var eqVip = false
    var expired: String? = null
    var message: String? = null
    var status: String? = null
    var code = 0
    var level = 0

    /**
     * The order must mirror writeToParcel exactly: username, burningVip, musicVip, result, eqVip,
     * expired, message, status, amount, code, level. Swapping two reads shifts every later value;
     * for example, reading code before amount would take bytes of the double as an int.
     */
    constructor(parcel: Parcel) : this() {
        username = parcel.readString()
        burningVip = parcel.readByte() != 0.toByte()
        musicVip = parcel.readByte() != 0.toByte()
        result = parcel.readByte() != 0.toByte()
        eqVip = parcel.readByte() != 0.toByte()
        expired = parcel.readString()
        message = parcel.readString()
        status = parcel.readString()
        amount = parcel.readDouble()
        code = parcel.readInt()
        level = parcel.readInt()
    }

    /**
     * Plain nested holder of string amounts plus expireRate and storageValid, with every field
     * defaulting to empty, 0f or false.
     */
    class Traffic {
        var purchase = ""
        var free = ""
        var usable = ""
        var monthUsed = ""
        var overage = ""
        var monthOverage = ""
        var expireRate = 0f
        var usabl = ""
        var storagePurchase = ""
        var freeStorage = ""
        var storageExpire = ""
        var storageUsed = ""
        var storageUsable = ""
        var storageValid = false
    }

    /**
     * Each boolean becomes one byte, 1 for true and 0 for false, and any nonzero byte reads back
     * as true. Nullable strings can be written as null and come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeByte(if (burningVip) 1 else 0)
        parcel.writeByte(if (musicVip) 1 else 0)
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeByte(if (eqVip) 1 else 0)
        parcel.writeString(expired)
        parcel.writeString(message)
        parcel.writeString(status)
        parcel.writeDouble(amount)
        parcel.writeInt(code)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel lookups use CREATOR to rebuild a VipState by delegating to the Parcel constructor;
     * newArray returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VipState> {
        override fun createFromParcel(parcel: Parcel): VipState {
            return VipState(parcel)
        }

        override fun newArray(size: Int): Array<VipState?> {
            return arrayOfNulls(size)
        }
    }

}
