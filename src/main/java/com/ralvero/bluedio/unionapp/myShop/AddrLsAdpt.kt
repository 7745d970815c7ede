/*
 * Displays addresses from its own list, one row each with contact, phone and address. Tapping any
 * of the three texts reports the address through AddrHelp.itmClk. The delete button reports the
 * address and its row position through del. setData replaces the whole list, while rmAddr and
 * restor change one position and send the matching notification. With shopHelp unset, taps do
 * nothing.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.AddrBean

class AddrLsAdpt :RecyclerView.Adapter<AddrLsAdpt.MyShopItmImgVH>(){
    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list do not
     * show here.
     */
    private val addrs = ArrayList<AddrBean.Addrs>()
    var contx:Context?=null
    var shopHelp:AddrHelp?=null

    interface AddrHelp{
        fun itmClk(delAddr: AddrBean.Addrs)
        fun del(delAddr: AddrBean.Addrs,position:Int)
    }


    class MyShopItmImgVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tv_usr:TextView =itemView.findViewById(R.id.tv_usr)!!
        val tv_phone:TextView =itemView.findViewById(R.id.tv_phone)!!
        val tv_addr:TextView =itemView.findViewById(R.id.tv_addr)!!
        val imb_del: AppCompatImageButton =itemView.findViewById(R.id.imb_del)!!
    }

    val requestOption= RequestOptions()
        .placeholder(R.drawable.defaule_bg)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyShopItmImgVH {
        contx=parent.context
        return MyShopItmImgVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_addrs, parent, false))
    }
    override fun getItemCount(): Int {
        return addrs.size
    }

    override fun onBindViewHolder(holder: MyShopItmImgVH, position: Int) {
        val addre = addrs[position]
        holder.tv_addr.text=addre.address
        holder.tv_phone.text=addre.phone
        holder.tv_usr.text=addre.contact
        holder.imb_del.setOnClickListener {
            // The position captured when this row was bound, which the fragment passes to rmAddr.
            shopHelp?.del(addre,position)


        }
        holder.tv_phone.setOnClickListener {
            shopHelp?.itmClk(addre)
        }
        holder.tv_usr.setOnClickListener {
            shopHelp?.itmClk(addre)
        }
        holder.tv_addr.setOnClickListener {
            shopHelp?.itmClk(addre)
        }
    }

    fun setData(datas:ArrayList<AddrBean.Addrs>) {
        this.addrs.clear()
        this.addrs.addAll(datas)
        notifyDataSetChanged()
    }
    fun rmAddr(position: Int) {
        // position must lie in 0 until size, or removeAt throws.
        this.addrs.removeAt(position)
        notifyItemRemoved(position)
        // Rebind the following rows so their click handlers get the shifted positions
        notifyItemRangeChanged(position, this.addrs.size - position)
    }
    fun restor(position: Int,resDet:AddrBean.Addrs) {
        // position may range from 0 to size. Items at and after it shift down by one.
        this.addrs.add(position,resDet)
        notifyItemInserted(position)
    }
}
