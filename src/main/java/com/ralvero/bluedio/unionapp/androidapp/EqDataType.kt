/*
 * Supplies Gson with the EqData type through a TypeToken subclass.
 */
package com.ralvero.bluedio.unionapp.androidapp

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.sql.EqData

class EqDataType : TypeToken<EqData>()
