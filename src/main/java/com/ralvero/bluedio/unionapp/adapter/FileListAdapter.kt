/*
 * Backs a RecyclerView list of files with a checkbox per row, keeping the selection as a map from
 * row position to a checked flag alongside the file list. setData appends a file with an unchecked
 * entry. Row clicks, selectAll, neverAll and singleSelect rewrite the flags and redraw every row.
 * delFile then deletes every file when isAll is set, or else the checked rows from the highest
 * position down.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import java.io.File

class FileListAdapter(): RecyclerView.Adapter<FileListAdapter.FileListViewHolder>() {
    /**
     * Selection flags keyed by row position. A row with no entry here is bound with its name only:
     * no checkbox state and no click listener.
     */
    private val mapFile = HashMap<Int, Boolean>()
    private val listFile = ArrayList<File>()
    /**
     * Only selectAll sets this, and neverAll and singleSelect clear it. While it is true, delFile
     * removes every file whatever the flags say.
     */
    var isAll = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileListViewHolder {
        val iv = LayoutInflater.from(parent.context).inflate(R.layout.rcy_file_manager, parent, false)
        return FileListViewHolder(iv)
    }

    override fun onBindViewHolder(holder: FileListViewHolder, position: Int) {
        holder.txt.text = listFile[position].name
        mapFile.get(position)?.let {
            holder.checkBox.isChecked = it
            // The click toggles this row's flag, then singleSelect clears all flags and sets this
            // one, so the clicked row ends up the only one checked.
            holder.checkBox.setOnClickListener{
                mapFile.get(position)?.let {
                    mapFile.put(position, !it)
                    this.notifyDataSetChanged()
                }?:return@setOnClickListener
                singleSelect(position)

            }
        }?:return
    }

    /**
     * 设置配置文件
     */
    fun setData(name: File, num: Int) {
        listFile.add(name)
        // The position comes from the list size after adding, so a file added after three others
        // gets position 3. The num argument is not read.
        val num = listFile.size - 1
        mapFile.put(num, false)
        this.notifyItemInserted(num)
    }

    /**
     * 删除选中的文件
     */
    fun delFile() {
        if(isAll){
            for (file in listFile){
                if (file.exists()) {
                    file.delete()
                }
            }
            listFile.clear()
            mapFile.clear()

        } else {
            // Highest rows first, so removing one does not shift the rows still to be removed.
            mapFile.entries.sortedByDescending { it.key }.forEach{
                if (it.value) {

                    var pos = it.key
                    if (pos >= listFile.size || listFile.size == 0) {
                        return@forEach
                    }
                    val file = listFile[pos]

                    if (file.exists()) {
                        file.delete()
                    }
                    listFile.removeAt(pos)
                    mapFile[pos] = false
                }
            }
        }

        this.notifyDataSetChanged()
    }

    /**
     * 全选
     */
    fun selectAll() {
        mapFile?.apply {
            entries.forEach{
                (it as MutableMap.MutableEntry<Int, Boolean>).setValue(true)
            }
        }
        isAll = true
        this.notifyDataSetChanged()

    }
    /**
     * 反选
     */
    fun neverAll() {
        isAll = false
        mapFile?.apply {
            entries.forEach{
                (it as MutableMap.MutableEntry<Int, Boolean>).setValue(!it.value)

            }
        }
        this.notifyDataSetChanged()

    }

    /**
     * 单选
     */
    fun singleSelect(postion: Int) {
        isAll = false

        mapFile?.apply {
            entries.forEach{
                (it as MutableMap.MutableEntry<Int, Boolean>).setValue(false)

            }

        }
        mapFile.put(postion, true)

        this.notifyDataSetChanged()

    }





    override fun getItemCount(): Int {
        return listFile.size
    }

    class FileListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val txt: TextView = itemView.findViewById(R.id.tv_file_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_file)
    }
}
