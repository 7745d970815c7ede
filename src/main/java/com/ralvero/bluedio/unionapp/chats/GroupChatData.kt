/*
 * Suspend helpers that return the stored group message lists of two chat fragments.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.chats.main.ChatMsg

suspend inline fun GpChatFragment.groupChatData(): List<ChatMsg>? = data

suspend fun ServiceChatFragment.loadGroupChatData(): List<ChatMsg>? {
        return this.getData();
    }
