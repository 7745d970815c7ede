/*
 * Lists friends as rows with a name, a checkbox and a head image, and records the ticks on the
 * friends themselves. A tap anywhere on a row flips the box, and the box's listener writes the new
 * state to that friend's ischeck, so the caller reads selections straight from its own list.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.ListItemChatGpAddManBinding

/**
 * Friend checklist. The list is the caller's own, so a refill there shows after
 * notifyDataSetChanged; ticking a row sets that friend's ischeck.
 */
class ChatGpAddManAdapter(private val frids: ArrayList<ChatFrid>) :
    RecyclerView.Adapter<ChatGpAddManAdapter.ViewHolder>() {
    var mContext: Context? = null
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Saved for the Glide call in onBindViewHolder, which asserts it is non-null.
        mContext = parent.context
        return ViewHolder(ListItemChatGpAddManBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val frid = frids[position]
        // An empty friendalias falls back to friendnick, so alias "" with nick "Bo" shows "Bo".
        holder.binding.tvChatName.text = if (frid.friendalias.isNotEmpty()) frid.friendalias else frid.friendnick
        // The listener is cleared first so setting the recycled box's state does not tick the
        // previous friend.
        holder.binding.cb.setOnCheckedChangeListener(null)
        holder.binding.cb.isChecked = frid.ischeck
        holder.binding.cb.setOnCheckedChangeListener { _, isChecked ->
            frid.ischeck = isChecked
        }
        holder.itemView.setOnClickListener {
            // Flipping the box fires the listener above, so a row tap and a box tap update ischeck
            // the same way.
            holder.binding.cb.isChecked = !holder.binding.cb.isChecked
        }
        // These two friend ids show the app's launcher icon instead of a remote head image.
        if (frid.friendid == "1000001" || frid.friendid == "1000000") {
            holder.binding.ivChatHead.setImageResource(R.mipmap.ic_launcher)
        } else {
            Glide.with(mContext!!).load("http://video.vendor.example/head_" + frid.friendid + ".png")
                .apply(headOption)
                .into(holder.binding.ivChatHead)
        }
    }

    override fun getItemCount(): Int {
        return frids.size
    }

    class ViewHolder(val binding: ListItemChatGpAddManBinding) : RecyclerView.ViewHolder(binding.root)
}
