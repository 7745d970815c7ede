/*
 * Pairs an amount with a diamond count, both kept as strings.
 */
package com.ralvero.bluedio.unionapp.bean

class ChargePriceLs {
    var amount: String = ""
    var diamond: String = ""
}
