/*
 * Builds an equalizer panel for a MediaPlayer supplied by the caller. showEq attaches an Equalizer
 * to the player's audio session and adds one SeekBar row per band to lnFreq. Each band row spans
 * the equalizer's level range, restores a level saved under the band index, and, when the thumb is
 * released, applies, displays and saves the new level. Two more rows with fixed labels and a max
 * of 10 are added at the end with no listener. showEq uses binding, so it must run while the view
 * exists. destroy releases both the equalizer and the player.
 */
package com.ralvero.bluedio.unionapp.page

import android.graphics.Color
import android.media.MediaPlayer
import android.media.audiofx.Equalizer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.EqFrgBinding
import com.ralvero.bluedio.unionapp.util.SharedPrefsUtils

class EqFrg : MyBaseFrg() {

    override fun init() {
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    companion object {

        fun getInstance(): EqFrg {
            return EqFrg()
        }
    }

    private val binding get() = _binding!!
    private var _binding: EqFrgBinding? = null
    /**
     * Kept so that destroy can release the player.
     */
    var mediaPlayer: MediaPlayer? = null
    var equalizer: Equalizer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = EqFrgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showEq(mediaPlayers: MediaPlayer) {
        mediaPlayer = mediaPlayers

        // Releases any previous equalizer first, so repeated showEq calls do not leave old effects
        // attached.
        equalizer?.release()
        // Priority 0 on the player's session, so the effect applies to that player's output. Band
        // levels only take effect while the equalizer is enabled.
        equalizer = Equalizer(0, mediaPlayer!!.audioSessionId)
        equalizer!!.enabled = true

        // Holds [min, max] band level in millibels, for example [-1500, 1500].
        val r = equalizer!!.bandLevelRange
        val b = equalizer!!.numberOfBands
        // Cleared so that repeated showEq calls do not stack rows.
        binding.lnFreq.removeAllViews()
        // Loops i over 1..b and uses band = i-1, so bands run from 0 to b-1. If b is 0, only the
        // two trailing rows are added.
        for (i in 1..b) {

            val band = (i - 1).toShort()

            val view = LayoutInflater.from(mContext).inflate(R.layout.eq_whol, null, false)
            binding.lnFreq.addView(view)
            val text = view.findViewById<TextView>(R.id.tv_freq)
            val bar = view.findViewById<SeekBar>(R.id.sb_freq)



            // getCenterFreq returns milliHertz, so the integer division gives Hz. For example,
            // 60000 becomes "60Hz".
            text.text = "${equalizer!!.getCenterFreq(band)/1000}Hz"
            // The bar's range is the equalizer's range, so its progress can be passed to
            // setBandLevel as millibels without conversion.
            bar.max = r[1].toInt()
            // SeekBar.setMin is only available from API 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bar.min = r[0].toInt()
            }

            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                // Applies the level only when the thumb is released, not on every progress step.
                override fun onStopTrackingTouch(p0: SeekBar?) {
                    p0 ?: return
                    equalizer!!.setBandLevel(band, p0.progress.toShort())
                    binding.sampleText.text = p0.progress.toShort().toString()
                    // The key is the band index as text, such as "0", which matches the read
                    // below.
                    SharedPrefsUtils.setShortPreference(band.toString(), p0.progress.toShort())
                }

            })

            bar.setBackgroundColor(Color.RED)
            // Overwritten on each pass, so after the loop it shows the last band's raw value in
            // milliHertz.
            binding.sampleText.text = equalizer?.getCenterFreq(band).toString()
            // Short.MIN_VALUE means no level has been saved. In that case the band keeps the Equalizer's
            // current level.
            val v: Short = SharedPrefsUtils.getShortPreference(band.toString(), Short.MIN_VALUE)
            if (v != Short.MIN_VALUE) {
                equalizer?.setBandLevel(band, v)
                // Setting progress in code does not call onStopTrackingTouch, so restoring a level
                // does not save it again.
                bar.progress = v.toInt()
            }

        }

        val inflater = LayoutInflater.from(mContext)

        // The two trailing rows have no listener and no saved value.
        val view = inflater.inflate(R.layout.eq_whol, null, false)
        binding.lnFreq.addView(view)
        val text = view.findViewById<TextView>(R.id.tv_freq)
        val bar = view.findViewById<SeekBar>(R.id.sb_freq)
        text.text = "左声道"
        bar.max = 10
        bar.setBackgroundColor(Color.RED)

        val view2 = inflater.inflate(R.layout.eq_whol, null, false)
        binding.lnFreq.addView(view2)
        val text2 = view2.findViewById<TextView>(R.id.tv_freq)
        val bar2 = view2.findViewById<SeekBar>(R.id.sb_freq)
        text2.text = "右声道"
        bar2.max = 10
        bar2.setBackgroundColor(Color.RED)


    }

    /**
     * Releases both the equalizer and the player handed to showEq. Nothing in this class calls it,
     * so the owner must.
     */
    fun destroy() {
        equalizer?.release()
        mediaPlayer?.release()
    }

}
