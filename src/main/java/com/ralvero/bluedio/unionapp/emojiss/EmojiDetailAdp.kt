/*
 * Adapter for a grid of emoji cells built in code: each cell is a FrameLayout holding an image
 * view and a text view, and binding decides which of the two shows content. getItemCount adds one
 * trailing add cell when hasAdd() is true, and onBindViewHolder treats any position past the data
 * as that cell. setData replaces the list, loadData appends, clearDate empties it; these and the
 * show and limit setters each redraw the whole list.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.EmojBean

/**
 * Grid of emojis: image emojis from the media host, text emojis as text. While show is false an
 * "add" cell follows the emojis (with setLimit(true) only while fewer than MAX_LIMIT are listed).
 * A tap on an emoji goes to lsn.delImg, a tap on the add cell to lsn.addImg.
 */
class EmojiDetailAdp(private val lsn: ImgAddLsn) : RecyclerView.Adapter<EmojiDetailAdp.EmojiHd>() {
    private val datas: ArrayList<EmojBean> = ArrayList()
    /**
     * Placeholder shown while an image emoji loads.
     */
    private val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_img_blue)
    /**
     * When true, the add cell disappears once MAX_LIMIT emojis are listed.
     */
    private var limit = false

    /** True hides the add cell. */
    var show = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Renamed for the JVM because the show property already generates a setShow method; Kotlin
     * callers can assign show directly.
     */
    @JvmName("setShowFun")
    fun setShow(show: Boolean) {
        this.show = show
    }

    fun setLimit(limit: Boolean) {
        this.limit = limit
        notifyDataSetChanged()
    }

    /**
     * Example with show false and limit true: 24 emojis give false, so the count is 24; 23 emojis
     * give true, and the count is 23 plus the add cell.
     */
    private fun hasAdd() = !show && (!limit || datas.size < MAX_LIMIT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHd {
        // Cell height is a quarter of the list's measured width; before the parent is measured
        // that width is 0, and the cell falls back to wrap content.
        val size = parent.measuredWidth / 4
        val frame = FrameLayout(parent.context)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
        val iv = AppCompatImageView(parent.context)
        iv.setPadding(8, 8, 8, 8)
        frame.addView(iv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val tv = TextView(parent.context)
        tv.gravity = Gravity.CENTER
        tv.textSize = 28f
        frame.addView(tv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return EmojiHd(frame, iv, tv)
    }

    override fun onBindViewHolder(holder: EmojiHd, position: Int) {
        // Cancels any image load still aimed at this recycled holder, so a late image from an
        // earlier position cannot land in this cell.
        Glide.with(holder.itemView.context).clear(holder.iv)
        // Positions at or past datas.size can only be the trailing add cell.
        if (position >= datas.size) {
            holder.tv.text = ""
            holder.iv.setImageResource(android.R.drawable.ic_input_add)
            // Reads the position at click time, since the bound position can change after inserts
            // or removals.
            holder.itemView.setOnClickListener { lsn.addImg(holder.bindingAdapterPosition) }
            return
        }
        val bean = datas[position]
        // A bean with text is a text emoji; the image is cleared so a recycled cell shows no stale
        // picture.
        if (bean.text != null) {
            holder.iv.setImageDrawable(null)
            holder.tv.text = bean.text
        } else {
            holder.tv.text = ""
            Glide.with(holder.itemView.context)
                .load("http://media.example/" + bean.url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(holder.iv)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // Skips clicks when the holder has no valid position (NO_POSITION is -1) or the list
            // has shrunk since binding.
            if (pos in datas.indices) lsn.delImg(datas[pos], pos)
        }
    }

    override fun getItemCount(): Int = datas.size + if (hasAdd()) 1 else 0

    fun setData(dats: ArrayList<EmojBean>) {
        datas.clear()
        datas.addAll(dats)
        notifyDataSetChanged()
    }

    fun loadData(dats: ArrayList<EmojBean>) {
        datas.addAll(dats)
        notifyDataSetChanged()
    }

    fun clearDate() {
        datas.clear()
        notifyDataSetChanged()
    }

    class EmojiHd(view: FrameLayout, val iv: AppCompatImageView, val tv: TextView) : RecyclerView.ViewHolder(view)

    interface ImgAddLsn {
        fun addImg(pos: Int)
        fun delImg(emojBean: EmojBean, pos: Int)
    }

    companion object {
        /** Most emojis one pack takes when the limit is on. */
        const val MAX_LIMIT = 24
    }
}
