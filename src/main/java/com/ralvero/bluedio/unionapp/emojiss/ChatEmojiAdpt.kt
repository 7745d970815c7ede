/*
 * Lists emoji covers followed by two fixed trailing entries, and forwards every tap to a ToDel
 * listener. The item count is datas.size + 2. Positions below the data size load cover images
 * through Glide. The next position shows the emoticon button and sends a made-up bean whose text
 * is "e". The last position shows the like button and sends null. itmClkPos picks the highlighted
 * row; the caller updates it and calls reFreshData for the rows that change.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.EmojBean

class ChatEmojiAdpt : RecyclerView.Adapter<ChatEmojiAdpt.EmojiLsHd>() {
    /**
     * The default of 0 highlights the first row until the caller changes it.
     */
    var itmClkPos: Int = 0
    val datas: ArrayList<EmojBean> = ArrayList()
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_img_blue)
    /**
     * Captured in onCreateViewHolder, so it is set before onBindViewHolder dereferences it.
     */
    var contx: Context? = null
    var toDel: ToDel? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiLsHd {
        contx = parent.context
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_chat_emojy_ls, parent, false)
        return EmojiLsHd(view)
    }

    override fun onBindViewHolder(holder: EmojiLsHd, position: Int) {
        // For example, with 3 emojis itemCount is 5: rows 0 to 2 are covers, row 3 is the emoticon
        // entry and row 4 is the like entry.
        if (position < itemCount - 2) {
            Glide.with(this.contx!!)
                .load("http://media.example/" + datas[position].cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(holder.imb_chat_)
            holder.itemView.setOnClickListener {
                // The position is read at click time, so rows that move after binding still map to
                // the right bean; holders being removed report NO_POSITION and are skipped.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    toDel?.itmClk(datas[pos], pos)
                }
            }
        } else if (position == itemCount - 2) {
            holder.imb_chat_.setImageResource(R.drawable.ic_emoticon)
            holder.itemView.setOnClickListener {
                val bean = EmojBean()
                bean.text = "e"
                // Passes the position captured at bind time.
                toDel?.itmClk(bean, position)
            }
        } else {
            holder.imb_chat_.setImageResource(R.drawable.ic_like)
            holder.itemView.setOnClickListener {
                toDel?.itmClk(null, position)
            }
        }
        // Set on every bind because views are recycled.
        holder.imb_chat_.isSelected = position == itmClkPos
    }

    override fun getItemCount(): Int {
        // The extra two rows are the emoticon and like entries, so an empty list still shows both.
        return datas.size + 2
    }

    fun setData(dats: ArrayList<EmojBean>) {
        datas.clear()
        datas.addAll(dats)
        notifyDataSetChanged()
    }

    fun addData(dats: ArrayList<EmojBean>) {
        datas.addAll(dats)
        notifyDataSetChanged()
    }

    fun reFreshData(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Only valid for emoji rows below datas.size; every later row shifts down by one, and
     * itmClkPos is not adjusted.
     */
    fun removeEmoji(position: Int) {
        datas.removeAt(position)
        notifyItemRemoved(position)
    }

    class EmojiLsHd(view: View) : RecyclerView.ViewHolder(view) {
        val imb_chat_: AppCompatImageButton = itemView.findViewById(R.id.imb_chat_)
    }

    interface ToDel {
        /**
         * 表情，喜欢，更多
         */
        fun itmClk(emojBean: EmojBean?, pos: Int)
    }
}
