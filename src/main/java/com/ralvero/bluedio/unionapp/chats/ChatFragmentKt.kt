package com.ralvero.bluedio.unionapp.chats

/**
 * Private to this file, so code in other files cannot reference this key.
 */
private const val ARG_PARAM1 = "param1"
