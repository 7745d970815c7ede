/*
 * Gson type token for parsing a ConnBaseBean wrapping UsrSport, which keeps its generic argument.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ConnBaseBean
import com.ralvero.bluedio.chats.bean.UsrSport

internal class SportMainFragmentGetCmdSportUserDayRecord : TypeToken<ConnBaseBean<UsrSport>>()
