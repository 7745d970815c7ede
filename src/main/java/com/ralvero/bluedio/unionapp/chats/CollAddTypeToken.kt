/*
 * Gson type token for parsing a plain BaseResponse from a reply.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

class CollAddTypeToken : TypeToken<BaseResponse>()
