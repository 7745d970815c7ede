/*
 * Plays one media URL, taken from the intent or a bundled asset by default, in an ExoPlayer view.
 * The view switches between a 200 dp portrait strip and an immersive landscape fullscreen.
 * initializePlayer builds the player once and wires the fullscreen icon, whose click listener is
 * the only code that changes layout, orientation and system bars. The toolbar back button and
 * onCreate both drive that listener through performClick. The window, position and fullscreen flag
 * are saved in onSaveInstanceState and read back in onCreate before the player is built, so the
 * restored position is used for the seek. Playback pauses in onStop, and the player is released in
 * onDestroy.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.ActivityFullscreenBinding

class FullscreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFullscreenBinding

    /**
     * Start at 0, not C.INDEX_UNSET, so a fresh start still seeks to window 0, position 0.
     */
    private var mResumeWindow = 0
    private var mResumePosition: Long = 0

    private var fullscreen = false
    private var fullscreenButton: AppCompatImageView? = null

    var vdurl: String? = null
    private val STATE_RESUME_WINDOW = "resumeWindow"
    private val STATE_RESUME_POSITION = "resumePosition"
    private val STATE_PLAYER_FULLSCREEN = "playerFullscreen"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vdurl = intent.getStringExtra("vdurl")
                ?: "asset:///pay_suc.mp4"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // While in fullscreen, back leaves fullscreen instead of closing the activity.
        binding.tb.setNavigationOnClickListener{
            if (fullscreen) {
                fullscreenButton?.performClick()
            } else {
                finish()
            }
        }
        // Must run before initializePlayer, which reads these values for its seek.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW)
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION)
            fullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN)
        }
        initializePlayer()
        // Either branch ends in fullscreen. On a fresh start fullscreen is false, and the click
        // sets it true.
        if (!fullscreen) {
            fullscreenButton?.performClick()
        } else {
            // A restored fullscreen state still needs its layout and action bar applied again.
            fullscreen = false
            fullscreenButton?.performClick()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Takes the live position from the player, since the fields only hold values from the last
        // restore.
        if (player != null) {
            mResumeWindow = player!!.currentWindowIndex
            mResumePosition = player!!.currentPosition
        }
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow)
        outState.putLong(STATE_RESUME_POSITION, mResumePosition)
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, fullscreen)
        super.onSaveInstanceState(outState)
    }

    private fun initializePlayer() {
        // Guarded so an existing player is reused rather than rebuilt.
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            binding.playerView.player = player
            val dataSourceFactory = DefaultDataSourceFactory(
                    this, Util.getUserAgent(this, getString(R.string.app_name)))
            val videoSource: BaseMediaSource
            if (vdurl!!.endsWith("mp3") || vdurl!!.endsWith("mp4")) {
                videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(vdurl))
            } else {
                videoSource = HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(vdurl))
            }

            player!!.prepare(videoSource)
            player!!.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // status keeps only the most recent playback state.
                    status = playbackState
                }
            })

            // Skipped only when the window is C.INDEX_UNSET.
            if (mResumeWindow != C.INDEX_UNSET) {
                player!!.seekTo(mResumeWindow, mResumePosition)
            }
            player!!.playWhenReady = true
            fullscreenButton = binding.playerView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)
            fullscreenButton?.setOnClickListener{
                if (fullscreen) {
                    // Clearing every flag brings the status and navigation bars back.
                    window.decorView.systemUiVisibility = 0
                    supportActionBar?.show()
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    var params = binding.playerView.layoutParams as FrameLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Converts 200 dp to pixels. At density 2.0 this gives 400 px.
                    params.height = (200 * applicationContext.resources.displayMetrics.density).toInt()
                    binding.playerView.layoutParams = params
                    fullscreen = false
                } else {
                    // The immersive sticky flag exists only from API 19, so older devices keep
                    // their bars and only lose the action bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }
                    supportActionBar?.hide()
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val params = binding.playerView.layoutParams as FrameLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.CENTER
                    binding.playerView.layoutParams = params
                    fullscreen = true
                }
            }
        }
    }

    // below activity's life circle

    override fun onStart() {
        super.onStart()
    }
    /**
     * Holds -1 until the player reports its first state change.
     */
    private var status = -1

    override fun onStop() {
        super.onStop()
        // Stops playback while the activity is hidden but keeps the player and its media prepared.
        if (player != null) player!!.playWhenReady = false
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    private fun releasePlayer() {
        // Setting the field to null makes repeated calls do nothing and lets initializePlayer
        // build a new player.
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    var player: SimpleExoPlayer? = null
}
