/*
 * Binds a list of EmojBean entries to rows that show a title, a cover image and a status label,
 * with the label chosen by the entry's active code. wallpaperLs is the single backing list for
 * every method. setData replaces it, addData appends to it, and removeWallpaper and
 * restoreWallpaper change one row with item animations. Taps and long presses are passed to the
 * ToDel listener along with the entry and its current position.
 */
package com.ralvero.bluedio.unionapp.wallpapers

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

class MyWallpaperLsAdpt : RecyclerView.Adapter<MyWallpaperLsAdpt.MyMusicLsViewHolder>() {

    /**
     * Set in onCreateViewHolder and read with !! in onBindViewHolder, which works because
     * RecyclerView always creates a holder before binding it.
     */
    var contx: Context? = null
    val wallpaperLs = ArrayList<EmojBean>()

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyMusicLsViewHolder {
        contx = parent.context
        return MyMusicLsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_music_ls, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return wallpaperLs.size
    }

    override fun onBindViewHolder(holder: MyMusicLsViewHolder, position: Int) {
        holder.tv_musc_name.text = wallpaperLs[position].title
        // Holders are recycled, so the label's visibility and colour are reset on every bind.
        // Without this, a row last bound with active 6 would keep red text, and one with active 1
        // or 4 would stay hidden.
        holder.tv_musc_state.visibility = View.VISIBLE
        holder.tv_musc_state.setTextColor(holder.defaultStateColors)
        // Codes 1 and 4 hide the label, 3 shows to_check, and 6 shows check_failed in red with a
        // fixed image. Every other value shows is_illegle.
        when (wallpaperLs[position].active) {
            1, 4 -> holder.tv_musc_state.visibility = View.GONE
            3 -> holder.tv_musc_state.text = MyApp.instance.getString(R.string.to_check)
            6 -> {
                holder.tv_musc_state.text = MyApp.instance.getString(R.string.check_failed)
                // Cancels any Glide load still pending on this recycled view, so an earlier cover
                // cannot later replace the fixed drawable.
                Glide.with(contx!!).clear(holder.iv_musc_cover)
                holder.iv_musc_cover.setImageResource(R.drawable.ic_img_blue)
                holder.tv_musc_state.setTextColor(Color.RED)
            }
            else -> holder.tv_musc_state.text = MyApp.instance.getString(R.string.is_illegle)
        }

        // Every code except 6 loads the cover by name with a cross-fade, showing the placeholder
        // from requestOption until it arrives.
        if (wallpaperLs[position].active != 6) {
            Glide.with(contx!!).load("http://video.wallpaper-host.example/" + wallpaperLs[position].cover)
                .transition(DrawableTransitionOptions.withCrossFade()).apply(requestOption)
                .into(holder.iv_musc_cover)
        }

        // Both listeners read the current adapter position. Returning true reports the long press
        // as handled.
        holder.itemView.setOnLongClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) toDel?.delWallpaper(wallpaperLs[pos], pos)
            true
        }
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) toDel?.dealWallpaper(it, wallpaperLs[pos], pos)
        }
    }

    /**
     * Replaces the whole list and redraws every row. addData appends instead and also redraws
     * everything.
     */
    fun setData(datas: ArrayList<EmojBean>) {
        wallpaperLs.clear()
        wallpaperLs.addAll(datas)
        notifyDataSetChanged()
    }

    class MyMusicLsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_musc_name = itemView.findViewById<TextView>(R.id.tv_musc_name)!!
        val tv_musc_state = itemView.findViewById<TextView>(R.id.tv_musc_state)!!
        /**
         * Captured once, when the holder is created, so bind can restore the label's original
         * colours after a red state.
         */
        val defaultStateColors = tv_musc_state.textColors
        val iv_musc_cover = itemView.findViewById<AppCompatImageView>(R.id.iv_musc_cover)!!
    }

    fun addData(datas: ArrayList<EmojBean>) {
        wallpaperLs.addAll(datas)
        notifyDataSetChanged()
    }

    val requestOption =
        RequestOptions().placeholder(R.drawable.defaule_bg)

    /**
     * position must be in 0..size. After removeWallpaper(2), calling this with 2 puts the item
     * back in the same row.
     */
    fun restoreWallpaper(item: EmojBean, position: Int) {
        wallpaperLs.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Throws if position is outside 0 until size. notifyItemRemoved animates only that row, and
     * the later rows shift up by one.
     */
    fun removeWallpaper(position: Int) {
        wallpaperLs.removeAt(position)
        notifyItemRemoved(position)
    }

    var toDel: ToDel? = null

    /**
     * delWallpaper is called on a long press. dealWallpaper is called on a tap and also receives
     * the tapped row view.
     */
    interface ToDel {
        fun delWallpaper(emojBean: EmojBean, pos: Int)
        fun dealWallpaper(itemView: View, emojBean: EmojBean, pos: Int)
    }
}
