/*
 * Error dialog handler that, for any button, navigates with the stored VIP state.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

class GpTrafficRsl(private val fragment: GpChatFragment, private val obj: Any) :
    ErrorDialog.Rsl {
    override fun rsl(i: Int) {
        fragment.ac?.toFrg(64, obj, 24)
    }
}
