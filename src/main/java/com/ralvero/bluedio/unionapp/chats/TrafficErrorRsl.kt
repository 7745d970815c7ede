/*
 * Answers ErrorDialog by calling ac.toFrg(64, obj, 6) whatever the type. A null ac means nothing
 * happens.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

class TrafficErrorRsl(val fragment: ServiceChatFragment, val obj:Any): ErrorDialog.Rsl {
        override fun rsl(type: Int) {
            fragment.ac?.toFrg(64, obj, 6)
        }
    }
