/*
 * Gson TypeToken subclass that supplies the BaseResponse type to fromJson.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse

class CollAddResponseToken:TypeToken<BaseResponse>(){

}
