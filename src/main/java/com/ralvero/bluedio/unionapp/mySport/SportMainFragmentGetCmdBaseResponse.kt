/*
 * Gson type token for parsing a BaseResponse from JSON.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

internal class SportMainFragmentGetCmdBaseResponse : TypeToken<BaseResponse>()
