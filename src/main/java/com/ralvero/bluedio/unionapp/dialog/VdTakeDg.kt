package com.ralvero.bluedio.unionapp.dialog

/**
 * Type codes: 0 for video, 1 for image.
 */
val TYPE_VIDEO = 0

val TYPE_IMAGE = 1
