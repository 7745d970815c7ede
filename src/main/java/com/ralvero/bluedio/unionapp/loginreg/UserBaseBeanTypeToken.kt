/*
 * Captures the generic reply type `BaseBean<User>` for Gson parsing.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.bean.BaseBean

class UserBaseBeanTypeToken: TypeToken<BaseBean<User>>()
