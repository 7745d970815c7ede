/*
 * Lists UsrSport3 records in the same row layout as the other history list. Each row shows
 * minutes, calories, kilometres, steps with a half-size unit suffix, and the record's ymd string.
 * addUsrSport swaps in a complete new list and redraws all rows. A tap passes that row's record to
 * itmClk.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.chats.bean.UsrSport3
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp

class SportHistryAdpt3 : RecyclerView.Adapter<SportHistryAdpt3.ViewHolder>() {

    /**
     * Filled only through addUsrSport, which clears it before adding the new records.
     */
    private val usrSports: MutableList<UsrSport3> =
        ArrayList<UsrSport3>()

    var itmClk: ItmClk? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_time: TextView = view.findViewById(R.id.tv_time)
        var tv_calori: TextView = view.findViewById(R.id.tv_calori)
        var tv_distan: TextView = view.findViewById(R.id.tv_distan)
        var tv_steps: TextView = view.findViewById(R.id.tv_steps)
        var tv_week: TextView = view.findViewById(R.id.tv_week)
        var tv_y_m_d: TextView = view.findViewById(R.id.tv_y_m_d)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_sport_histry, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usrSport = usrSports[position]
        // Throws if duration is null; otherwise duration / 60 with one decimal, so 150 shows
        // "2.5min".
        holder.tv_time.text = String.format("%.1f", usrSport.duration!! / 60) + "min"
        // Null kcals or distance clear the text, so a recycled row never shows another row's
        // value.
        if (null != usrSport.kcals) {
            holder.tv_calori.text = String.format("%.2f", usrSport.kcals!!) + " cal"
        } else {
            holder.tv_calori.text = ""
        }
        if (null !== usrSport.distance) {
            holder.tv_distan.text =
                String.format("%.2f", usrSport.distance!! / 1000) + " km"
        } else {
            holder.tv_distan.text = ""
        }
        val stepUnit = MyApp.instance.getString(R.string.step_unit)
        val span: Spannable = SpannableString(stepUnit)
        span.setSpan(RelativeSizeSpan(0.5f), 0, stepUnit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Replacing the text before appending keeps a recycled row from accumulating unit
        // suffixes.
        holder.tv_steps.text = usrSport.steps.toString()

        holder.tv_steps.append(span)

        // Shown as stored, with no formatting or null fallback.
        holder.tv_y_m_d.text = usrSport.ymd
        // Rebound every time so the closure holds the current row's record. Taps do nothing while
        // itmClk is null.
        holder.itemView.setOnClickListener { itmClk?.toHtyDtl(usrSport) }
    }


    fun addUsrSport(sps: List<UsrSport3>) {
        usrSports.clear()
        usrSports.addAll(sps)
        // Every row is redrawn, because the adapter does not track which items changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return usrSports.size
    }

    interface ItmClk {

        fun toHtyDtl(usrSport: UsrSport3)


    }
}
