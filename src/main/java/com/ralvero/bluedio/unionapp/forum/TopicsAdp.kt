/*
 * Shows forum topics as rows in a RecyclerView, building on a load-more adapter.
 * getCustomItemViewType always reports TYPE_ITEM, which onCreateViewHolder turns into a topic row;
 * other view types go to the superclass. loadForumlsBean fills the list, and onBindViewHolder
 * fills each row from it.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ForumlsBean

class TopicsAdp(
    context: Context,
    val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
) : LoadMoreRecyclerViewAdapter<ForumlsBean>(context, itemClickListener, mRetryLoadMoreListener) {

    companion object {
        val TYPE_ITEM = 1
    }

    var context: Context? = null

    override fun getCustomItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept so onBindViewHolder can pass a non-null context; RecyclerView creates a holder
        // before binding it, so the `!!` there relies on this line running first.
        context = parent.context
        if(viewType == TYPE_ITEM) {
            val view = mInflater.inflate(R.layout.list_topic_item, parent, false)
            return TopicsLsVH(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TopicsLsVH) {
            val bean = mDataList[position] as ForumlsBean
            holder.refreshVal(bean, itemClickListener, context!!)
        }
        super.onBindViewHolder(holder, position)
    }

    fun loadForumlsBean(mForumlsBean: ArrayList<ForumlsBean>,
                        forumId: Long = -1): Boolean {
        mDataList.clear()
        // The default of -1 keeps every topic; forumId 7 keeps only beans whose forumid is 7.
        when(forumId) {
            -1L -> {
                // ALL
                mDataList.addAll(mForumlsBean)
            }
            else -> {
                // Only topics of the given forum
                mForumlsBean.filter {
                    it.forumid == forumId
                }.forEach {
                    mDataList.add(it)
                }
            }
        }
        notifyDataSetChanged()
        // True when at least one topic is left, so a filter that matches nothing returns false.
        return mDataList.size != 0
    }
}
