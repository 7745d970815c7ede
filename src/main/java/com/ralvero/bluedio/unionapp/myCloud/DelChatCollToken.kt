/*
 * Gson TypeToken subclass that captures ChatColle for parsing responses.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class DelChatCollToken:TypeToken<ChatColle>(){

}
