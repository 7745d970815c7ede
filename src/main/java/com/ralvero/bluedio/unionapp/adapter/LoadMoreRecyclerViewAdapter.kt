package com.ralvero.bluedio.unionapp.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter

/**
 * Paging list base: the data rows plus one footer row (item_recyclerview_bottom, BottomViewHolder)
 * that shows the paging state. Subclasses build and bind their own rows for the view types
 * getCustomItemViewType returns and pass every other type and every bind on to super.
 *
 * Footer states: loading (spinner, startLoadMore), failed (retry button, onLoadMoreFailed →
 * RetryLoadMoreListener.onRetryLoadMore), more pages (tappable "more" text → loadMore, more(true))
 * and end (the "no more" text, onReachEnd). mIsReachEnd stops scroll-triggered loading.
 */
abstract class LoadMoreRecyclerViewAdapter<T>(
    context: Context,
    itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    private val mRetryLoadMoreListener: RetryLoadMoreListener
) : BaseRecyclerViewAdapter<T>(context, itemClickListener) {

    interface RetryLoadMoreListener {
        fun onRetryLoadMore()
        fun loadMore()
    }

    var mIsReachEnd = false
    var isLoading = false
    private var isFailed = false
    private var hasMore = false
    private var endText: String? = null

    /**
     * Text colour of the footer (0 keeps the layout's colour). Set as a property or by setCl.
     */
    var cl: Int = 0
        @JvmName("setClProp") set

    fun setCl(color: Int) {
        cl = color
        notifyItemChanged(footerPosition())
    }

    abstract fun getCustomItemViewType(position: Int): Int

    override fun getItemCount(): Int = mDataList.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == footerPosition()) TYPE_BOTTOM else getCustomItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BottomViewHolder(mInflater.inflate(R.layout.item_recyclerview_bottom, parent, false), mRetryLoadMoreListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BottomViewHolder) return
        holder.mProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        holder.layoutRetry.visibility = if (isFailed) View.VISIBLE else View.GONE
        holder.tvMoreItem.visibility = if (hasMore && !isLoading && !isFailed) View.VISIBLE else View.GONE
        holder.mTvNoMoreItem.visibility = if (mIsReachEnd && !isLoading && !isFailed) View.VISIBLE else View.GONE
        endText?.let { holder.mTvNoMoreItem.text = it }
        if (cl != 0) {
            holder.mTvNoMoreItem.setTextColor(cl)
            holder.tvMoreItem.setTextColor(cl)
            holder.tv_failed.setTextColor(cl)
        }
    }

    /** A page request has started. */
    fun startLoadMore() {
        isLoading = true
        isFailed = false
        notifyItemChanged(footerPosition())
    }

    /** The page request failed: the footer offers a retry. */
    fun onLoadMoreFailed() {
        isLoading = false
        isFailed = true
        notifyItemChanged(footerPosition())
    }

    /** No more pages; [text] replaces the footer's "no more" text. */
    fun onReachEnd(text: String? = null) {
        mIsReachEnd = true
        isLoading = false
        isFailed = false
        hasMore = false
        if (text != null) endText = text
        notifyItemChanged(footerPosition())
    }

    /** A page arrived; [more] says whether further pages may follow. */
    fun more(more: Boolean) {
        mIsReachEnd = !more
        hasMore = more
        isLoading = false
        isFailed = false
        notifyItemChanged(footerPosition())
    }

    /** In a grid the footer spans the whole row. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val lm = recyclerView.layoutManager
        if (lm is GridLayoutManager) {
            val old = lm.spanSizeLookup
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == TYPE_BOTTOM) lm.spanCount else old.getSpanSize(position)
            }
        }
    }

    private fun footerPosition() = mDataList.size

    companion object {
        const val TYPE_BOTTOM = -1
    }
}
