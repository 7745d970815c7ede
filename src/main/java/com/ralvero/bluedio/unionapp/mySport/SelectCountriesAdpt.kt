/*
 * Lists countries in a RecyclerView. A row shows the Chinese name when CommUtil.systemLocale is
 * "cn" and the English name otherwise. Tapping a row reports the shown name and the country code
 * to the itmClk listener. The list is filled only through addCotry, which replaces the whole
 * content and redraws every row.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.RawCountry
import com.ralvero.bluedio.unionapp.util.CommUtil

/**
 * 选择国家adapter
 */
class SelectCountriesAdpt : RecyclerView.Adapter<SelectCountriesAdpt.ViewHolder>() {

    private val countries = ArrayList<RawCountry>()
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.defaule_bg)// 场景图的默认图
    val headOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    /**
     * Optional listener. While it is null, taps on rows do nothing.
     */
    var itmClk: ItmClk? = null

    interface ItmClk {
        fun chatMsgClk(country: String,cod: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_select_countrys, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val raw = countries[position]
        // The click listener is set again on every bind, so a recycled holder reports the row it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener {
            // The locale is checked at tap time. For example, with "cn" the listener gets cnName
            // and code, which matches the row text unless systemLocale changed after binding.
            if (CommUtil.systemLocale == "cn") {
                itmClk?.chatMsgClk(raw.cnName,raw.code)
            }else{
                itmClk?.chatMsgClk(raw.enName,raw.code)
            }
        }
        if (CommUtil.systemLocale == "cn") {
            holder.tvName.text = raw.cnName
        }else{
            holder.tvName.text = raw.enName
        }

    }

    /**
     * The list is replaced, not appended to: clear runs before addAll, so an empty list empties
     * the adapter. notifyDataSetChanged then redraws all rows without computing a diff.
     */
    fun addCotry(countrys:List<RawCountry>){
        countries.clear()
        countries.addAll(countrys)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The tv_name view is looked up once per holder, so a bind only has to set its text.
         */
        var tvName: TextView = view.findViewById(R.id.tv_name) as TextView
    }

}
