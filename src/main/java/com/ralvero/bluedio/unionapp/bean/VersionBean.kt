/*
 * Plain mutable holder for version data, with a default on every field except devices.
 */
package com.ralvero.bluedio.unionapp.bean

class VersionBean {
    var versionCode = "1"
    var desc = "abc"
    var descEn = "abc"
    var appname = "abc"
    var appnameEn = "Bluedio"
    var url = ""
    var replace = false
    var result = false
    var devices: List<String>? = null
}
