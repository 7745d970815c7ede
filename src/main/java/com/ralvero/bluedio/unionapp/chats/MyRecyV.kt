/*
 * A RecyclerView that accepts only a MessagesListAdapter of IMessage and configures itself around
 * it. The constructors that take attributes read a MessagesListStyle from XML. The typed
 * setAdapter then installs a vertical, reversed LinearLayoutManager and a DefaultItemAnimator
 * without change animations. It hands that layout manager and the parsed style to the adapter
 * before attaching it.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.chats.adpter.IMessage
import com.ralvero.bluedio.chats.adpter.MessagesListAdapter
import com.ralvero.bluedio.chats.adpter.MessagesListStyle

class MyRecyV : RecyclerView {
    private var messagesListStyle: MessagesListStyle? = null

    /**
     * Does not call parseStyle, so messagesListStyle remains null when the view is built this way.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        parseStyle(context, attrs)
    }

    /**
     * Rejects every adapter passed through RecyclerView's generic setter, so the typed overload is
     * the only way to attach one.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        throw IllegalArgumentException("You can't set adapter to MessagesList. Use #setAdapter(MessagesListAdapter) instead.")
    }

    fun setAdapter(adapter: MessagesListAdapter<IMessage>) {
        setAdapter(adapter, true)
    }

    private fun setAdapter(adapter: MessagesListAdapter<IMessage>, reverseLayout: Boolean) {
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, an updated item is rebound in place without a cross-fade.
        itemAnimator.supportsChangeAnimations = false

        // The public overload passes reverseLayout as true, so position 0 is laid out at the
        // bottom and later items stack upward.
        val layoutManager: LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,reverseLayout)
        this.itemAnimator = itemAnimator
        this.layoutManager = layoutManager

        adapter.setLayoutManager(layoutManager)
        adapter.setStyle(messagesListStyle!!)

        // Calls the superclass directly to bypass the throwing override above.
        super.setAdapter(adapter)
    }

    private fun parseStyle(context: Context, attrs: AttributeSet) {
        messagesListStyle = MessagesListStyle.parse(context, attrs)
    }
}
