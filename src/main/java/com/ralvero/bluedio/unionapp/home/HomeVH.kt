/*
 * Holds the views of one home list row, looked up once when the holder is created, and reports
 * taps on the row layout to an ItmClck listener by position.
 */
package com.ralvero.bluedio.unionapp.home

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R

class HomeVH(val view: View, val itemClickListener: ItmClck): RecyclerView.ViewHolder(view), View.OnClickListener {
    var ln_home_item: ConstraintLayout = view.findViewById(R.id.ln_home_item)!!
    var tv_home_ls_title: TextView = view.findViewById(R.id.tv_home_ls_title)!!
    var tv_home_ls_like: TextView = view.findViewById(R.id.tv_home_ls_like)!!
    var tv_home_ls_author: TextView = view.findViewById(R.id.tv_home_ls_author)!!
    var iv_lock: AppCompatImageView = view.findViewById(R.id.iv_lock)!!

    init {
        ln_home_item.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // adapterPosition is read at tap time, so it reflects moves since binding and can be -1
        // (NO_POSITION) when the holder is no longer bound.
        itemClickListener.onItmClk(adapterPosition)
    }
    interface ItmClck{
        fun onItmClk(pos:Int)
    }
}
