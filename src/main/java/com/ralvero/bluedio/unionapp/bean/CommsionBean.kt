/*
 * Holds a commission listing response: result flag, total, status and a commission amount kept as
 * text, plus a nullable list of per-order items.
 */
package com.ralvero.bluedio.unionapp.bean

/**
 * 分销用户
 */
class CommsionBean {
    var result:Boolean = false
    var total:Int = 0
    var status :String = ""
    var commission :String = ""
    var items: List<CommssionItm>? = null
    class CommssionItm{
        var buyer :String = ""
        var orderno :String = ""
        var commission :String = ""
        var buytime:Long = 0
        var state:Int = 0
    }

}
