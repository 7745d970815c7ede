/*
 * Binds one forum post to a list row: the title, plain text and images taken from the post's HTML
 * body, the formatted date and comment count, zero like and view counts, and a click that reports
 * the post with its position. Images load asynchronously through Glide and are added to ln_top_img
 * only as each load finishes, sized by how many images the post has. A per-holder bind counter
 * lets late image callbacks from an earlier bind be ignored once the row has been rebound.
 */
package com.ralvero.bluedio.unionapp.forum

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil

class PosterLsVH(val viw: View) : RecyclerView.ViewHolder(viw) {
    var tv_com_it_title: TextView = viw.findViewById(R.id.tv_com_it_title)!!
    var tv_com_it_date: TextView = viw.findViewById(R.id.tv_com_it_date)!!
    var tv_visit: TextView = viw.findViewById(R.id.tv_visit)!!
    var tv_like: TextView = viw.findViewById(R.id.tv_like)!!
    var tv_content: TextView = viw.findViewById(R.id.tv_content)!!
    var tv_commnet_no: TextView = viw.findViewById(R.id.tv_commnet_no)!!
    var ln_top_img: LinearLayoutCompat = viw.findViewById(R.id.ln_top_img)!!
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    /**
     * Raised on every refreshVal call; each image callback compares it with the value captured at
     * its own bind, so bitmaps meant for a previous post are dropped.
     */
    private var bindId = 0
    fun refreshVal(forumlsBean: ForumlsBean, onItemClk: BaseRecyclerViewAdapter.ItemClickListener) {
        val currentBind = ++bindId
        tv_com_it_title.text = forumlsBean.title
        // context must be non-null or this throws; both the shown text and the image list are
        // derived from it.
        tv_content.text = CommUtil.getTextFromHtml(forumlsBean.context!!)
        val imgFromHtml = CommUtil.getImgFromHtml(forumlsBean.context!!)
        val createat = forumlsBean.createat
        tv_com_it_date.text = CommonUtil.formatToDataTimeNotH(forumlsBean.createat)
        tv_commnet_no.text = forumlsBean.comments.toString() + MyApp.getInstance().getString(R.string.critor_no)
        tv_like.text = "0" + MyApp.getInstance().getString(R.string.good_j)
        tv_visit.text = "0" + MyApp.getInstance().getString(R.string.broweses)
        if (!imgFromHtml.isEmpty()) {
            ln_top_img.visibility = View.VISIBLE
            // Images from the previous bind are removed before the new loads start; new ones are
            // appended in the order their loads complete.
            ln_top_img.removeAllViews()
            // Captured so every callback sizes for the total image count, not for the number
            // already shown.
            val len = imgFromHtml.size
            imgFromHtml.forEach {
                Glide.with(viw).asBitmap().load(it).apply(requestOption).into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        if (currentBind != bindId) return
                        //自定义imageview，按图片数量设置尺寸
                        val view = AppCompatImageView(viw.context)
                        val width: Int = resource.getWidth()
                        val height: Int = resource.getHeight()
                        // -2 is WRAP_CONTENT for both sides; each branch below overwrites it, and
                        // with more than three images the else branch returns, so no image is
                        // added and the row stays visible but empty.
                        val params = LinearLayoutCompat.LayoutParams(-2, -2)
                        view.scaleType = ImageView.ScaleType.FIT_XY
                        when (len) {
                            // One image gets two thirds of the screen width, and temp is the
                            // height at that width; an image narrower than that keeps its own
                            // size. On a 1080 screen the width is 720: a 600x400 bitmap gives temp
                            // 480, which is above 400, so it stays 600x400, while 1200x800 also
                            // gives temp 480 and becomes 720x480.
                            1 -> {
                                params.width = CommUtil.getScreenWitdth() * 2 / 3
                                val temp: Int = params.width * height / width
                                if (height < temp) {
                                    params.width = width
                                    params.height = height
                                } else {
                                    params.height = temp
                                }
                            }
                            // Two or three images become squares of a third of the screen minus 16
                            // or 40, for example 344 or 320 on a 1080 screen.
                            2 -> {
                                params.width = CommUtil.getScreenWitdth() * 1 / 3 - 16
                                params.height = params.width
                            }
                            3 -> {
                                params.width = CommUtil.getScreenWitdth() * 1 / 3 - 40
                                params.height = params.width
                            }
                            else -> return
                        }
                        params.rightMargin = 8
                        view.layoutParams = params
                        view.setImageBitmap(resource)
                        ln_top_img.addView(view)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        } else {
            // Hidden without removing its children; the next bind that has images clears them.
            ln_top_img.visibility = View.GONE
        }
        // adapterPosition is read when the click happens, so it is the row's position at that
        // moment.
        viw.setOnClickListener { onItemClk.onItemClick(forumlsBean, adapterPosition) }
    }
}
