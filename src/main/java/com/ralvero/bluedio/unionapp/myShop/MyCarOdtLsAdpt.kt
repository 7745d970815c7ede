/*
 * Shows cart lines in a RecyclerView, each with the product name, a line total, the count,
 * customization text and the first product image. The line total is the unit or discounted price
 * times the count. setData replaces the list. onBindViewHolder wires the plus and minus views to
 * the optional ShopHelp callback, passing the item and its bound position. addCount, decCount,
 * remData and restor then edit shopDetail at that index and notify the view. contx is captured in
 * onCreateViewHolder, which RecyclerView runs before any bind, and is used to start Glide.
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
import com.ralvero.bluedio.unionapp.bean.ShopDetail.ShopDetailItem
import java.math.BigDecimal
import java.util.Locale

@Suppress("IMPLICIT_CAST_TO_ANY")
class MyCarOdtLsAdpt : RecyclerView.Adapter<MyCarOdtLsAdpt.MyShopItmImgVH>() {
    /**
     * Optional; while it is null, taps on the plus and minus views do nothing.
     */
    var shopHelp: ShopHelp? = null
    var contx: Context? = null
    val requestOption: RequestOptions = RequestOptions()
        .placeholder(R.drawable.defaule_bg)

    /**
     * Backing list for every position; only setData, addCount, decCount, remData and restor change
     * it.
     */
    val shopDetail: ArrayList<ShopDetailItem> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyShopItmImgVH {
        contx = parent.context
        return MyShopItmImgVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_shop_cart_od, parent, false))
    }

    override fun getItemCount(): Int = shopDetail.size
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyShopItmImgVH, position: Int) {
        val skuItem = shopDetail[position].sku
        holder.tv_sku_colr.text = shopDetail[position].sku!!.productname
        // A discount of exactly 1.0 selects the full price, and any other value uses
        // discountprice. Location "en" picks the dollar sign and every other value the yen sign.
        // Example: price 12.5 and count 3 give "$ 37.5".
        if (skuItem!!.discount == 1.0){

            if (skuItem.location == "en"){
                holder.tv_val.text = "$ ${mult(skuItem.price,shopDetail[position].count.toDouble())}"
            }else{
                holder.tv_val.text = "￥ ${mult(skuItem.price,shopDetail[position].count.toDouble())}"
            }
        }else{
            if (shopDetail[position].sku!!.location == "en"){
                holder.tv_val.text = "$ ${mult(skuItem.discountprice,shopDetail[position].count.toDouble())}"
            }else{
                holder.tv_val.text = "￥ ${mult(skuItem.discountprice,shopDetail[position].count.toDouble())}"
            }
        }

        holder.tv_num.text = shopDetail[position].count.toString()
        // customized must equal 1 to show customizedesc; otherwise the text is cleared because the
        // holder may be reused from another row.
        if (shopDetail[position].customized == 1){
            holder.tv_cutom.text = shopDetail[position].customizedesc
        }else{
            holder.tv_cutom.text = ""
        }
        holder.tv_add.setOnClickListener {
            if (shopHelp != null){
                shopHelp!!.add(shopDetail[position],position)
            }
        }
        holder.tv_dec.setOnClickListener {
            if (shopHelp != null){
                shopHelp!!.dec(shopDetail[position],position)
            }
        }

        // Loads the first entry of images, so that list must be non-null and non-empty; the
        // placeholder shows until the load finishes.
        Glide.with(contx!!)
            .load(skuItem.images!![0].path)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption)
            .into(holder.iv_pro)


    }

    // Multiplies the two values and rounds the product to one decimal place
    fun mult(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1)
        val b2 = BigDecimal(v2)
        val us = String.format(Locale.US, "%.1f", b2.multiply(b1))
        return us.toDouble()
    }

    fun setData(datas: ArrayList<ShopDetailItem>){
        // Copies the items in, so later changes to the caller's list do not reach the adapter.
        this.shopDetail.clear()
        shopDetail.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once per inflated row; a missing id in the layout fails here with a
     * null pointer exception.
     */
    class MyShopItmImgVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val tv_sku_colr: TextView = itemView.findViewById(R.id.tv_sku_colr)!!
        val tv_val: TextView = itemView.findViewById(R.id.tv_val)!!
        val tv_add: TextView = itemView.findViewById(R.id.tv_add)!!
        val tv_dec: TextView = itemView.findViewById(R.id.tv_dec)!!
        val tv_num: TextView = itemView.findViewById(R.id.tv_num)!!
        val tv_cutom: TextView = itemView.findViewById(R.id.tv_cutom)!!
        val iv_pro: AppCompatImageView = itemView.findViewById(R.id.iv_pro)!!


    }

    interface ShopHelp{
        fun add(addDet:ShopDetailItem,position: Int)
        fun dec(decDet:ShopDetailItem,position: Int)
    }



    fun addCount(position: Int) {
        shopDetail[position].count+=1
        notifyItemChanged(position)
    }

    fun decCount(position: Int) {
        // No lower bound is applied: a count of 1 becomes 0 and then binds as a "0.0" total.
        shopDetail[position].count-=1
        notifyItemChanged(position)
    }
    /**
     * Rebinds every row after the removal so the positions captured by the click listeners are
     * refreshed.
     */
    fun remData(position: Int) {
        shopDetail.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Inserts resDet at position, shifting later items down one index, and announces only that
     * insertion.
     */
    fun restor(position: Int,resDet:ShopDetailItem) {
        shopDetail.add(position,resDet)
        notifyItemInserted(position)
    }
}
