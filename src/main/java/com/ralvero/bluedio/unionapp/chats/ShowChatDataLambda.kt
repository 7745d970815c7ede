/*
 * Loads a chat message list into the fragment's adapter and scrolls the RecyclerView to its last
 * message.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.chats.main.ChatMsg

class ShowChatDataLambda(private val groupChatData: MutableList<ChatMsg>?, private val fragment: ChatFragment) {
    fun show() {
        // 显示聊天记录，先判断是否为空
        if (groupChatData?.isNotEmpty() == true) {
            //显示聊天数据
            val chatMsgAdapter = fragment.adapter
            chatMsgAdapter?.setData(groupChatData!!)
            //让RecyclerView滚动到最后一个位置
            val size = groupChatData!!.size
            // Skipped for a single message; with size 3 it scrolls to position 2.
            if (size > 1) {
                fragment.binding.rcyChats.scrollToPosition(size - 1)
            }
        }
    }
}
