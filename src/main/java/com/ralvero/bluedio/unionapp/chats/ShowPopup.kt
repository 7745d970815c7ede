/*
 * Extension that lets ServiceChatFragment code show a prepared PopupMenu, and nothing more.
 */
package com.ralvero.bluedio.unionapp.chats

import androidx.appcompat.widget.PopupMenu

fun ServiceChatFragment.showPopup(
        popupMenu: PopupMenu
    ) {
        popupMenu.show()
    }
