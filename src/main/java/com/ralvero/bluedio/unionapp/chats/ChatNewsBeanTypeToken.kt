/*
 * Gson type token for parsing a ChatBaseBean carrying ChatNewsBean entries, keeping the generic
 * argument.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean

class ChatNewsBeanTypeToken : TypeToken<ChatBaseBean<ChatNewsBean>>()
