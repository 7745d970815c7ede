/*
 * Holds a payment reply: order number, numeric code, status, message and success flag.
 */
package com.ralvero.bluedio.unionapp.bean

class PayBean {

    /**
     *
     * orderno (string): 订单编号{"status":"success","result":true,"message":"","orderno":"INT-18100909449"}
     */
    var orderno = ""
    var code = 1
    var message: String = ""
    var status: String = ""
    var result = false

}
