/*
 * Models a collection response that wraps one Colle entry, a result flag, total, message,
 * background and optional folder and item lists. Both the wrapper and the nested Colle are
 * Parcelable, so they can be packed into a Parcel and rebuilt later. Each class writes its fields
 * in a fixed order in writeToParcel, and its Parcel constructor reads them back in that same
 * order. The wrapper nests colle through writeParcelable, so rebuilding the wrapper also runs
 * Colle's CREATOR.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class ChatColle() : Parcelable {
    var colle: Colle? = null
    var result= false
    var total = 1
    var message: String?=null
    var background: String?= null
    var folders:ArrayList<Colle>?=null
    var items:ArrayList<Colle>?=null

    class Colle() : Parcelable {
        //collection 表属性---------------
        var id: String? = null
        var userid: String? = null//用户id
        var username: String? = ""//用户昵称
        var filegroup: String? = null//收藏到某个文件夹
        var active: Int = 0
        var emoji: Int = 0
        var toId: Any? = null
        var visible: Int = 0//可见性
        var url: String? = ""
        var size: String? = ""//文件或者图片大小
        var createat: Long = 0L
        var title: String? = null

        /**
         * Reads fields in exactly the order writeToParcel writes them, with the ints and the long
         * mixed in among the strings; reordering or adding a field on only one side shifts every
         * later read and corrupts the object.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            userid = parcel.readString()
            username = parcel.readString()
            filegroup = parcel.readString()
            active = parcel.readInt()
            emoji = parcel.readInt()
            visible = parcel.readInt()
            url = parcel.readString()
            size = parcel.readString()
            createat = parcel.readLong()
            title = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(userid)
            parcel.writeString(username)
            parcel.writeString(filegroup)
            parcel.writeInt(active)
            parcel.writeInt(emoji)
            parcel.writeInt(visible)
            parcel.writeString(url)
            parcel.writeString(size)
            parcel.writeLong(createat)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Colle> {
            override fun createFromParcel(parcel: Parcel): Colle {
                return Colle(parcel)
            }

            override fun newArray(size: Int): Array<Colle?> {
                return arrayOfNulls(size)
            }
        }

    }


    constructor(parcel: Parcel) : this() {
        // The boolean travels as a single byte: writeToParcel writes 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        result = parcel.readByte() != 0.toByte()
        total = parcel.readInt()
        message = parcel.readString()
        background = parcel.readString()
        // Uses Colle's class loader to resolve the class name that writeParcelable stored; a colle
        // written as null reads back as null.
        colle = parcel.readParcelable(Colle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeInt(total)
        parcel.writeString(message)
        parcel.writeString(background)
        parcel.writeParcelable(colle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatColle> {
        override fun createFromParcel(parcel: Parcel): ChatColle {
            return ChatColle(parcel)
        }

        override fun newArray(size: Int): Array<ChatColle?> {
            return arrayOfNulls(size)
        }
    }

}
