package com.ralvero.bluedio.unionapp.myCloud

/**
 * File-private constant whose value is the key string itself.
 */
private const val ARG_PARAM1 = "param1"
