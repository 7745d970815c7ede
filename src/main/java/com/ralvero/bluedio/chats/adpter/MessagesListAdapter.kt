/*
 * Backs a RecyclerView with one full-width TextView per message showing its text. Size and colour
 * come from the style in force when a row is created, so a style set later reaches only rows
 * created afterwards.
 */
package com.ralvero.bluedio.chats.adpter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain message list: one text row per message, styled by the list's MessagesListStyle.
 */
class MessagesListAdapter<MESSAGE : IMessage> : RecyclerView.Adapter<MessagesListAdapter.ViewHolder>() {
    private val items = ArrayList<MESSAGE>()
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Null until setStyle is called; rows created without it keep the TextView defaults.
     */
    private var style: MessagesListStyle? = null

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

    fun setStyle(style: MessagesListStyle) {
        this.style = style
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val tv = TextView(parent.context)
        tv.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        style?.let {
            // The size is already in pixels, since MessagesListStyle reads it with getDimension,
            // so it is set as PX to avoid scaling it twice.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize)
            tv.setTextColor(it.textColor)
        }
        return ViewHolder(tv)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the text is bound; size and colour stay as they were when the row was created.
        holder.tv.text = items[position].text
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(val tv: TextView) : RecyclerView.ViewHolder(tv)
}
