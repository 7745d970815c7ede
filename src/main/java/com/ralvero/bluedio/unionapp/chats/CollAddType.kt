/*
 * Captures BaseResponse as a Gson TypeToken so JSON can be parsed into it.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

class CollAddType : TypeToken<BaseResponse>()
