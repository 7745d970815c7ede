/*
 * Carries a group event's user, group id, groups, id and friends through a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them (user, group,
 * groups, id, friends), so both must change together.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * data of a GroupChatFriend reply (commands 9/10/18): the user who joined or left, the group id,
 * the groups with their members and the friends lists.
 */
class GroupData() : Parcelable {
    constructor(parcel: Parcel) : this() {
        user = parcel.readParcelable(User::class.java.classLoader)
        group = parcel.readString()
        // createTypedArrayList builds the items with Group's CREATOR; a null list written by
        // writeTypedList comes back as null.
        groups = parcel.createTypedArrayList(Group)
        id = parcel.readString()
        friends = parcel.createTypedArrayList(Friend)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeString(group)
        parcel.writeTypedList(groups)
        parcel.writeString(id)
        parcel.writeTypedList(friends)
    }

    override fun describeContents(): Int {
        return 0
    }

    var user: User? = null
    var group: String? = null
    var groups: List<Group>? = null
    var id: String? = null
    var friends: List<Friend>? = null

    /**
     * Android looks up this companion by the name CREATOR to rebuild a GroupData from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GroupData> {
        override fun createFromParcel(parcel: Parcel): GroupData {
            return GroupData(parcel)
        }

        override fun newArray(size: Int): Array<GroupData?> {
            return arrayOfNulls(size)
        }
    }
}
