/*
 * Gson TypeToken that captures BaseBean<String>, keeping the generic argument at runtime.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean

class RenameBeanToken:TypeToken<BaseBean<String>>(){

}
