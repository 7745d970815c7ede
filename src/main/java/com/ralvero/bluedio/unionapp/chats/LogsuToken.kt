/*
 * Gson TypeToken for BaseResponse, the same shape as CollAddToken.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

class LogsuToken : TypeToken<BaseResponse>()
