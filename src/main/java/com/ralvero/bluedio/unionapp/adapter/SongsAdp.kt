/*
 * Shows songs in a RecyclerView, each row giving the name, singer, formatted duration and size in
 * megabytes. putSongs replaces the list and redraws it; tapping a row hands its song and position
 * to the listener from setItmClk and records that position, which binding paints light gray.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.Song
import com.ralvero.bluedio.unionapp.util.SongUtil

class SongsAdp :RecyclerView.Adapter<SongVH>(){
    /**
     * Must be set through setItmClk before any row is tapped, since reading an unassigned lateinit
     * property throws.
     */
    lateinit var onItemClk :OnItemClk
    var songs = ArrayList<Song>()
   /**
    * Position of the last tapped row; -1 matches no row, so nothing starts highlighted.
    */
   var clicPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongVH {
      var view =   LayoutInflater.from(parent.context).inflate(R.layout.songlist_item,parent,false)
        return SongVH(view)
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onBindViewHolder(holder: SongVH, position: Int) {
        val song = songs[position]
        // Both branches set the background because a recycled view may still carry another row's
        // gray.
        if (clicPos == position){
            holder.viws.setBackgroundColor(Color.LTGRAY)
        }else{
            holder.viws.setBackgroundColor(Color.TRANSPARENT)
        }
        holder.tv_song_name.text = song.name
        holder.tv_song_len.text = MyApp.instance.getString(R.string.singer) +" : "+song.singer+"\n"+
                MyApp.instance.getString(R.string.time_dur) +" ："+SongUtil.formatTime(song.duration)+"\n"+
                MyApp.instance.getString(R.string.file_size) +"："+song.size/1024/1024+"M"
            holder.viws.setOnClickListener {
                onItemClk.onClck(song,position)
                clicPos = position
            }
    }

    fun addItm( song: Song) {
        songs.add(song)
    }

    fun putSongs(songLs :ArrayList<Song> ) {
        songs.clear()
      songs.addAll(songLs)
        notifyDataSetChanged()
    }
    fun setItmClk(onItemClks : OnItemClk){
        onItemClk = onItemClks
    }
    interface OnItemClk{
        fun onClck(song: Song,pos:Int)
    }
}
