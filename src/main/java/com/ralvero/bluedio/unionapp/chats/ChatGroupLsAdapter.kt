/*
 * Adapter for the group list, built on LoadMoreRecyclerViewAdapter. mDataList holds the rows on
 * screen, and groups_copy holds every group loaded so far. A search narrows mDataList and reverGp
 * restores it from the copy. addFrid, refreshFrid, removeGp and restoreGp change both lists
 * together, while searchGp and reverGp change only the shown one.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.ui.CircleIV

class ChatGroupLsAdapter(
    val context: Context, val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    // 拉取更多数据接口
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
) :
    LoadMoreRecyclerViewAdapter<Group>(context, itemClickListener, mRetryLoadMoreListener) {
    /**
     * Full list of loaded groups, used as the source for searching and restoring. removeGp and
     * restoreGp apply the same index to both lists, so they expect mDataList to be unfiltered.
     */
    val groups_copy = ArrayList<Group>()
    // 图片选项
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    /**
     * 通过返回不同的ViewType来区分item的类型, 当不同类型的itemView比较少时, 可以使用这种方式
     */
    override fun getCustomItemViewType(position: Int): Int {
        // Every data row reports TYPE; any other viewType is handled by the base class in
        // onCreateViewHolder.
        return TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE) {
            val view = mInflater.inflate(R.layout.list_item_chat_frid_ls, parent, false)
            ViewHolder(view)
        } else super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // A tap passes both the bound Group and its adapter position to the listener.
            val frid = mDataList[position]
            holder.itemView.setOnClickListener { itemClickListener.onItemClick(frid,position) }
            holder.tv_chat_name.text = frid.name
            Glide.with(context).load(frid.avatar)
                .apply(headOption)
                .into(holder.iv_chat_head)
        }
        // The base class binds every holder after the group row is filled, including holders that
        // are not this ViewHolder.
        super.onBindViewHolder(holder, position)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_chat_name: TextView = view.findViewById(R.id.tv_chat_name)
        var iv_chat_head: CircleIV = view.findViewById(R.id.iv_chat_head)
    }

    fun addFrid(fries: MutableList<Group>) {
        mDataList.addAll(fries)
        groups_copy.addAll(fries)
        notifyDataSetChanged()
    }

    /**
     * Replaces both lists, which is used for the first page after a load or refresh.
     */
    fun refreshFrid(fries: MutableList<Group>) {
        mDataList.clear()
        groups_copy.clear()
        mDataList.addAll(fries)
        groups_copy.addAll(fries)
        notifyDataSetChanged()
    }

    /**
     * Removes the same index from both lists and animates only that row.
     */
    fun removeGp(position: Int) {
        mDataList.removeAt(position)
        groups_copy.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Reinserts at the given index in both lists, undoing a removeGp at the same position.
     */
    fun restoreGp(item: Group, position: Int) {
        mDataList.add(position, item)
        groups_copy.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Appends to the shown list only, so groups_copy stays complete. The caller clears mDataList
     * before adding matches.
     */
    fun searchGp(gp: Group) {
        mDataList.add(gp)
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the shown list from groups_copy, undoing any search filter.
     */
    fun reverGp() {
        mDataList.clear()
        mDataList.addAll(groups_copy)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * The single view type for group rows, with value 1.
         */
        val TYPE = 1
    }
}
