/*
 * Shows a list of EmojBean packs as rows with a title, a review-state label and a cover image, and
 * reports taps and long presses to a ToDel listener. The list in datas is replaced or extended by
 * setData and addData, while removePack and restorePack change one position with item-level
 * notifications, so a delete can be undone at the same index. Binding reads each item's active
 * code to choose the label text, its colour and whether the cover is loaded from the network or
 * set from a fixed drawable.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.content.Context
import android.graphics.Color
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
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.EmojBean

class MyEmojiAdpt : RecyclerView.Adapter<MyEmojiAdpt.EmojiLsHd>() {
    val datas = ArrayList<EmojBean>()
    var toDel: MyEmojiAdpt.ToDel? = null
    /**
     * Set from the parent in onCreateViewHolder and used by the Glide calls in onBindViewHolder
     * through contx!!, so binding depends on a holder having been created first.
     */
    var contx: Context? = null
    /**
     * Placeholder shown while a cover loads; one instance is shared by every row.
     */
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.defaule_bg)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiLsHd {
        contx = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_music_ls, parent, false)
        val hd = EmojiLsHd(view)
        return hd
    }

    override fun getItemCount() = datas.size
    override fun onBindViewHolder(holder: EmojiLsHd, position: Int) {
        holder.tv_musc_name.text = datas[position].title
        // Review state: 1 and 4 hide the label, 3 is pending, 6 is rejected, anything else is illegal
        holder.tv_musc_state.visibility = View.VISIBLE
        // Visibility and colour are reset on every bind because holders are recycled. Without
        // this, a label hidden or turned red for one item would carry over to the next item bound
        // to the same holder.
        holder.tv_musc_state.setTextColor(holder.stateColors)
        if (datas[position].active == 1) {
            holder.tv_musc_state.visibility = View.GONE
        } else if (datas[position].active == 4) {
            holder.tv_musc_state.visibility = View.GONE
        } else if (datas[position].active == 3) {
            holder.tv_musc_state.text = MyApp.instance.getString(R.string.to_check)
        } else if (datas[position].active == 6) {
            holder.tv_musc_state.text = MyApp.instance.getString(R.string.check_failed)
            // Cancels any pending Glide load for this view, so a late network image cannot replace
            // the fixed drawable set for a rejected item.
            Glide.with(contx!!).clear(holder.iv_musc_cover)
            holder.iv_musc_cover.setImageResource(R.drawable.ic_img_blue)
            holder.tv_musc_state.setTextColor(Color.RED)
        } else {
            holder.tv_musc_state.text = MyApp.instance.getString(R.string.is_illegle)
        }
        // Items that are not rejected load their cover path, appended to a fixed host, with a
        // cross-fade and the placeholder.
        if (datas[position].active != 6) Glide.with(contx!!).load("http://video.vendor.example/" + datas[position].cover).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOption).into(holder.iv_musc_cover)
        holder.itemView.setOnLongClickListener {
            // The position is read from the holder at touch time; the checks avoid an index error.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < datas.size) toDel?.delPack(datas[pos], pos)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < datas.size) toDel?.toDetail(datas[pos], pos)
        }
    }


    class EmojiLsHd(view: View) : RecyclerView.ViewHolder(view) {
        val tv_musc_name: TextView = itemView.findViewById<TextView>(R.id.tv_musc_name)!!
        val tv_musc_state: TextView = itemView.findViewById<TextView>(R.id.tv_musc_state)!!
        val iv_musc_cover: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_musc_cover)!!
        /**
         * Captured when the holder is created, before any bind can set red, so it holds the
         * layout's own colours for the reset in onBindViewHolder.
         */
        val stateColors = tv_musc_state.textColors
    }

    fun setData(dats: ArrayList<EmojBean>) {
        datas.clear()
        datas.addAll(dats)
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged()
    }

    fun addData(dats: ArrayList<EmojBean>) {
        datas.addAll(dats)
        notifyDataSetChanged()
    }

    fun restorePack(item: EmojBean, position: Int) {
        // position must be between 0 and datas.size. Inserting at the index the item was removed
        // from puts it back in its old place.
        datas.add(position, item)
        notifyItemInserted(position)
    }

    fun removePack(position: Int) {
        // removeAt throws if position is outside the list.
        datas.removeAt(position)
        notifyItemRemoved(position)
    }

    interface ToDel {
        fun delPack(emojBean: EmojBean, pos: Int)
        fun toDetail(emojBean: EmojBean, pos: Int)
    }
}
