/*
 * Shows a list of titled actions, each with an icon and a click handler, as rows of a
 * RecyclerView. Each row is inflated from one layout, and binding copies an item's title, icon and
 * listener onto it. setList swaps the contents in place and redraws every row.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

class ActionFragmentAdapter(items: MutableList<ActionFragmentItem>) : RecyclerView.Adapter<ActionFragmentAdapter.ActionFragmentViewHolder>() {
    /**
     * The caller's list is held by reference, not copied, so setList changes that same list
     * object.
     */
    private var items = items as ArrayList<ActionFragmentItem>

    class ActionFragmentItem(title: String, iconResource: Int, clickListener: View.OnClickListener) {
        var title: String = title
            internal set
        internal var iconResource: Int = iconResource
        internal var clickListener: View.OnClickListener = clickListener
    }

    class ActionFragmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
        var icon: ImageView = itemView.findViewById(R.id.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionFragmentViewHolder {
        return ActionFragmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_action_fragment, parent, false)
        )
    }

    fun setList(item: MutableList<ActionFragmentItem>) {
        items.clear()
        items.addAll(item)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionFragmentViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.iconResource)
        // The listener is set on the whole row view, so a tap anywhere on the row triggers it.
        // Rebinding a recycled row replaces its old listener.
        holder.itemView.setOnClickListener(item.clickListener)
    }

    override fun getItemCount() = items.size
}
