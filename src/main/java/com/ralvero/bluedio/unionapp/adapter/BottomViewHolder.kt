/*
 * Holds the footer row of a load-more list: a progress bar, a retry area, a failure label and two
 * texts. Each view is looked up once, three of them start hidden, and taps are passed on to the
 * given listener. The public fields let other code switch the footer's states.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

class BottomViewHolder(itemView: View, private val mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener) : RecyclerView.ViewHolder(itemView) {
    val mProgressBar: ProgressBar

    val layoutRetry: View
    val mTvNoMoreItem: TextView
    val tvMoreItem: TextView
    val tv_failed: TextView
    private val mBtnRetry: Button

    init {

        mProgressBar = itemView.findViewById(R.id.progress)
        mTvNoMoreItem = itemView.findViewById(R.id.text_no_more_item) as TextView
        tvMoreItem = itemView.findViewById(R.id.text_more_item) as TextView
        tv_failed = itemView.findViewById(R.id.tv_failed) as TextView
        mBtnRetry = itemView.findViewById(R.id.button_retry) as Button
        layoutRetry = itemView.findViewById(R.id.layout_retry)

        layoutRetry.visibility = View.GONE
        mTvNoMoreItem.visibility = View.GONE
        tvMoreItem.visibility = View.GONE

        // The retry button restarts a failed load, while the "more" text asks for the next page.
        mBtnRetry.setOnClickListener { mRetryLoadMoreListener.onRetryLoadMore() }
        tvMoreItem.setOnClickListener { mRetryLoadMoreListener.loadMore() }

    }
}
