/*
 * Plays a bundled video in a dialog, showing a progress bar until the video is ready or fails.
 * init, called from onViewCreated, builds the player through initializePlayer, attaches it to
 * playerView and starts playback. The fullscreen icon opens FullscreenActivity. Dismissing the
 * dialog stops and releases the player, and onStart stretches the window to full width.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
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

class PaySucDg : DialogFragment() {
    private var _binding: DialogPaySucBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the player listeners in init read it too.
     */
    private val binding get() = _binding!!
    var viw: View? = null
    var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar while keeping the current theme.
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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

    fun init() {
        // The bar stays visible until the first STATE_READY or an error, and nothing makes it
        // visible again afterwards.
        binding.progressBar.visibility = View.VISIBLE
        initializePlayer()
        // The icon is looked up inside the player view, and the safe call skips wiring it if it is
        // not found.
        val fullscreenButton = binding.playerView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)
        fullscreenButton?.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, FullscreenActivity::class.java)
            activity?.startActivity(intent)
        })
        binding.playerView.player = player //链接播放器
        // Plays as soon as the prepared source is ready.
        player!!.playWhenReady = true

        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                //播放出错
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    private fun initializePlayer() {
        // A player is built only when none exists, so a repeated init reuses it; after
        // releasePlayer a fresh one is built.
        if (player == null) {
            player = SimpleExoPlayer.Builder(requireContext()).build()

            val dataSourceFactory = DefaultDataSourceFactory(
                requireActivity(),
                Util.getUserAgent(requireActivity(), getString(R.string.app_name))
            )
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse("asset:///pay_suc.mp4")))

            player!!.setMediaSource(videoSource)
            player!!.prepare()
            player!!.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    // Logs only when playback ends while it is still set to play.
                    if (playWhenReady && playbackState == Player.STATE_ENDED) {
                        LogUtil.e("", "===================end==")
                    }
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pauses first, then releases and clears the player.
        player?.playWhenReady = false
        releasePlayer()
    }

    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        // Sets only the width to match the parent; the height is left unchanged.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
    }

    companion object {
        const val TAG = "PaySucDg"
        internal fun newInstance(): PaySucDg {
            return PaySucDg()
        }
    }
}
