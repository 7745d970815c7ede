/*
 * Reads music rows from MediaStore's external audio table into Song objects and formats
 * millisecond durations for display.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import android.provider.MediaStore
import com.ralvero.bluedio.unionapp.bean.Song
import java.util.Locale

object SongUtil {
    /**
     * The music files MediaStore knows on this device, by title.
     */
    fun getMusicData(context: Context): List<Song> {
        val list = ArrayList<Song>()
        val projection = arrayOf(
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
        )
        // Only rows flagged as music are read, sorted by title; a null cursor leaves the list
        // empty.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE
        )?.use { c ->
            while (c.moveToNext()) {
                val song = Song()
                // Column indexes follow the projection order; null text columns become empty
                // strings.
                song.name = c.getString(0) ?: ""
                song.singer = c.getString(1) ?: ""
                song.duration = c.getInt(2)
                song.size = c.getLong(3)
                song.path = c.getString(4) ?: ""
                list.add(song)
            }
        }
        return list
    }

    /**
     * Milliseconds as "mm:ss", e.g. 185000 gives "03:05".
     */
    fun formatTime(duration: Int): String {
        // Integer division drops the milliseconds, and minutes are not capped, so 3,725,000 gives
        // "62:05".
        val sec = duration / 1000
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60)
    }
}
