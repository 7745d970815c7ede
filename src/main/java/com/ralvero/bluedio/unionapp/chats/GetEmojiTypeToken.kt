/*
 * Gson type token for a BaseBean whose items are EmojBean entries.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean

class GetEmojiTypeToken : TypeToken<BaseBean<EmojBean>>()
