/*
 * Binds each Msg in the given list to an inflated rcy_item_chat row that holds a left and a right
 * layout. onBindViewHolder picks the side by msg.type and shows that side's time and content text.
 * It also tries to decode the content as a Base64 JPEG into that side's image view. RecyclerView
 * reuses holders, so every bind resets both layouts' visibility and the shown side's image.
 */
package com.ralvero.bluedio.chats.main

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

class MsgAdapter(private val mMsgList: List<Msg>) :
    RecyclerView.Adapter<MsgAdapter.ViewHolder>() {
    /**
     * Set from the parent on each onCreateViewHolder call, so it stays null until the first row is
     * created.
     */
    var mContext: Context? = null
    private inner class MsgWrap<DATA>(item: DATA) {
        protected var isSelected = false
        protected var item: DATA
        init {
            this.item = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): ViewHolder {
        mContext = parent.getContext()
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rcy_item_chat, parent, false)
        return ViewHolder(view)
    }

    /**
     * A msg whose type matches neither constant changes no view, so the reused holder keeps what
     * its previous bind set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = mMsgList[position]
        if (msg.type == Msg.TYPE_RECEIVED) {
            // 如果是收到的消息，则显示左边消息布局，将右边消息布局隐藏
            holder.leftLayout.visibility = View.VISIBLE
            // Hiding the other side on every bind matters because a holder last used for a sent
            // message still has its right layout visible.
            holder.rightLayout.visibility = View.GONE
            holder.leftMsg.visibility = View.VISIBLE
            // The raw content goes into the text view even when it also decodes to an image, so an
            // image message shows its Base64 text as well.
            holder.leftMsg.text = msg.content
            holder.tv_time_left.text = msg.time
            // Every message is tried as an image. Text that is not valid Base64 throws, which
            // clears the image view. Valid Base64 that is not an image decodes
            // to null, which clears the view.
            try {
                // removePrefix strips the JPEG data-URL header only when content starts with
                // exactly that string; any other content is decoded whole.
                val decodedString: ByteArray = Base64.decode(
                    msg.content
                        .removePrefix("data:image/jpeg;base64,"),
                    Base64.DEFAULT
                )
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                holder.iv.setImageBitmap(decodedByte)

            } catch (e: Exception) {
                // Clearing the view stops a bitmap from an earlier bind of this holder from
                // showing on the new row.
                holder.iv.setImageBitmap(null)
            }
        } else if (msg.type == Msg.TYPE_SENT) {
            // 如果是发出的消息，则显示右边消息布局，将左边消息布局隐藏
            holder.rightLayout.visibility = View.VISIBLE
            holder.leftLayout.visibility = View.GONE
            holder.rightMsg.visibility = View.VISIBLE
            holder.rightMsg.text = msg.content
            holder.tv_time_right.text = msg.time
            try {
                val decodedString: ByteArray = Base64.decode(
                    msg.content
                        .removePrefix("data:image/jpeg;base64,"),
                    Base64.DEFAULT
                )
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                holder.iv_right.setImageBitmap(decodedByte)
            } catch (e: Exception) {
                holder.iv_right.setImageBitmap(null)
            }
        }
    }
    override fun getItemCount(): Int {
        return mMsgList.size
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var leftLayout: ConstraintLayout = view.findViewById(R.id.left_layout)
        var rightLayout: ConstraintLayout = view.findViewById(R.id.right_layout)
        var leftMsg: TextView =view.findViewById(R.id.left_msg)
        var rightMsg: TextView=view.findViewById(R.id.right_msg)
        var tv_time_left: TextView=view.findViewById(R.id.tv_time_left)
        var tv_time_right: TextView=view.findViewById(R.id.tv_time_right)
        var iv: ImageView=view.findViewById(R.id.iv_musc_cover)
        var iv_right: ImageView=view.findViewById(R.id.iv_right)
    }
}
