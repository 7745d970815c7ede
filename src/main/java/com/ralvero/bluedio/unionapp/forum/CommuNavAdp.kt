/*
 * Lists community items in a RecyclerView and turns row taps into item callbacks. Each CommuNavVH
 * reports its adapter position back to this adapter, which looks up the item in navcomms and
 * forwards it to commuNavOnClik.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.CommuityComm

import java.util.ArrayList

class CommuNavAdp(val commuNavOnClik: CommuNavOnClik) : androidx.recyclerview.widget.RecyclerView.Adapter<CommuNavVH>(),CommuNavVH.OnItmClk {
    /**
     * Set in onCreateViewHolder and used for image loading in onBindViewHolder, so binding relies
     * on a holder having been created first.
     */
    lateinit var context: Context
    val navcomms = ArrayList<CommuityComm>()
    interface  CommuNavOnClik{
        fun onItmClick(commuityComm: CommuityComm)
    }

    override fun onClick(pos: Int) {
        this.commuNavOnClik.onItmClick(navcomms[pos])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommuNavVH {
        context = parent.context
        val view  = LayoutInflater.from(parent.context).inflate(R.layout.list_commu_nav_item,parent,false)
      return CommuNavVH(view,this@CommuNavAdp )
    }

    override fun getItemCount(): Int {
      return  navcomms.size
    }

    override fun onBindViewHolder(holder: CommuNavVH, position: Int) {
        holder.refreshVal(navcomms[position],context)
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun refreshData(navcomm: ArrayList<CommuityComm>){
        navcomms.clear()
        navcomms.addAll(navcomm)
        notifyDataSetChanged()
    }
}
