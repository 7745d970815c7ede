/*
 * Adapter for ProManu items that gives every row one view type, builds a ProManuVH for it, and
 * receives that holder's taps through the ItmClck interface. A tap reports only a position, which
 * onItmClk turns into the matching item before passing both to the supplied listener. Other view
 * types and all binding are left to LoadMoreRecyclerViewAdapter.
 */
package com.ralvero.bluedio.unionapp.setting

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ProManu
import com.ralvero.bluedio.unionapp.manulf.ProManuVH

class WallpaperSetAdp(
    context: Context,
    val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
) : LoadMoreRecyclerViewAdapter<ProManu>(context, itemClickListener, mRetryLoadMoreListener),
    ProManuVH.ItmClck {

    companion object {
        val TYPE: Int = 1
    }

    override fun onItmClk(pos: Int) {
        // pos must be a valid index into mDataList at the time of the tap.
        itemClickListener.onItemClick(mDataList[pos],pos)
    }

    override fun getCustomItemViewType(position: Int): Int {
        return TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType== TYPE) {
            val itemView=mInflater.inflate(R.layout.list_item_wallpaper_set,parent,false)
            return ProManuVH(itemView,this)
        } else
            return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProManuVH) {
        }
        super.onBindViewHolder(holder, position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadDatas(mProdus: ArrayList<ProManu>) {
        // Replaces the whole list rather than appending; an empty input clears the list, and the
        // full refresh redraws every row.
        mDataList.clear()
        mDataList.addAll(mProdus)
        notifyDataSetChanged()
    }
}
