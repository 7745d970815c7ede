/*
 * Parcelable message carrying a command string, a code string and a SendData payload, flattened in
 * that order.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class ChatSend() :Parcelable{
    /**
     * Each !! throws if the parcel yields null, so only parcels written with non-null values read
     * back; the order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        command = parcel.readString()!!
        code = parcel.readString()!!
        data = parcel.readParcelable(SendData::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(command)
        parcel.writeString(code)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    //命令
    var command = ""
    //验证串
    var code = ""
    var data: SendData = SendData()

    companion object CREATOR : Parcelable.Creator<ChatSend> {
        override fun createFromParcel(parcel: Parcel): ChatSend {
            return ChatSend(parcel)
        }

        override fun newArray(size: Int): Array<ChatSend?> {
            return arrayOfNulls(size)
        }
    }

}
