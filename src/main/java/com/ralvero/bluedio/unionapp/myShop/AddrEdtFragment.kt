/*
 * Lists, adds, edits and deletes addresses (contact, phone and address text) through a remote API,
 * with AddrLsAdpt showing the list. onStart fetches the list into the adapter, and the adapter
 * calls back through AddrHelp. itmClk loads a tapped address into the form and switches the
 * confirm button to the update label, while del drops the row locally and then posts the delete.
 * The button's label decides between addAddr and udpAddr. Both build the same comma-joined address
 * string and, on success, reset the form through clearAdd. Gson parses every response.
 */
package com.ralvero.bluedio.unionapp.myShop

import com.android.volley.Request
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.AddrBean
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.databinding.FragmentAddrEdtBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton

class AddrEdtFragment : MyBaseFrg(),AddrLsAdpt.AddrHelp {
    private var _binding: FragmentAddrEdtBinding? = null
    var addrLsAdpt:AddrLsAdpt?=null
    val gson=Gson()
    /**
     * The address last loaded into the form by itmClk. udpAddr takes its id from here.
     */
    private var addrBean:AddrBean.Addrs? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Fills the form from the tapped address and puts the button into update mode, so the next
     * confirm calls udpAddr.
     */
    override fun itmClk(delAddr: AddrBean.Addrs) {
        binding.etContact.setText(delAddr.contact, TextView.BufferType.NORMAL)
        binding.etPho.setText(delAddr.phone, TextView.BufferType.NORMAL)
        addrBean=delAddr
        // Read in the form addAddr/udpAddr write: "province,city,area,detail,000000".
        val list=delAddr.address.split(",", limit = 4)
        binding.tvProv.text=list.getOrElse(0) { "" }
        binding.tvCity.text=list.getOrElse(1) { "" }
        binding.tvArea.text=list.getOrElse(2) { "" }
        // Trace: "P,C,A,12 Main St,000000" splits into "P", "C", "A" and "12 Main St,000000".
        // substringBeforeLast then gives "12 Main St". Any commas inside the detail stay in the
        // fourth part.
        binding.etAddrDetail.setText(list.getOrElse(3) { "" }.substringBeforeLast(","), TextView.BufferType.NORMAL)
        binding.btnSure.text=getString(R.string.update_title)


    }

    /**
     * The row disappears before the server answers. reqDelAddr reloads the list if the delete
     * fails, which brings the row back.
     */
    override fun del(delAddr: AddrBean.Addrs,position:Int) {
        addrLsAdpt?.rmAddr(position)
        reqDelAddr(delAddr)
    }

    fun clearAdd() {
        // Network callbacks can arrive after the fragment has stopped. This guard keeps them from
        // writing into the views.
        if (lifecycle.currentState != Lifecycle.State.STARTED &&
            lifecycle.currentState != Lifecycle.State.RESUMED
        ) {
            return
        }
        binding.etAddrDetail.setText("", TextView.BufferType.NORMAL)
        binding.etPho.setText("", TextView.BufferType.NORMAL)
        binding.etContact.setText("", TextView.BufferType.NORMAL)
        binding.tvProv.text="省"
        binding.tvCity.text="市"
        binding.tvArea.text="区/县"
        // Restoring this label puts the button back into add mode.
        binding.btnSure.text=getString(R.string.sure)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddrEdtBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }


    override fun init() {
        setHasOptionsMenu(true)
        addrLsAdpt=AddrLsAdpt()
        binding.rcyAddrLs.layoutManager=LinearLayoutManager(mContext!!,LinearLayoutManager.VERTICAL,false)
        binding.rcyAddrLs.adapter=addrLsAdpt
        addrLsAdpt?.shopHelp=this

        // The button label tells whether a new address is added or the selected one is updated
        binding.btnSure.setOnClickListener {
            if(binding.btnSure.text==getString(R.string.sure)) addAddr() else udpAddr()
        }


    }

    companion object {
        @JvmStatic
        fun newInstance() = AddrEdtFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the menu, so this screen shows an empty options menu.
        menu.clear()
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is refetched each time the fragment becomes visible.
        reqAddrLs()


    }

    private fun reqAddrLs(){
        val map= HashMap<String,String>()

        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://shop.example/api/user/cnaddress/list",map,object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                // A response that arrives while the fragment is not started or resumed is
                // discarded.
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                val pBeanType = object : TypeToken<AddrBean>() {}.type
                val addrBean = gson.fromJson<AddrBean>(result, pBeanType)
                // The adapter data is replaced only on a successful result with items. Otherwise
                // the shown list stays as it was.
                if(addrBean.result&&addrBean.items!=null){
                    addrLsAdpt?.setData(addrBean.items!!)

                }
            }
        })

    }
    private fun reqDelAddr(delAddr: AddrBean.Addrs){
        val map= HashMap<String,String>()
        map["id"]=delAddr.id

        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://shop.example/api/user/address/delete",map,object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
                // A transport failure or a rejected delete refetches the list. This restores the
                // row that del already removed from the adapter.
                reqAddrLs()
            }

            override fun onSuccess(result: String) {
                val pBeanType = object : TypeToken<BaseBean<String>>() {}.type
                val delRes = gson.fromJson<BaseBean<String>>(result, pBeanType)
                if (delRes == null || !delRes.result) {
                    reqAddrLs()
                }
            }
        })

    }
    private fun addAddr() {
        val map = HashMap<String, String>()

        val contact=binding.etContact.text.toString()
        val phone=binding.etPho.text.toString()
        val areaStreet=binding.etAddrDetail.text.toString()
        // Joins province, city, area and detail with commas and appends a fixed last field. itmClk
        // parses this exact layout. For example, "P", "C", "A" and "12 Main St" give "P,C,A,12
        // Main St,000000".
        val address= "${binding.tvProv.text},${binding.tvCity.text},${binding.tvArea.text},${areaStreet},000000"
        map["contact"]=contact
        map["phone"]=phone
        map["address"]=address
        // The detail text is also sent on its own, besides being embedded in address.
        map["area_street"]=areaStreet
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://shop.example/api/user/cnaddress/add", map, object :
            VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                val pBeanType = object : TypeToken<BaseBean<String>>() {}.type
                val addRes = gson.fromJson<BaseBean<String>>(result, pBeanType)
                // A false result leaves the entered values in the form so they can be resent.
                if (addRes.result) {
                    clearAdd()


                }
            }
        })

    }
    private fun udpAddr() {
        val map = HashMap<String, String>()

        val contact=binding.etContact.text.toString()
        val phone=binding.etPho.text.toString()
        val areaStreet=binding.etAddrDetail.text.toString()
        val address= "${binding.tvProv.text},${binding.tvCity.text},${binding.tvArea.text},${areaStreet},000000"
        // Not null here, because the button only carries the update label after itmClk has set
        // addrBean.
        map["id"]=addrBean!!.id
        map["contact"]=contact
        map["phone"]=phone
        map["address"]=address
        map["area_street"]=areaStreet
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://shop.example/api/user/cnaddress/update", map, object :
            VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                val pBeanType = object : TypeToken<BaseBean<String>>() {}.type
                val addRes = gson.fromJson<BaseBean<String>>(result, pBeanType)
                if (addRes.result) {
                    clearAdd()


                }
            }
        })


    }
}
