/*
 * Supplies Gson with the ImgUpToken type through a TypeToken subclass.
 */
package com.ralvero.bluedio.unionapp.androidapp

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ImgUpToken

class ImgUpTokenType : TypeToken<ImgUpToken>() {
}
