package com.ralvero.bluedio.chats.main

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager

import com.ralvero.bluedio.chats.R
import kotlinx.android.synthetic.main.activity_friends.*

class FriendsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)

        val layoutManager = LinearLayoutManager(this)
        // RecyclerView lays out no rows until it has a layout manager, so this is set before the
        // adapter.
        rcy_frids.layoutManager = layoutManager
        val fridList = ArrayList<Frid>()
        val adapter = FridAdapter()
        rcy_frids.adapter = adapter
    }
}
