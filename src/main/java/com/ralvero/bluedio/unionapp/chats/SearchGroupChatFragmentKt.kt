@file:JvmName("SearchGroupChatFragmentKt")

package com.ralvero.bluedio.unionapp.chats

// the fragment initialization parameters
internal const val SEARCHTYPE = "SEARCHTYPE"
/**
 * These bundle keys are shared by newInstance and onCreate. Both must use the same names.
 */
internal const val GROUP = "GROUP"
