package com.ralvero.bluedio.unionapp.bean

/**
 * Wraps a sub-order list response. items stays null, not empty, when absent, so callers must
 * null-check it.
 */
class OdPayBean {


    /**
     * 子订单列表
     *
     */

    var items: List<OdPayItm>? = null
    var message: String = ""
    var status: String = ""
    var result: Boolean = false


    class OdPayItm {
        /**
         * id (string, optional): 子订单id ,
         * amount (number): 应付款金额 ,
         * contact (string) :联系人 ,
         * phone (string): 联系方式 ,
         * userid (string): 注册用户id ,
         * username (string): 注册用户姓名 ,
         * location (string): 订单收件国家 ,
         * address (string): 订单收件国家地址 ,
         * createat: 订单完成时间 ,
         * state (string): 订单状态 ,
         * description (string): 描述 ,
         * expressdelivery (string): 快递单号 ,
         * payno (string): 支付编号 ,
         * orders: 购买产品
         */
        var id: String = ""
        var amount: Double = 0.0
        var contact: String = ""
        var phone: String = ""
        var userid: String = ""
        var username: String = ""
        var location: String = ""
        var address: String = ""
        var createat: Long = 0
        var state: String = ""
        var description: String = ""
        var expressdelivery: String = ""
        var payno: String = ""
        /**
         * Null rather than an empty list when the response carries no products.
         */
        var orders: List<OdBean>? = null
    }
}
