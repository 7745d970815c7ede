/*
 * Drives a RecyclerView for a music play screen: one header at position 0, one comment row for
 * each entry in mDataList, then one footer at the last position. Header view holders report user
 * actions through MusicHeaderVH.MuPlayCb, and this adapter passes each one unchanged to the MPCb
 * given to it. Header state (homeBean, isPlay, total) and footer state (isNone, isLoading,
 * isFailed) are held in properties whose setters refresh only the affected row. Comment rows are
 * loaded or appended through the methods at the end, and each of those redraws the whole list.
 */
package com.ralvero.bluedio.unionapp.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.BottomViewHolder
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.CommentBean.CommentItm
import com.ralvero.bluedio.unionapp.bean.CommentBean.CommentItm2
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.ui.GyroscopeObserver

/**
 * Implements MuPlayCb so that header holders created here can be given `this` as their callback.
 */
class MusicPlayAdp(val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
                   val mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener,
                   val mpCb:MPCb) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),MusicHeaderVH.MuPlayCb {


    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        val A_HEADER = 1
        val A_FOOTER = 2
        val A_BODY = 3
    }

    /**
     * Body rows only: adapter position p maps to mDataList[p - 1] because the header takes
     * position 0.
     */
    val mDataList = ArrayList<CommentItm>()
    /**
     * Set from the parent in onCreateViewHolder. Footer binding dereferences it with !!, and
     * RecyclerView creates a holder before binding it.
     */
    var mContext: Context? = null

    var gyroscopeObserver: GyroscopeObserver? = null

    /**
     * Null assignments are ignored, so the header keeps the last non-null bean.
     */
    var homeBean: HomeBean?=null
        set(value) {
            if(value!=null){
                field = value
                notifyItemChanged(0)
            }
        }

    /**
     * The footer sits at mDataList.size + 1. With 3 comments, position 0 is the header, 1 to 3 are
     * body rows and 4 is the footer.
     */
    var isNone: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(mDataList.size + 1)
        }
    var isLoading: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(mDataList.size + 1)
        }
    var isFailed: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(mDataList.size + 1)
        }

    var isPlay:Boolean = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Zero is ignored and the previous value is kept. Any other value refreshes the header row.
     */
    var total:Long = 0
        set(value) {
            if(value!=0L){
                field = value
                notifyItemChanged(0)
            }
        }

    override fun toEq() {
        mpCb.toEq()
    }

    override fun downloadMu(homeBean: HomeBean) {
        mpCb.downloadMu(homeBean)
    }

    override fun downloadImg(homeBean: HomeBean) {
        mpCb.downloadImg(homeBean)
    }

    override fun isLike(like: TextView) {
        mpCb.isLike(like)
    }

    override fun play() {
        mpCb.play()
    }

    override fun stop() {
       mpCb.stop()
    }

    // Replace the contents of a viewHolder (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on holder class. Any holder that is neither a comment row nor a footer is
        // cast to MusicHeaderVH.
        when (holder) {
            is CommentMusLsVH -> {//body
                val itm = mDataList[position - 1] //减去 header

                holder.refreshVal(itm,itemClickListener)

            }
            is BottomViewHolder -> {//footer
                holder.mTvNoMoreItem.visibility = if (isNone) View.VISIBLE else View.GONE
                // An empty list shows the no_critic text with an icon. Otherwise it shows no_more
                // and clears the drawables, so a recycled footer does not keep the icon.
                if (isNone) {
                    if(mDataList.size==0){
                        holder.mTvNoMoreItem.text = MyApp.getInstance().getString(R.string.no_critic)
                        holder.mTvNoMoreItem.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(mContext!!, R.drawable.ic_co_one),null)

                    }else{
                        holder.mTvNoMoreItem.text = MyApp.getInstance().getString(R.string.no_more)
                        holder.mTvNoMoreItem.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)

                    }
                }

                holder.mProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                holder.layoutRetry.visibility = if (isFailed) View.VISIBLE else View.GONE
            }
            else -> {//head
                // reVal is skipped until a bean arrives, but the play state and the gyroscope
                // observer are still applied on every bind.
                if(homeBean!=null){
                    (holder as MusicHeaderVH).reVal(homeBean!!)
                }



                (holder as MusicHeaderVH).isPlay(isPlay)

                holder.gyroscopeObserver = gyroscopeObserver

            }
        }

    }

    /**
     * Always at least 2, so the header and footer show even when there are no comments.
     */
    override fun getItemCount() = mDataList.size + 2//header + footer


    //多个布局，用此方法判断
    override fun getItemViewType(position: Int): Int {

        return when {
            position == 0 -> A_HEADER //head
            // With an empty list, position 1 is already greater than size 0 and becomes the
            // footer.
            position > mDataList.size -> A_FOOTER //底部
            else -> A_BODY //body
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext=parent.context
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            A_HEADER -> {//head
                val itemView = inflater.inflate(R.layout.list_music_play_header, parent, false)
                MusicHeaderVH(itemView,this)
            }
            A_FOOTER -> {//底部
                val itemView = inflater.inflate(R.layout.item_recyclerview_bottom, parent, false)
                BottomViewHolder(itemView, mRetryLoadMoreListener)
            }
            A_BODY -> {//body
                val itemView = inflater.inflate(R.layout.list_music_comment_item, parent, false)
                CommentMusLsVH(itemView)
            }
            else -> {
                //处理其他viewType
                val itemView = inflater.inflate(R.layout.list_music_play_header, parent, false)
                MusicHeaderVH(itemView,this)
            }
        }
    }

    /**
     * With isClear false, new comments are appended. With isClear true, they replace the list.
     */
    fun loadCommentlsBean(mcommentBeans: ArrayList<CommentItm>, isClear: Boolean = false) {
        if(isClear)mDataList.clear()
        mDataList.addAll(mcommentBeans)
        notifyDataSetChanged()

    }

    fun addCommentlsBean(commentBean: CommentItm) {
        mDataList.add(commentBean)
        notifyDataSetChanged()

    }


   /**
    * pos is an adapter position, so the target comment is mDataList[pos - 1]. pos must therefore
    * be a body position of 1 or more. The child list is created on first use.
    */
   fun addCommentItmBean(commentBean: CommentItm2,pos:Int) {
       if(mDataList[pos-1].getComments()==null){
           mDataList[pos-1].setComments(ArrayList())//child 初始化的时候第一次为null
       }
       mDataList[pos-1].getComments()?.add(commentBean)
       notifyDataSetChanged()

   }


    /**
     * Implemented by the host screen to act on header events forwarded from this adapter.
     */
    interface MPCb {
        fun downloadMu(homeBean: HomeBean)
        fun downloadImg(homeBean: HomeBean)
        fun isLike(tv: TextView)
        fun play()
        fun stop()
        fun toEq()
    }



}
