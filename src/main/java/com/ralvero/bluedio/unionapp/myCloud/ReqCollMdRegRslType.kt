/*
 * Captures the generic BaseBean<String> type so Gson can parse it despite erasure.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean

class ReqCollMdRegRslType:TypeToken<BaseBean<String>>()
