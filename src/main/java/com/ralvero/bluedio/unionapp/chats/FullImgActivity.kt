package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc

/**
 * Shows one image full screen: the address comes in the intent extra "imgurl" (remote media with
 * its "?token=" query). A tap closes the screen.
 */
class FullImgActivity : BaseAc() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val iv = ImageView(this)
        iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setBackgroundColor(Color.BLACK)
        iv.setOnClickListener {
            finish()
        }
        setContentView(iv)
        Glide.with(this).load(intent.getStringExtra("imgurl"))
            .placeholder(R.drawable.defaule_bg)
            .into(iv)
    }
}
