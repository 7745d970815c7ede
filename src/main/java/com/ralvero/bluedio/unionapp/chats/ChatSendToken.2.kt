package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ChatSend

/**
 * Gson type token so JSON can be read into a ChatSend.
 */
class ChatSendToken : TypeToken<ChatSend>()
