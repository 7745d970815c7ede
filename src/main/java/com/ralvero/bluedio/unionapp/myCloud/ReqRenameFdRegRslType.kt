/*
 * Captures BaseBean<String> so Gson can parse the folder-rename response.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean

class ReqRenameFdRegRslType:TypeToken<BaseBean<String>>()
