/*
 * Binds conversation rows from a List<ChatMsg> given at construction. The adapter never changes
 * that list, so whoever owns it must call notify after changing it. Each row shows a preview
 * chosen by msgType, a name chosen by chatType, a formatted time and an avatar. A tap hides the
 * keyboard and reports the message to itmClk.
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
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommonUtil

class ChatMsgAdapter(private val mMsgList: List<ChatMsg>) :
    RecyclerView.Adapter<ChatMsgAdapter.ViewHolder>() {
    /**
     * Optional tap listener; when it is null, a tap only hides the keyboard.
     */
    var itmClk: ItmClk? = null
    /**
     * Set from the parent in onCreateViewHolder, and onBindViewHolder relies on it being set
     * before binding.
     */
    var mContext: Context? = null

    interface ItmClk {
        fun chatMsgClk(chatMsg: ChatMsg)
    }

    // 图片选项
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val v =
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_chat_msg_ls, parent,
                false
            )
        // onBindViewHolder replaces this listener for every bound row, so it applies only to a
        // view that was never bound.
        v.setOnClickListener {
            CommonUtil.hideKeyboard(v)
        }
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = mMsgList[position]
        // msgType is a string code. "0" shows the text itself and the listed codes show a
        // bracketed label. Other codes, such as "5", clear tv_chat_msg.
        when (msg.msgType) {
            "0" -> {
                holder.tv_chat_msg.text = msg.content
            }
            "1" -> {
                holder.tv_chat_msg.text =
                    MyApp.instance.getString(R.string.brackets, MyApp.instance.getString(R.string.image))
            }
            "2" -> {
                holder.tv_chat_msg.text =
                    MyApp.instance.getString(R.string.brackets, MyApp.instance.getString(R.string.sound))
            }
            "3" -> {
                holder.tv_chat_msg.text =
                    MyApp.instance.getString(R.string.brackets, MyApp.instance.getString(R.string.video))
            }
            "4" -> {
                holder.tv_chat_msg.text =
                    MyApp.instance.getString(R.string.brackets, MyApp.instance.getString(R.string.songs))
            }
            "6" -> {
                holder.tv_chat_msg.text =
                    MyApp.instance.getString(R.string.brackets, MyApp.instance.getString(R.string.per_sign))
            }
            else -> {
                holder.tv_chat_msg.text = ""
            }
        }
        // Set on each bind so the tap reports the message now shown in the recycled view.
        holder.itemView.setOnClickListener {
            CommonUtil.hideKeyboard(it)
            itmClk?.chatMsgClk(msg)
        }

        // chatType 1 shows name and 2 shows who. Other values clear the name view.
        when (msg.chatType) {
            1 -> {
                holder.tv_chat_name.text = msg.name
            }
            2 -> {
                holder.tv_chat_name.text = msg.who
            }
            else -> {
                holder.tv_chat_name.text = ""
            }
        }
        // 给出时间
        holder.t_chat_time.text = CommonUtil.formatToDataTime(msg.time)
        // 这两个编号使用应用图标作为头像
        if (msg.id == "1000001" || msg.id == "1000000") {
            // Clearing cancels any pending Glide load for the recycled view, so a late avatar
            // cannot overwrite the launcher icon.
            Glide.with(mContext!!).clear(holder.iv_chat_head)
            holder.iv_chat_head.setImageResource(R.mipmap.ic_launcher)
        } else {
            // Builds the avatar URL from the message id in the form head_<id>.png on the media
            // host, with a placeholder shown while it loads.
            Glide.with(mContext!!).load("http://video.vendor.example/head_" + msg.id + ".png")
                .apply(headOption)
                .into(holder.iv_chat_head)
        }
    }

    override fun getItemCount(): Int {
        // The row count follows the list passed in at construction.
        return mMsgList.size
    }

    /**
     * Looks up the four row views once per holder so binding does not repeat the lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_chat_name: TextView = view.findViewById(R.id.tv_chat_name)
        var tv_chat_msg: TextView = view.findViewById(R.id.tv_chat_msg)
        var t_chat_time: TextView = view.findViewById(R.id.t_chat_time)
        var iv_chat_head: CircleIV = view.findViewById(R.id.iv_chat_head)
    }

}
