/*
 * Captures ChatColle as a Gson TypeToken for parsing JSON into that type.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class CollDelType : TypeToken<ChatColle>()
