/*
 * Callback given to a VdPlayDg that routes its error signal to the GpChatFragment passed in.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.VdPlayDg

class GpPlayVdRsl(private val fragment: GpChatFragment) : VdPlayDg.Rsl {
    /**
     * A playback error calls getTraffic.
     */
    override fun isError() {
        fragment.getTraffic()
    }
}
