/*
 * Watches a RecyclerView's scrolling and calls onLoadMore when the user scrolls down while the
 * last item is visible. On each scroll event it finds the last visible position in the way that
 * suits the layout manager's type, then compares that position with the item count. Subclasses
 * supply the actual loading.
 */
package com.ralvero.bluedio.unionapp.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(mLayoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {
    internal var mLayoutManager: RecyclerView.LayoutManager

    init {
        this.mLayoutManager = mLayoutManager
    }

    /**
     * Returns the largest of the per-span positions. For example, [7, 9] gives 9, and an empty
     * array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        var i = 0
        val len = lastVisibleItemPositions.size
        while (i < len) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
            i++
        }
        return maxSize
    }

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {


        val lastVisibleItemPosition: Int

        val totalItemCount = mLayoutManager.getItemCount()
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        } else {
            // Any other manager counts as position 0, so a load then triggers only when the list
            // holds exactly one item.
            lastVisibleItemPosition = 0
        }
        // For example, with 20 items and item 19 visible, a downward scroll triggers a load. It
        // triggers again on every further downward event until the item count grows.
        if (dy > 0//check for scroll down
            && lastVisibleItemPosition == totalItemCount - 1
            ) {
            onLoadMore()
        }
    }

}
