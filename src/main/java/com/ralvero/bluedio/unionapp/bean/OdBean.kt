/*
 * Plain holder of sku, payment, price, count and image fields. Every field is non-null and
 * defaults to empty or zero.
 */
package com.ralvero.bluedio.unionapp.bean

class OdBean {
     var id:String=""
     var userid:String=""
     var skuid:String=""
     var skuname:String=""
     var payno:String=""
     var price:Double=0.0
     var description: String=""
     var count:Int=0
     var createat:Long=0
     var image:String=""
}
