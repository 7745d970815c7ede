/*
 * Gson TypeToken subclass whose captured target type is User.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User

class UserToken : TypeToken<User>()
