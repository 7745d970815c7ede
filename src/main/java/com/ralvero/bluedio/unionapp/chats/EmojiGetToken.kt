/*
 * Captures BaseBean<EmojBean> for Gson, the same target type as EmojiBuyToken.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean

class EmojiGetToken : TypeToken<BaseBean<EmojBean>>()
