/*
 * Shows User objects in a RecyclerView, one row per user, binding only nick into tv_name. The
 * adapter owns the users list: addData replaces it wholesale, addDataItem appends, and rmDataItem
 * removes by id. Each of these calls the matching notify method so that only the changed rows, or
 * all rows after a replace, are redrawn.
 */
package com.ralvero.bluedio.chats.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.chats.bean.User

class FridAdapter : RecyclerView.Adapter<FridAdapter.ViewHolder>() {

    val users = ArrayList<User>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rcy_item_frid, parent, false)
        return ViewHolder(view)
    }

    /**
     * position indexes users directly, so users must not change outside these methods without a
     * notify call.
     */
    override fun onBindViewHolder(Holder: ViewHolder, position: Int) {
        val user = users[position]
        Holder.tv_name.text = user.nick
    }

    fun addData(userss: List<User>) {
        users.clear()
        users.addAll(userss)
        notifyDataSetChanged()
    }

    fun addDataItem(userss: User) {
        users.add(userss)
        // The appended user sits at the last index, size - 1.
        notifyItemInserted(users.size - 1)
    }
    /**
     * Removes only the first user whose id equals the argument's id; with no match nothing
     * changes. For example, with ids [a, b, c], removing b sets i = 1 and calls
     * notifyItemRemoved(1).
     */
    fun rmDataItem(userss: User) {
        var i = -1;
        for (item in users){
            if(item.id == userss.id){
                i = users.indexOf(item)
                break;
            }
        }
        if(i!=-1){
            users.removeAt(i)
            notifyItemRemoved(i)
        }

    }

    override fun getItemCount(): Int {
        return users.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_name: TextView = view.findViewById<View>(R.id.tv_name) as TextView
    }
}
