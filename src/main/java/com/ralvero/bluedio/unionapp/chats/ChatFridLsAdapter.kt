package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.ListItemChatFridLsBinding
import com.ralvero.bluedio.unionapp.util.CommonUtil

/**
 * Friend list rows: head, VIP badge, name and the unread count. frids is what is shown, frids_copy
 * the full list the search filters from.
 */
class ChatFridLsAdapter : RecyclerView.Adapter<ChatFridLsAdapter.ViewHolder>() {
    var frids: MutableList<ChatFrid> = ArrayList()
    var frids_copy: MutableList<ChatFrid> = ArrayList()
    var mContext: Context? = null
    var itmClk: ItmClk? = null
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    interface ItmClk {
        fun chatMsgClk(frid: ChatFrid)
        fun chagFrigSign(frid: ChatFrid)
    }

    /**
     * Replaces the list and the search copy.
     */
    fun addFrid(fris: List<ChatFrid>) {
        frids.clear()
        frids.addAll(fris)
        frids_copy.clear()
        frids_copy.addAll(fris)
        notifyDataSetChanged()
    }

    fun removeFrid(pos: Int) {
        frids.removeAt(pos)
        notifyItemRemoved(pos)
    }

    fun restoreFrid(frid: ChatFrid, pos: Int) {
        frids.add(pos, frid)
        notifyItemInserted(pos)
    }

    /**
     * Adds one match of a search to the shown list.
     */
    fun searchFd(fd: ChatFrid) {
        frids.add(fd)
        notifyDataSetChanged()
    }

    /**
     * Shows the full list again after a search.
     */
    fun reverFd() {
        frids.clear()
        frids.addAll(frids_copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = ListItemChatFridLsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener {
            CommonUtil.hideKeyboard(binding.root)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val frid = frids[position]
        holder.itemView.setOnClickListener {
            CommonUtil.hideKeyboard(holder.itemView)
            itmClk?.chatMsgClk(frid)
        }
        holder.itemView.setOnLongClickListener {
            itmClk?.chagFrigSign(frid)
            true
        }
        holder.binding.tvChatName.text = if (frid.friendalias.isNotEmpty()) frid.friendalias else frid.friendnick
        if (frid.count > 0) {
            holder.binding.tvRed.visibility = View.VISIBLE
            holder.binding.tvRed.text = frid.count.toString()
        } else {
            holder.binding.tvRed.visibility = View.GONE
        }
        when (frid.level) {
            1 -> holder.binding.ivVip.setImageResource(R.drawable.ic_vip1)
            2 -> holder.binding.ivVip.setImageResource(R.drawable.ic_vip2)
            3 -> holder.binding.ivVip.setImageResource(R.drawable.ic_vip3)
            4 -> holder.binding.ivVip.setImageResource(R.drawable.ic_vip4)
        }
        holder.binding.ivVip.visibility = if (frid.level in 1..4) View.VISIBLE else View.GONE
        // The service accounts show the app icon; everyone else the head stored under the id.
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

    class ViewHolder(val binding: ListItemChatFridLsBinding) : RecyclerView.ViewHolder(binding.root)
}
