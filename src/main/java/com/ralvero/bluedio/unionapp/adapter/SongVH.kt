package com.ralvero.bluedio.unionapp.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

/**
 * Row of SongsAdp (layout songlist_item): the whole row takes the click and the highlight.
 */
class SongVH(val viws: View) : RecyclerView.ViewHolder(viws) {
    val tv_song_name: TextView = viws.findViewById(R.id.tv_song_name)
    val tv_song_len: TextView = viws.findViewById(R.id.tv_song_len)
}
