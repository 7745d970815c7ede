/*
 * Supplies Gson with the User type through a TypeToken subclass.
 */
package com.ralvero.bluedio.unionapp.androidapp

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User

class UserType : TypeToken<User>() {
}
