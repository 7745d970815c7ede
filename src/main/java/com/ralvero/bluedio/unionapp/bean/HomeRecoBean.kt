/*
 * Models a response made of a result flag, a message and an item that groups optional sections:
 * music and video lists, an emoji entry, a topic, step rankings, a burning record and a product
 * link. Only result and message go through the parcel, so an instance rebuilt from a Parcel has
 * item null. HomeYoutube is Parcelable on its own. The other nested classes are plain holders with
 * no parcel support.
 */
package com.ralvero.bluedio.unionapp.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class HomeRecoBean() : Parcelable {
    /**
     * Reads result as a byte, where nonzero means true, and then reads message. This matches the
     * order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        message = parcel.readString()
    }


    /**
     * Each section starts as null and stays null when it is not filled in, so readers must
     * null-check every field.
     */
    class HomeRecoItn {
        //musicList
        var musicList: ArrayList<HomeBean>? = null

        //videoList
        var videoList: ArrayList<HomeYoutube>? = null

        //emoji
        var emoji: EmojBean? = null

        //topic
        var topic: ForumlsBean? = null

        //steps
        var steps: StepsRe? = null

        //burning
        var burning: Burning? = null

        //product
        var product:ProductHomeReco?=null
    }


    /**
     * Its own Parcelable lets a single video entry be passed on its own. It stores five strings,
     * written and read in the same fixed order.
     */
    class HomeYoutube() : Parcelable {
        var cover: String? = null
        var title: String? = null
        var url: String? = null
        var duration: String? = null
        var author: String? = null

        constructor(parcel: Parcel) : this() {
            cover = parcel.readString()
            title = parcel.readString()
            url = parcel.readString()
            duration = parcel.readString()
            author = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover)
            parcel.writeString(title)
            parcel.writeString(url)
            parcel.writeString(duration)
            parcel.writeString(author)
        }

        override fun describeContents(): Int {
            return 0
        }


        companion object CREATOR : Parcelable.Creator<HomeYoutube> {
            override fun createFromParcel(parcel: Parcel): HomeYoutube {
                return HomeYoutube(parcel)
            }

            override fun newArray(size: Int): Array<HomeYoutube?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * topStep and regionTopStep share the TopStep shape, and either can be null on its own.
     */
    class StepsRe {
        var topStep: TopStep? = null
        var regionTopStep: TopStep? = null
    }

    class TopStep {
        var userid: String? = null
        var steps: String? = null
        var username: String? = null
        var region: String? = null
    }

    class Burning {
        var username: String? = ""
        /**
         * burningtime is a non-null Long that defaults to 0, while username defaults to an empty
         * string.
         */
        var burningtime: Long = 0
    }
    class ProductHomeReco{
        var url:String?=null
        var cover:String?=null
    }


    var result: Boolean = false
    var message: String? = null
    var item: HomeRecoItn? = null

    /**
     * Writes only result and then message, so anything held in item is not carried across a
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeRecoBean> {
        override fun createFromParcel(parcel: Parcel): HomeRecoBean {
            return HomeRecoBean(parcel)
        }

        override fun newArray(size: Int): Array<HomeRecoBean?> {
            return arrayOfNulls(size)
        }
    }

}
