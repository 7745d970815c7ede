package com.ralvero.bluedio.unionapp.wallpapers

/**
 * Bundle key for the first argument passed to the fragment.
 */
private const val ARG_PARAM1 = "param1"
