/*
 * Holds the views of one community row and fills them from a CommuityComm. Taps on the whole row
 * go to the OnItmClk given at construction as this holder's adapter position, and the listener
 * maps that position to an item.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.CommuityComm
import com.ralvero.bluedio.unionapp.util.CommonUtil

class CommuNavVH(viw: View, val mLsnLOnItmClk:OnItmClk):androidx.recyclerview.widget.RecyclerView.ViewHolder(viw),View.OnClickListener {
    var tv_commu_nav_title: TextView = viw.findViewById(R.id.tv_commu_nav_title)!!
    var tv_commu_nav_date: TextView = viw.findViewById(R.id.tv_commu_nav_date)!!
    var tv_commu_nav_content: TextView = viw.findViewById(R.id.tv_commu_nav_content)!!
    var iv_commu_nav: ImageView = viw.findViewById(R.id.iv_commu_nav)!!
interface OnItmClk {
    fun onClick(pos:Int)
}
    /**
     * The row view itself is the click target, so a tap anywhere on the item triggers onClick.
     */
    init {
        viw.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        this.mLsnLOnItmClk.onClick(adapterPosition)
    }
    fun refreshVal(commuityComm: CommuityComm, context: Context){
        tv_commu_nav_title.text = commuityComm.getTitle()
        tv_commu_nav_date.text = CommonUtil.formatToDataTime(commuityComm.getCreateat())
        tv_commu_nav_content.text = commuityComm.getContent()
        // Glide loads the cover into the image view using the context passed in by the adapter.
        Glide.with(context).load(commuityComm.getCover()).into(iv_commu_nav)
    }
}
