/*
 * Shows a horizontal-agnostic list of shop images where each row carries a position counter such
 * as "2/5" and an image loaded by Glide with a placeholder and a cross-fade. setData replaces the
 * whole backing list and redraws every row. onCreateViewHolder stores the parent's context in
 * contx, and onBindViewHolder hands that context to Glide, so binding depends on at least one view
 * holder having been created first.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ShopDetail

class MyShopItmImgAdpt :
    RecyclerView.Adapter<MyShopItmImgAdpt.MyShopItmImgVH>() {
    /**
     * Set from the parent view in onCreateViewHolder; it is null until the first row is created
     * and is then reused for every Glide load.
     */
    var contx: Context? = null

    class MyShopItmImgVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_shop_itm_num: TextView = itemView.findViewById(R.id.tv_shop_itm_num)!!
        val iv_shop_itm_img: AppCompatImageView = itemView.findViewById(R.id.iv_shop_itm_img)!!
    }

    /**
     * Backing list for the rows, changed only through setData.
     */
    private val shopImgs: ArrayList<ShopDetail.ShopImg> = ArrayList()

    val requestOption = RequestOptions()
        .placeholder(R.drawable.defaule_bg)

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyShopItmImgVH {
        contx = parent.context
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_shop_itm_img_ls, parent, false)
        return MyShopItmImgVH(itemView = v)
    }

    override fun getItemCount(): Int = shopImgs.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyShopItmImgVH, position: Int) {
        // The counter is one-based over the current item count, so with three images position 0
        // shows "1/3" and position 2 shows "3/3".
        holder.tv_shop_itm_num.text = "${(position + 1)}${"/"}${itemCount}"
        Glide.with(contx!!)
            .load(shopImgs[position].path)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption)
            .into(holder.iv_shop_itm_img)
    }


    fun setData(datas: List<ShopDetail.ShopImg>) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter; notifyDataSetChanged redraws every row, which is needed because every counter's
        // denominator may change.
        shopImgs.clear()
        shopImgs.addAll(datas)
        this.notifyDataSetChanged()
    }


}
