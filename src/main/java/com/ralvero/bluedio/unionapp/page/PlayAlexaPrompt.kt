package com.ralvero.bluedio.unionapp.page

import com.ralvero.bluedio.unionapp.androidapp.MyApp
import kotlinx.coroutines.delay

/**
 * Waits, plays the prompt file from the app assets, then sends the Alexa audio.
 */
internal suspend fun SmartVoiceFrg.playAlexaPrompt() {
    // Waits 4600 ms first; the audio is sent only after playWav returns.
    delay(4600)
    playWav(filename, MyApp.instance.applicationContext.assets)
    sendAlexaAudio()
}
