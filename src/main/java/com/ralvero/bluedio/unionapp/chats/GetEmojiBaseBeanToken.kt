/*
 * Captures the generic BaseBean<EmojBean> type as a Gson TypeToken, keeping the type argument that
 * erasure would drop.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean

class GetEmojiBaseBeanToken : TypeToken<BaseBean<EmojBean>>() {
}
