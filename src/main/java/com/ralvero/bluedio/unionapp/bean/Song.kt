package com.ralvero.bluedio.unionapp.bean

/**
 * A music file on the device (SongUtil). duration in ms, size in bytes.
 */
class Song {
    var name: String = ""
    var singer: String = ""
    var duration: Int = 0
    var size: Long = 0
    var path: String = ""
}
