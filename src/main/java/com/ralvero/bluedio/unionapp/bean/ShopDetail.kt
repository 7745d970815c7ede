/*
 * Holds a shop product response and lets it, its item, one chosen SKU and image records pass
 * between Android components as Parcelables. Each class writes a fixed sequence of primitives and
 * strings in writeToParcel, and its Parcel constructor reads them back in the same sequence, so
 * the two must always be edited together. Nested objects are chained: ShopDetail writes its item,
 * the item writes its sku, and each is read back with its own class loader. The list fields items,
 * images and skus are plain fields and are not written to the parcel.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields keep their declared defaults until set; the Parcel constructor overwrites only result,
 * item, status and message.
 */
class ShopDetail() : Parcelable {
    var result: Boolean = false
    var item: ShopDetailItem? = null
    var items: List<ShopDetailItem>? = null
    /**
     * status starts as "logout", but if a null status was written, readString returns null on the
     * rebuilt object.
     */
    var status: String? = "logout"
    var message: String? = ""


    constructor(parcel: Parcel) : this() {
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        result = parcel.readByte() != 0.toByte()
        // The item class's loader lets the parcel rebuild a ShopDetailItem; a null item written by
        // writeParcelable reads back as null.
        item = parcel.readParcelable(ShopDetailItem::class.java.classLoader)
        status = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeParcelable(item, flags)
        parcel.writeString(status)
        parcel.writeString(message)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild this class
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShopDetail> {
        override fun createFromParcel(parcel: Parcel): ShopDetail {
            return ShopDetail(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetail?> {
            // Gives a null-filled array of the requested size for the framework to fill.
            return arrayOfNulls(size)
        }
    }

    class ShopDetailItem() : Parcelable {
        var id: String? = "0"
        var producttype: Int = 0
        var customized: Int = 0
        var location: String? = ""
        var productname: String? = ""
        var description: String? = ""
        var customizedesc: String? = ""
        var ordernum: String? = ""
        var active: Int = 1
        var activestatus: String? = ""
        var images: List<ShopImg>? = null
        var skus: List<ShopDetailSkus>? = null
        var sku: ShopDetailSkus? = null
        var count:Int = 0

        /**
         * Reads must mirror writeToParcel exactly: id, producttype, customized, location,
         * productname, description, customizedesc, ordernum, active, count, activestatus, sku.
         * Swapping active and count on one side only would put active's int into count.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            producttype = parcel.readInt()
            customized = parcel.readInt()
            location = parcel.readString()
            productname = parcel.readString()
            description = parcel.readString()
            customizedesc = parcel.readString()
            ordernum = parcel.readString()
            active = parcel.readInt()
            count = parcel.readInt()
            activestatus = parcel.readString()
            sku = parcel.readParcelable(ShopDetailSkus::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(producttype)
            parcel.writeInt(customized)
            parcel.writeString(location)
            parcel.writeString(productname)
            parcel.writeString(description)
            parcel.writeString(customizedesc)
            parcel.writeString(ordernum)
            parcel.writeInt(active)
            parcel.writeInt(count)
            parcel.writeString(activestatus)
            parcel.writeParcelable(sku, flags)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShopDetailItem> {
            override fun createFromParcel(parcel: Parcel): ShopDetailItem {
                return ShopDetailItem(parcel)
            }

            override fun newArray(size: Int): Array<ShopDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ShopDetailSkus() : Parcelable {
        var id: String? = "0"
        var sku: String? = ""
        var factorysku: String? = ""
        var location: String? = ""
        var productid: String? = ""
        var images: List<ShopImg>? = null
        var discount: Double = 1.0
        var discountprice: Double = 1.0
        var customize: Int = 0
        var customizeImage: String? = ""
        var active: Int = 1
        var productname: String? = ""

        var saveratio: String? = ""
        var price: Double = 0.0
        var stock: Int = 0
        var begindate: Long = 0
        var enddate: Long = 0
        var createat: Long = 0

        /**
         * The read order runs id through productid, then price, stock, the three dates, discount,
         * discountprice, customize, customizeImage, active, productname and saveratio. It differs
         * from the declaration order and must match writeToParcel, not the declarations.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            sku = parcel.readString()
            factorysku = parcel.readString()
            location = parcel.readString()
            productid = parcel.readString()
            price = parcel.readDouble()
            stock = parcel.readInt()
            begindate = parcel.readLong()
            enddate = parcel.readLong()
            createat = parcel.readLong()
            discount = parcel.readDouble()
            discountprice = parcel.readDouble()
            customize = parcel.readInt()
            customizeImage = parcel.readString()
            active = parcel.readInt()
            productname = parcel.readString()
            saveratio = parcel.readString()

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(sku)
            parcel.writeString(factorysku)
            parcel.writeString(location)
            parcel.writeString(productid)
            parcel.writeDouble(price)
            parcel.writeInt(stock)
            parcel.writeLong(begindate)
            parcel.writeLong(enddate)
            parcel.writeLong(createat)
            parcel.writeDouble(discount)
            parcel.writeDouble(discountprice)
            parcel.writeInt(customize)
            parcel.writeString(customizeImage)
            parcel.writeInt(active)
            parcel.writeString(productname)
            parcel.writeString(saveratio)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShopDetailSkus> {
            override fun createFromParcel(parcel: Parcel): ShopDetailSkus {
                return ShopDetailSkus(parcel)
            }

            override fun newArray(size: Int): Array<ShopDetailSkus?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ShopImg() : Parcelable {
        var id: String? = "0"
        var path: String? = ""
        var ordernum: Int = 0

        /**
         * Reads id, path and ordernum in the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            path = parcel.readString()
            ordernum = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(path)
            parcel.writeInt(ordernum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShopImg> {
            override fun createFromParcel(parcel: Parcel): ShopImg {
                return ShopImg(parcel)
            }

            override fun newArray(size: Int): Array<ShopImg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
