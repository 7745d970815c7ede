/*
 * Shows a list of forum topics in a RecyclerView, building on a load-more adapter base. Every data
 * row reports TYPE_ITEM and is bound by PosterLsVH with the shared click listener, while any other
 * view type is left to the base class. loadForumlsBean replaces the whole list, optionally keeping
 * only one forum's topics, and tells the caller whether anything remains.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ForumlsBean

class PosterAdp(context: Context,
                val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
                mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener) :
        LoadMoreRecyclerViewAdapter<ForumlsBean>(context, itemClickListener, mRetryLoadMoreListener) {

    companion object {
        val TYPE_ITEM = 1
    }

    /**
     * Every data row reports TYPE_ITEM; any other view type reaching onCreateViewHolder is built
     * by the base class.
     */
    override fun getCustomItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TYPE_ITEM) {

            val itemView = mInflater.inflate(R.layout.list_poster_item, parent, false)

            return PosterLsVH(itemView)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PosterLsVH) {
            val bean = mDataList[position]

            holder.refreshVal(bean, this.itemClickListener)

        }
        // The base class binding runs after PosterLsVH is filled, for every holder.
        super.onBindViewHolder(holder, position)
    }

    /**
     * The default -1 keeps every bean; any other value keeps only beans whose forumid matches.
     * Example: five beans with two in forum 7 leave two rows and return true, while an id with no
     * matches empties the list and returns false.
     */
    fun loadForumlsBean(mForumlsBean: ArrayList<ForumlsBean>, forumId: Long = -1): Boolean {
        // set data
        mDataList.clear()
        if (forumId == -1L) {
            mDataList.addAll(mForumlsBean)
        } else {

            for (bean in mForumlsBean) {
                if (bean.forumid == forumId) {
                    mDataList.add(bean)
                }
            }
        }
        notifyDataSetChanged()
        // return result
        return !(mDataList.size == 0)
    }

}
