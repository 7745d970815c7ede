/*
 * Plays one video link passed in the fragment's arguments. onCreate reads the HomeYoutube from the
 * Bundle, onCreateView inflates the layout, and init chooses between the ExoPlayer view and the
 * WebView by the end of the URL's path, hiding the other. onStart and onStop resume and pause the
 * WebView, and onStop also pauses playback. onDestroyView releases the player and destroys the
 * WebView. getCmd does nothing here.
 */
package com.ralvero.bluedio.unionapp.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.FullscreenActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.databinding.FragmentVdPlayBinding

/**
 * Bundle key under which newInstance stores the video and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * Page 50: plays one video of the video list. A media file (mp4/mp3 progressive, m3u8 HLS) plays
 * in the player; any other link (a video site's page) opens in the WebView.
 */
class VdPlayFragment : MyBaseFrg() {

    private var _binding: FragmentVdPlayBinding? = null
    private val binding get() = _binding!!

    private var yo: HomeRecoBean.HomeYoutube? = null
    /**
     * Created only on the media path; it stays null on the WebView path.
     */
    var player: SimpleExoPlayer? = null

    companion object {
        fun newInstance(param1: HomeRecoBean.HomeYoutube): VdPlayFragment {
            val fragment = VdPlayFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        yo = arguments?.getParcelable(ARG_PARAM1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVdPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun init() {
        // With no video or no URL the page stays as inflated.
        val url = yo?.url ?: return
        // Only the path is tested, so a query string does not hide the extension: a link ending in
        // clip.m3u8?t=1 has a path ending in clip.m3u8 and goes to HLS. The test is on the bare
        // letters, without a dot.
        val path = Uri.parse(url).path ?: ""
        if (path.endsWith("mp4") || path.endsWith("mp3") || path.endsWith("m3u8")) {
            binding.wbv.visibility = View.GONE
            player = SimpleExoPlayer.Builder(requireContext()).build()
            // The data source reads the URI with the app's name in its user agent.
            val dsf = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name)))
            val item = MediaItem.fromUri(Uri.parse(url))
            // HLS playlists need HlsMediaSource; mp4 and mp3 files are read as a single
            // progressive stream.
            player!!.setMediaSource(
                if (path.endsWith("m3u8")) HlsMediaSource.Factory(dsf).createMediaSource(item)
                else ProgressiveMediaSource.Factory(dsf).createMediaSource(item)
            )
            binding.playerView.player = player
            // Fullscreen opens a separate activity that gets the same URL in extra "vdurl"; this
            // fragment's player keeps its own position.
            binding.playerView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon).setOnClickListener {
                startActivity(Intent(requireContext(), FullscreenActivity::class.java).putExtra("vdurl", url))
            }
            player!!.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Any state other than buffering hides the spinner, including idle and ended;
                    // ?. makes this a no-op once the view is gone.
                    if (state != Player.STATE_BUFFERING) _binding?.pb?.visibility = View.GONE
                }
            })
            player!!.prepare()
            // Starts playback as soon as preparation allows.
            player!!.playWhenReady = true
        } else {
            binding.playerView.visibility = View.GONE
            // JavaScript and playback without a user gesture are turned on, so the page's own
            // player can start by itself.
            binding.wbv.settings.javaScriptEnabled = true
            binding.wbv.settings.mediaPlaybackRequiresUserGesture = false
            binding.wbv.webChromeClient = WebChromeClient()
            binding.wbv.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The spinner follows page loads: shown when a page starts and hidden when it
                    // finishes.
                    _binding?.pb?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    _binding?.pb?.visibility = View.GONE
                }
            }
            binding.wbv.loadUrl(url)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses rather than releases. onStart does not set playWhenReady again, so the video
        // stays paused after returning.
        player?.playWhenReady = false
        _binding?.wbv?.onPause()
    }

    override fun onStart() {
        super.onStart()
        _binding?.wbv?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        // Released before the view goes, and nulled so a later onStop finds no player.
        player = null
        // Uses binding before the next line clears _binding.
        binding.wbv.destroy()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }
}
