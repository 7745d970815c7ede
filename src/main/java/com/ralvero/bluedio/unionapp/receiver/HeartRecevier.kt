/*
 * On boot completion, restores the chat connection from saved login data when it is not already
 * up, then sends a heartbeat message if the connection reports as connected.
 */
package com.ralvero.bluedio.unionapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * 开机接收器
 */
class HeartRecevier:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or any action other than boot completion, is ignored.
        if (intent!=null&&intent.action.equals(Intent.ACTION_BOOT_COMPLETED)){
            if (!ConnectManager.getInstance().isConn()) {
                // Values come from the sp_usr preference store with defaults. A missing login flag
                // reads as false, so the method returns without connecting or sending a heartbeat.
                val  isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
                if (isLogin) {
                    val  usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                    val  loginName =
                        PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                    ConnectManager.getInstance().connect(
                        usrId,
                        null, loginName,
                        PreferenceUtil.get("sp_usr", "TOKEN", "") as String
                    )
                } else return;
            }
            // Checked again after the connect call, so the heartbeat goes out only if the
            // connection now reports up, whether it was already connected or has just connected.
            if (ConnectManager.getInstance().isConn()){
                ConnectManager.getInstance().send("{\"cmd\":13,\"hbbyte\":\"1\"}");
            }
        }
    }


}
