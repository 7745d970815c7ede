/*
 * Shows the friends screen: it inflates the friends layout, gives the RecyclerView a vertical
 * linear layout and attaches a new, empty FridAdapter, with no data added here.
 */
package com.ralvero.bluedio.chats.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R

class FriendsActivity : AppCompatActivity() {
    /**
     * The view is looked up again on every access, so it only works after setContentView has run.
     */
    private val rcy_frids get() = findViewById<RecyclerView>(R.id.rcy_frids)!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)

        val layoutManager = LinearLayoutManager(this)
        rcy_frids.layoutManager = layoutManager
        val fridList = ArrayList<User>()
        val adapter = FridAdapter()
        rcy_frids.adapter = adapter
    }
}
