/*
 * Gson type token that captures VipState as the deserialization type.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

class ReqVipStateRegRslType:TypeToken<VipState>()
