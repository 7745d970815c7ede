/*
 * Shows a list of friend requests and group-join requests. Rows come from ChatFrid or User
 * objects, which share one untyped list; each setter replaces the whole list and redraws.
 * onBindViewHolder first resets the row's button to the accept state, then styles the row by the
 * item's runtime type and status. A button tap passes the bound item to itmClk.chatMsgClk. A
 * long-press handler is attached only for a User whose group_statu is 4. mContext is captured when
 * a holder is created and used later by Glide during binding.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommonUtil

class ChatFridApplyAdapter : RecyclerView.Adapter<ChatFridApplyAdapter.ViewHolder>() {
    /**
     * Holds ChatFrid and User items as Any. Every setter clears it first, so it holds one batch at
     * a time, and binding checks each item's type.
     */
    val frids = arrayListOf<Any>()
    /**
     * Assigned in onCreateViewHolder. onBindViewHolder dereferences it with !! for Glide, which
     * relies on a holder being created before any bind.
     */
    var mContext: Context? = null
    /**
     * Receives the bound item on button tap or long press. While it is null, those gestures do
     * nothing.
     */
    var itmClk: ItmClk? = null

    /**
     * Afterwards getItemCount returns 0 and the list redraws empty.
     */
    fun clearData() {
        frids.clear()
        notifyDataSetChanged()
    }
    //添加数据的方法
    fun setDsta(fris:List<ChatFrid>) {
        frids.clear()
        frids.addAll(fris)
        notifyDataSetChanged()
    }

    fun setDstaUser(fris:List<User>){
        frids.clear()
        frids.addAll(fris)
        notifyDataSetChanged()
    }

    /**
     * Both callbacks get the raw item, so an implementer must check whether it is a ChatFrid or a
     * User.
     */
    interface ItmClk {
        fun chatMsgClk(frid: Any)
        fun longClk(frid:Any)
    }


    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        var itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_chat_frid_apply , parent, false)
        // Tapping the row outside the button only hides the soft keyboard.
        itemView.setOnClickListener {
            CommonUtil.hideKeyboard(itemView)
        }
        return ViewHolder(itemView)
    }
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)

    /**
     * Placeholder shown in the avatar view while Glide loads a ChatFrid avatar.
     */
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    //将数据与界面进行绑定的操作
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val o = frids[position]
        // Holders are recycled, so each bind replaces the click listener and restores the default
        // text, tint and no long-press handler. The type-specific code below can then override
        // these.
        holder.btn_status.setOnClickListener {
            itmClk?.chatMsgClk(o)
        }
        holder.btn_status.setOnLongClickListener(null)
        holder.btn_status.text = MyApp.instance.getString(R.string.accept)
        holder.btn_status.backgroundTintList = holder.defaultTint
        if (o is ChatFrid) {
            holder.tv_nick.text = o.friendalias
            holder.tv_msg.text = o.msg
            // Only statuses 1, 2 and 3 change the button; any other value keeps the default
            // accept button set above.
            when (o.status) {
                1 -> {
                    holder.btn_status.text = MyApp.instance.getString(R.string.accept)
                    holder.btn_status.setBackgroundColor(Color.GRAY)
                    holder.tv_msg.text = MyApp.instance.getString(R.string.you_refuse_yet)
                }
                2 -> {
                    holder.btn_status.text = MyApp.instance.getString(R.string.re_black_white)
                    holder.tv_msg.text = MyApp.instance.getString(R.string.black_yet)
                }
                3 -> {
                    holder.btn_status.text = MyApp.instance.getString(R.string.accept)
                    holder.btn_status.setBackgroundColor(Color.GREEN)
                }
            }

            // These two fixed ids get the launcher icon. Every other id loads a remote avatar
            // whose file name is built from usrid.
            if (o.usrid != "1000001" && o.usrid != "1000000") {

                Glide.with(mContext!!).load("http://media.example/head_" + o.usrid + ".png").apply(headOption).into(holder.iv_head)
            } else {
                holder.iv_head.setImageResource(R.mipmap.ic_launcher)
            }
        }else if(o is User){
            // A User with groups set and group_statu not 4 shows the join text. A User with
            // group_statu 4 takes the branch below even if groups is set.
            if(o.groups != null && o.group_statu != 4) {
                // Each pass overwrites the same two TextViews, so for several groups only the last
                // group's name stays visible.
                for (group in o.groups!!) {
                    holder.tv_nick.text =o.nick +MyApp.instance.getString(R.string.apply_join) +group.name
                    holder.tv_msg.text =o.msg_valid
                }
            }else if(o.group_statu == 4){
                holder.tv_nick.text =o.nick.toString()
                holder.tv_msg.text =o.why
                holder.btn_status.text = MyApp.instance.getString(R.string.re_black_white)
                holder.btn_status.setBackgroundColor(Color.GRAY)
                holder.btn_status.setOnLongClickListener{
                    // The button turns white as soon as the long press fires, before the callback
                    // runs.
                    holder.btn_status.setBackgroundColor(Color.WHITE)
                    itmClk?.longClk(o)
                    // Returning true consumes the long press, so the click listener that calls
                    // chatMsgClk does not also run on release.
                    return@setOnLongClickListener true
                }
            }
        }
    }

    //获取数据的数量
    override fun getItemCount() = frids.size

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_nick: TextView = view.findViewById(R.id.tv_nick) as TextView
        var tv_msg: TextView = view.findViewById(R.id.tv_msg) as TextView
        var iv_head: CircleIV = view.findViewById(R.id.iv_head) as CircleIV
        var btn_status: Button = view.findViewById(R.id.btn_status) as Button
        /**
         * Read from the freshly inflated button so each bind can restore the original tint after a
         * status has recolored the button.
         */
        val defaultTint = btn_status.backgroundTintList
    }

}
