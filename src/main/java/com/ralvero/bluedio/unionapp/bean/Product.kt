/*
 * Holds four nullable strings describing a product and passes them between Android components as a
 * Parcelable.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

class Product() : Parcelable {
    var name :String ?=""
    var type  :String?=""
    var isEq  :String?=""
    var url  :String?=""

    /**
     * Reads name, type, isEq and url in the same order writeToParcel writes them; a null that was
     * written comes back null.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        type = parcel.readString()
        isEq = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(isEq)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild a Product or to allocate an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

}
