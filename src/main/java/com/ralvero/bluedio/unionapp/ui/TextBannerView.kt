package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean

/**
 * One-line announcement ticker of a group chat: shows each announcement's content in turn,
 * fading to the next every FLIP_MS while started. A tap reports the list and the shown position.
 */
class TextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    interface ITextBannerItemClickListener {
        fun onItemClick(chatNews: List<ChatNewsBean>, position: Int)
    }

    var mDatas: List<ChatNewsBean>? = null
        private set
    private var itemClick: ITextBannerItemClickListener? = null

    init {
        flipInterval = FLIP_MS
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        setOnClickListener {
            val list = mDatas
            if (list != null && list.isNotEmpty()) itemClick?.onItemClick(list, displayedChild)
        }
    }

    fun setDatas(datas: List<ChatNewsBean>) {
        mDatas = datas
        removeAllViews()
        for (news in datas) {
            addView(TextView(context).apply {
                text = news.content
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun setItemOnClickListener(listener: ITextBannerItemClickListener) {
        itemClick = listener
    }

    /** Starts cycling when there is more than one announcement. */
    fun startViewAnimator() {
        if ((mDatas?.size ?: 0) > 1) startFlipping()
    }

    fun stopViewAnimator() {
        stopFlipping()
    }

    companion object {
        const val FLIP_MS = 3000
    }
}
