package com.ralvero.bluedio.unionapp.alexa

/**
 * One directive of a voice service reply, named by the token the reply gave it.
 */
open class AvsItem(val token: String?)
