package com.ralvero.bluedio.unionapp.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvero.bluedio.unionapp.bean.ImgUpBean
import com.ralvero.bluedio.unionapp.databinding.ListItemUpimgBinding
import java.io.File

/**
 * Picture slots of a post or an emoji pack: one cell per chosen picture (tap its ✕ to remove it)
 * and a last "add" cell while there is room. A post takes up to MAX pictures; setLimit(true)
 * lifts that cap.
 */
class ImgAddAdp(private val lsn: ImgAddLsn) : RecyclerView.Adapter<ImgAddAdp.ImgVH>() {

    interface ImgAddLsn {
        fun addImg(pos: Int)
        fun delImg(pos: Int)
    }

    val imgArl = ArrayList<ImgUpBean>()
    private var noLimit = false

    fun setLimit(noLimit: Boolean) {
        this.noLimit = noLimit
        notifyDataSetChanged()
    }

    /**
     * Puts [bean] into slot [pos] (replacing a picture, or appending at the add cell), or removes
     * slot [pos] when [remove] is set.
     */
    fun refre(bean: ImgUpBean?, pos: Int, remove: Boolean = false) {
        if (remove) {
            if (pos in imgArl.indices) imgArl.removeAt(pos)
        } else if (bean != null) {
            if (pos in imgArl.indices) imgArl[pos] = bean else imgArl.add(bean)
        }
        notifyDataSetChanged()
    }

    fun deleAll() {
        imgArl.clear()
        notifyDataSetChanged()
    }

    private fun hasAddCell() = noLimit || imgArl.size < MAX

    override fun getItemCount(): Int = imgArl.size + if (hasAddCell()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgVH =
        ImgVH(ListItemUpimgBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImgVH, position: Int) {
        val b = holder.binding
        if (position >= imgArl.size) {
            b.gfvv.visibility = View.GONE
            b.imgAdd.visibility = View.VISIBLE
            b.tv.visibility = View.GONE
            Glide.with(b.imgAdd).clear(b.imgAdd)
            b.imgAdd.setImageResource(android.R.drawable.ic_input_add)
            b.imgAdd.setOnClickListener { lsn.addImg(holder.adapterPosition) }
            return
        }
        val bean = imgArl[position]
        if (bean.locPath.endsWith(".gif", ignoreCase = true)) {
            b.imgAdd.visibility = View.GONE
            b.gfvv.visibility = View.VISIBLE
            b.gfvv.settings.allowFileAccess = true
            val src = Uri.fromFile(File(bean.locPath)).toString()
            b.gfvv.loadDataWithBaseURL(
                src, "<html><body style=\"margin:0\"><img src=\"$src\" style=\"width:100%\"/></body></html>",
                "text/html", "utf-8", null
            )
        } else {
            b.gfvv.visibility = View.GONE
            b.imgAdd.visibility = View.VISIBLE
            Glide.with(b.imgAdd).load(File(bean.locPath)).into(b.imgAdd)
        }
        b.imgAdd.setOnClickListener(null)
        b.tv.visibility = View.VISIBLE
        b.tv.text = "✕"
        b.tv.setOnClickListener { lsn.delImg(holder.adapterPosition) }
    }

    class ImgVH(val binding: ListItemUpimgBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val MAX = 9
    }
}
