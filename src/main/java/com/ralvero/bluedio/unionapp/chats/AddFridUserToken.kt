/*
 * Captures the User type as a Gson TypeToken for typed deserialization.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User

class AddFridUserToken : TypeToken<User>() {
}
