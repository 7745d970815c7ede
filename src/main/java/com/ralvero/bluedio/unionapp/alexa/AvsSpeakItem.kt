package com.ralvero.bluedio.unionapp.alexa

/**
 * A spoken answer: the audio part of the reply that the Speak directive names by its content id.
 */
class AvsSpeakItem(token: String?, val cid: String?, val audio: ByteArray) : AvsItem(token)
