package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.chats.main.ChatMsg

/**
 * Suspends until getData finishes and returns its list as is.
 */
suspend fun ServiceChatFragment.loadGroupChatData(): List<ChatMsg> {
        return this.getData();
    }
