/*
 * Shows the shop screen through a view binding that exists only between onCreateView and
 * onDestroyView. A tap on the ivRec1 image builds a product item and passes it to ac's toFrg.
 * Every resume shows a member tip dialog that can switch ac to page 2 when it is dismissed.
 */
package com.ralvero.bluedio.unionapp.myShop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.databinding.FragmentShopMainBinding
import com.ralvero.bluedio.unionapp.dialog.MemberNotTipDg

class ShopMainFragment : MyBaseFrg(),View.OnClickListener {

    private var _binding: FragmentShopMainBinding? = null
    /**
     * Non-null view of _binding. Reading it before onCreateView or after onDestroyView throws a
     * NullPointerException, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Keeps the item built by the last ivRec1 tap. Each tap replaces it.
     */
    private var shopDetailItemRec1:ShopDetail.ShopDetailItem? =null

    companion object {

        @JvmStatic
        fun newInstance() = ShopMainFragment()
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShopMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view tree be released, because the fragment object
        // can outlive its view.
        _binding = null
    }

    override fun init() {
        binding.ivRec1.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id){
            R.id.iv_rec_1 -> {
                // A fresh item is built on each tap, named and given its id, then handed to ac's
                // toFrg with 53 and 999. Nothing is sent when ac is null.
                shopDetailItemRec1 = ShopDetail.ShopDetailItem().apply {
                    productname = "test"
                }
                shopDetailItemRec1?.id = "154"
                ac?.toFrg(53,shopDetailItemRec1,999)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // A new dialog is created and shown on every resume, so it returns whenever the fragment
        // comes back to the foreground. Only a dismiss that reports type 2 moves ac to page 2.
        MemberNotTipDg.newInstance().apply {
            setRsl(object : MemberNotTipDg.Rsl {
                override fun dismissNot(type: Int) {
                    if (type == 2) {
                        this@ShopMainFragment.ac?.SetCurrPage(2)
                    }
                }
            })
        }.also { showDialog(it, "memberNotTipDg") }
    }
}
