/*
 * Backs a ranking list of users' step counts. addUsrSport replaces the whole list and redraws it.
 * Each row shows a 1-based position, the user name with a level label, the step total, and an
 * avatar that Glide loads from an address built from the user id. The context is captured in
 * onCreateViewHolder and used later in onBindViewHolder.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.ui.CircleIV

class SportRankAdpt : RecyclerView.Adapter<SportRankAdpt.ViewHolder>() {
    private var mContex: Context? = null
    var itmClk: ItmClk? = null
    /**
     * One placeholder option set is reused for every avatar shown while its image loads.
     */
    val headOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_person_unselected)
    private val usrSports: ArrayList<UsrSport> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Keeps the context for Glide in onBindViewHolder; RecyclerView creates a holder before it
        // binds one, so mContex is set by then.
        mContex = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_sport_rank, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val us = usrSports[position]
        // The shown rank is the position plus one, so the first row reads 1.
        holder.tvNo.text = (position + 1).toString()
        // A title of level2 appends the cool_runner string in parentheses after the name.
        holder.tvName.text = us.username + " (" + getTitle(us.title) + ")"
        holder.tvStep.text = us.steps.toString()
        Glide.with(mContex!!).load("http://video.sportapp.example/head_" + us.userid + ".png")
            .apply(headOption).into(holder.ivHead)
    }

    fun addUsrSport(sps: List<UsrSport>) {
        // Clearing first makes each call a full replacement rather than an append, and
        // notifyDataSetChanged then redraws every row.
        usrSports.clear()
        usrSports.addAll(sps)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return usrSports.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvNo: TextView
        var ivHead: CircleIV
        var tvName: TextView
        var tvStep: TextView

        init {
            tvNo = view.findViewById(R.id.tv_no)
            ivHead = view.findViewById(R.id.iv_head)
            tvName = view.findViewById(R.id.tv_name)
            tvStep = view.findViewById(R.id.tv_step)
        }
    }

    // 判断用户活力等级
    private fun getTitle(title: String?): String {
        // A null title and any title outside level0 to level5 both fall back to the cipher string.
        if (title == null) return MyApp.instance.getString(R.string.cipher)
        when (title) {
            "level0" -> return MyApp.instance.getString(R.string.slow_walker)
            "level1" -> return MyApp.instance.getString(R.string.primary_runner)
            "level2" -> return MyApp.instance.getString(R.string.cool_runner)
            "level3" -> return MyApp.instance.getString(R.string.royal_wind)
            "level4" -> return MyApp.instance.getString(R.string.master_runner)
            "level5" -> return MyApp.instance.getString(R.string.strongest_runner)
        }
        return MyApp.instance.getString(R.string.cipher)
    }

    /**
     * Callback for the host that passes a country and a code.
     */
    interface ItmClk {
        fun chatMsgClk(country: String, cod: String)
    }
}
