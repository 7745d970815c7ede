/*
 * Plain mutable holder of one sound sample's values; it has no Room annotations and is not a
 * ChatDataBase entity.
 */
package com.ralvero.bluedio.chats.sql

class SoundSampleBean{
    var id: Int = 0
    var userid: String = ""
    var title: Int = 0
    var process: Int = 0
    var max: Float=0F
    var upperEqualizerBandLevel=0
    var lowerEqualizerBandLevel=0
    var createtime: Long = 0
}
