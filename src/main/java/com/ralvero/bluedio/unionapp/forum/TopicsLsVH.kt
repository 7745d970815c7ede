/*
 * Fills one forum-topic row of a RecyclerView: title, author, date, like and comment counts, a
 * pinned marker, a rank badge, text pulled from HTML content, up to three image thumbnails, a
 * video preview frame and the author's avatar. refreshVal runs on every bind. It first clears the
 * Glide targets kept from the previous bind, then starts new loads whose callbacks build and add
 * image views. Taps go to the adapter's ItemClickListener with the adapter position for content
 * areas and -1 for author and header areas. The signed-in user's avatar comes from a local file
 * when one exists; otherwise it is fetched and saved to that file.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

import java.io.File
import java.util.Random

class TopicsLsVH(val viw: View) : RecyclerView.ViewHolder(viw) {
    /**
     * Each lookup is forced non-null, so the row layout must contain every id or the holder throws
     * when it is constructed.
     */
    var tv_com_it_title: TextView = viw.findViewById(R.id.tv_com_it_title)!!
    var tv_com_it_auther: TextView = viw.findViewById(R.id.tv_com_it_auther)!!
    var tv_com_it_date: TextView = viw.findViewById(R.id.tv_com_it_date)!!
    var tv_content: TextView = viw.findViewById(R.id.tv_content)!!
    var tv_like: TextView = viw.findViewById(R.id.tv_like)!!
    var tv_commnet_no: TextView = viw.findViewById(R.id.tv_commnet_no)!!
    var tv_stick: TextView = viw.findViewById(R.id.tv_stick)!!
    var iv_usr_head: CircleIV = viw.findViewById(R.id.iv_usr_head)!!
    var ln_top_img: LinearLayoutCompat = viw.findViewById(R.id.ln_top_img)!!
    var v_cl: View = viw.findViewById(R.id.v_cl)!!
    var imageView: AppCompatImageView = viw.findViewById(R.id.imageView)!!
    var iv_usr_rank: AppCompatImageView = viw.findViewById(R.id.iv_usr_rank)!!
    /**
     * headOption is used only for other users' avatars; requestOption is shared by the content
     * images, the video frame and the signed-in user's avatar.
     */
    val headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    /**
     * Holds the bitmap targets started by the current bind so the next refreshVal can cancel them
     * before this recycled row shows another topic.
     */
    private val imgTargets = ArrayList<CustomTarget<Bitmap>>()

    fun refreshVal(forumlsBean: ForumlsBean, onItemClk: BaseRecyclerViewAdapter.ItemClickListener, mContext: Context) {
        tv_com_it_title.text = forumlsBean.title
        tv_com_it_auther.text = forumlsBean.username
        tv_like.text = forumlsBean.likes.toString()
        // Only levels 1 to 4 set a badge drawable; level 0 or below hides the badge.
        if (forumlsBean.level > 0) {
            iv_usr_rank.visibility = View.VISIBLE
            if (forumlsBean.level == 1) {
                iv_usr_rank.setImageResource(R.drawable.ic_vip1)
            } else if (forumlsBean.level == 2) {
                iv_usr_rank.setImageResource(R.drawable.ic_vip2)
            } else if (forumlsBean.level == 3) {
                iv_usr_rank.setImageResource(R.drawable.ic_vip3)
            } else if (forumlsBean.level == 4) {
                iv_usr_rank.setImageResource(R.drawable.ic_vip4)
            }
        } else {
            iv_usr_rank.visibility = View.GONE
        }
        // context holds HTML; only its extracted text is shown, and null or blank content hides
        // the view.
        if (forumlsBean.context.isNullOrBlank()) {
            tv_content.visibility = View.GONE
        } else {
            tv_content.visibility = View.VISIBLE
            tv_content.text = CommUtil.getTextFromHtml(forumlsBean.context!!)
        }
        // Image URLs come from the same HTML, and null content gives an empty list, so no
        // thumbnails are built.
        val imgs = forumlsBean.context?.let { CommUtil.getImgFromHtml(it) } ?: emptyList()
        forumlsBean.createat
        tv_com_it_date.text = CommonUtil.formatToDataTimeNotMill(forumlsBean.createat)
        tv_commnet_no.text = forumlsBean.comments
        if (forumlsBean.topping == "1") {
            tv_stick.visibility = View.VISIBLE
        } else {
            tv_stick.visibility = View.GONE
        }
        // Cancelling the old targets first keeps bitmaps requested for the previous topic from
        // being added to this row's image strip.
        imgTargets.forEach { Glide.with(viw).clear(it) }
        imgTargets.clear()
        if (!imgs.isNullOrEmpty()) {
            ln_top_img.visibility = View.VISIBLE
            // Thumbnails are added in the order their loads finish, which may differ from their
            // order in the HTML.
            ln_top_img.removeAllViews()
            // The image count, not each image's index, sets the size of every thumbnail in the
            // row.
            var len = imgs.size
            for (it in imgs) {
                imgTargets.add(Glide.with(viw)
                    .asBitmap()
                    .load(it)
                    .apply(requestOption).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val view = AppCompatImageView(viw.context)
                            val width = resource.width
                            val height = resource.height
                            val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            view.scaleType = ImageView.ScaleType.FIT_XY
                            // Example with screenWitdth 1080 and one image: the target width is
                            // 720. A 400x300 bitmap gives y = 720*300/400 = 540, and 300 < 540, so
                            // it keeps its own 400x300. An 800x1200 bitmap gives y = 1080, so it
                            // shows at 720x1080.
                            when (len) {
                                1 -> {
                                    params.width = (CommUtil.screenWitdth * 2 / 3)
                                    val y = (params.width * height / width)
                                    if (height < y) {
                                        params.width = width
                                        params.height = height
                                    } else {
                                        params.height = y
                                    }
                                }
                                // Two images become squares of 1080/3 - 16 = 344 px each on a 1080
                                // screen; three become squares of 360 - 40 = 320 px.
                                2 -> {
                                    params.width = (CommUtil.screenWitdth * 1 / 3 - 16)
                                    params.height = params.width
                                }
                                3 -> {
                                    params.width = (CommUtil.screenWitdth * 1 / 3 - 40)
                                    params.height = params.width
                                }
                                else -> return
                            }
                            // Margins on LayoutParams are in pixels, so this gap does not scale
                            // with screen density.
                            params.rightMargin = 8
                            view.layoutParams = params
                            view.setImageBitmap(resource)
                            ln_top_img.addView(view)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }))

            }
        } else {
            ln_top_img.visibility = View.GONE
        }
        val video = forumlsBean.video
        // Only the first video entry is used. A fixed suffix is appended to its URL, and the
        // result is loaded as the preview drawn in the background of imageView.
        if (video != null && video.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            val o = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // View.setBackground exists only from API 16; older devices use the deprecated
                    // setter.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        imageView.background = resource
                    else
                        imageView.setBackgroundDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            // This target is not added to imgTargets, so the next bind does not cancel it.
            Glide.with(mContext)
                .load(video[0] + "?vframe/jpg/offset/1/")
                .apply(requestOption).into(o)
            imageView.setOnClickListener {
                onItemClk.onItemClick(forumlsBean, adapterPosition)
            }
        } else {
            imageView.visibility = View.GONE
        }
        // Avatar, author name, pinned marker, v_cl and date send -1 as the position. The listener
        // can use this to tell author and header taps from taps on the topic content.
        iv_usr_head.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -1)
        }
        tv_com_it_auther.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -1)
        }
        tv_stick.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -1)
        }
        v_cl.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -1)
        }
        tv_com_it_date.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -1)
        }
        // Title, comment count, content, image strip and video preview send the real adapter
        // position.
        tv_com_it_title.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, adapterPosition)
        }
        tv_commnet_no.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, adapterPosition)
        }
        tv_content.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, adapterPosition)
        }
        ln_top_img.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, adapterPosition)
        }

        //用户头像
        val o: Any? = PreferenceUtil.get("sp_usr", "USR_ID", "")
        // Only the signed-in user's avatar is cached on disk; the stored USR_ID is compared with
        // the topic's userid.
        if (forumlsBean.userid == o) {
            // The cached file name is built from the same id that the listener below writes to.
            val file = File(Constances.downLoadPath + "/head_${o}.png")
            if (file.exists()) {
                Glide.with(iv_usr_head)
                    .load(file)
                    .apply(requestOption)
                    .into(iv_usr_head)
            } else {
                // The random k value makes every URL distinct. Together with no disk cache and
                // skipping the memory cache, this forces a network fetch until the file exists.
                Glide.with(iv_usr_head)
                    .load(
                        "http://video.headset.example/head_${o}.png?k=" + Random().nextInt()
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            val s = Constances.downLoadPath + "/head_${o}.png"
                            val bitmap = if (resource == null) null else
                                CommUtil.getBitmapFromDrawable(resource)
                            if (bitmap != null) {
                                // Saving the bitmap creates the file checked above, so later binds
                                // load from disk. The path is also stored under USR_HEAD plus the
                                // id.
                                CommUtil.saveBitmap(bitmap, s)
                                PreferenceUtil.put("sp_usr", "USR_HEAD" + o, s)
                            }
                            // Returning false lets Glide still put the drawable into iv_usr_head.
                            return false
                        }

                        // On failure nothing is saved, so the next bind tries the network again.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .apply(requestOption.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(iv_usr_head)
            }
        } else {
            // Other users' avatars are never written to disk. The random p value gives each bind a
            // new URL, so an image cached under an earlier URL is not reused.
            Glide.with(viw)
                .load("http://video.headset.example/head_${forumlsBean.userid}.png?p=" + Random().nextInt())
                .apply(headOption)
                .into(iv_usr_head)
        }

    }
}
