/*
 * Captures the ChatColle type as a Gson TypeToken for typed deserialization.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class EmojiLsChatColleToken : TypeToken<ChatColle>() {
}
