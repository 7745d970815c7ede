/*
 * Gson type token for a ChatBaseBean of User; subclassing keeps the generic argument at runtime.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean

class ChatFridTypeToken : TypeToken<ChatBaseBean<User>>()
