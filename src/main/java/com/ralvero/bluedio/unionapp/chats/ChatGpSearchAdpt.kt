/*
 * Shows a searchable list of groups, one row per group with its name and its avatar loaded by
 * Glide with a placeholder. addFrid replaces the whole list and redraws it. Tapping a row hides
 * the keyboard and passes that row's Group to the itmClk listener, if one is set. The context
 * saved in onCreateViewHolder is the one Glide uses in onBindViewHolder.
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
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommonUtil

class ChatGpSearchAdpt :
    RecyclerView.Adapter<ChatGpSearchAdpt.ViewHolder>() {
    private val gps = ArrayList<Group>()
    var mContext: Context? = null
    var itmClk: ItmClk? = null
    val requestOption = RequestOptions()
        .placeholder(R.drawable.defaule_bg)
    val headOption = RequestOptions()
        .placeholder(R.drawable.ic_person_unselected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // onBindViewHolder force-unwraps this context. RecyclerView creates a holder before
        // binding it, so the context is set by then.
        mContext = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_chat_frid_ls, parent, false).apply {
                // onBindViewHolder replaces this listener, so it only applies to a row that has
                // not yet been bound.
                setOnClickListener {
                    CommonUtil.hideKeyboard(this)
                }
            })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = gps[position]
        // The listener is set again on every bind so it captures the Group at the current
        // position. Otherwise a recycled row would report the group it showed before.
        holder.itemView.setOnClickListener {
            CommonUtil.hideKeyboard(holder.itemView)
            itmClk?.chatMsgClk(bean)
        }
        holder.tv_chat_name.text = bean.name
        Glide.with(mContext!!)
            .load(bean.avatar)
            .apply(headOption)
            .into(holder.iv_chat_head)
    }

    fun addFrid(fries: MutableList<Group>) {
        // Clearing first makes each call replace the list rather than append to it. An empty input
        // leaves the adapter showing no rows.
        gps.clear()
        gps.addAll(fries)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return gps.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_chat_name: TextView = itemView.findViewById<TextView>(R.id.tv_chat_name)
        var iv_chat_head: CircleIV = itemView.findViewById<CircleIV>(R.id.iv_chat_head)
    }

    interface ItmClk {
        fun chatMsgClk(gp: Group)
    }
}
