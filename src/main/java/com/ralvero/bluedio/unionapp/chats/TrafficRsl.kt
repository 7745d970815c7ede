/*
 * When the error dialog returns, passes obj to the activity's toFrg call whatever the result value
 * is.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

class TrafficRsl(private val fragment: ChatFragment, private val obj: Any?) : ErrorDialog.Rsl {
    override fun rsl(result: Int) {
        fragment.ac?.toFrg(64, obj, 30)
    }
}
