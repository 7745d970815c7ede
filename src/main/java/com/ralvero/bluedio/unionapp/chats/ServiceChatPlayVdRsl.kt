/*
 * Forwards VdPlayDg's error callback to the fragment's getTraffic and adds nothing else.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.VdPlayDg

class ServiceChatPlayVdRsl(val fragment: ServiceChatFragment) : VdPlayDg.Rsl {

        override fun isError() {
            fragment.getTraffic()
        }
    }
