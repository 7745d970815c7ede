package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

/**
 * 获取vip状态
 */
class ReqVipStateToken : TypeToken<VipState>()
