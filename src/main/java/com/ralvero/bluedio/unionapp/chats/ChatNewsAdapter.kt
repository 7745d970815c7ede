/*
 * Feeds a RecyclerView with announcement rows showing content, author and formatted time, and
 * reports row taps through the ItmClk callback. It keeps two lists. chatNewsBeans is what is
 * displayed, and chatNewsBeans_copy is a backup. addFrid loads both lists, and removeFrid and
 * restoreFrid edit both at the same index. searchFd appends to the displayed list only, and
 * reverFd refills the displayed list from the backup.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.util.CommonUtil

class ChatNewsAdapter() : RecyclerView.Adapter<ChatNewsAdapter.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first row view is
     * created.
     */
    var mContext: Context? = null
    var itmClk: ItmClk? = null
    val chatNewsBeans = ArrayList<ChatNewsBean>()
    /**
     * searchFd never writes to this backup, so reverFd can rebuild the displayed list from it.
     */
    private val chatNewsBeans_copy = ArrayList<ChatNewsBean>()
    interface ItmClk {
        fun chatMsgClk(chatNewsBean: ChatNewsBean)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_content: TextView
        var tv_auther: TextView
        var tv_time: TextView


        init {
            tv_content = view.findViewById(R.id.tv_content)
            tv_auther = view.findViewById(R.id.tv_auther)
            tv_time = view.findViewById(R.id.tv_time)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_chat_news, parent, false);
        val viewHolder = ViewHolder(view);

        // Every bind replaces this listener with the item-click one, which also hides the
        // keyboard.
        view.setOnClickListener {
            CommonUtil.hideKeyboard(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The bean is captured per bind, so a recycled holder's click reports the item it
        // currently shows, not one it showed earlier.
        val bean = chatNewsBeans[position]
        holder.itemView.setOnClickListener {
                CommonUtil.hideKeyboard(holder.itemView)
                itmClk?.chatMsgClk(bean)


        }

        holder.tv_content.text = bean.content
        holder.tv_auther.text = bean.author
        holder.tv_time.text = CommonUtil.formatToDataTime(bean.createat)
    }

    /**
     * Both lists get the same entries in the same order: passing 3 beans leaves 3 in each and
     * redraws every row.
     */
    fun addFrid(chatNe: List<ChatNewsBean>) {//更新 数据 支持回搜索
        chatNewsBeans.clear()
        chatNewsBeans_copy.clear()
        chatNewsBeans.addAll(chatNe)
        chatNewsBeans_copy.addAll(chatNe)
        notifyDataSetChanged()
    }

    /**
     * The same index is removed from both lists, so position must be valid in each of them.
     */
    fun removeFrid(position: Int) {
        chatNewsBeans.removeAt(position)
        chatNewsBeans_copy.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * This reinserts at the index removeFrid used, so a swiped row returns to its old slot in both
     * lists.
     */
    fun restoreFrid(item: ChatNewsBean, position: Int) {
        chatNewsBeans.add(position, item)
        chatNewsBeans_copy.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Only the displayed list grows. For example, 3 shown plus 1 gives 4 rows while the backup
     * still has 3.
     */
    fun searchFd(chatNewsBean: ChatNewsBean) {
        chatNewsBeans.add(chatNewsBean)
        notifyDataSetChanged()
    }

    /**
     * Any entries appended by searchFd are dropped, because the displayed list becomes an exact
     * copy of the backup again.
     */
    fun reverFd() {
        chatNewsBeans.clear()
        chatNewsBeans.addAll(chatNewsBeans_copy)
        notifyDataSetChanged()
    }

    override fun getItemCount() = chatNewsBeans.size
}
