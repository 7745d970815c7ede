/*
 * Gson type token for parsing membership-state responses into VipState.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.VipState

internal class VipStateRegRsl : TypeToken<VipState?>()
