/*
 * Gson type token that captures BaseResponse as the type to parse.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

class ReqCollAddRegRslType:TypeToken<BaseResponse>()
