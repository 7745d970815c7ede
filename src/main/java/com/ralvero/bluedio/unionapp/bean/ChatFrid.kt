/*
 * Plain mutable holder for one friend record, where string fields default to empty and the avatar,
 * owner id and creation time may be null.
 */
package com.ralvero.bluedio.unionapp.bean

class ChatFrid {
    var friendid: String = ""//系统好友数据
    var friendnick: String =""
    var friendhead: String? = null //查询用户信息获取到
    var count: Int = 0
    var ischeck = false
    var usrid: String? = null //我
    var level: Int = 0
    var remark: Int = 0
    var status: Int = 0
    var createat: Long? = null
    var friendalias: String = ""//昵称
    var msg: String = ""//简介
    var sign: String = ""//签名
    var remark_name: String = ""//列表显示友元名
}
