/*
 * Turns an item picked in MyColecDg into a chat message. sendRsl fills a GroupSendData from the
 * fragment's ids and the sp_usr preferences, then sends it as Gson JSON through the shared
 * ConnectManager instance.
 */
package com.ralvero.bluedio.unionapp.chats

import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.dialog.MyColecDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class ColecSendRsl(val fragment: ServiceChatFragment) : MyColecDg.Rsl {
        override fun sendRsl(url: String?) {
            val groupSendData = GroupSendData()
            groupSendData.chatType = 2
            groupSendData.content = url
            groupSendData.from = fragment.usrId
            groupSendData.fromalias = PreferenceUtil.get("sp_usr", "alias" + fragment.usrId, "") as String
            groupSendData.to = fragment.toWho

            // The content prefix picks the type: "voice/x" gives "2", and a url with no listed
            // prefix gives "0". url!! throws when url is null.
            groupSendData.msgType = if (url!!.startsWith("image")) {
                "1"
            } else if (url.startsWith("voice")) {
                "2"
            } else if (url.startsWith("video")) {
                "3"
            } else if (url.startsWith("music")) {
                "4"
            } else {
                "0"
            }

            groupSendData.cmd = 11
            groupSendData.nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().send(Gson().toJson(groupSendData))
        }
    }
