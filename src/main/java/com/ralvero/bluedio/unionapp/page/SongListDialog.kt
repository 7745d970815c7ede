/*
 * Shows the device's songs from SongUtil in a RecyclerView through SongsAdp, inside a dialog
 * pinned to the bottom of the screen and sized to fill it. Tapping a row records that song,
 * redraws the list and previews the song through a MediaPlayer that upDateSong creates. Confirm
 * passes the chosen path to the MusicSele listener, unless a size check blocks it, and cancel
 * passes false. init runs from onViewCreated, so the adapter and the player exist before any tap,
 * and onDismiss stops and releases the player.
 */
package com.ralvero.bluedio.unionapp.page

import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.SongsAdp
import com.ralvero.bluedio.unionapp.adapter.SongsAdp.OnItemClk
import com.ralvero.bluedio.unionapp.bean.Song
import com.ralvero.bluedio.unionapp.databinding.DialogSonglistBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.SongUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

class SongListDialog: DialogFragment(), OnItemClk {

    lateinit var songsAdp: SongsAdp

    /**
     * When true, confirm skips the size check.
     */
    var isLimit= false
    /**
     * Stays null until a row is tapped.
     */
    var songSele: Song?= null
    /**
     * Read once, when the dialog is constructed, from the "sp_usr" preference file under
     * LOGIN_NAME, with an empty string as default.
     */
    var loginUsr =PreferenceUtil["sp_usr", "LOGIN_NAME", ""]as String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }


    var mMediaPlayer: MediaPlayer? = null
    var musicSele: MusicSele? = null
    /**
     * The JvmName is needed because the setter of the var musicSele already has the JVM name
     * setMusicSele, so this function must compile under a different name.
     */
    @JvmName("setMusicSeleFun") fun setMusicSele(musicSele: MusicSele?) { this.musicSele = musicSele }

    /**
     * Called with (true, path) on confirm and (false, null) on cancel.
     */
    interface MusicSele{
        fun musicSel(isSel: Boolean, path: String?)
    }

    companion object{
        fun newInstance(): SongListDialog{
            return SongListDialog()
        }
    }
    private var _binding: DialogSonglistBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    lateinit var viw: View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSonglistBinding.inflate(inflater,container,false)
        viw=binding.root
        return viw
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * If a preview is playing, the old player is stopped, released and replaced by a new one
     * before the tapped song is loaded.
     */
    override fun onClck(song: Song, pos: Int) {
        songSele= song
        songsAdp.notifyDataSetChanged()
        if(mMediaPlayer?.isPlaying!!){
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer= null
            mMediaPlayer= MediaPlayer()
        }
        if (Build.VERSION.SDK_INT >= 21) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mMediaPlayer?.setAudioAttributes(audioAttributes)
        }//设置音频通道以及音频的播放模式
        // reset puts the player back in the idle state, so setDataSource is accepted after an
        // earlier preview.
        mMediaPlayer?.reset()
        //重置多媒体
        try {
            mMediaPlayer?.setDataSource(song.path)
            // prepareAsync returns at once, and playback starts only in the prepared listener.
            mMediaPlayer?.prepareAsync()
            //准备
            mMediaPlayer?.setOnPreparedListener {
                //监听资源准备完成
                it.start()
            }
        } catch (e: Exception) {
            // A source that cannot be set shows a snackbar, and no song plays.
            SnackbarUtils.Short(binding.rcvSonglist, getString(R.string.play_fail))
        }
    }

    /**
     * The window attributes are changed before super.onStart, so the dialog opens at the bottom
     * and fills both dimensions.
     */
    override fun onStart() {
        dialog?.window?.let {
            val params = it.attributes
            params?.let {par->
                par.gravity = Gravity.BOTTOM
                par.width = ViewGroup.LayoutParams.MATCH_PARENT
                par.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.attributes = params
        }
        super.onStart()
    }


    fun init(){
        songsAdp= SongsAdp()
        songsAdp.setItmClk(this)
        binding.rcvSonglist.adapter= songsAdp
        val layoutManager = LinearLayoutManager(activity)
        binding.rcvSonglist.layoutManager= layoutManager
        upDateSong()
        // With no song selected, the condition is false, so the else branch reports true with a
        // null path.
        binding.btnSure.setOnClickListener {
            // listed accounts and limit mode skip the file size check
            if(loginUsr!="demo_user_one"&&loginUsr!="demo_user_two"&&loginUsr!="demo_user_three"&&
                loginUsr!="demo_user_four"&&loginUsr!="demo_user_five"&&loginUsr!="demo_user_six"&&songSele!=null&&
                songSele!!.size/800000>31&&!isLimit){
                ToastUtil.toastS(getString(R.string.upload_max))
            }else{
                musicSele?.musicSel(true, songSele?.path)
            }
        }
        binding.btnCancle.setOnClickListener {
            musicSele?.musicSel(false, null)
        }
    }

    /**
     * The cast throws ClassCastException if getMusicData returns something other than an ArrayList
     * at runtime.
     */
    fun upDateSong(){
        mMediaPlayer= MediaPlayer()
        val mists= SongUtil.getMusicData(requireActivity())
        songsAdp.putSongs(mists as ArrayList<Song>)
    }

    /**
     * Clearing the field turns later player calls into no-ops through the safe calls.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer= null
        super.onDismiss(dialog)
    }
}
