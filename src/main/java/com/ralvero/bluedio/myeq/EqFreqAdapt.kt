/*
 * Shows one equalizer control per SoundSampleBean in a RecyclerView. setDatas fills the list and
 * redraws, and binding sets each AnalogControllerOne's range, position, dB labels and Hz title.
 * When the user turns a control, the value is written back into its bean and then passed to rsl.
 */
package com.ralvero.bluedio.myeq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.unionapp.R

class EqFreqAdapt:RecyclerView.Adapter<EqFreqAdapt.EqFreqHolder>() {

    val datas = ArrayList<SoundSampleBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EqFreqHolder {
      val inflate =  LayoutInflater.from(parent.context).inflate(R.layout.list_item_eq_freq,parent,false)
        return EqFreqHolder(inflate)
    }

    override fun getItemCount(): Int {
       return datas.size
    }

    override fun onBindViewHolder(holder: EqFreqHolder, position: Int) {
        val bean = datas.get(position)
        //设置最大值
        holder.ano.max = bean.max
        //设置进度
        holder.ano.progress = bean.process
        //设置底部dB
        holder.ano.setLabel("${bean.lowerEqualizerBandLevel}db")
        holder.ano.setLabel1("${bean.upperEqualizerBandLevel}db")
        holder.ano.title = "${bean.title}Hz"
        // A new listener is attached on every bind, so a recycled holder writes to the bean of its
        // current row.
        holder.ano.setOnProgressChangedListener(object : AnalogControllerOne.onProgressChangedListener{
            override fun onProgressChanged(progress: Int, pgPri: Int) {
                // pgPri, not progress, is stored, so it is what the next bind restores.
                bean.process = pgPri
                rsl?.onProgressChanged(progress,bean)
            }
        })


    }

    class EqFreqHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val ano  = itemView.findViewById<AnalogControllerOne>(R.id.ano)
    }
    /**
     * When null, changes only update the bean.
     */
    var rsl:Rsl?= null
    interface Rsl{
        //自己控制滑动
        fun onProgressChanged(progress: Int,soundSampleBean: SoundSampleBean)
    }

    /**
     * Elements are copied into datas, so later changes to the caller's list show only after
     * another call.
     */
    fun setDatas(data:ArrayList<SoundSampleBean>){
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

}
