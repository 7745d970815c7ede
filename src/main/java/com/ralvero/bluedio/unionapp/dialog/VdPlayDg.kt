/*
 * Plays one video from playUrl in a full-width dialog using ExoPlayer. The host sets playUrl and,
 * optionally, rsl before the view is created. onViewCreated then builds the player once from that
 * URL, binds it to the player view and starts playback, showing a progress bar until the player
 * first reports ready. A playback error calls rsl.isError and closes the dialog, and any dismissal
 * stops and releases the player. The fullscreen icon hands the same URL to FullscreenActivity.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.FullscreenActivity
import com.ralvero.bluedio.unionapp.databinding.DialogPaySucBinding
import com.ralvero.bluedio.unionapp.util.LogUtil

class VdPlayDg : DialogFragment() {

    private var _binding: DialogPaySucBinding? = null
    
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Built by initializePlayer and set back to null by releasePlayer, so it is non-null only from
     * view creation until dismissal.
     */
    var player: SimpleExoPlayer? = null
    var viw:View? = null
    /**
     * Optional error callback; when it is null, an error still closes the dialog but nothing is
     * told.
     */
    var rsl:Rsl? = null
    /**
     * Renamed for the JVM because a plain setRsl would have the same signature as the setter
     * generated for the property.
     */
    @JvmName("setRslFun") fun setRsl(rsl: Rsl?) { this.rsl = rsl }
    var playUrl:String? = null
    /**
     * The URL must be set before the view is created, since initializePlayer reads it once to
     * build the media source.
     */
    @JvmName("setPlayUrlFun") fun setPlayUrl(playUrl: String?) { this.playUrl = playUrl }

    interface Rsl{
        fun isError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the title bar while keeping whatever theme is already set.
        setStyle(STYLE_NO_TITLE, theme)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPaySucBinding.inflate(inflater, container, false)
        viw = binding.root

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init(){
        binding.progressBar.visibility = View.VISIBLE
        // Must run before the player is attached below, because this is what creates player.
        initializePlayer()
        // The icon is looked up inside the player view's controls; if the layout has no such id,
        // the lookup gives null and no handler is set.
        binding.playerView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)?.setOnClickListener {
            activity?.startActivity(Intent(activity,FullscreenActivity::class.java).apply {
                putExtra("vdurl",playUrl)
            })
        }
        binding.playerView.player = player
        // Starts playback as soon as the prepared source is ready; the !! relies on
        // initializePlayer having just built the player.
        player!!.playWhenReady = true
        player?.addListener(object :Player.EventListener{
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                //播放状态
                if (playbackState == Player.STATE_READY){
                    binding.progressBar.visibility = View.GONE
                }
            }
            override fun onPlayerError(error: ExoPlaybackException) {
                rsl?.isError()
                binding.progressBar.visibility = View.GONE
                // Reports first, then hides the spinner and dismisses; dismissAllowingStateLoss
                // still works after the host has saved its state, and onDismiss then releases the
                // player.
                dismissAllowingStateLoss()
            }
        })
    }
    private fun initializePlayer() {
        // The guard keeps one player per dialog; a second init while the player lives reuses it
        // with its existing source.
        if (player == null) {
            player = SimpleExoPlayer.Builder(requireContext()).build()
            // Reads data through a default factory with a user agent built from the app name;
            // ProgressiveMediaSource suits a single plain media file rather than an adaptive
            // stream.
            val dataSourceFactory = DefaultDataSourceFactory(requireActivity(), Util.getUserAgent(requireActivity(), getString(R.string.app_name)))
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(playUrl)))
            player!!.setMediaSource(mediaSource)
            player!!.prepare()
            player?.addListener(object :Player.EventListener{
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    //播放状态
                    if (playWhenReady && playbackState == Player.STATE_ENDED){
                        LogUtil.e("","===================end==")
                    }
                }
            })
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears playWhenReady, then releases the player and nulls it, so a later init would build
        // a fresh one.
        player?.playWhenReady = false
        releasePlayer()
    }
    private fun releasePlayer() {
        player?.apply {
            release()
            // Inside apply this assigns the fragment's field, so later calls find null and skip.
            player = null
        }
    }
    override fun onStart() {
        super.onStart()
        val dialogWindow: Window? = dialog?.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        // Done in onStart because the dialog's window exists by then; only the width is widened,
        // and the height is left as the layout sets it.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置大小
        dialogWindow?.attributes = lp
    }

    companion object {
        internal fun newInstance(): VdPlayDg {
            return VdPlayDg()
        }
    }
}
