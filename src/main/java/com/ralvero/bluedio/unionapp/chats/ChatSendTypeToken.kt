/*
 * Gson type token for parsing an incoming ChatSend message from JSON.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ChatSend

class ChatSendTypeToken : TypeToken<ChatSend>()
