/*
 * Fills the header row of a post list from a ForumlsBean: body text and inline images taken from
 * HTML, title, author, date, a crown by level, the author's head picture and an optional video on
 * a shared player. reVal does all the binding and can run many times on the same holder, so it
 * first clears the Glide targets held from the previous bind before starting new loads. Clicks go
 * back through the ItemClickListener with codes telling them apart: -99 for the chat label, -9 for
 * the head or author, and -1 for an inline image. setCommNum updates only the comment count and
 * can be called on its own.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.FullscreenActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances.downLoadPath
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.ui.Shimmer
import com.ralvero.bluedio.unionapp.ui.ShimmerTextView
import com.ralvero.bluedio.unionapp.util.CommUtil.getImgFromHtml
import com.ralvero.bluedio.unionapp.util.CommUtil.getTextFromHtml
import com.ralvero.bluedio.unionapp.util.CommUtil.screenWitdth
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil.formatToDataTimeNotHou
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.File
import java.util.Random

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    private val tvComeTitle: TextView = itemView.findViewById(R.id.tv_come_title)
    private val tvComeAuther: TextView = itemView.findViewById(R.id.tv_come_auther)
    private val tvComeDate: TextView = itemView.findViewById(R.id.tv_come_date)
    private val tvCommentTotal: TextView = itemView.findViewById(R.id.tv_comment_total)
    private val tvChat: ShimmerTextView = itemView.findViewById( R.id.tv_chat)
    val lnImg: LinearLayoutCompat  = itemView.findViewById( R.id.ln_img)
    val ivHead: CircleIV =  itemView.findViewById( R.id.iv_head)
    private val playerView: PlayerView = itemView.findViewById( R.id.playerView)
    private val ivVip: AppCompatImageView = itemView.findViewById( R.id.iv_vip)

    val headOption = RequestOptions().placeholder(R.drawable.mani_tab_per)


    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg);

    private val shimmer = Shimmer()

    /**
     * Pending network load of the head picture. It is cleared at the start of each bind so a late
     * result from an earlier post does not land on this holder.
     */
    private var headTarget: CustomTarget<File>? = null

    /**
     * Every inline-image load started by the last bind, kept so the next bind can cancel them all
     * before it removes and re-adds the image views.
     */
    private val imgTargets = mutableListOf<CustomTarget<Bitmap>>()

    fun reVal(
            forumlsBean: ForumlsBean, onItemClk: BaseRecyclerViewAdapter.ItemClickListener, player: SimpleExoPlayer?, mContext: Context
    ) {
        // Here context is the post's HTML body, not an Android Context. It must be non-null or
        // this line throws.
        val context = forumlsBean.context!!

        tvContent.text = getTextFromHtml(context)

        // Levels 1 to 4 choose a crown picture, and zero or below hides the crown.
        if (forumlsBean.level > 0) {
            ivVip.visibility = View.VISIBLE
            when (forumlsBean.level) {
                1 -> ivVip.setImageResource( R.drawable.ic_crown1)
                2 -> ivVip.setImageResource( R.drawable.ic_crown2)
                3 -> ivVip.setImageResource( R.drawable.ic_crown3)
                4 -> ivVip.setImageResource( R.drawable.ic_crown4)
            }
        } else {
            ivVip.visibility = View.GONE
        }

        tvComeTitle.text = forumlsBean.title
        tvComeAuther.text = forumlsBean.createby
        tvComeDate.text = formatToDataTimeNotHou(forumlsBean.createat)
        tvChat.setOnClickListener {

            onItemClk.onItemClick(forumlsBean, -99)
        }

        ivHead.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -9)
        }
        tvComeAuther.setOnClickListener {
            onItemClk.onItemClick(forumlsBean, -9)
        }
        shimmer.start(tvChat)

        // A head picture saved under downLoadPath by an earlier download is used directly;
        // otherwise the picture is fetched.
        val headFile = File(downLoadPath + "/head_" + forumlsBean.userid + ".png")

        headTarget?.let { Glide.with(ivHead).clear(it) }
        headTarget = null

        if(headFile.exists()){
            Glide.with(ivHead).load(headFile).apply(requestOption).into(ivHead)

        }else{
            // The random query value and the disabled disk and memory caches send each fetch to
            // the network, so a changed head picture is picked up.
            headTarget = Glide.with(ivHead)
                    .asFile()
                    .load("http://video.headset.example/head_" + forumlsBean.userid + ".png?k=${Random().nextInt()}").apply(requestOption.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(object : CustomTarget<File>() {

                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            if (!resource.exists()) {
                                ivHead.setImageResource(R.drawable.head_def)
                                return
                            }

                            //若应用没有权限访问文件夹，则不复制 android11
                            if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.R){
                                if(!CommonUtil.hasPermissionsGranted(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))){
                                    return
                                }
                            }

                            // Overwrites any earlier copy and records its path under
                            // sp_usr/USR_HEAD<userid>.
                            resource.copyTo(File(downLoadPath + "/head_" + forumlsBean.userid + ".png"), true)
                            PreferenceUtil.put("sp_usr", "USR_HEAD" + forumlsBean.userid, downLoadPath + "/head_" + forumlsBean.userid + ".png")

                            // Displays the copy now at headFile, then deletes the downloaded file
                            // that Glide handed over.
                            Glide.with(ivHead).load(headFile).apply(requestOption).into(ivHead)
                            resource.delete()


                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
        }
        // Loading video
        if (!forumlsBean.video.isNullOrEmpty()) {
            playerView.visibility = View.VISIBLE



            // The full-screen button opens FullscreenActivity with the first video URL under the
            // vdurl extra.
            playerView.findViewById<AppCompatImageView>( R.id.exo_fullscreen_icon).setOnClickListener {
                val intent = Intent(mContext, FullscreenActivity::class.java)
                intent.putExtra("vdurl", forumlsBean.video!![0])

                mContext.startActivity(intent)

            }
            // Bind the player to the view.
            playerView.player = player
            // player must be non-null whenever the post has a video, and playback starts as soon
            // as it is ready.
            player!!.playWhenReady = true


        } else {
            playerView.visibility = View.GONE
        }


        // Loading img
        //初始化
        getImgFromHtml(context).also {
            // Earlier loads are cleared and their views removed before new loads start, so images
            // from a previous post never mix into this one.
            imgTargets.forEach { target -> Glide.with(itemView).clear(target) }
            imgTargets.clear()
            lnImg.removeAllViews()
            for (ul in it) {
                imgTargets.add(Glide.with(itemView)
                        .asBitmap()
                        .load(ul).apply(requestOption)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                val imageview = AppCompatImageView(itemView.context)

                                val imgWidth = resource.width
                                val imgWHeight = resource.height
                                imageview.setPadding(0, 0, 0, 16)
                                val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                                imageview.scaleType = ImageView.ScaleType.FIT_XY
                                // Each image is two thirds of the screen width, with its height
                                // kept to the bitmap's ratio in integer math. On a 1080 px screen,
                                // a 400x300 bitmap becomes 720 wide and 720*300/400 = 540 high.
                                layoutParams.width = screenWitdth  * 2 / 3;
                                layoutParams.height = layoutParams.width *imgWHeight/imgWidth;
                                imageview.layoutParams = layoutParams
                                imageview.setImageBitmap(resource)
                                imageview.setOnClickListener {
                                    onItemClk.onItemClick(ul, -1)

                                }
                                // Views are appended in the order their loads finish, which need
                                // not match the order of the URLs in the HTML.
                                lnImg.addView(imageview)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                        }))

            }
        }

    }

    fun setCommNum(total:Long){
        // Shows the comments string followed by the total in parentheses, so a total of 12 gives
        // the string then (12).
        tvCommentTotal.text = MyApp.getInstance().getString(R.string.comments)+"("+total.toString()+")"

    }






}
