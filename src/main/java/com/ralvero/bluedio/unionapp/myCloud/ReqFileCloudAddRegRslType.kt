/*
 * Keeps the full BaseBean<String> type for Gson, which runtime erasure would otherwise lose.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean

class ReqFileCloudAddRegRslType : TypeToken<BaseBean<String>>()
