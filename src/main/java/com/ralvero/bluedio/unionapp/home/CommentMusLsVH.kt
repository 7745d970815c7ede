/*
 * Binds one music comment row in a RecyclerView: refreshVal fills the comment text, author, date,
 * VIP badge, inline images, nested replies and avatar from a CommentBean.CommentItm, and sends
 * clicks to the adapter's ItemClickListener. The views are looked up once at construction and
 * reused across binds, so each bind clears the image and reply containers and resets the reply
 * margin before filling them again. When the comment id matches the user id stored in preferences,
 * the avatar comes from a local file if one exists; otherwise it is downloaded and written to that
 * file for later binds.
 */
package com.ralvero.bluedio.unionapp.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.File
import java.util.Random

/**
 * Each findViewById result is asserted non-null, so the inflated row layout must contain every one
 * of these ids or construction throws.
 */
class CommentMusLsVH(val viw: View) : RecyclerView.ViewHolder(viw) {

    var tv_mus_comment: TextView = viw.findViewById(R.id.tv_mus_comment)!!
    var tv_ls_come_usr: TextView = viw.findViewById(R.id.tv_ls_come_usr)!!
    var tv_ls_come_date: TextView = viw.findViewById(R.id.tv_ls_come_date)!!

    var ln_comment_chid: LinearLayout = viw.findViewById(R.id.ln_comment_chid)!!
    /**
     * Captured once at construction, before any bind changes it, so it can be restored when a
     * recycled row has no replies.
     */
    private val baseBottomMargin = (ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    var ln_itm_img: LinearLayoutCompat = viw.findViewById(R.id.ln_itm_img)!!
    var iv_head_com: CircleIV = viw.findViewById(R.id.iv_head_com)!!
    var iv_vip: androidx.appcompat.widget.AppCompatImageView = viw.findViewById(R.id.iv_vip)!!

    /**
     * Placeholder for other users' avatars; once refreshVal swaps it for the isBlack placeholder,
     * that choice stays for every later bind of this holder.
     */
    var headOption = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    /**
     * Fills every view from commentBean; isBlack picks text colours from the DAY_NIGHT preference,
     * which defaults to false when unset.
     */
    fun refreshVal(commentBean: CommentBean.CommentItm, onItemClk: BaseRecyclerViewAdapter.ItemClickListener, isBlack: Boolean = false) {
        if (isBlack) {
            if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
                tv_mus_comment.setTextColor(Color.parseColor("#181719"))
                tv_ls_come_usr.setTextColor(Color.parseColor("#181719"))
                tv_ls_come_date.setTextColor(Color.parseColor("#181719"))
            } else {
                tv_mus_comment.setTextColor(Color.parseColor("#f2f2f2f2"))
                tv_ls_come_usr.setTextColor(Color.parseColor("#f2f2f2f2"))
                tv_ls_come_date.setTextColor(Color.parseColor("#f2f2f2f2"))
            }
            headOption = RequestOptions().placeholder(R.drawable.head)
        }
        // Levels 1 to 4 each get their own badge; a level above 4 shows the badge view with
        // whatever image it last held.
        if (commentBean.level >0){
            iv_vip.visibility = View.VISIBLE
            if (commentBean.level == 1){
                iv_vip.setImageResource(R.drawable.ic_vip1)
            }else if (commentBean.level == 2){
                iv_vip.setImageResource(R.drawable.ic_vip2)
            }else if (commentBean.level == 3){
                iv_vip.setImageResource(R.drawable.ic_vip3)
            }else if (commentBean.level == 4){
                iv_vip.setImageResource(R.drawable.ic_vip4)
            }
        }else{
            iv_vip.visibility = View.GONE
        }
        // context must be non-null or this throws; the same HTML is parsed twice, once for plain
        // text and once for image sources.
        tv_mus_comment.text = CommUtil.getTextFromHtml(commentBean.context!!)
        CommUtil.getImgFromHtml(commentBean.context!!).let {
            ln_itm_img.removeAllViews()
            for (itm in it) {
                val iv = AppCompatImageView(itemView.context)
                Glide.with(itemView).load(itm).apply(requestOption).into(iv)
                iv.scaleType = ImageView.ScaleType.FIT_START
                iv.setPadding(0, 0, 0, 16)
                iv.minimumWidth = 50
                iv.minimumHeight = 50
                ln_itm_img.addView(iv)
                // Image clicks pass the image source with position -1, while row clicks pass the
                // bean and its adapter position, so the listener can tell them apart.
                iv.setOnClickListener { onItemClk.onItemClick(itm, -1) }
            }
        }

        // A null or blank createby falls back to author.
        tv_ls_come_usr.text = if (commentBean.createby == null) commentBean.author else if (commentBean.createby!!.isBlank()) commentBean.author else commentBean.createby
        tv_ls_come_date.text = CommonUtil.formatToDataTime(commentBean.createat)


        val listChild = commentBean.comments
        // Cleared first because a recycled holder still holds the previous comment's replies.
        ln_comment_chid.removeAllViews()
        if (listChild != null && listChild.size > 0) {
            for (itm in listChild) {
                val view = LayoutInflater.from(viw.context).inflate(R.layout.list_music_comment_child, null)
                val tv_mus_comment = view.findViewById<TextView>(R.id.tv_mus_comment)!!
                val tv_ls_come_usr = view.findViewById<TextView>(R.id.tv_ls_come_usr)!!
                if (itm.createby==null){
                    tv_ls_come_usr.text = itm.author+ ": "
                }else if (itm.createby!!.isBlank()){
                    tv_ls_come_usr.text = itm.author+ ": "
                }else{
                    tv_ls_come_usr.text = itm.createby+ ": "
                }
                val citestr = CommUtil.getTextFromHtml(itm.context!!)
                LogUtil.e("",  "=====================$citestr" )
                tv_mus_comment.text =citestr
                ln_comment_chid.addView(view)
            }
            val params = ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams

            // Replies present: the margin is set to a fixed 99 pixels; otherwise the original
            // margin captured at construction is put back.
            params.bottomMargin = 99
        } else {
            (ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = baseBottomMargin
        }


        // The default is an empty String, so the is Long check below passes only when a numeric
        // USR_ID has been stored.
        val uid = PreferenceUtil.get("sp_usr", "USR_ID", "")
        val authId = commentBean.id
        if (uid is Long && authId == uid) {
            // Own avatar: use the cached file, otherwise download it and cache it locally
            val headFile = File(Constances.downLoadPath+"/head_${uid}.png")
            if (headFile.exists()) {
                Glide.with(iv_head_com).load(headFile).apply(requestOption).into(iv_head_com)
            } else {
                // The random query value gives each request a distinct URL, and together with
                // disabling disk and memory caching below, the image is fetched fresh rather than
                // served from Glide's cache.
                Glide.with(iv_head_com).load("http://media.example/head_${uid}.png?k=${Random().nextInt()}").transition(DrawableTransitionOptions.withCrossFade()).listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide handle the failure itself, leaving the
                        // placeholder in place.
                        return false
                    }

                    // Converts the loaded drawable to a bitmap, saves it at the same path checked
                    // above so the next bind loads the file, and records that path under USR_HEAD
                    // plus the uid; returning false still lets Glide show the drawable.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        var bitmap: Bitmap? = null
                        if (resource != null) bitmap = CommUtil.getBitmapFromDrawable(resource)
                        val pathUsr = Constances.downLoadPath+"/head_${uid}.png"
                        if (bitmap != null) {
                            CommUtil.saveBitmap(bitmap, pathUsr)
                            PreferenceUtil.put("sp_usr", "USR_HEAD" + uid, pathUsr)
                        }
                        return false
                    }
                }).apply(requestOption.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(iv_head_com)
            }
        } else {
            Glide.with(viw).load(commentBean.avatar).apply(headOption).into(iv_head_com)
        }

        viw.setOnClickListener { onItemClk.onItemClick(commentBean, this.adapterPosition) }
    }

    /**
     * Initialized after the properties above, but it is only read inside refreshVal, which runs
     * after construction finishes.
     */
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.defaule_bg)

}
