/*
 * Shows the popup menu after a 100 ms coroutine pause, but only if the fragment's _binding is
 * still non-null by then.
 */
package com.ralvero.bluedio.unionapp.chats

import androidx.appcompat.widget.PopupMenu
import kotlinx.coroutines.delay

class SaveToMenuShower(private val fragment: ChatFragment, private val popupMenu: PopupMenu) {
    suspend fun show() {
        delay(100)
        if (fragment._binding != null) {//不为空，就显示
            popupMenu.show()
        }
    }
}
