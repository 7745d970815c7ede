/*
 * Carries a record with an id, names, type, file name, order number and creation time, and moves
 * it between Android components as a Parcelable.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class ProManu() :Parcelable{

    /*
 * {"id":"36afa560b05d4edc8795e0e4325438d3","name":"test","ename":"test","type":4
 * ,"filename":"a","ordernum":1,"createeat":1559350100,"createby":""}*/
    var id: String? = ""//设备id
    var name: String? = ""//设备名称
    var ename :String?=""


    var type: Int = 4
    var filename:String?=""
    var ordernum:Int = 1
    /**
     * Defaults to 1 until set; any nullable string field written as null comes back null after a
     * round trip.
     */
    var createeat:Long = 1
    var createby:String ?= ""
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        ename = parcel.readString()
        type = parcel.readInt()
        filename = parcel.readString()
        ordernum = parcel.readInt()
        createeat = parcel.readLong()
        createby = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(ename)
        parcel.writeInt(type)
        parcel.writeString(filename)
        parcel.writeInt(ordernum)
        parcel.writeLong(createeat)
        parcel.writeString(createby)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances from a Parcel; newArray returns an all-null
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ProManu> {
        override fun createFromParcel(parcel: Parcel): ProManu {
            return ProManu(parcel)
        }

        override fun newArray(size: Int): Array<ProManu?> {
            return arrayOfNulls(size)
        }
    }

}
