/*
 * Gson type token for parsing a folder-delete response as ChatColle.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ChatColle

class ReqDelFolderRegRslType:TypeToken<ChatColle>()
