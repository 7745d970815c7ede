/*
 * Shows one track's cover and plays its audio, using a downloaded mp3 when one exists and the
 * bean's url otherwise. newInstance puts the HomeBean into the arguments. onCreate reads it back
 * and swaps in a downloaded cover if there is one. init loads the cover with Glide and wires the
 * play button, and onStart starts playback whenever the fragment is started while visible. The
 * play button's selected state tracks playing: play() stops ac's music, requests audio focus,
 * pauses AlexaAudioPlayer and then plays, while stop() only calls ac.stopMusic.
 */
package com.ralvero.bluedio.unionapp.home

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMusicPlayOfflineBinding
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

import java.io.File

/*
*播放音频的界面（优先使用已下载的文件）
*/
class MusicPlayOfflineFragment : MyBaseFrg(), View.OnClickListener {
    /**
     * This key is an instance field, so newInstance reads it from the new fragment before setting
     * arguments. onCreate uses the same key to read the bean back.
     */
    private val HOMEBEAN = "homeBean"
    //音频数据来源
    private var homeBean: HomeBean? = null
    /**
     * The override asks Glide for a screen-wide image that is 10/9 as tall, so a width of 1080
     * gives 1080 x 1200.
     */
    val requestOption = RequestOptions()
        .placeholder(R.drawable.defaule_bg)
        .override(CommUtil.screenWitdth, CommUtil.screenWitdth * 10 / 9)
    val handler = Handler()
    private var _binding: FragmentMusicPlayOfflineBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() =_binding!!

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_play -> {
                // A click within 1000 ms of the last accepted one returns early, so the selected
                // state does not change.
                if (fastClick()) return
                // The state is flipped first and then read, so a newly selected button means play
                // and an unselected one means stop.
                binding.ivPlay.isSelected = !binding.ivPlay.isSelected
                if (binding.ivPlay.isSelected) {
                    play()
                } else {
                    stop()
                }
            }
        }

    }

    var lastClic =  0.toLong()
    /**
     * Only accepted clicks update lastClic. With clicks at 0, 600 and 1100 ms, the one at 600 is
     * rejected and the one at 1100 passes, since 1100 - 0 >= 1000.
     */
    fun fastClick(): Boolean {
        val t = System.currentTimeMillis()
        if (t - lastClic < 1000) {
            return true
        }
        lastClic = t
        return false
    }

    /**
     * With isM false, this stops ac's music and requests focus; with isM true, it plays and
     * abandons focus. On API 26+ it builds an AudioFocusRequest with AUDIOFOCUS_GAIN. If that
     * throws, it uses the same stream-based AUDIOFOCUS_GAIN_TRANSIENT calls as older releases.
     */
    fun isMusic(isM: Boolean) {
        ac?.audioManager?.also {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    val att = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                    val afr =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(att)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(audioFocusChangeListener)
                            .build()

                    if (!isM) {
                        ac?.stopMusic()
                        it.requestAudioFocus(afr)
                    } else {
                        playMusic()
                        it.abandonAudioFocusRequest(afr)
                    }
                } catch (e: Exception) {
                    if (!isM) {
                        ac?.stopMusic()
                        it.requestAudioFocus(
                            audioFocusChangeListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        )
                    } else {
                        playMusic()
                        it.abandonAudioFocus(audioFocusChangeListener)
                    }
                }
            } else {
                if (!isM) {
                    ac?.stopMusic()
                    it.requestAudioFocus(
                        audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    )
                } else {
                    playMusic()
                    it.abandonAudioFocus(audioFocusChangeListener)
                }
            }
        }
    }

    /*
    *播放音频
    */
    fun playMusic() {
        homeBean?.also {
            // The local file name is musicname_id_author.mp3 in the download folder; the cover
            // uses the same pattern with _pc_ and no extension.
            var uri = "${Constances.downLoadPath}/${it.musicname}_${it.id}_${it.author}.mp3"
            if (File(uri).exists()) {
                uri = "${Constances.downLoadPath}/${it.musicname}_${it.id}_${it.author}.mp3"
            } else {
                // Without a local file, the remote url is used, and a null url throws here.
                uri = homeBean!!.url!!
            }
            ac?.playMusic(uri, 1,homeBean?.musicname)
        }

    }

    /*
   *声音焦点的监听器
   */
    val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        LogUtil.e(TAG!!, "=========focusChange8888888888888888===" + focusChange)
        // Only a permanent loss does anything beyond logging: it broadcasts a "pause" music
        // service command.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                val intent = Intent("com.android.music.musicservicecommand")
                intent.putExtra("command", "pause")
                mContext?.sendBroadcast(intent)
                LogUtil.e(TAG!!, "=========AUDIOFOCUS_LOSS===" + focusChange)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                LogUtil.e(TAG!!, "=========AUDIOFOCUS_LOSS_TRANSIENT===" + focusChange)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                LogUtil.e(TAG!!, "=========AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK===" + focusChange)
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                LogUtil.e(TAG!!, "=========AUDIOFOCUS_GAIN===" + focusChange)
            }

            else -> {
                LogUtil.e(TAG!!, "=========focusChange===" + focusChange)
            }
        }
    }

    /*
    *播放音频
    */
    fun play() {
        // Order matters: focus is taken and ac's music stopped first, then a playing Alexa stream
        // is paused, and only then does the track start.
        isMusic(false)
        AlexaAudioPlayer.getInstance().apply {
            if (isPlaying) {
                pause();
            }
        }
        playMusic()
    }

    /*
    *停止音频
    */
    fun stop() {
        ac?.stopMusic()
    }


     /*
     *给图标着色
     */
    fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
        // The tint is set on the wrapped drawable, so callers must use the return value instead of
        // the argument.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(wrappedDrawable, colors)
        return wrappedDrawable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment's container adds the view itself.
        _binding = FragmentMusicPlayOfflineBinding.inflate(inflater ,container,false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null

    }

    override fun init() {
        SnackbarUtils.Short(binding.root, getString(R.string.push_bluedio))
        setHasOptionsMenu(true)
        binding.ivPlay.setOnClickListener(this)
        // With no bean, Glide is not called and ivMu keeps whatever the layout gives it.
        // mContext!! throws if the context is null.
        homeBean?.also {
            Glide.with(mContext!!).load(it.cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(binding.ivMu)
        }
    }

    override fun onStart() {
        super.onStart()

        // onStart runs on every start, so returning to a visible fragment restarts the track. It
        // calls playMusic directly, so focus is not requested and Alexa is not paused here.
        if (!isHidden) {
            //自动播放音频
            playMusic()
            binding.ivPlay.isSelected = true
            // The posted runnable is not removed, so it runs after 1000 ms even if the fragment
            // has stopped.
            handler.postDelayed({
                ac?.SetToolbatTitleSize(16f)
            },1000)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This clears every item in the menu passed in, not only items this fragment would add.
        menu.clear()
    }

    companion object {

        /**
         * The bean travels as a Parcelable, so the fragment gets back the value read from the
         * arguments.
         */
        fun newInstance(homeBean: HomeBean): MusicPlayOfflineFragment {
            val args = Bundle()
            val frg = MusicPlayOfflineFragment()
            args.putParcelable(frg.HOMEBEAN, homeBean)
            frg.arguments = args
            return frg
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.apply {
            // Without arguments, homeBean stays as set by any earlier setHomeBean call.
            setHomeBean(getParcelable(HOMEBEAN))
        }
        homeBean?.also {
            // A downloaded "_pc_<author>" cover replaces the remote cover here, before init() hands cover
            // to Glide.
            if(File("${Constances.downLoadPath}/${it.musicname}_${it.id}_pc_${it.author}").exists()){
                homeBean?.cover="${Constances.downLoadPath}/${it.musicname}_${it.id}_pc_${it.author}"
            }
        }
    }

    fun getHomeBean(): HomeBean? {
        return homeBean
    }

    /**
     * A bean set after onCreate skips the downloaded-cover swap.
     */
    fun setHomeBean(homeBean: HomeBean?) {
        this.homeBean = homeBean
    }


    /**
     * Every command is ignored.
     */
    override fun getCmd(cmd: Int, msg: Any?) {}

}
