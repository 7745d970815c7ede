/*
 * Gson type token for parsing a ChatColle collection list reply.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class EmojiLsTypeToken : TypeToken<ChatColle>()
