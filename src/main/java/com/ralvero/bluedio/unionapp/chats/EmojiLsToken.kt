/*
 * Gson TypeToken subclass that captures ChatColle for JSON parsing.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class EmojiLsToken : TypeToken<ChatColle>()
