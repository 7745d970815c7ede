package com.ralvero.bluedio.unionapp.bean

/**
 * The user's sport body profile. weight and height are strings: they go into preferences that are
 * read back with String defaults. age is the birth date in epoch ms.
 */
class SportPerStaticBean {
    var result: Boolean = false
    var message: String? = ""
    var item: Item? = null

    class Item {
        var gender: Int = 0
        var weight: String = "0"
        var height: String = "0"
        var length: Int = 0
        var region: String? = null
        var rank: Boolean = false
        var age: Long = 0
        var iso: String? = null
        var remark: String? = null
        var visitors: Int = 0
    }
}
