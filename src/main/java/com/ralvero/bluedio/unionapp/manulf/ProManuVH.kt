/*
 * Holds the name TextView for one list row and forwards a tap anywhere on the row to ItmClck with
 * that row's adapter position.
 */
package com.ralvero.bluedio.unionapp.manulf

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

class ProManuVH(val view: View, val itemClickListener: ItmClck) : RecyclerView.ViewHolder(view),
    View.OnClickListener {
    var pro_name: TextView = view.findViewById(R.id.pro_name)

    init {
        view.setOnClickListener(this)
    }

    interface ItmClck {
        fun onItmClk(pos: Int)
    }

    override fun onClick(v: View) {
        itemClickListener.onItmClk(adapterPosition)
    }
}
