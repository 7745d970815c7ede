/*
 * Base RecyclerView adapter that keeps its items in a mutable list and exposes the click listener
 * and an inflater built from the given context. Subclasses create and bind the views. The list
 * methods here change mDataList and then notify the view, so any direct edit of mDataList needs
 * its own notify call.
 */
package com.ralvero.bluedio.unionapp.base

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T> protected constructor(context: Context, mItemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDataList: MutableList<T> = ArrayList()
    protected var mItemClickListener: ItemClickListener =
        mItemClickListener
    protected var mInflater: LayoutInflater =
        LayoutInflater.from(context)

    interface ItemClickListener {
        fun onItemClick(t: Any, pos: Int)
    }

    fun add(itemList: List<T>) {
        mDataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun set(dataLists: List<T>) {
        mDataList.clear()
        mDataList.addAll(dataLists)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside 0 until size. This is the only method
     * that sends a single-item notice instead of a full refresh.
     */
    fun rm(pos: Int) {
        mDataList.removeAt(pos)
        notifyItemRemoved(pos)
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
