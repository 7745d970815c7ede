/*
 * Displays one video row. init looks up the cover image and three text views once, and refreshVal
 * fills them for a HomeYoutube item on each bind. Clicks hand the item and its position to the
 * given listener. The cover gets a minimum size from the screen, and Glide loads it with a
 * placeholder.
 */
package com.ralvero.bluedio.unionapp.forum

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.util.CommUtil

class VdLsVH(val viw: View) : RecyclerView.ViewHolder(viw) {
    var iv_vd_cov: AppCompatImageView
    var tv_vd_title: TextView
    var tv_vd_author: TextView
    var tv_dur: TextView

    val requestOption = RequestOptions().placeholder(R.drawable.ic_def_youb_)

    /**
     * Screen sizes are read once, when the holder is built.
     */
    val w = CommUtil.getScreenWitdth()
    val h = CommUtil.getScreenHeight()
    var l = 0

    init {
        iv_vd_cov = viw.findViewById(R.id.iv_vd_cov)!!
        tv_vd_title = viw.findViewById<TextView>(R.id.tv_vd_title)!!
        tv_vd_author = viw.findViewById<TextView>(R.id.tv_vd_author)!!
        tv_dur = viw.findViewById<TextView>(R.id.tv_dur)!!
    }

    fun refreshVal(homeYoutube: HomeRecoBean.HomeYoutube,
                   onItemClk: BaseRecyclerViewAdapter.ItemClickListener){


        tv_vd_title.text = homeYoutube.title
        tv_vd_author.text = homeYoutube.author
        tv_dur.text = homeYoutube.duration


        // Set anew on each bind so a click reports the item now shown; adapterPosition is read at
        // tap time.
        viw.setOnClickListener { v ->

            onItemClk.onItemClick(homeYoutube,adapterPosition)
        }

        // cover size follows the shorter screen side
        l = w
        // On a 1080 by 2340 screen l is 1080, giving a minimum of 405 by 202 pixels, with integer
        // division dropping the half.
        if (l > h){
            l = h
        }

        iv_vd_cov.minimumWidth = l * 3 / 8
        iv_vd_cov.minimumHeight = l * 3 / 16

        Glide.with(viw).load(homeYoutube.cover).apply(requestOption).into(iv_vd_cov)


    }


}
