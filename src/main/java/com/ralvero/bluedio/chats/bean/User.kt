/*
 * Describes a user or group account together with fields used for friend and group notices, and
 * parcels the whole tree for passing between Android components. The Parcel constructor and
 * writeToParcel visit the fields in one fixed order that differs from declaration order, so a new
 * field must take the same slot in both. The object can nest: data holds another User, and friends
 * and groups hold Group lists, each rebuilt through its own CREATOR. black is the one property
 * that is not parceled, so a rebuilt copy always has it null.
 */
package com.ralvero.bluedio.chats.bean

import android.os.Parcel
import android.os.Parcelable

class User() : Parcelable {
    var name: String=""
    var apiKey: String=""
    var code: String=""
    var id: String=""
    var nick: String=""
    var alias: String =""
    var type:Int = -1//0 user 1 group
    var username:String=""
    var password:String="******"
    var email:String= "user@mail.example"
    var active:Int = 1
    var region:String=""
    var gender:Int = -1//0 others 1 man 2 woman
    var signature:String=""
    var iso:String=""

    var data:User? = null
    var avatar: String?=null
    var status: String?=null//账号是否正常 active = true 或error = 账号已锁定
    var sign: String?=null//新增签名
    var terminal: String?=null//客户端
    var friends : List<Group>?=null
    var groups :List<Group>?= null

    //用于不完整消息保存
    var friend:String?= null//if(friend) 好友申请
    var msgType:Int? = null//0 消息 1 上线 2 下线 3 删除 4 好友关系成立 5 新添加群 6 friend 添加好友 7 好友已同意他人申请
    var black:Any? = null
    var group_statu:Int = 0// 0 被踢或解散(被动离开群) 1 新增群 2 不是群成员
    var usr_statu:Int = 0// 0 删除好友(被动) 1 主动删除 3 好友关系成立 b为主 4 好友关系成立 2 a为主 5 已接受并成立 be申请人为b 6 好友已接受 bane 别人同意我加好友
    var remark:Int = 0//管理员设置
    var msg_valid:String?=null
    var why:String?=null
    var groupId:String?= null
    var remark_name:String?=null

    var createat:String?=null
    var amount:Double = 0.0//"paymoney":0
    var scoresum:Long = 0L//"paySum":0
    var visitors:Int = 0
    var level:Int = 0//0,1,2

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()!!
        apiKey = parcel.readString()!!
        code = parcel.readString()!!
        // data goes through readParcelable, which reads the class name that writeParcelable wrote
        // and rebuilds the object with User.CREATOR. A null data is written as a null marker and
        // reads back as null. Each nested level repeats this recursively.
        data = parcel.readParcelable(User::class.java.classLoader)
        id = parcel.readString()!!
        nick = parcel.readString()!!
        alias = parcel.readString()!!
        avatar = parcel.readString()
        status = parcel.readString()
        sign = parcel.readString()
        terminal = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given a null list, so friends
        // and groups keep the difference between null and empty across the round trip.
        friends = parcel.createTypedArrayList(Group.CREATOR)
        groups = parcel.createTypedArrayList(Group.CREATOR)
        friend = parcel.readString()
        // msgType is nullable, so it uses the tagged writeValue/readValue pair instead of readInt,
        // which could not carry null.
        msgType = parcel.readValue(Int::class.java.classLoader) as? Int
        group_statu = parcel.readInt()
        usr_statu = parcel.readInt()
        remark = parcel.readInt()
        msg_valid = parcel.readString()
        why = parcel.readString()
        type = parcel.readInt()
        groupId = parcel.readString()
        remark_name = parcel.readString()
        // These non-null strings are read with !!. writeToParcel never writes null for them, so
        // only a parcel produced elsewhere with a null in these slots would throw.
        username = parcel.readString()!!
        password = parcel.readString()!!
        email = parcel.readString()!!
        createat = parcel.readString()
        active = parcel.readInt()
        amount = parcel.readDouble()
        region = parcel.readString()!!
        scoresum = parcel.readLong()
        gender = parcel.readInt()
        signature = parcel.readString()!!
        iso = parcel.readString()!!
        visitors = parcel.readInt()
        level = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(apiKey)
        parcel.writeString(code)
        parcel.writeParcelable(data, flags)
        parcel.writeString(id)
        parcel.writeString(nick)
        parcel.writeString(alias)
        parcel.writeString(avatar)
        parcel.writeString(status)
        parcel.writeString(sign)
        parcel.writeString(terminal)
        parcel.writeTypedList(friends)
        parcel.writeTypedList(groups)
        parcel.writeString(friend)
        parcel.writeValue(msgType)
        parcel.writeInt(group_statu)
        parcel.writeInt(usr_statu)
        parcel.writeInt(remark)
        parcel.writeString(msg_valid)
        parcel.writeString(why)
        parcel.writeInt(type)
        parcel.writeString(groupId)
        parcel.writeString(remark_name)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(email)
        parcel.writeString(createat)
        parcel.writeInt(active)
        parcel.writeDouble(amount)
        parcel.writeString(region)
        parcel.writeLong(scoresum)
        parcel.writeInt(gender)
        parcel.writeString(signature)
        parcel.writeString(iso)
        parcel.writeInt(visitors)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
