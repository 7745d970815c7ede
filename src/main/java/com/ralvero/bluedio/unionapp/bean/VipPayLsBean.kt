/*
 * Plain mutable holder with defaults, including location "en" and state 1.
 */
package com.ralvero.bluedio.unionapp.bean

class VipPayLsBean {
    var id = ""
    var location = "en"
    var months = ""
    var description = ""
    var price = ""
    var state = 1
    var costprice = ""
    var title = ""
}
