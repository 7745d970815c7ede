/*
 * Shows a list of users, each row with a display name and a round head image loaded by Glide.
 * addFrid swaps in a new result set, and a tap on a row hides the soft keyboard and hands that
 * row's User to itmClk.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommonUtil

/**
 * Users found by the search (cmd 21, dowhat 12, type 0); the group results use ChatGpSearchAdpt.
 */
class ChatFridSearchAdpt :
    RecyclerView.Adapter<ChatFridSearchAdpt.ViewHolder>() {
    /**
     * Owned by the adapter: addFrid copies the elements in, so later changes to the caller's list
     * do not show here.
     */
    private val usrs = ArrayList<User>()
    var mContext: Context? = null
    var itmClk: ItmClk? = null
    val headOption = RequestOptions()
        .placeholder(R.drawable.ic_person_unselected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Kept for Glide in onBindViewHolder, whose mContext!! relies on a holder having been
        // created first.
        mContext = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_chat_frid_ls, parent, false).apply {
                setOnClickListener {
                    CommonUtil.hideKeyboard(this)
                }
            })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = usrs[position]
        // Replaces the keyboard-only listener set at creation, so bound rows also report the
        // click.
        holder.itemView.setOnClickListener {
            CommonUtil.hideKeyboard(holder.itemView)
            itmClk?.chatMsgClk(bean)
        }
        // An alias of null or "" falls back to nick, so alias "" with nick "Amy" shows "Amy".
        holder.tv_chat_name.text = if (bean.alias.isNullOrEmpty()) bean.nick else bean.alias
        Glide.with(mContext!!)
            .load("http://video.vendor.example/head_" + bean.id + ".png")
            .apply(headOption)
            .into(holder.iv_chat_head)
    }

    /**
     * Replaces the whole list with the new results.
     */
    fun addFrid(fries: MutableList<User>) {
        usrs.clear()
        usrs.addAll(fries)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return usrs.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_chat_name: TextView = itemView.findViewById<TextView>(R.id.tv_chat_name)
        var iv_chat_head: CircleIV = itemView.findViewById<CircleIV>(R.id.iv_chat_head)
    }

    interface ItmClk {
        fun chatMsgClk(usr: User)
    }
}
