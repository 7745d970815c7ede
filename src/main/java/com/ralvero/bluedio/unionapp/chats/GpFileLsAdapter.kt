/*
 * RecyclerView adapter for a group's shared files, built on LoadMoreRecyclerViewAdapter. The
 * displayed list mDataList is kept alongside a backup, groups_copy. Loading, refreshing, removing
 * and restoring update both lists at the same index. Search results are appended only to the
 * displayed list, so reverGpFileBean can rebuild it from the backup. isPlayPos marks the one row
 * whose play icon appears selected.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ChatGpFileBean
import com.ralvero.bluedio.unionapp.util.CommonUtil

class GpFileLsAdapter(val context: Context,
                       val itemClickListener: BaseRecyclerViewAdapter.ItemClickListener,
                       retryLoadMoreListener: LoadMoreRecyclerViewAdapter.RetryLoadMoreListener) :
    LoadMoreRecyclerViewAdapter<ChatGpFileBean>(context, itemClickListener, retryLoadMoreListener) {

    /**
     * Mirrors mDataList except after searchGpFileBeanp; index-based edits assume both lists line
     * up.
     */
    val groups_copy = ArrayList<ChatGpFileBean>()
    /**
     * -1 means no row is shown as playing.
     */
    private var isPlayPos = -1
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.defaule_bg)
    val headOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    /**
     * Every data row reports TYPE; any other view type is left to the superclass.
     */
    override fun getCustomItemViewType(position: Int) =TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE) {
            val view = mInflater.inflate(R.layout.list_item_chat_gp_file, parent, false)
            return ViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder){
            val bean = mDataList[position]
            // The bean and position are captured at bind time and passed to the click listener.
            holder.iv_play.setOnClickListener {
                itemClickListener.onItemClick(bean,position)
            }
            holder.iv_play.isSelected = isPlayPos==position
            // Labels are read from the application instance's resources rather than from the
            // adapter's context.
            val string = "${MyApp.getInstance().getString(R.string.upload_man)}: ${bean.fromwho}"
            holder.tv_auther.text =  string
            holder.tv_content.text =  bean.title
            holder.tv_time.text =  CommonUtil.formatToDataTimeNotMill(
                bean.createat
            )
            val string1 = "${MyApp.getInstance().getString(R.string.author)}: ${bean.author}"
            holder.tv_file_author.text =  string1
            val string2 = "${MyApp.getInstance().getString(R.string.file_name)}: ${bean.filename}"
            holder.tv_song.text =  string2

        }
        // The superclass bind runs for every holder, including the rows bound above.
        super.onBindViewHolder(holder, position)
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_auther: TextView = view.findViewById(R.id.tv_auther);
        var tv_content: TextView = view.findViewById(R.id.tv_content);
        var tv_file_author: TextView = view.findViewById(R.id.tv_file_author);
        var tv_time: TextView = view.findViewById(R.id.tv_time);
        var tv_song: TextView = view.findViewById(R.id.tv_song);
        var iv_play: AppCompatImageView = view.findViewById(R.id.iv_play);


    }
    /**
     * For example, upPlay(3, true) selects row 3, while upPlay(3, false) sets -1 and clears every
     * row; pos is ignored when isPlay is false.
     */
    fun upPlay(pos:Int,isPlay:Boolean){
        isPlayPos = pos
        if (!isPlay){
            isPlayPos = -1
        }
        notifyDataSetChanged()
    }

    fun addChatGpFileBean(fries:List<ChatGpFileBean>){
        mDataList.addAll(fries)
        groups_copy.addAll(fries)
        notifyDataSetChanged()
    }
    /**
     * Replaces both lists with the same content, which realigns them after a search.
     */
    fun refreshChatGpFileBean( fries:List<ChatGpFileBean>){
        mDataList.clear()
        groups_copy.clear()
        mDataList.addAll(fries)
        groups_copy.addAll(fries)
        notifyDataSetChanged()
    }
    /**
     * Only the visible list grows, so the backup still holds the unfiltered data.
     */
    fun searchGpFileBeanp( gp:ChatGpFileBean){

        mDataList.add(gp)
        notifyDataSetChanged()
    }
    /**
     * Inserts at the same index in both lists; throws IndexOutOfBoundsException if position is
     * past the end of either.
     */
    fun restoreGpFileBean(item:ChatGpFileBean, position: Int) {
        mDataList.add(position, item)
        groups_copy.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Rebuilds the visible list from the backup, dropping any rows added by search.
     */
    fun reverGpFileBean( ) {
        mDataList.clear()
        mDataList.addAll(groups_copy)
        notifyDataSetChanged()
    }
    /**
     * Removes the same index from both lists; throws if position is out of range for either list.
     */
    fun removeGpFileBean(position: Int){
        mDataList.removeAt(position)
        groups_copy.removeAt(position)
        notifyItemRemoved(position)
    }


    companion object{
        /**
         * The view type that onCreateViewHolder inflates as a file row.
         */
        val TYPE =1

    }

}
