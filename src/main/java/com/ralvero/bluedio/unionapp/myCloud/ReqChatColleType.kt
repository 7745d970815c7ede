/*
 * Gson type token that captures ChatColle as the type to deserialize.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class ReqChatColleType:TypeToken<ChatColle>()
