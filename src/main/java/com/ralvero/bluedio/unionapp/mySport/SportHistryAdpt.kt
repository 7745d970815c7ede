/*
 * Lists UsrSport records, one row each, showing duration in minutes, calories, kilometres, steps
 * with a half-size unit suffix, and a date. addUsrSport replaces the whole list and redraws every
 * row. A row tap hands that row's record to itmClk. onBindViewHolder writes every field on each
 * bind, so recycled rows carry no stale values.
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
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.util.CommonUtil

class SportHistryAdpt() : RecyclerView.Adapter<SportHistryAdpt.ViewHolder>() {


    /**
     * Owned by the adapter and replaced wholesale by addUsrSport, never edited in place.
     */
    private val usrSports: MutableList<UsrSport> =
        ArrayList<UsrSport>()
    var itmClk: ItmClk? = null

    class ViewHolder( view: View) : RecyclerView.ViewHolder(view) {

        var tvTitvtime: TextView = view.findViewById<TextView>(R.id.tv_time)
        var tvCalori: TextView =  view.findViewById<TextView>(R.id.tv_calori)
        var tvDistan: TextView = view.findViewById<TextView>(R.id.tv_distan)
        var tvSteps: TextView =view.findViewById<TextView>(R.id.tv_steps)
        var tvYMD: TextView =view.findViewById<TextView>(R.id.tv_y_m_d)
    }


    override fun onCreateViewHolder(  parent: ViewGroup,   viewType: Int):  SportHistryAdpt.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_sport_histry, parent, false)
        val viewHolder: ViewHolder =
            ViewHolder(view)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usrSport = usrSports[position]
        // The non-null assertion throws if duration is null. The value is divided by 60 and shown
        // with one decimal, so 90 becomes "1.5min"; String.format uses the default locale, so the
        // separator may be a comma.
        holder.tvTitvtime.text =
            String.format("%.1f", usrSport.duration!! / 60) + "min"
        // A null kcals or distance clears the view's text.
        if ( null != usrSport.kcals) {
            holder.tvCalori.text =
                String.format("%.2f", usrSport.kcals!!) + " cal"
        } else {
            holder.tvCalori.text = ""
        }
        if (null !== usrSport.distance) {
            // Divided by 1000 with two decimals, so 2500 gives "2.50 km".
            holder.tvDistan.text =
                String.format(
                    "%.2f", usrSport.distance!! / 1000
                ) + " km"
        } else {
            holder.tvDistan.text = ""
        }
        val stepUnit = MyApp.instance.getString(R.string.step_unit)
        // The span covers the whole unit string, shrinking it to half the step count's size.
        val span: Spannable = SpannableString(stepUnit)
        span.setSpan(
            RelativeSizeSpan(0.5f),
            0,
            stepUnit.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Setting text first resets the recycled view, so the append below never stacks units from
        // earlier binds.
        holder.tvSteps.text = usrSport.steps.toString()

        holder.tvSteps.append(span)

        // Falls back to the raw date string when whichday is missing; otherwise CommonUtil formats
        // whichday.
        if ( null == usrSport.whichday) {
            holder.tvYMD.text = usrSport.date
        } else {
            holder.tvYMD.text =
                CommonUtil.formatToDataTimeNotHou(usrSport.whichday!!)
        }

        // The listener is replaced on each bind so it captures this row's record. itmClk is read
        // at click time, so a null callback silently ignores taps.
        holder.itemView.setOnClickListener { itmClk?.toHtyDtl(usrSport) }
    }

    fun addUsrSport(sps: List<UsrSport>) {
        usrSports.clear()
        usrSports.addAll(sps)
        // Refreshes every row, since no per-item change is tracked.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return usrSports.size
    }

    interface ItmClk {

        fun toHtyDtl(usrSport: UsrSport)

    }

}
