package com.ralvero.bluedio.unionapp.chats

/**
 * File-private, so it does not clash with GpFileLsFragment's key of the same name.
 */
private const val ARG_PARAM1 = "param1"
