/*
 * Captures BaseBean<String> as a Gson TypeToken, so the String argument stays known at runtime.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean

class CollRenameType :TypeToken<BaseBean<String>>()
