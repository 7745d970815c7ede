/*
 * Describes one community navigation entry: link target, image, type, linked product and display
 * ordering.
 */
package com.ralvero.bluedio.unionapp.bean

class CommuityNav {
    var id:Long = 0
    var location :String = ""
    var type :String =  "community_link"
    var productid :Long = 0
    /**
     * Typed as Void?, so this field can only ever hold null.
     */
    var product:Void? =null
    var redirecturl :String = "https://vendor.example"
    var image : String = "https://vendor.example/img/2018/05/16/2ee614a6cbfe43e3afcb99a451e72749.jpg"
    var description :String = ""
    var active :Int =1
    var createat :Long = 0
    var position :Int = 0
    var ordernum:Int = 0
}
