/*
 * Fetches the sport record for usrId and time tdm through ConnectManager. The result can be null.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.ralvero.bluedio.chats.bean.UsrSport3
import com.ralvero.bluedio.chats.nets.ConnectManager

internal fun SportMainFragment.fetchUsrSport3(tdm: Long): UsrSport3? {
    return ConnectManager.getInstance().getSportDatToday(usrId, tdm)
}
