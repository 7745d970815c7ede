package com.ralvero.bluedio.unionapp.chats

/**
 * Private to this file, so only code in ChatGroupLsFragment.kt can see this key.
 */
private const val ARG_PARAM1 = "param1"
