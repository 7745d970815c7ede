/*
 * Gives Gson the VipState type for parsing the membership state reply.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

class ReqRegRsl: TypeToken<VipState>() {

}
