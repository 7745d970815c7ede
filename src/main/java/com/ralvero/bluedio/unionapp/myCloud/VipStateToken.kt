/*
 * Gson TypeToken subclass that supplies the VipState type to fromJson.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

class VipStateToken:TypeToken<VipState>(){

}
