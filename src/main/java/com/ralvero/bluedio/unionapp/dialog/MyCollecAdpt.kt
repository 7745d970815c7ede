/*
 * Shows a list of collected items as rows, each with a name-and-size label, a thumbnail and a lock
 * icon, on top of a load-more adapter base. Data enters through loadProdus (replace all) or
 * loadMoreProdus (append), and itmChange and itmDel edit the single row that equals a given item.
 * Rows of view type TYPE are built and bound here, and any other view type is handed to the base
 * class. A tap reports the shown name and the position to itemClickListener and then to delItm. A
 * long press goes only to delItm.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.annotation.SuppressLint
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
import com.ralvero.bluedio.unionapp.bean.ChatColle

/** 我的收藏适配器*/
class MyCollecAdpt(
    context: Context, itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
) : LoadMoreRecyclerViewAdapter<ChatColle.Colle>(context, itemClickListener, mRetryLoadMoreListener) {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created;
     * the Glide calls in onBindViewHolder depend on that having happened.
     */
    var context: Context? = null
    val requestOption: RequestOptions
    val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener
    /**
     * Optional row listener; while it is null a tap reaches only itemClickListener and a long
     * press is consumed with no further effect.
     */
    var delItm: DelItm? = null
    @JvmName("setDelItmFun") fun setDelItm(delItm: DelItm?) { this.delItm = delItm }

    init {
        this.itemClickListener = itemClickListener
        // The placeholder is shown while a thumbnail loads.
        requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    }


    /**
     * Every data row reports TYPE, so onCreateViewHolder builds a ChatColleVH for each of them.
     */
    override fun getCustomItemViewType(position: Int): Int {
        return TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        if (viewType == TYPE) {
            val view = mInflater.inflate(R.layout.list_item_pdf, parent, false)
            return ChatColleVH(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is ChatColleVH) {
            val mColle: ChatColle.Colle = mDataList[position]
            var pic_nm = mColle.title
            val url = mColle.url
            // 没有标题时以地址作为显示名
            if (pic_nm.isNullOrBlank()) {
                pic_nm = mColle.url
            }
            // Both branches set the visibility because holders are recycled and would otherwise
            // keep the lock state of an earlier row; visible 0 shows the lock and any other value
            // hides it.
            if (mColle.visible == 0) {
                holder.iv_lock.visibility = View.VISIBLE
            } else {
                holder.iv_lock.visibility = View.GONE
            }
            // For example, title "Trip" with size 12 gives the two-line label "Trip" and "12M".
            holder.pro_name?.text = "$pic_nm\n${mColle.size}M"
            // The url prefix picks the thumbnail: "image" loads the url from a fixed media host,
            // "video" loads the same address with an extra suffix appended, and anything else
            // shows the ic_play drawable.
            if (url!!.startsWith("image")) {
                Glide.with(context!!).load("http://media.cdn.example/$url").transition(
                    DrawableTransitionOptions.withCrossFade()
                ).apply(requestOption).into(holder.pro_photo!!)
            } else if (url.startsWith("video")) {
                Glide.with(context!!).load("http://media.cdn.example/$url?vframe/jpg/offset/0").transition(
                    DrawableTransitionOptions.withCrossFade()
                ).apply(requestOption).into(holder.pro_photo!!)
            } else {
                holder.pro_photo.setImageResource(R.drawable.ic_play)
            }
            holder.itemView.setOnClickListener {
                // The name is captured at bind time, so the listener gets the title, or the url
                // fallback, as shown in the row; the position is read when the row is tapped.
                val curPos = holder.adapterPosition
                if (curPos == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener.onItemClick(pic_nm!!, curPos)
                if (delItm != null) {
                    // Called after itemClickListener, with the item bound to this row.
                    delItm!!.clkCol(holder.itemView, mColle, curPos)
                }
            }

            holder.itemView.setOnLongClickListener {
                val curPos = holder.adapterPosition
                // Returning true consumes the long press even when the position is stale, so no
                // normal click follows it.
                if (curPos == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                if (delItm != null) {
                    delItm!!.delCol(holder.itemView, mColle, curPos)
                }
                true
            }
        }
        // The base bind runs for every holder, including ChatColleVH rows.
        super.onBindViewHolder(holder, position)
    }

    class ChatColleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pro_photo: AppCompatImageView = itemView.findViewById(R.id.pro_photo)
        var pro_name: TextView = itemView.findViewById(R.id.pro_name)
        var iv_lock: AppCompatImageView = itemView.findViewById(R.id.iv_lock)
    }

    interface DelItm {
        fun clkCol(v: View, colle: ChatColle.Colle, pos: Int)
        fun delCol(v: View, colle: ChatColle.Colle, pos: Int)
    }

    companion object {
        const val TYPE = 0X01
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun loadProdus(mColls: ArrayList<ChatColle.Colle>) {
        mDataList.clear()
        mDataList.addAll(mColls)
        notifyDataSetChanged()
    }

    /**
     * Finds the row by equality, copies only the title into it, and redraws just that row.
     */
    fun itmChange(itm: ChatColle.Colle) {
        val pos = mDataList.indexOf(itm)
        mDataList[pos].title = itm.title
        notifyItemChanged(pos)
    }

    /**
     * Removes the first equal element and notifies only that slot, so the following rows animate
     * into place.
     */
    fun itmDel(itm: ChatColle.Colle) {
        val pos = mDataList.indexOf(itm)
        mDataList.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Appends to the current list but still redraws the whole list.
     */
    fun loadMoreProdus(mColls: ArrayList<ChatColle.Colle>) {
        mDataList.addAll(mColls)
        notifyDataSetChanged()
    }
}
