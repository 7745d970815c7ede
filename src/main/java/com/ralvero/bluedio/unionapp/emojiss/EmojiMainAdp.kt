/*
 * Shows a paged list of emoji packs, each with a cover image and a title. It builds on
 * LoadMoreRecyclerViewAdapter, which supplies mDataList and mInflater and creates and binds any
 * view type other than TYPE_ITEM. Every data row uses TYPE_ITEM. Taps pass the bean and its bound
 * position to itemClickListener. setData replaces the list, and addData appends to it.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.EmojBean

class EmojiMainAdp(
    context: Context,
    val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
) : LoadMoreRecyclerViewAdapter<EmojBean>(context, itemClickListener, mRetryLoadMoreListener) {
    var contx: Context? = null
    /**
     * The placeholder is shown while a cover image loads.
     */
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.defaule_bg)
    /**
     * Every data row uses the single custom type.
     */
    override fun getCustomItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Glide uses this context later in onBindViewHolder.
        contx = parent.context
        if (viewType == TYPE_ITEM) {
            val view: View = mInflater.inflate(R.layout.list_emojimain_item, parent, false)
            return EmojiLsHd(view)
        }
        // Any other view type is created by the base class.
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmojiLsHd) {
            // Only item holders reach this branch, so position indexes mDataList directly.
            val bean: EmojBean = mDataList.get(position) as EmojBean

            Glide.with(contx!!)
                .load("http://media.example/" + bean.cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(holder.iv_cover)
            holder.tv_title.text = bean.title
            holder.itemView.setOnClickListener {
                // Reports the position captured at bind time.
                itemClickListener.onItemClick(bean, position)
            }
        }
        // Runs for every holder, so the base class can bind the view types it owns.
        super.onBindViewHolder(holder, position)
    }

    fun setData(dats: ArrayList<EmojBean>) {
        mDataList.clear()
        mDataList.addAll(dats)
        notifyDataSetChanged()
    }

    fun addData(dats: ArrayList<EmojBean>) {
        mDataList.addAll(dats)
        // Rebinds every row instead of only the appended range.
        notifyDataSetChanged()
    }

    class EmojiLsHd(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: AppCompatImageView = itemView.findViewById(R.id.iv_cover)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }

    companion object {
        /**
         * onCreateViewHolder compares viewType against this value to pick the item layout.
         */
        val TYPE_ITEM = 1
    }
}
