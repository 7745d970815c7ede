/*
 * Captures ChatColle as a Gson TypeToken, the same type CollDelType captures.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class CollListType : TypeToken<ChatColle>()
