/*
 * Binds a list of HomeBean items to home-screen rows on top of a load-more base adapter and passes
 * row taps on to the caller's item listener. Rows are HomeVH holders, which report taps back
 * through onItmClk. Each bind sizes the row from the screen, loads a cover into the row background
 * through Glide, and fills in the title, like count, author and lock icon. The Glide target for
 * each holder is kept in coverTargets, so a recycled holder's earlier load is cleared before a new
 * one starts. Glide uses the context captured in onCreateViewHolder, so a bind relies on a holder
 * having been created first.
 */
package com.ralvero.bluedio.unionapp.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.util.CommUtil

import java.io.File
import java.util.ArrayList

class HomeLsAdp(context: Context, val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
                mRetryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener) :
    LoadMoreRecyclerViewAdapter<HomeBean>(context, itemClickListener, mRetryLoadMoreListener),
    HomeVH.ItmClck {

    /**
     * Holds the smaller of screen width and height from the last HomeVH bind, and is overwritten
     * on every such bind.
     */
    var l = 0
    private val requestOption: RequestOptions
    /**
     * Maps each holder to the Glide target that is loading into it, one entry for each holder that
     * has been bound.
     */
    private val coverTargets = HashMap<RecyclerView.ViewHolder, CustomTarget<Drawable?>>()
    val sw = CommUtil.getScreenWitdth()
    val sH = CommUtil.getScreenHeight()
    override fun onItmClk(pos: Int) {
        // Ignores taps while the list is empty or when the holder reports a negative position,
        // such as RecyclerView's NO_POSITION of -1 for a holder that is no longer bound.
        if (mDataList.size == 0 || pos < 0) {
            return
        }
        itemClickListener.onItemClick(mDataList.get(pos), pos)
    }

    /**
     * Every data row uses TYPE, so any other view type comes only from the base adapter.
     */
    override fun getCustomItemViewType(position: Int): Int = TYPE

    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Saves the parent's context for the Glide calls in onBindViewHolder, and any other view
        // type is left to the base adapter.
        context = parent.context
        return if (viewType == TYPE) {
            val v: View =
                mInflater.inflate(R.layout.list_home_item, parent, false)
            HomeVH(v, this)
        } else super.onCreateViewHolder(parent, viewType)
    }


    fun getRequestOption(): RequestOptions {
        return this.requestOption
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no data, the base adapter does all the binding and no HomeVH field is touched.
        if (mDataList.size == 0) {
            super.onBindViewHolder(holder, position)
            return
        }

        if (holder is HomeVH) {
            // The row's minimum height comes from the shorter screen side: for a 1080 by 2340
            // screen, l is 1080 and the height is (1080 - 32) * 10 / 9 = 1164 after integer
            // division.
            l = sw
            if (l > sH) {
                l = sH
            }
            (holder as HomeVH).ln_home_item.setMinHeight((l - 32) * 10 / 9)
            val o: CustomTarget<Drawable?> = object : CustomTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.ln_home_item.background = resource
                    } else {
                        holder.ln_home_item.setBackgroundDrawable(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // A null placeholder leaves the current background in place.
                    if (placeholder == null) return
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.ln_home_item.background = placeholder
                    } else {
                        holder.ln_home_item.setBackgroundDrawable(placeholder)
                    }
                }
            }
            // Use the locally downloaded cover when it exists
            if (File(
                    Constances.downLoadPath + "/" + mDataList[position].musicname
                            + "_" + mDataList[position].id + "_pc_" + mDataList[position].author
                ).exists()
            ) {
                // The bean itself is rewritten, so later binds of this item load the local path.
                mDataList[position].cover = Constances.downLoadPath + "/" + mDataList[position].musicname + "_" + mDataList[position].id + "_pc_" + mDataList[position].author
            }
            // put returns the target stored earlier for this recycled holder, and clearing it
            // cancels that load so a stale cover cannot land after the new one.
            coverTargets.put(holder, o)?.let { Glide.with(context!!).clear(it) }
            Glide.with(context!!).asDrawable()
                .load(mDataList[position].cover).apply(requestOption).into(o)
            holder.tv_home_ls_title.text = mDataList[position].musicname
            if (mDataList[position].favorite != null && !mDataList[position].favorite.isNullOrBlank()) {
                // Counts above 1000 are shown in whole thousands, so 2500 becomes 2k, while
                // exactly 1000 is shown as 1000.
                val parseInt: Int = mDataList[position].favorite!!.toInt()
                if (parseInt > 1000) holder.tv_home_ls_like.text =
                    (parseInt / 1000).toString() + "k" else holder.tv_home_ls_like.text =
                    mDataList[position].favorite
            } else {
                holder.tv_home_ls_like.text = "0"
            }
            holder.tv_home_ls_author.text = mDataList[position].author

            // The lock icon shows only for items that are not allowed to play.
            if (mDataList[position].allowplay) {
                holder.iv_lock.visibility = View.GONE
            } else {
                holder.iv_lock.visibility = View.VISIBLE
            }
        }
        // The base adapter is still called for every holder after the row fields are set.
        super.onBindViewHolder(holder, position)
    }

    /**
     * With isCl true the list is replaced, and otherwise the items are appended; either way every
     * row is refreshed.
     */
    fun loadProdus(mProdus: ArrayList<HomeBean>, isCl: Boolean = false) {
        if (isCl) {
            mDataList.clear()
        }
        mDataList.addAll(mProdus)
        notifyDataSetChanged()
    }

    companion object {
        val TYPE = 1
    }

    init {
        val options: BaseRequestOptions<out BaseRequestOptions<*>> = RequestOptions()
            .placeholder(R.drawable.defaule_bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The chain is declared as the base options type, so it is cast back to RequestOptions,
        // and defaule_bg is the placeholder that Glide uses for every cover load.
        requestOption = options as RequestOptions
    }

    /**
     * Refreshes every row without changing the data, for callers that change items in place.
     */
    fun notDat() {
        notifyDataSetChanged()
    }
}
