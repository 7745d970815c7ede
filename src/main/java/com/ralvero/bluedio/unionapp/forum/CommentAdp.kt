/*
 * Feeds a RecyclerView with one header row, one body row per comment in mDataList and one footer
 * row, so the item count is always the list size plus two. The header shows forumlsBean and total,
 * the footer shows the loading, failed and no-more states, and each setter for these fields
 * notifies only the row it affects. Body rows are bound through CommentMusLsVH with the shared
 * itemClickListener. The context captured when a holder is created is later needed to bind the
 * header.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.SimpleExoPlayer
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.BottomViewHolder
import com.ralvero.bluedio.unionapp.adapter.HeaderViewHolder
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.CommentBean.CommentItm
import com.ralvero.bluedio.unionapp.bean.CommentBean.CommentItm2
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.home.CommentMusLsVH

import java.util.ArrayList

class CommentAdp(val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener
, val  mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, val player: SimpleExoPlayer?
) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Comments in display order. Adapter position p maps to index p - 1 because the header takes
     * position 0.
     */
    val mDataList = ArrayList<CommentItm>()
    var context: Context? = null
    /**
     * The footer sits at position mDataList.size + 1, so with 3 comments only row 4 is redrawn
     * when this flag changes.
     */
    var isLoading = false
        set(value) {
            field = value
            notifyItemChanged(mDataList.size + 1)
        }

    var isFailed = false
        set(value) {
            field = value
            notifyItemChanged(mDataList.size + 1)
        }
    var   isNone = false
    set(value) {
        field = value
        notifyItemChanged(mDataList.size + 1)
    }
    /**
     * Zero is ignored, so the header keeps the last nonzero count. onBindViewHolder likewise skips
     * setCommNum when total is 0.
     */
    var total = 0L
    set(value) {
        if (value != 0L) {
            field = value
            notifyItemChanged(0)
        }
    }
    /**
     * A null assignment is dropped and the previous bean stays. Only the header at position 0 is
     * refreshed.
     */
    var forumlsBean: ForumlsBean? =null
        set(value) {
            if (value != null) {
                field = value
            notifyItemChanged(0)}
            }


    // 获取当前的itemView类型
    override fun getItemViewType(position: Int): Int {
        // With 3 comments, 0 is the header, 1 to 3 are body rows, and 4 (greater than size) is the
        // footer.
        if (position == 0) {
            return A_HEADER
        }else if(position > mDataList.size){
            return A_FOOTER
        }
        return A_BODY
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutInflater = LayoutInflater.from(parent.context)
        context = parent.context
        if(viewType == A_HEADER){
          val view_topic_des  = layoutInflater.inflate(R.layout.item_recyclerview_head, parent, false)

            return HeaderViewHolder(view_topic_des)
        }else if(viewType == A_FOOTER){
            val  view_comment = layoutInflater.inflate(R.layout.item_recyclerview_bottom, parent, false)
            return BottomViewHolder(view_comment, mRetryLoadMoreListener)
        } else if( viewType == A_BODY) {
            val  view_comment = layoutInflater.inflate(R.layout.list_music_comment_item, parent, false)
            return CommentMusLsVH(view_comment) }
          // Any other view type falls back to a header holder.
          val  view_topic_des = layoutInflater.inflate(R.layout.item_recyclerview_head, parent, false)

            return HeaderViewHolder(view_topic_des)
    }

    override fun getItemCount(): Int {
        return mDataList.size  + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentMusLsVH){
            val itm = mDataList[position -1]
            holder.refreshVal(itm,itemClickListener,true)
        }else if (holder is BottomViewHolder){
            // 处理是否加载更多
            holder.mTvNoMoreItem.visibility = if (isNone) View.VISIBLE else View.GONE
            holder.mProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            holder.layoutRetry.visibility = if (isFailed) View.VISIBLE else View.GONE
        }else{
            // Remaining holders are headers. context was set in onCreateViewHolder, which runs
            // before any bind.
            if (forumlsBean != null) ( holder as HeaderViewHolder).reVal(forumlsBean!!, itemClickListener,player,this.context!!)
            if (total != 0L) ( holder as HeaderViewHolder).setCommNum(total)
        }
    }

    fun loadCommentlsBean(mcommentBeans: ArrayList<CommentItm>,isClear: Boolean = false){
        // The list is cleared when isClear is false and appended to when it is true, then every
        // row is redrawn.
        if (!isClear)mDataList.clear()
        this.mDataList.addAll(mcommentBeans)
        notifyDataSetChanged()
    }
    fun addCommentlsBean(commentBean: CommentItm){
        mDataList.add(commentBean)
        notifyDataSetChanged()
    }

    /**
     * pos is an adapter position, so pos 1 targets mDataList[0]. That comment's replies list is
     * created on first use before the new reply is added.
     */
    fun addCommentItmBean(commentBean: CommentItm2,pos: Int) {
        if (mDataList[pos -1].comments== null){
            mDataList[pos -1].comments = ArrayList<CommentItm2>()
        }
        mDataList[pos -1].comments?.add(commentBean)
        notifyDataSetChanged()
    }

    companion object {
        val A_HEADER = 1
        val A_FOOTER = 2
        val A_BODY = 3
    }
}
