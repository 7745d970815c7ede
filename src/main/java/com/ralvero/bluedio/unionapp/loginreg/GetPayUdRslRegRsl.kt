/*
 * Captures the generic type BaseBean<VipPayLsBean> so Gson can parse the checkout reply.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.VipPayLsBean

class GetPayUdRslRegRsl: TypeToken<BaseBean<VipPayLsBean>>() {

}
