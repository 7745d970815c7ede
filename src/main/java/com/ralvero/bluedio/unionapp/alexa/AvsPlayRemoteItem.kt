package com.ralvero.bluedio.unionapp.alexa

/**
 * A Play directive whose audio is streamed from url rather than carried in the reply.
 */
class AvsPlayRemoteItem(token: String?, val url: String) : AvsItem(token)
