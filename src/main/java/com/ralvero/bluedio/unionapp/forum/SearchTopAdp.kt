/*
 * Shows search results as a list of titles, one row per ForumlsBean, and reports the bean of a
 * tapped row to the SearchClk passed in at construction. refre replaces the whole list and redraws
 * every row.
 */
package com.ralvero.bluedio.unionapp.forum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ForumlsBean

import java.util.ArrayList

class SearchTopAdp(var searchClk: SearchTopAdp.SearchClk) : RecyclerView.Adapter<SearchTopAdp.SearchInfo>() {
    val forumHeadBeans = ArrayList<ForumlsBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchInfo {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_search_topic, parent, false)
        return SearchInfo(view)
    }

    override fun getItemCount() = forumHeadBeans.size
    fun addVal(forumHeadBean: ForumlsBean){
        forumHeadBeans.add(forumHeadBean)
        notifyItemChanged(forumHeadBeans.size-1)
    }

    fun refre(forumlsBeans: ArrayList<ForumlsBean> ) {
        forumHeadBeans.clear()
        // Entries are copied into the adapter's own list, so later edits to the passed list do not
        // show until the next refre.
        forumHeadBeans.addAll(forumlsBeans)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchInfo, position: Int) {
        holder.tv_topic.text = forumHeadBeans[position].title
        // A new listener is set on each bind, so a recycled row reports the item it was most
        // recently bound to.
        holder.tv_topic.setOnClickListener {
            searchClk.toCommen(forumHeadBeans[position])
        }
    }

    class SearchInfo(viw: View) : RecyclerView.ViewHolder(viw) {
        val tv_topic: TextView
        init {
            tv_topic = viw.findViewById(R.id.tv_topic)!!
        }
    }

    interface SearchClk{
        fun toCommen(forumlsBean: ForumlsBean)
    }
}
