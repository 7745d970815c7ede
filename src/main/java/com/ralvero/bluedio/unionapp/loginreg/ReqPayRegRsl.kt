/*
 * Gives Gson the PayBean type for parsing the order reply.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.PayBean

class ReqPayRegRsl: TypeToken<PayBean>() {

}
