/*
 * Drives the header of the music player's list. reVal fills it from a HomeBean and keeps that bean
 * for the download button, and isPlay sets the play button's selected state and icon. The click
 * listeners set up in init pass user actions to muPlayCb.
 */
package com.ralvero.bluedio.unionapp.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.databinding.ListMusicPlayHeaderBinding
import com.ralvero.bluedio.unionapp.ui.GyroscopeObserver

/**
 * Header row of the player's comment list: cover, play/stop, EQ, download, like and the counts of
 * the playing track. Every action goes to muPlayCb.
 */
class MusicHeaderVH(val viw: View, val muPlayCb: MuPlayCb) : RecyclerView.ViewHolder(viw) {

    val binding = ListMusicPlayHeaderBinding.bind(viw)
    var homeBean: HomeBean? = null

    /**
     * Setting it hands the observer to the cover view, so assigning null hands on null as well.
     */
    var gyroscopeObserver: GyroscopeObserver? = null
        set(value) {
            field = value
            binding.ivPlayCover.setGyroscopeObserver(value)
        }

    init {
        binding.imbPlay.setOnClickListener {
            // Selected means playing. A click then shows the play icon at once and asks to stop;
            // otherwise it only asks to play and leaves the icon for the caller to change through
            // isPlay.
            if (binding.imbPlay.isSelected) {
                isPlay(false)
                muPlayCb.stop()
            } else muPlayCb.play()
        }
        binding.imbToEq.setOnClickListener { muPlayCb.toEq() }
        binding.tvEq.setOnClickListener { muPlayCb.toEq() }
        // Does nothing until reVal has stored a bean.
        binding.tvDown.setOnClickListener { homeBean?.let { muPlayCb.downloadMu(it) } }
        binding.tvLikeMusic.setOnClickListener { muPlayCb.isLike(binding.tvLikeMusic) }
    }

    fun reVal(homeBean: HomeBean) {
        this.homeBean = homeBean
        binding.tvDesc.text = homeBean.description
        binding.tvAllCritic.text = homeBean.criticno
        // isLike counts up and down from this text, so it must hold an integer.
        binding.tvLikeMusic.text = if (homeBean.favorite.isNullOrEmpty()) "0" else homeBean.favorite
        binding.tvLikeMusic.isSelected = homeBean.hasfavorite
        // playcover is used when present; otherwise the plain cover is loaded.
        Glide.with(viw).load(if (homeBean.playcover.isNullOrEmpty()) homeBean.cover else homeBean.playcover)
            .into(binding.ivPlayCover)
    }

    fun isPlay(play: Boolean) {
        binding.imbPlay.isSelected = play
        binding.imbPlay.setImageResource(if (play) R.drawable.ic_stop else R.drawable.ic_play)
    }

    interface MuPlayCb {
        fun toEq()
        fun downloadMu(homeBean: HomeBean)
        fun downloadImg(homeBean: HomeBean)
        fun isLike(like: TextView)
        fun play()
        fun stop()
    }
}
