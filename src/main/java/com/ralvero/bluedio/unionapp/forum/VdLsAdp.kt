/*
 * Displays a list of HomeYoutube items on top of LoadMoreRecyclerViewAdapter. Every position
 * reports TYPE_ITEM, which onCreateViewHolder turns into a VdLsVH; other view types fall to the
 * base class. Binding fills that holder from mDataList and then runs the base binding. Callers
 * either append a page with loadHomeYoutube or replace the whole list with loadHomeYoutubeCl, and
 * both redraw every row.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean

class VdLsAdp(
    context: Context,
    val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
    mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener,
) :
    LoadMoreRecyclerViewAdapter<HomeRecoBean.HomeYoutube>(
        context,
        itemClickListener,
        mRetryLoadMoreListener
    ) {

    companion object {
        val TYPE_ITEM = 1
    }

    override fun getCustomItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM) {
            val view = mInflater.inflate(R.layout.list_item_vd_ls, parent, false)
            return VdLsVH(view)
        }

        return super.onCreateViewHolder(parent, viewType)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VdLsVH){
            // Reads mDataList by adapter position, so a VdLsVH may only be bound at positions
            // inside that list.
            val youtube = mDataList[position]
            holder.refreshVal(youtube,itemClickListener)
        }
        // Runs for every holder, VdLsVH included, after its own fields are set.
        super.onBindViewHolder(holder, position)
    }

    /// 这里添加数据
    fun loadHomeYoutube(mHomeYoutube: ArrayList<HomeRecoBean.HomeYoutube>){
        mDataList.addAll(mHomeYoutube)
        notifyDataSetChanged()
    }

    fun notifyDataSet(){
        notifyDataSetChanged()
    }

    fun loadHomeYoutubeCl(mHomeYoutube: ArrayList<HomeRecoBean.HomeYoutube>){
        mDataList.clear()
        mDataList.addAll(mHomeYoutube)
        notifyDataSetChanged()
    }


}
