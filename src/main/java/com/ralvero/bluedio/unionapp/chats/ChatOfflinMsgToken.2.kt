package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ChatOfflinMsg

/**
 * Gson type token so JSON can be read into a ChatOfflinMsg.
 */
class ChatOfflinMsgToken : TypeToken<ChatOfflinMsg>()
