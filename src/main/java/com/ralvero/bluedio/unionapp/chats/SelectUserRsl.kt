/*
 * Puts an @mention of the picked member into the input, using the alias unless it is null or
 * empty, moves the cursor to the end and stores the member id in the fragment's to field.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.dialog.SelectFridDg

class SelectUserRsl(private val fragment: GpChatFragment) : SelectFridDg.Rsl {

    override fun getRsl(usr: User){

        if (usr.alias == null || usr.alias!!.isEmpty()){
            fragment.binding.etInput.setText("@"+usr.nick+" ")
        }else{
            fragment.binding.etInput.setText("@"+usr.alias+" ")
        }
        fragment.binding.etInput.setSelection(fragment.binding.etInput.text!!.length)
        fragment.to = usr.id!!
    }

}
