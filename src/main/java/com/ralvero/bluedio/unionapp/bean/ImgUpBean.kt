/*
 * Holds an image's Uri, local path, remote URL, tp and name.
 */
package com.ralvero.bluedio.unionapp.bean

import android.net.Uri

class ImgUpBean {
    lateinit var imgUri: Uri
    var locPath: String = ""
    var imgUrl: String = ""
    var tp: Int = 0

    //图片的名字
    var name: String = ""
}
