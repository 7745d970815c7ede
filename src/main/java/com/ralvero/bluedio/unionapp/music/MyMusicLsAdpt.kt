/*
 * Shows a user's music list in a RecyclerView, with one row for each MyMusicBean.MyMusciPer held
 * in myMuscLs. Rows with state 1 get a play button whose selected look follows isPlay, and rows in
 * other states show a status text instead. Taps and long presses are not handled here but are
 * passed to the ToDel callback with the row's item and position. The host changes the list through
 * the set, add, restore, refresh and remove methods, each of which also notifies the RecyclerView.
 */
package com.ralvero.bluedio.unionapp.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.MyMusicBean

class MyMusicLsAdpt : RecyclerView.Adapter<MyMusicLsAdpt.MyMusicLsViewHolder>() {

    val myMuscLs :ArrayList<MyMusicBean.MyMusciPer> = ArrayList( )
    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind, so the non-null
     * assertion in onBindViewHolder holds.
     */
    var contx : Context ?=null
    val requestOption =
        RequestOptions().placeholder(R.drawable.defaule_bg)
    var toDel: ToDel?=null
    @JvmName("setToDelFun") fun setToDel(toDel: ToDel?) { this.toDel = toDel }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMusicLsViewHolder {
        contx=parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_music_ls, parent, false)
        return MyMusicLsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myMuscLs.size
    }

    override fun onBindViewHolder(holder: MyMusicLsViewHolder, position: Int) {
        val per = myMuscLs[position]
        holder.tv_musc_name.text = per.musicname
        // Holders are recycled, so the default look is reset first and a listener left from an
        // earlier row cannot fire for this one.
        holder.imb_play.visibility=View.GONE
        holder.tv_musc_state.visibility=View.VISIBLE
        holder.imb_play.setOnClickListener(null)
        when(per.state){
            1->{
                holder.imb_play.visibility=View.VISIBLE
                holder.tv_musc_state.visibility=View.GONE
                holder.imb_play.isSelected=per.isPlay
                holder.imb_play.setOnClickListener {

                    toDel?.playMusi(per,position)
                }

            }
            6->{
                holder.tv_musc_state.text= MyApp.instance.getString(R.string.review_failed)
            }
            else->{
                holder.tv_musc_state.text= MyApp.instance.getString(R.string.is_illegle)
            }
        }

        Glide.with(contx!!).load(per.cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption).into(holder.iv_musc_cover)
        // holder.adapterPosition is read at click time, so the callback still gets the current
        // index after removeMyMusciPer or restorMyMusciPer shift rows without rebinding them.
        holder.itemView.setOnLongClickListener {
            toDel?.delMusi(per,holder.adapterPosition)
            // Returning true consumes the long press, so releasing the touch does not also
            // deliver a click to the row.
            true
        }
        if(per.state !=1){//非正常可播放的音乐
            holder.itemView.setOnClickListener {
                toDel?.playMusi(per,holder.adapterPosition)
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }

    }

    /**
     * Copies the given items into myMuscLs, replacing what was there.
     */
    fun setData( datas : ArrayList<MyMusicBean.MyMusciPer>){

        myMuscLs.clear()
        myMuscLs.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData( datas : ArrayList<MyMusicBean.MyMusciPer>){
        myMuscLs.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * position must be in 0..size. For example, removing index 1 from three rows and then
     * restoring with 1 puts the item back between the other two.
     */
    fun restorMyMusciPer( item:MyMusicBean.MyMusciPer,position: Int  ){
        myMuscLs.add(position,item)
        notifyItemInserted(position)
    }

    /**
     * notifyItemChanged reruns onBindViewHolder for that row, which copies isPlay into the play
     * button's selected state when state is 1.
     */
    fun resfreshMyMusciPer( isPlay:Boolean,position: Int  ){
        myMuscLs[position].isPlay=isPlay
        notifyItemChanged(position)
    }
    fun removeMyMusciPer( position: Int  ){
        myMuscLs.removeAt(position)
        notifyItemRemoved(position)
    }

    interface ToDel{
        fun delMusi(myMyPer : MyMusicBean.MyMusciPer,pos : Int)
        fun playMusi(myMyPer : MyMusicBean.MyMusciPer,pos : Int)
    }

    class MyMusicLsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_musc_name : TextView =itemView.findViewById(R.id.tv_musc_name)
        val tv_musc_state : TextView =itemView.findViewById(R.id.tv_musc_state)
        val iv_musc_cover : AppCompatImageView =itemView.findViewById(R.id.iv_musc_cover)
        val imb_play : AppCompatImageButton =itemView.findViewById(R.id.imb_play)
    }

}
