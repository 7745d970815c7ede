package com.ralvero.bluedio.chats.adpter

import android.widget.ImageView

/**
 * This interface allows to display images */
interface ImageLoader {
    /**
     * Load the image url into the image view.
     *
     * @param imageView ImageView to load the image source to
     * @param url       String representation of the image source
     */
    fun loadImage(imageView: ImageView, url: String)
}
