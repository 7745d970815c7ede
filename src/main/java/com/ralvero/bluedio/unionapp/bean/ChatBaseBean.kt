package com.ralvero.bluedio.unionapp.bean

/**
 * The app's screens name the chat reply list from this package; it is the same class.
 */
typealias ChatBaseBean<T> = com.ralvero.bluedio.chats.bean.ChatBaseBean<T>
