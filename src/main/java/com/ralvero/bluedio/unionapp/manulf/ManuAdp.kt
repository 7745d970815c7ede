/*
 * Shows ProManu entries in a load-more RecyclerView, building a ProManuVH for the one custom view
 * type and passing any other view type to the base adapter. Row taps return through
 * ProManuVH.ItmClck to onItmClk, which looks up the entry and hands it to the supplied item click
 * listener.
 */
package com.ralvero.bluedio.unionapp.manulf

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ProManu
import com.ralvero.bluedio.unionapp.util.CommUtil

class ManuAdp(context: Context,
              val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener, mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener):
    LoadMoreRecyclerViewAdapter<ProManu>(context, itemClickListener, mRetryLoadMoreListener) , ProManuVH.ItmClck {

    /**
     * pos is the tapped holder's adapter position, used directly as the index into mDataList.
     */
    override fun onItmClk(pos: Int) {
        itemClickListener.onItemClick(mDataList.get(pos),pos)
    }

    /**
     * Every custom item reports TYPE, so each one is built as a ProManuVH below.
     */
    override fun getCustomItemViewType(position: Int): Int {
        return TYPE
    }


    companion object{
        val TYPE=1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType== TYPE){
            return ProManuVH(mInflater.inflate(R.layout.list_item_pdf,parent,false),this)
        }else{
            return super.onCreateViewHolder(parent, viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProManuVH){
            // When the system locale is "cn" the row shows name, otherwise it shows ename.
            if (CommUtil.getSystemLocale()=="cn"){
                holder.pro_name.text =(mDataList.get(position) as ProManu).name
            }else{
                holder.pro_name.text =(mDataList.get(position) as ProManu).ename
            }
        }

        // The base class still binds every holder, including ProManuVH rows.
        super.onBindViewHolder(holder, position)
    }

    fun loadProdus(mProdus: ArrayList<ProManu>) {

        // Clearing first makes the list hold only mProdus, and notifyDataSetChanged redraws every
        // row.
        mDataList.clear()
        mDataList.addAll(mProdus)
        notifyDataSetChanged()
    }
}
