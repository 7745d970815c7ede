package com.ralvero.bluedio.unionapp.bean

/**
 * Reply of the upload-token request: status "logout" means the session has ended.
 */
class ImgUpToken {
    var result: Boolean = false
    var token: String = ""
    var status: String = ""
}
