/*
 * Binds one comment row. The comment body is rendered as HTML in a WebView with single-column
 * layout, the author and formatted date go into text views, and each nested reply is inflated into
 * ln_comment_chid. Because holders are recycled, the reply container is emptied on every bind, and
 * its bottom margin switches between 99 and the margin read from the layout at construction.
 * Tapping the reply label reports the comment and this holder's adapter position to the listener.
 */
package com.ralvero.bluedio.unionapp.forum

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.util.CommonUtil

class CommentLsVH(viw:View): androidx.recyclerview.widget.RecyclerView.ViewHolder(viw) {

    var webview_comment: WebView = viw.findViewById(R.id.webview_comment)!!
    var tv_ls_come_usr: TextView = viw.findViewById(R.id.tv_ls_come_usr)!!
    var tv_ls_come_date: TextView = viw.findViewById(R.id.tv_ls_come_date)!!
    var tv_ls_come_reply: TextView = viw.findViewById(R.id.tv_ls_come_reply)!!
    var ln_comment_chid: LinearLayout = viw.findViewById(R.id.ln_comment_chid)!!
    /**
     * Read once at construction so it can be restored when a recycled holder is bound to a comment
     * without replies.
     */
    private val defaultChidBottomMargin = (ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

    fun refreshVal(commentBean: CommentBean, onItemClk: BaseRecyclerViewAdapter.ItemClickListener) {
        this.webview_comment.loadDataWithBaseURL(null, commentBean.context!!, "text/html", "utf-8", null)
        this.webview_comment.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        tv_ls_come_usr.text = commentBean.createby
        tv_ls_come_date.text = CommonUtil.formatToDataTime(commentBean.createat)
        val list= commentBean.comments
    // Clears replies left from the previous binding of this recycled holder. Without this, they
    // would pile up on every rebind.
    ln_comment_chid.removeAllViews()
        if (list != null && list.size > 0){
            for (itm in list){
                // Each reply gets its own inflated row with a transparent WebView. A reply with
                // null content keeps an empty WebView.
                val chi  = LayoutInflater.from(MyApp.getInstance().applicationContext).inflate(R.layout.list_comment_child,null)
                val chidWebview = chi.findViewById<WebView>(R.id.webview_comment)!!
                val chidUsr= chi.findViewById<TextView>(R.id.tv_ls_come_usr)!!
                val chidDate= chi.findViewById<TextView>(R.id.tv_ls_come_date)!!
                chidUsr.text = itm.createby
                chidDate.text = CommonUtil.formatToDataTime(itm.createat)
                chidWebview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                chidWebview.setBackgroundColor(Color.TRANSPARENT)
                if (itm.context != null) chidWebview.loadDataWithBaseURL(null, itm.context!!, "text/html", "utf-8", null)
                ln_comment_chid.addView(chi)
            }
            val temp = ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams
            temp.bottomMargin = 99
        } else {
            val temp = ln_comment_chid.layoutParams as ConstraintLayout.LayoutParams
            temp.bottomMargin = defaultChidBottomMargin
            ln_comment_chid.layoutParams = temp
        }
        // Registered on every bind so the click carries the current comment and position.
        tv_ls_come_reply.setOnClickListener { onItemClk.onItemClick(commentBean,adapterPosition) }
    }
}
