/*
 * Lists the device's songs inside a MyBaseFrg host and previews the tapped one through a
 * MediaPlayer. At first that player is the host's shared instance, ac.mMediaPlayer. clkPos records
 * the tapped index, and the options item "sure" sends that song's path to ac.uploadImg. The player
 * is paused in onStop and released in onDestroyView only when it is not the host's player.
 */
package com.ralvero.bluedio.unionapp.page

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.SongsAdp
import com.ralvero.bluedio.unionapp.adapter.SongsAdp.OnItemClk
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.Song
import com.ralvero.bluedio.unionapp.databinding.SonglistBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SongUtil

class SongListFrg: MyBaseFrg(), OnItemClk {
    private var _binding: SonglistBinding? = null
    private val binding get() = _binding!!

    /**
     * Playing audio is stopped and swapped for a private player, even when it is the host's shared
     * one, and ac.playMusic runs before the new source is loaded.
     */
    override fun onClck(song: Song, pos: Int) {
        clkPos= pos
        songsAdp.notifyDataSetChanged()
        if(mMediaPlayer?.isPlaying!!){
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer= null
            mMediaPlayer= MediaPlayer()
        }
        ac?.playMusic()
        if (Build.VERSION.SDK_INT >= 21) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mMediaPlayer?.setAudioAttributes(audioAttributes)
        }//设置音频通道以及音频的播放模式
        mMediaPlayer?.reset()
        //重置多媒体
        try {
            mMediaPlayer?.setDataSource(song.path)
        } catch (e: Exception) {
            // A bad source returns silently, and the song is never prepared.
            return
        }
        mMediaPlayer?.prepareAsync()
        //准备
        mMediaPlayer?.setOnPreparedListener {
            //监听资源准备完成
            it.start()
        }
    }


    /**
     * Every command is ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * A value of -1 means no song is picked; the menu item acts only on values of 0 or more.
     */
    var clkPos= -1
    lateinit var songsAdp: SongsAdp
    companion object{
        fun newInstance(): SongListFrg{
            return SongListFrg()
        }
    }

    var mMediaPlayer: MediaPlayer? = null


    /**
     * The menu is cleared before post_topic is inflated, so only its items show. On click, 999 is
     * written under IMGOWN in "sp_chat" before the upload, and returning true consumes the click.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val item = menu.findItem(R.id.v_post)
        item?.title = getString(R.string.sure)
        item?.setOnMenuItemClickListener {
            // nothing to upload until a song has been picked
            if (clkPos >= 0) {
                PreferenceUtil.put("sp_chat", "IMGOWN", 999)
                ac?.uploadImg(songsAdp.songs[clkPos].path!!, System.currentTimeMillis().toString())
            }
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SonglistBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps the host's shared player alive, so only a private player made
        // in onClck is released.
        if (mMediaPlayer !== ac?.mMediaPlayer) {
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        _binding = null
    }

    override fun init() {
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)
        songsAdp= SongsAdp()
        songsAdp.setItmClk(this)
        binding.rcvSonglist.adapter= songsAdp
        val layoutManager = LinearLayoutManager(mContext)
        binding.rcvSonglist.layoutManager= layoutManager
        upDateSong()
    }

    fun upDateSong(){
        // Adopts the host's player, so previews share it until onClck replaces it.
        mMediaPlayer= ac?.mMediaPlayer
        val mists= SongUtil.getMusicData(mContext!!)
        songsAdp.putSongs(mists as ArrayList<Song>)
    }

    override fun onStop() {
        super.onStop()
        // Pauses whichever player is current, including the host's shared one.
        mMediaPlayer?.pause()
    }


}
