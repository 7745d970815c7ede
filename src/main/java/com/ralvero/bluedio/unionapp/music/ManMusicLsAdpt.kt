/*
 * Binds music entries to rows that show a name and a Glide-loaded cover, and reports row taps
 * through ToDel. setData replaces the backing list and addData extends it, each followed by a full
 * refresh. restorMyMusciPer and removeMyMusciPer change one row at a time with item-level
 * notifications.
 */
package com.ralvero.bluedio.unionapp.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.MyMusicBean

class ManMusicLsAdpt : RecyclerView.Adapter<ManMusicLsAdpt.MyMusicLsViewHolder>() {
    class MyMusicLsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_musc_name: TextView

        val iv_musc_cover:AppCompatImageView

        init {
            tv_musc_name = itemView.findViewById(R.id.tv_musc_name)

            iv_musc_cover = itemView.findViewById(R.id.iv_musc_cover)

        }
    }
    /**
     * Captured from the parent when a holder is created and then reused by Glide in
     * onBindViewHolder.
     */
    var contx:Context?=null
    val myMuscLs = ArrayList<MyMusicBean.MyMusciPer>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMusicLsViewHolder {
       contx = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_man_music_ls, parent, false)
        return MyMusicLsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myMuscLs.size
    }

    override fun onBindViewHolder(holder: MyMusicLsViewHolder, position: Int) {
        holder.tv_musc_name.text =  myMuscLs[position].musicname
        // Entries whose state is not 1 are hidden, but they still count in getItemCount and keep
        // their index.
        if (myMuscLs[position].state!=1){
            holder.itemView.visibility= View.GONE
        } else {
            holder.itemView.visibility= View.VISIBLE
        }
        Glide.with(contx!!).load(myMuscLs[position].cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption)
            .into(  holder.iv_musc_cover)
            // The callback receives the entry and the position captured when this row was bound.
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    toDel?.delMusi(myMuscLs[position], position)
                }
            })

    }

    fun setData(datas: ArrayList<MyMusicBean.MyMusciPer>) {
        myMuscLs.clear()
        myMuscLs.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: ArrayList<MyMusicBean.MyMusciPer>) {
        myMuscLs.addAll(datas)
        notifyDataSetChanged()
    }
    /**
     * Placeholder shown in the cover view until Glide finishes loading.
     */
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)

    var toDel: ToDel? = null

    interface ToDel {
        fun delMusi(myMyPer: MyMusicBean.MyMusciPer, pos: Int)
    }

    /**
     * position may range from 0 to the current size, inclusive.
     */
    fun restorMyMusciPer(item: MyMusicBean.MyMusciPer,position:Int){
        myMuscLs.add(position,item)
        notifyItemInserted(position)
    }
    /**
     * position must lie inside the list, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeMyMusciPer(position:Int){
        myMuscLs.removeAt(position)
        notifyItemRemoved(position)
    }
}
