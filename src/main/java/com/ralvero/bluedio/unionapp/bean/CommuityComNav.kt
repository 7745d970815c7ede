/*
 * Pairs a result flag and message with nullable community and navigation lists.
 */
package com.ralvero.bluedio.unionapp.bean

class CommuityComNav {
    var result:Boolean =false
    var message:String = ""
    var comms:ArrayList<CommuityComm>? =null
    var navs:ArrayList<CommuityNav>? =null
}
