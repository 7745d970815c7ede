/*
 * Supplies Gson with the VipState type through a TypeToken subclass.
 */
package com.ralvero.bluedio.unionapp.androidapp

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

class VipStateType : TypeToken<VipState>() {
}
