/*
 * Plays one reply item at a time through a single lazily created MediaPlayer and passes its events
 * to every registered callback. playItem resets the player, sets the data source and prepares
 * asynchronously. The prepared listener then starts playback and posts the progress runnable,
 * which reposts itself every 100 ms on the main looper while audio plays. pause, stop and the
 * completion and error listeners remove that runnable, and the prepared flag guards calls that
 * need a prepared player. release drops the player, so the next playItem builds a fresh one.
 */
package com.ralvero.bluedio.unionapp.alexa

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import java.io.File

/**
 * Plays the items of a voice service reply one at a time and reports to every added Callback.
 */
class AlexaAudioPlayer private constructor() {
    interface Callback {
        fun playerPrepared(pendingItem: AvsItem?)
        fun playerProgress(currentItem: AvsItem?, offsetInMilliseconds: Long, percent: Float)
        fun itemComplete(completedItem: AvsItem?)
        fun playerError(item: AvsItem?, what: Int, extra: Int): Boolean
        fun dataError(item: AvsItem?, e: Exception)
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: AlexaAudioPlayer by lazy { AlexaAudioPlayer() }
        fun getInstance() = instance
    }

    private val callbacks = ArrayList<Callback>()
    private var mediaPlayer: MediaPlayer? = null
    private var currentItem: AvsItem? = null
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reports the position and the fraction played: 1500 ms of a 6000 ms item gives 0.25. It stops
     * rescheduling once playback pauses or ends.
     */
    private val progress = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (!prepared) return
            val pos = mp.currentPosition.toLong()
            val percent = if (mp.duration > 0) pos.toFloat() / mp.duration else 0f
            // Iterates over a copy, so a callback may add or remove callbacks without breaking the
            // loop.
            callbacks.toList().forEach { it.playerProgress(currentItem, pos, percent) }
            if (mp.isPlaying) handler.postDelayed(this, 100)
        }
    }

    val isPlaying: Boolean
        @JvmName("isPlayingValue") get() = prepared && mediaPlayer?.isPlaying == true

    fun isPlaying() = isPlaying

    fun addCallback(callback: Callback?) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback)
    }

    fun removeCallback(callback: Callback?) {
        callbacks.remove(callback)
    }

    private fun player(): MediaPlayer = mediaPlayer ?: MediaPlayer().also { mp ->
        mediaPlayer = mp
        mp.setOnPreparedListener {
            prepared = true
            it.start()
            callbacks.toList().forEach { cb -> cb.playerPrepared(currentItem) }
            handler.post(progress)
        }
        mp.setOnCompletionListener {
            handler.removeCallbacks(progress)
            val done = currentItem
            callbacks.toList().forEach { cb -> cb.itemComplete(done) }
        }
        mp.setOnErrorListener { _, what, extra ->
            prepared = false
            handler.removeCallbacks(progress)
            // Every callback is asked, even after one returns true. The error counts as handled if
            // any of them did, and MediaPlayer skips its completion callback only in that case.
            callbacks.toList().fold(false) { handled, cb -> cb.playerError(currentItem, what, extra) || handled }
        }
    }

    /**
     * Speech is written to the cache dir and played from there; a remote item is streamed.
     */
    fun playItem(item: AvsItem) {
        val mp = player()
        // Cancels progress reports and clears prepared before reset, so events for the old item
        // stop while the new one loads.
        handler.removeCallbacks(progress)
        prepared = false
        mp.reset()
        currentItem = item
        try {
            when (item) {
                is AvsSpeakItem -> {
                    val file = File(MyApp.instance.cacheDir, "avs_speak")
                    // Speech bytes always go to the same file, so each Speak item overwrites the
                    // previous one.
                    file.writeBytes(item.audio)
                    mp.setDataSource(file.absolutePath)
                }
                is AvsPlayRemoteItem -> mp.setDataSource(item.url)
                else -> return
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            callbacks.toList().forEach { it.dataError(item, e) }
        }
    }

    fun pause() {
        if (isPlaying) mediaPlayer?.pause()
        handler.removeCallbacks(progress)
    }

    fun start() {
        if (prepared && mediaPlayer?.isPlaying == false) {
            mediaPlayer?.start()
            handler.post(progress)
        }
    }

    fun stop() {
        handler.removeCallbacks(progress)
        if (prepared) mediaPlayer?.stop()
        prepared = false
        mediaPlayer?.reset()
        currentItem = null
    }

    fun release() {
        stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
