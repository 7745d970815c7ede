/*
 * Reacts to a video-play dialog error by calling the chat fragment's getTraffic.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.VdPlayDg

class PlayVdRsl(private val fragment: ChatFragment) : VdPlayDg.Rsl {
    override fun isError() {
        fragment.getTraffic()
    }
}
