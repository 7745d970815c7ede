/*
 * Shows the given popup menu; it is marked suspend but never suspends.
 */
package com.ralvero.bluedio.unionapp.chats

import androidx.appcompat.widget.PopupMenu

suspend inline fun showSaveToPopup(popupMenu: PopupMenu){
    popupMenu.show()
}
