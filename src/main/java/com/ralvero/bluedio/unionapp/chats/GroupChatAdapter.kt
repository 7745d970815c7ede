/*
 * Shows a group chat's messages in a RecyclerView, where every row inflates one layout that holds
 * both a left (received) and a right (sent) bubble, and msg.type decides which half is visible.
 * Within that half, the string code msg.msgType picks the content view: text, image or GIF, voice,
 * video frame, music, or a card parsed from JSON. Each handled code also hides the other content
 * views on that side, because recycled holders keep whatever the previous bind showed. Images,
 * video frames and avatars load through Glide, using a token from PreferenceUtil that is
 * Base64-encoded and appended to the URL. Taps and long presses are not handled here; they go to
 * the optional ItmClk callback, and the list is changed through setData, addData, rmData and
 * rmDataC, each of which sends its own notify call.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.main.Msg
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.ui.MyWebview
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.File
import java.util.Random

/**
 * One view type and one layout serve every message, so all show/hide logic lives in
 * onBindViewHolder rather than in separate view types.
 */
class GroupChatAdapter : RecyclerView.Adapter<GroupChatAdapter.ViewHolder?>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder by position; the data methods below
     * pair each change with a notify call so the RecyclerView stays in step with it.
     */
    val msgList: ArrayList<ChatMsg> = ArrayList()
    /**
     * Receiver of every user action on a row; while it is null each call goes through ?. and is
     * silently dropped, and reqImgTk is never sent either.
     */
    var itmClk: ItmClk? = null
    /**
     * Shared Glide options with the default background as placeholder, used for message images,
     * video frames and the sender's own avatar; the network avatar request clones it before
     * changing cache settings, so this instance keeps only the placeholder.
     */
    val requestOption: RequestOptions = RequestOptions()
        .placeholder(R.drawable.defaule_bg)
    /**
     * Person-icon placeholder, used only for the avatars of received messages.
     */
    val headOption: RequestOptions = RequestOptions()
        .placeholder(R.drawable.ic_person_unselected)
    /**
     * Shared across all rows and rewritten on every image or video bind, so it holds the encoded
     * token from whichever row was bound last, not a per-row value.
     */
    var imgTokenBase64: String = ""
    val gson = Gson()
    /**
     * Taken from the parent in onCreateViewHolder; the Glide.with(mContext!!) calls in binding
     * rely on it, which holds because RecyclerView always creates a holder before it binds one.
     */
    var mContext: Context? = null

    /**
     * Looks up both bubble halves once per inflated row, so a bind only toggles visibility, text
     * and listeners instead of searching the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var leftLayout: RelativeLayout
        var rightLayout: RelativeLayout
        var leftMsg: TextView
        var rightMsg: TextView
        var tvTimeLeft: TextView
        var tvTimeRight: TextView
        var tvUnreadMsg: TextView
        var iv: AppCompatImageView
        /**
         * Shows GIF messages through HTML in a web view instead of Glide.
         */
        var wvLeft: MyWebview//左侧gif显示
        var frmLeft: FrameLayout
        var frmRight: FrameLayout
        var wvRight: MyWebview//右侧gif显示
        var ivRight: AppCompatImageView
        var ivVipRight: AppCompatImageView
        var ivVipLeft: AppCompatImageView
        /**
         * The avatar image for received messages.
         */
        var headDf: CircleIV//左侧头像
        /**
         * The avatar image for the sender's own messages.
         */
        var ivRightHead: CircleIV//右侧头像
        var imbRight: AppCompatImageButton
        var imbRightVd: AppCompatImageButton
        var imbLeft: AppCompatImageButton
        var imbLeftVd: AppCompatImageButton
        var ibPlayLeft: AppCompatImageButton
        var ibPlayRight: AppCompatImageButton
        var leftLnPer: LinearLayoutCompat
        var rightLnPer: LinearLayoutCompat
        var lnMusicLeft: LinearLayoutCompat
        var lnMusicRight: LinearLayoutCompat
        var tvNickLeft: TextView
        var tvNameLeft: TextView
        var tvNickRight: TextView
        var tvNameRight: TextView

        /**
         * Every id must exist in list_group_chat_item, since each field is a non-null view that
         * the bind code uses without checks.
         */
        init {
            leftLayout = view.findViewById(R.id.left_layout)
            rightLayout = view.findViewById(R.id.right_layout)
            leftMsg = view.findViewById(R.id.left_msg)
            rightMsg = view.findViewById(R.id.right_msg)
            tvTimeLeft = view.findViewById(R.id.tv_time_left)
            tvTimeRight = view.findViewById(R.id.tv_time_right)
            tvUnreadMsg = view.findViewById(R.id.tv_unread_msg)
            iv = view.findViewById(R.id.iv_musc_cover)
            wvLeft = view.findViewById(R.id.wv_left)
            frmLeft = view.findViewById(R.id.frm_left)
            frmRight = view.findViewById(R.id.frm_right)
            wvRight = view.findViewById(R.id.wv_right)
            ivRight = view.findViewById(R.id.iv_right)
            headDf = view.findViewById(R.id.head_df)
            ivRightHead = view.findViewById(R.id.iv_right_head)
            ivVipRight = view.findViewById(R.id.iv_vip_right)
            ivVipLeft = view.findViewById(R.id.iv_vip_left)
            imbRight = view.findViewById(R.id.imb_right)
            imbRightVd = view.findViewById(R.id.imb_right_vd)
            imbLeft = view.findViewById(R.id.imb_left)
            imbLeftVd = view.findViewById(R.id.imb_left_vd)
            ibPlayRight = view.findViewById(R.id.ib_play_right)
            lnMusicRight = view.findViewById(R.id.ln_music_right)
            ibPlayLeft = view.findViewById(R.id.ib_play_left)
            lnMusicLeft = view.findViewById(R.id.ln_music_left)
            leftLnPer = view.findViewById(R.id.left_ln_per)
            rightLnPer = view.findViewById(R.id.right_ln_per)
            tvNickLeft = view.findViewById(R.id.tv_nick_left)
            tvNameLeft = view.findViewById(R.id.tv_name_left)
            tvNickRight = view.findViewById(R.id.tv_nick_right)
            tvNameRight = view.findViewById(R.id.tv_name_right)

        }
    }

    /**
     * viewType is ignored because there is only one layout; the context stored here is later used
     * for Glide requests during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_group_chat_item, parent, false)
        // Tapping a row hides the soft keyboard; onBindViewHolder sets a new click listener on the
        // same itemView, and that one replaces this one.
        view.setOnClickListener {
            CommonUtil.hideKeyboard(view)
        }
        return ViewHolder(view)
    }

    /**
     * Sets one row from msgList[position]: first which half (received or sent), then the VIP
     * badge, then the content view for msgType, then the caption and avatar, and every handled
     * branch rebinds its listeners so no callback from an earlier message is left on a recycled
     * view.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set again on every bind so that tapping any row makes the host run hide.
        holder.itemView.setOnClickListener {
            LogUtil.e("", "====================itemView===")
            itmClk?.hide();
        }
        val msg: ChatMsg = msgList[position!!]
        // Received messages fill the left half; TYPE_SENT fills the right half; any other type
        // changes neither half's visibility.
        if (msg.type == Msg.TYPE_RECEIVED) {
            holder.leftLayout.visibility = View.VISIBLE
            holder.rightLayout.visibility = View.GONE
            // Levels 1 to 4 each map to their own badge image; a level of zero or below hides the
            // badge.
            if (msg.level > 0) {
                holder.ivVipLeft.visibility = View.VISIBLE
                when (msg.level) {
                    1 -> {
                        holder.ivVipLeft.setImageResource(R.drawable.ic_vip1)
                    }
                    2 -> {
                        holder.ivVipLeft.setImageResource(R.drawable.ic_vip2)
                    }
                    3 -> {
                        holder.ivVipLeft.setImageResource(R.drawable.ic_vip3)
                    }
                    4 -> {
                        holder.ivVipLeft.setImageResource(R.drawable.ic_vip4)
                    }
                }
            } else {
                holder.ivVipLeft.visibility = View.GONE
            }
            // Codes are compared as strings, so a value such as "5", or any code not listed,
            // matches no branch and leaves every content view as the last bind set it.
            when (msg.msgType) {
                "0" -> {//文本
                    holder.leftLnPer.visibility = View.GONE
                    holder.leftMsg.visibility = View.VISIBLE
                    holder.iv.visibility = View.GONE
                    holder.frmLeft.visibility = View.GONE
                    holder.imbLeftVd.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.GONE
                    holder.imbLeft.visibility = View.GONE
                    holder.leftMsg.text = msg.content
                    // Long-pressing text passes 0 as the last argument of saveTo; only the GIF web
                    // view path passes 1.
                    holder.leftMsg.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            itmClk?.saveTo(msg, holder.leftMsg, 0)
                            return true
                        }
                    })
                }
                "1" -> {//图片
                    holder.leftLnPer.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.GONE
                    // An empty token only asks the host for one through reqImgTk; this bind does
                    // not wait and encodes whatever value was read.
                    var token: Any? = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    if (token == "") {
                        itmClk?.reqImgTk();
                    }
                    // The token is Base64-encoded before it goes into the URL query.
                    imgTokenBase64 = Base64.getBase64((token.toString()))
                    // Case-insensitive suffix test: content "pic/anim.GIF" takes the web view
                    // path, while "pic/photo.jpg" goes to Glide.
                    if (msg.content.endsWith("gif", true)) {
                        val url = "http://files.example/" + msg.content + "?token=" + imgTokenBase64
                        // The HTML puts the image at full width and height with zero margin so it
                        // fills the frame; htmlEncode escapes characters such as & and quotes in
                        // the query so they cannot end the src attribute early.
                        val html = "<html style=\"margin: 0;\">\n" +
                                "    <body style=\"margin: 0;\">\n" +
                                "    <img src=\"" + TextUtils.htmlEncode(url) + "\" style=\"width: 100%; height: 100%\" />\n" +
                                "    </body>\n" +
                                "    </html>"
                        holder.wvLeft.settings.allowFileAccess = true
                        // The image URL is also the base URL, so the page loads as if from the
                        // image's own origin.
                        holder.wvLeft.loadDataWithBaseURL(url, html, "text/html", "utf-8", null)
                        holder.iv.visibility = View.GONE
                        holder.frmLeft.visibility = View.VISIBLE
                        holder.leftMsg.visibility = View.GONE
                        // MyWebview reports taps and long presses through its own listener, reset
                        // here on every bind; the long press hands saveTo holder.iv, which this
                        // path has hidden.
                        holder.wvLeft.myWvLsn = object : MyWebview.MyWvLsn {
                            override fun onLongClk() {
                                itmClk?.saveTo(msg, holder.iv, 1)
                            }

                            override fun onClk() {
                                // The tap hands the host the URL without the token query.
                                itmClk?.imgClk("http://files.example/" + msg.content)
                            }

                        }
                    } else {
                        // Non-GIF images go to holder.iv through Glide with the shared
                        // placeholder; both listener callbacks return false, so Glide still puts
                        // the result or its failure handling into the view itself.
                        Glide.with(mContext!!)
                            .load("http://files.example/" + msg.content + "?token=" + imgTokenBase64)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // The host hears about every failed image load, on top of
                                    // Glide's own handling.
                                    itmClk?.imgErro()
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Animated content whose name does not end in gif still comes
                                    // back as a GifDrawable, and here it is set to loop without
                                    // end.
                                    if (resource is GifDrawable) {
                                        resource?.setLoopCount(GifDrawable.LOOP_FOREVER)
                                    }
                                    return false
                                }
                            })
                            .apply(requestOption).into(holder.iv)
                        // Visibility is set after the load starts; Glide delivers later on the
                        // main thread, so the order does not change what is shown.
                        holder.frmLeft.visibility = View.GONE
                        holder.iv.visibility = View.VISIBLE
                        holder.leftMsg.visibility = View.GONE
                        holder.iv.setOnClickListener {
                            itmClk?.imgClk("http://files.example/" + msg.content)
                        }
                        holder.iv.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(v: View?): Boolean {
                                itmClk?.saveTo(msg, holder.iv, 0)
                                return true
                            }
                        })
                    }
                    // The voice and video buttons are hidden after either image path, so neither
                    // stays visible on a recycled row.
                    holder.imbLeftVd.visibility = View.GONE
                    holder.imbLeft.visibility = View.GONE
                }
                "2" -> {//声音
                    holder.leftLnPer.visibility = View.GONE
                    holder.leftMsg.visibility = View.GONE
                    holder.iv.visibility = View.GONE
                    holder.frmLeft.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.GONE
                    holder.imbLeftVd.visibility = View.GONE
                    holder.imbLeft.visibility = View.VISIBLE
                    // Selected state mirrors msg.isPlay, so the button's drawable state can show
                    // whether this message is playing; it is only updated when the row binds
                    // again.
                    holder.imbLeft.isSelected = msg.isPlay()
                    holder.imbLeft.setOnClickListener {
                        // The host gets the message and the position this row was bound at.
                        itmClk?.playVoice(msg, position)
                    }
                    holder.imbLeft.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            // Voice long presses pass the whole row view to saveTo, not the
                            // button.
                            itmClk?.saveTo(msg, holder.itemView, 0)
                            return true
                        }
                    })
                }
                "3" -> {//视频
                    holder.leftLnPer.visibility = View.GONE
                    holder.leftMsg.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.GONE
                    holder.iv.visibility = View.GONE
                    holder.frmLeft.visibility = View.GONE
                    holder.imbLeftVd.visibility = View.VISIBLE
                    holder.imbLeft.visibility = View.GONE
                    (holder.imbLeftVd.tag as? CustomTarget<*>)?.let { Glide.with(mContext!!).clear(it) }
                    // A CustomTarget is used because the frame goes into the button's background,
                    // not its image content; when Glide clears the request, onLoadCleared sets the
                    // placeholder (possibly null) as the background.
                    val overTarget = object : CustomTarget<Drawable?>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            // setBackground exists only from API 16 (JELLY_BEAN), so older devices
                            // use the deprecated setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                holder.imbLeftVd.setBackground(resource)
                            } else {
                                holder.imbLeftVd.setBackgroundDrawable(resource)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            holder.imbLeftVd.setBackgroundDrawable(placeholder)
                        }
                    }
                    // The target is kept in the tag so that the next bind of this holder can find
                    // and clear it.
                    holder.imbLeftVd.tag = overTarget
                    var token: Any? = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    if (token == "") {
                        itmClk?.reqImgTk();
                    }
                    imgTokenBase64 = Base64.getBase64((token.toString()))
                    // The frame URL uses a different query form from images, with the encoded
                    // token placed after it, and loads as a plain Drawable into overTarget.
                    Glide.with(mContext!!)
                        .asDrawable()
                        .load("http://files.example/" + msg.content + "?vframe/jpg/offset/0/token=" + imgTokenBase64)
                        .apply(requestOption)
                        .into(overTarget)
                    holder.imbLeftVd.setOnClickListener {
                        // Tapping the frame only hands the message to the host through playVd; no
                        // playback happens in the adapter.
                        itmClk?.playVd(msg)
                    }
                    holder.imbLeftVd.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            itmClk?.saveTo(msg, holder.imbLeftVd, 0)
                            return true
                        }
                    })
                }
                "4" -> {//音乐
                    holder.leftLnPer.visibility = View.GONE
                    holder.leftMsg.visibility = View.GONE
                    holder.iv.visibility = View.GONE
                    holder.frmLeft.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.VISIBLE
                    holder.imbLeftVd.visibility = View.GONE
                    holder.imbLeft.visibility = View.GONE
                    // Both the play button and the whole music block start playback through the
                    // same playVoice call, so either tap gives the same result.
                    holder.ibPlayLeft.isSelected = msg.isPlay();
                    holder.ibPlayLeft.setOnClickListener {
                        itmClk?.playVoice(msg, position)
                    }
                    holder.lnMusicLeft.setOnClickListener {
                        itmClk?.playVoice(msg, position)
                    }
                    holder.lnMusicLeft.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.lnMusicLeft, 0)
                        return@setOnLongClickListener true
                    }
                }
                "6" -> {//名片
                    holder.leftLnPer.visibility = View.VISIBLE
                    holder.leftMsg.visibility = View.GONE
                    holder.lnMusicLeft.visibility = View.GONE
                    holder.iv.visibility = View.GONE
                    holder.frmLeft.visibility = View.GONE
                    holder.imbLeftVd.visibility = View.GONE
                    holder.imbLeft.visibility = View.GONE
                    // The card's content must be JSON for User; content that is not valid JSON
                    // makes Gson throw out of the bind.
                    val user: User = gson.fromJson(msg.content, object : TypeToken<User>() {}.type)
                    // The alias wins when it is not empty: alias "" and nick "A" shows "A" on both
                    // lines, while alias "B" shows "B" above "A".
                    if (user.alias == "") {
                        holder.tvNickLeft.text = user.nick
                    } else {
                        holder.tvNickLeft.text = user.alias
                    }
                    holder.tvNameLeft.text = user.nick
                    holder.leftLnPer.setOnClickListener {
                        itmClk?.addFrid(msg)
                    }
                    holder.leftLnPer.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.leftLnPer, 0)
                        return@setOnLongClickListener true
                    }
                }
            }
            //有fromalias时一并显示
            if (TextUtils.isEmpty(msg.fromalias)) {
                holder.tvTimeLeft.text = msg.who + "\n" + CommonUtil.formatToDataTime(msg.time)
            } else {
                holder.tvTimeLeft.text = msg.who + " | " + msg.fromalias + "\n" + CommonUtil.formatToDataTime(msg.time)
            }
            // These two fixed ids get the app launcher icon; any other sender's avatar is loaded
            // by id with the person placeholder.
            if (msg.id.equals("1000001") || msg.id.equals("1000000")) {
                holder.headDf.setImageResource(R.mipmap.ic_launcher)
            } else {
                Glide.with(mContext!!).load("http://files.example/head_${msg.id}.png")
                    .apply(headOption).into(holder.headDf)
            }
            holder.headDf.setOnClickListener {
                // Tapping a received avatar hands the whole message to the host.
                itmClk?.fridInfo(msg)
            }
        } else if (msg.type == Msg.TYPE_SENT) {
            holder.rightLayout.visibility = View.VISIBLE
            holder.leftLayout.visibility = View.GONE
            // The sent branch hides the left badge too, even though the whole left half is already
            // hidden.
            if (msg.level > 0) {
                holder.ivVipLeft.visibility = View.GONE
                holder.ivVipRight.visibility = View.VISIBLE
                when (msg.level) {
                    1 -> {
                        holder.ivVipRight.setImageResource(R.drawable.ic_vip1)
                    }
                    2 -> {
                        holder.ivVipRight.setImageResource(R.drawable.ic_vip2)
                    }
                    3 -> {
                        holder.ivVipRight.setImageResource(R.drawable.ic_vip3)
                    }
                    4 -> {
                        holder.ivVipRight.setImageResource(R.drawable.ic_vip4)
                    }
                }
            } else {
                holder.ivVipLeft.visibility = View.GONE
                holder.ivVipRight.visibility = View.GONE
            }
            // The unread marker shows only when unRead is exactly 1; any other value hides it.
            if (msg.unRead == 1) {
                holder.tvUnreadMsg.visibility = View.VISIBLE
            } else {
                holder.tvUnreadMsg.visibility = View.GONE
            }
            // Sent messages show only the formatted time, with no name line.
            holder.tvTimeRight.text = CommonUtil.formatToDataTime(msg.time)
            when (msg.msgType) {
                "0" -> {//文本
                    holder.rightLnPer.visibility = View.GONE
                    holder.rightMsg.visibility = View.VISIBLE
                    holder.ivRight.visibility = View.GONE
                    holder.frmRight.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.GONE
                    holder.imbRightVd.visibility = View.GONE
                    holder.imbRight.visibility = View.GONE
                    holder.rightMsg.text = msg.content
                    holder.rightMsg.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.rightMsg, 0)
                        return@setOnLongClickListener true
                    }
                }
                "1" -> {//图片
                    // Same token handling as the received image path; the result also overwrites
                    // the shared imgTokenBase64.
                    var token: Any? = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    if (token == "") {
                        itmClk?.reqImgTk();
                    }
                    imgTokenBase64 = Base64.getBase64((token.toString()))
                    if (msg.content.endsWith("gif", true)) {
                        val url = "http://files.example/" + msg.content + "?token=" + imgTokenBase64
                        val html = "<html style=\"margin: 0;\">\n" +
                                "    <body style=\"margin: 0;\">\n" +
                                "    <img src=\"" + TextUtils.htmlEncode(url) + "\" style=\"width: 100%; height: 100%\" />\n" +
                                "    </body>\n" +
                                "    </html>"
                        holder.wvRight.settings.allowFileAccess = true
                        holder.wvRight.loadDataWithBaseURL(url, html, "text/html", "utf-8", null)
                        holder.ivRight.visibility = View.GONE
                        holder.frmRight.visibility = View.VISIBLE
                        holder.wvRight.myWvLsn = object : MyWebview.MyWvLsn {
                            override fun onLongClk() {
                                itmClk?.saveTo(msg, holder.ivRight, 1)
                            }

                            override fun onClk() {
                                itmClk?.imgClk("http://files.example/" + msg.content)
                            }

                        }
                    } else {
                        Glide.with(mContext!!)
                            .load("http://files.example/" + msg.content + "?token=" + imgTokenBase64)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    itmClk?.imgErro()
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    if (resource is GifDrawable) {
                                        resource?.setLoopCount(GifDrawable.LOOP_FOREVER)
                                    }
                                    return false
                                }
                            })
                            .apply(requestOption).into(holder.ivRight)
                        holder.frmRight.visibility = View.GONE
                        holder.ivRight.visibility = View.VISIBLE
                        holder.ivRight.setOnClickListener {
                            itmClk?.imgClk("http://files.example/" + msg.content)
                        }
                        holder.ivRight.setOnLongClickListener {
                            itmClk?.saveTo(msg, holder.ivRight, 0)
                            return@setOnLongClickListener true
                        }
                    }
                    // The right-side views not used by either image path are hidden here; leftMsg
                    // is hidden as well, though its half is already hidden.
                    holder.leftMsg.visibility = View.GONE
                    holder.rightLnPer.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.GONE
                    holder.rightMsg.visibility = View.GONE
                    holder.imbRightVd.visibility = View.GONE
                    holder.imbRight.visibility = View.GONE
                }
                "2" -> {//声音
                    holder.rightLnPer.visibility = View.GONE
                    holder.rightMsg.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.GONE
                    holder.ivRight.visibility = View.GONE
                    holder.frmRight.visibility = View.GONE
                    holder.imbRightVd.visibility = View.GONE
                    holder.imbRight.visibility = View.VISIBLE
                    holder.imbRight.isSelected = msg.isPlay()
                    holder.imbRight.setOnClickListener {
                        itmClk?.playVoice(msg, position)
                    }
                    holder.imbRight.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.imbRight, 0)
                        return@setOnLongClickListener true
                    }
                }
                "3" -> {//视频
                    holder.rightLnPer.visibility = View.GONE
                    holder.rightMsg.visibility = View.GONE
                    holder.ivRight.visibility = View.GONE
                    holder.frmRight.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.GONE
                    holder.imbRight.visibility = View.GONE
                    holder.imbRightVd.visibility = View.VISIBLE
                    (holder.imbRightVd.tag as? CustomTarget<*>)?.let { Glide.with(mContext!!).clear(it) }
                    val overTarget = object : CustomTarget<Drawable?>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            //设置图片
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                holder.imbRightVd.setBackground(resource)
                            } else {
                                holder.imbRightVd.setBackgroundDrawable(resource)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            holder.imbRightVd.setBackgroundDrawable(placeholder)
                        }
                    }
                    holder.imbRightVd.tag = overTarget
                    var token: Any? = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    if (token == "") {
                        itmClk?.reqImgTk();
                    }
                    imgTokenBase64 = Base64.getBase64((token.toString()))
                    Glide.with(mContext!!)
                        .asDrawable()
                        .load("http://files.example/" + msg.content + "?vframe/jpg/offset/0/token=" + imgTokenBase64)
                        .apply(requestOption)
                        .into(overTarget)
                    holder.imbRightVd.setOnClickListener {
                        itmClk?.playVd(msg)
                    }
                    holder.imbRightVd.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.imbRightVd, 0)
                        return@setOnLongClickListener true
                    }
                }
                "4" -> {//音乐
                    holder.rightLnPer.visibility = View.GONE
                    holder.rightMsg.visibility = View.GONE
                    holder.ivRight.visibility = View.GONE
                    holder.frmRight.visibility = View.GONE
                    holder.imbRightVd.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.VISIBLE
                    holder.imbRight.visibility = View.GONE
                    holder.ibPlayRight.isSelected = msg.isPlay()
                    holder.ibPlayRight.setOnClickListener {
                        itmClk?.playVoice(msg, position)
                    }
                    holder.lnMusicRight.setOnClickListener {
                        itmClk?.playVoice(msg, position)
                    }
                    holder.lnMusicRight.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.lnMusicRight, 0)
                        return@setOnLongClickListener true
                    }
                }
                "6" -> {//名片
                    holder.rightLnPer.visibility = View.VISIBLE
                    holder.rightMsg.visibility = View.GONE
                    holder.lnMusicRight.visibility = View.GONE
                    holder.ivRight.visibility = View.GONE
                    holder.frmRight.visibility = View.GONE
                    holder.imbRightVd.visibility = View.GONE
                    holder.imbRight.visibility = View.GONE
                    // Same card parsing as the left side; invalid JSON throws out of the bind.
                    val user: User = gson.fromJson(msg.content, object : TypeToken<User>() {}.type)
                    if (user.alias == "") {
                        holder.tvNickRight.text = user.nick
                    } else {
                        holder.tvNickRight.text = user.alias
                    }
                    holder.rightLnPer.setOnClickListener {
                        itmClk?.addFrid(msg)
                    }
                    holder.tvNameRight.text = user.nick
                    holder.rightLnPer.setOnLongClickListener {
                        itmClk?.saveTo(msg, holder.rightLnPer, 0)
                        return@setOnLongClickListener true
                    }
                }
            }
            // The user's own avatar comes from a local file when one exists; otherwise it is
            // fetched and then saved to that file, so later binds take the file branch.
            val usrId: String = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            // The file path depends only on USR_ID, so every sent row shows the same avatar.
            val file = File("${Constances.downLoadPath}/head_${usrId}.png")
            if (file.exists()) {
                Glide.with(holder.ivRightHead).load(file).apply(requestOption)
                    .into(holder.ivRightHead)
            } else {
                // A random k value makes each URL unique, and with disk cache off and memory cache
                // skipped, every bind without the local file fetches again instead of reusing
                // Glide's cache.
                Glide.with(holder.ivRightHead)
                    .load("http://files.example/head_${usrId}.png?k=${Random().nextInt()}")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            val bitmap = resource?.let {
                                CommUtil.getBitmapFromDrawable(it)
                            }
                            // The image is saved to the same path the file branch checks, and the
                            // path is stored under "USR_HEAD" plus the id.
                            val path = "${Constances.downLoadPath}/head_${usrId}.png"
                            bitmap?.let {
                                CommUtil.saveBitmap(it, path)
                                PreferenceUtil.put("sp_usr", "USR_HEAD${usrId}", path)
                            }
                            // Returning false lets Glide still show the image in ivRightHead after
                            // it has been saved.
                            return false
                        }
                    })
                    .apply(requestOption.clone().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(holder.ivRightHead)
            }
        }
    }

    /**
     * Replaces all contents with the given messages and redraws every row; the adapter keeps its
     * own list, so later adds or removes on the caller's list do not reach it.
     */
    fun setData(mMsgList: List<ChatMsg>) {
        msgList.clear();
        msgList.addAll(mMsgList)
        notifyDataSetChanged()
    }

    /**
     * Appends one message and notifies only the new last index: going from 4 to 5 items calls
     * notifyItemInserted(4).
     */
    fun addData(msg: ChatMsg) {
        msgList.add(msg)
        notifyItemInserted(msgList.size - 1)
    }

    /**
     * Matches by time only: the loop does not stop at a hit, so with several equal times the last
     * one in the list is removed; with no match nothing changes and nothing is notified.
     */
    fun rmDataC(msg: ChatMsg) {
        var i: ChatMsg? = null;
        for (usrCount in msgList) {
            if (usrCount.time.equals(msg.time)) {
                i = usrCount
                continue
            }
        }
        if (i != null) {
            msgList.remove(i)
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds just one row, for example after the host changes a message's play state.
     */
    fun dataRf(pos: Int) {
        notifyItemChanged(pos)
    }

    /**
     * ArrayList.remove drops the first element equal to msg; notifyDataSetChanged runs even when
     * nothing was removed.
     */
    fun rmData(msg: ChatMsg) {
        msgList.remove(msg)
        notifyDataSetChanged()
    }

    /**
     * Every action the adapter forwards to the host; the adapter never acts on any of these
     * itself.
     */
    interface ItmClk {
        /**
         * The view argument is the one that was pressed (or holder.iv for GIFs), and the last
         * argument is 1 only for GIF web view long presses, otherwise 0.
         */
        fun saveTo(msg: ChatMsg, view: View, emoji: Int);
        fun playVd(msg: ChatMsg);
        fun playVoice(msg: ChatMsg, pos: Int);
        fun imgErro();
        /**
         * Called during binding whenever the stored token is empty, so it can fire once for each
         * image or video row bound while no token is stored.
         */
        fun reqImgTk();
        fun imgClk(img: String);
        fun hide();
        fun addFrid(msg: ChatMsg);
        fun fridInfo(chm: ChatMsg);
    }

    /**
     * The count always matches msgList, which the data methods change together with their notify
     * calls.
     */
    override fun getItemCount() = msgList.size
}
