/*
 * Captures the generic type BaseBean<EmojBean> so Gson can deserialize emoji pack list responses.
 */
package com.ralvero.bluedio.unionapp.emojiss

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean

class BaseBeanEmojBeanTypeToken: TypeToken<BaseBean<EmojBean>>()
