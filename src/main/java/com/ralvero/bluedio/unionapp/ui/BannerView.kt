/*
 * Keeps banner items in a list shared with a RecyclerView adapter inside a ViewPager2, with a
 * title strip laid over the bottom. Auto-paging is a posted Runnable: startLoop schedules advance,
 * advance moves the pager, and onPageSelected schedules the next step. As a result, every page
 * change, swiped or automatic, restarts the LOOP_MS wait. Detaching removes the pending step, and
 * attaching reschedules it while looping is set.
 */
package com.ralvero.bluedio.unionapp.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Image banner: pages through its items (swipe, or every LOOP_MS after startLoop), shows the
 * current item's title when titles are enabled, and reports taps by item position. Images are
 * loaded by the caller's ImageLoader: by URL when the item has one, else by resource id.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class BannerItem(val title: String?, val resId: Int, val url: String?)

    interface ImageLoader {
        fun loadImage(imageView: ImageView, url: String)
        fun loadImage(imageView: ImageView, id: Int)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    private val items = ArrayList<BannerItem>()
    private var loader: ImageLoader? = null
    private var clickListener: OnItemClickListener? = null
    private var looping = false
    private val pager = ViewPager2(context)
    private val tvTitle = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(0x66000000)
        setPadding(16, 8, 16, 8)
    }
    private val next = Runnable { advance() }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val iv = ImageView(parent.context)
            iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(iv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val iv = holder.itemView as ImageView
            val item = items[position]
            // Without a loader nothing is loaded, which is why setImageLoadder rebinds every page.
            if (!item.url.isNullOrBlank()) loader?.loadImage(iv, item.url) else loader?.loadImage(iv, item.resId)
            // Uses the holder's position at tap time rather than the bound position, so the value
            // follows the item if it moves.
            iv.setOnClickListener { clickListener?.onClick(holder.adapterPosition) }
        }
    }

    init {
        pager.adapter = adapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tvTitle.text = items.getOrNull(position)?.title
                if (looping) {
                    // Removing first leaves only one pending step, so swipes do not stack timers.
                    removeCallbacks(next)
                    postDelayed(next, LOOP_MS)
                }
            }
        })
    }

    fun setTitleEnabled(enabled: Boolean) {
        tvTitle.visibility = if (enabled) VISIBLE else GONE
    }

    fun setBannerItems(list: List<BannerItem>) {
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
        // Refreshes the title for the page now shown; it becomes null when the list is empty.
        tvTitle.text = items.getOrNull(pager.currentItem)?.title
    }

    fun setImageLoadder(imageLoader: ImageLoader) {
        loader = imageLoader
        adapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    fun startLoop() {
        looping = true
        removeCallbacks(next)
        postDelayed(next, LOOP_MS)
    }

    private fun advance() {
        if (!looping) return
        // Wraps from the last page to 0 without smooth scrolling, so with 3 items page 2 jumps
        // straight to 0. With 0 or 1 items it only reschedules, since no page change would reach
        // onPageSelected.
        if (items.size > 1) pager.setCurrentItem((pager.currentItem + 1) % items.size, pager.currentItem + 1 < items.size)
        else postDelayed(next, LOOP_MS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (looping) {
            removeCallbacks(next)
            postDelayed(next, LOOP_MS)
        }
    }

    override fun onDetachedFromWindow() {
        // Only the pending step is removed. looping stays set, so onAttachedToWindow restarts the
        // timer.
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Delay in milliseconds before each automatic page change.
         */
        const val LOOP_MS = 3000L
    }
}
