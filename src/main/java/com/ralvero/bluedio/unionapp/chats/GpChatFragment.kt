package com.ralvero.bluedio.unionapp.chats

/**
 * Writers and readers of the fragment's arguments must use this same key string.
 */
private const val ARG_PARAM1 = "param1"
