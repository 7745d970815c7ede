/*
 * Shows cart lines in a RecyclerView with the product name, the unit price, the count,
 * customization text and the first product image. The unit price is full or discounted and is not
 * multiplied by the count. Taps on the plus, minus and remove views call the optional ShopHelp
 * with the item and its bound position. addCount, decCount, remData and restor then edit
 * shopDetail at that index and refresh the view. setData fills both shopDetail and shopDetailCopy
 * from one source, while the edit methods touch only shopDetail. contx is set in
 * onCreateViewHolder, which runs before any bind, and feeds Glide.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ShopDetail.ShopDetailItem

@Suppress("IMPLICIT_CAST_TO_ANY")
class MyCartLsAdpt : RecyclerView.Adapter<MyCartLsAdpt.MyShopItmImgVH>() {
    /**
     * While this is null, the plus, minus and remove taps are ignored.
     */
    var shopHelp: ShopHelp? = null
    var contx: Context? = null
    val requestOption: RequestOptions = RequestOptions()
        .placeholder(R.drawable.defaule_bg)

    val shopDetail: ArrayList<ShopDetailItem> = arrayListOf()
    /**
     * Holds the list as last passed to setData; remData and restor do not change it.
     */
    private val shopDetailCopy:ArrayList<ShopDetailItem> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyShopItmImgVH {
        contx = parent.context
        return MyShopItmImgVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_shop_cart, parent, false))
    }

    override fun getItemCount(): Int = shopDetail.size
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyShopItmImgVH, position: Int) {
        val skuItem = shopDetail[position].sku
        holder.tvSkuColr.text = shopDetail[position].sku!!.productname
        // A discount equal to 1.0 shows price, and any other value shows discountprice; "en"
        // selects "$" and other locations "￥". Example: with discount 0.8 and discountprice 7.92,
        // location "en" shows "$ 7.92" whatever the count.
        if (skuItem!!.discount == 1.0){

            if (skuItem.location == "en") {
                holder.tvVal.text = "$ ${skuItem.price}"
            }else{
                holder.tvVal.text = "￥ ${skuItem.price}"
            }
        }else{
            if (shopDetail[position].sku!!.location == "en") {
                holder.tvVal.text = "$ ${skuItem.discountprice}"
            }else{
                holder.tvVal.text = "￥ ${skuItem.discountprice}"
            }
        }

        holder.tvNum.text = shopDetail[position].count.toString()
        // Only customized == 1 shows customizedesc; clearing it otherwise stops text from a
        // recycled row from showing.
        if (shopDetail[position].customized == 1){
            holder.tvCutom.text = shopDetail[position].customizedesc
        }else{
            holder.tvCutom.text = ""
        }

        holder.tvAdd.setOnClickListener {
            if (shopHelp != null){
                shopHelp!!.add(shopDetail[position],position)
            }
        }
        holder.tvDec.setOnClickListener {
            if (shopHelp != null){
                shopHelp!!.dec(shopDetail[position],position)
            }

        }
        // The remove button reports through del; the item stays in shopDetail until remData is
        // called.
        holder.tvRemv.setOnClickListener {
            if (shopHelp != null){
                shopHelp!!.del(shopDetail[position],position)
            }

        }
        // Needs a non-empty images list; Glide shows the placeholder from requestOption until the
        // first image loads.
        Glide.with(contx!!)
            .load(skuItem.images!![0].path)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption)
            .into(holder.ivPro)


    }

    /**
     * Accepts any List and copies it into both lists, so later changes to the caller's list have
     * no effect here.
     */
    fun setData(datas: List<ShopDetailItem>){
        this.shopDetail.clear()
        this.shopDetailCopy.clear()
        shopDetail.addAll(datas)
        shopDetailCopy.addAll(datas)
        notifyDataSetChanged()
    }

    class MyShopItmImgVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvSkuColr: TextView = itemView.findViewById(R.id.tv_sku_colr)!!
        val tvVal: TextView = itemView.findViewById(R.id.tv_val)!!
        val tvAdd: TextView = itemView.findViewById(R.id.tv_add)!!
        val tvDec: TextView = itemView.findViewById(R.id.tv_dec)!!
        val tvNum: TextView = itemView.findViewById(R.id.tv_num)!!
        val tvCutom: TextView = itemView.findViewById(R.id.tv_cutom)!!
        val ivPro: AppCompatImageView = itemView.findViewById(R.id.iv_pro)!!
        /**
         * The remove control is an image button, unlike the text views used for plus and minus.
         */
        val tvRemv: AppCompatImageButton = itemView.findViewById(R.id.tv_remv)!!

    }

    interface ShopHelp{
        fun add(addDet: ShopDetailItem, position: Int)
        fun dec(decDet: ShopDetailItem, position: Int)
        fun del(delDet: ShopDetailItem, position: Int)
    }

    // Both lists hold the same item instances, so one update changes both
    fun addCount(position: Int) {
        shopDetail[position].count+=1
        notifyItemChanged(position)
    }

    fun decCount(position: Int) {
        // Not bounded below; a count of 1 becomes 0.
        shopDetail[position].count-=1
        notifyItemChanged(position)
    }
    fun remData(position: Int) {
        // A full refresh makes every row rebind, so the click listeners pick up the shifted
        // positions.
        shopDetail.removeAt(position)
        notifyDataSetChanged()
    }

    fun restor(position: Int,resDet: ShopDetailItem) {
        // Inserting shifts later items down one index; the full refresh rebinds them with their
        // new positions.
        shopDetail.add(position,resDet)
        notifyDataSetChanged()
    }
}
