/*
 * Shows a cloud-storage purchase screen with two plan tiles, refreshes the user's storage
 * membership from the server on every onStart, and posts a purchase when the confirm button is
 * pressed. Both network callbacks parse the JSON reply into VipState through Gson type tokens and
 * then rewrite the same views: buy hint, plan tiles, expiry text, progress bar, renew label,
 * button text and menu title. storagePur is shared between these callbacks and
 * onCreateOptionsMenu, so the menu title shows the last known purchased size whichever runs first.
 * Both requests are skipped unless the stored login flag is true.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentCloudChargeBinding
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class CloudChargeFragment : MyBaseFrg() {
    companion object {
        @JvmStatic
        fun newInstance() = CloudChargeFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentCloudChargeBinding? = null
    private val binding get() = _binding!!
    val gson = Gson()
    /**
     * Created on the first successful purchase and reused for later ones.
     */
    var paySucDg: PaySucDg? = null
    /**
     * Null until onCreateOptionsMenu runs, so the title updates in the callbacks are skipped
     * before then; onCreateOptionsMenu then applies storagePur itself.
     */
    var menuItm: MenuItem? = null
    /**
     * Purchased storage in G, storagePurchase divided by 1024; reset to 0 when the plan is not
     * valid.
     */
    var storagePur = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCloudChargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * No commands are handled by this screen.
     */
    override fun getCmd(cmd: Int, obj: Any?) {}

    override fun init() {
        setHasOptionsMenu(true)
        // The span over index 2 turns the first of the two spaces into the coin icon, placing it
        // after the price and before the line break.
        val spnStr = SpannableString("20  \n10G")
        val drawable = ImageSpan(mContext!!, R.drawable.ic_coin, 1)
        spnStr.setSpan(drawable, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tv20.text = spnStr
        // tv20 starts selected, so confirming without touching a tile buys the 10 option.
        binding.tv20.isSelected = true
        // Each tile clears the other and then selects itself, keeping at most one selected; the
        // early return only skips re-selecting an already selected tile.
        binding.tv20.setOnClickListener {
            binding.tv60.isSelected = false
            if (binding.tv20.isSelected) return@setOnClickListener
            binding.tv20.isSelected = true
        }
        // The same ImageSpan instance is attached to both labels.
        binding.tv60.text = SpannableString("60  \n30G").apply {
            setSpan(drawable, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tv60.setOnClickListener {
            binding.tv20.isSelected = false
            if (binding.tv60.isSelected) return@setOnClickListener
            binding.tv60.isSelected = true
        }
        // Maps the selection to the traffic amount: tv60 selected gives 30, anything else,
        // including no selection, gives 10.
        binding.btnBalSure.setOnClickListener { trafficPay(if (binding.tv60.isSelected) 30 else 10) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu before the single post_topic item
        // is inflated and reused as a title label.
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        menuItm = menu.findItem(R.id.v_post)
        menuItm?.title = getString(R.string.storage_purpase) + ":" + storagePur + "G"
    }

    fun vipState() {
        // Both requests read the same preference flag as a Boolean; a missing flag reads as false
        // and nothing is sent.
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin) return
        val map = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://shop.example/api/user/music/member/state", map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val vipsRegRsl = gson.fromJson<VipState>(result, VipStateRegRsl().type)
                    if (vipsRegRsl.result) {
                        // Views are only touched while the fragment is started or resumed; a reply
                        // arriving after onStop is dropped and the views keep their old state.
                        if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                            val traffic = vipsRegRsl.traffic!!
                            if (traffic.storageValid) {
                                binding.tvBuyHint.visibility = View.GONE
                                // storagePurchase is compared as a string: "10240" (10240 / 1024 =
                                // 10 G) shows only the tv20 tile, selected; any other value shows
                                // only tv60, selected, so a renewal keeps the current plan.
                                if (traffic.storagePurchase == "10240") {
                                    binding.tv20.visibility = View.VISIBLE
                                    binding.tv20.isSelected = true
                                    binding.tv60.isSelected = false
                                    binding.tv60.visibility = View.GONE
                                } else {
                                    binding.tv20.isSelected = false
                                    binding.tv60.isSelected = true
                                    binding.tv20.visibility = View.GONE
                                    binding.tv60.visibility = View.VISIBLE
                                }
                                binding.tvEnd.visibility = View.VISIBLE
                                binding.pb.visibility = View.VISIBLE
                                // Only the "cn" locale gets the inline text; every other locale
                                // gets the English wording built here rather than from string
                                // resources.
                                if (CommUtil.systemLocale == "cn") {
                                    binding.tvEnd.text = getString(R.string.end_date) + ": " + traffic.storageExpire +
                                            "\n已使用 " + traffic.storageUsed + "M,共 " + traffic.storageUsable + "M" +
                                            " (占" + "%.1f".format(100 * traffic.expireRate) + "%)"
                                } else {
                                    binding.tvEnd.text = getString(R.string.end_date) + ": " + traffic.storageExpire + "\n" +
                                            traffic.storageUsed + "M" + " of " + traffic.storageUsable + "M" +
                                            " (" + "%.1f".format(100 * traffic.expireRate) + "%) used"
                                }
                                // expireRate is used as a fraction: 0.456 gives progress 45
                                // (truncated) and a label of 45.6%.
                                binding.pb.progress = (100 * traffic.expireRate).toInt()
                                // Example: "30720" becomes 30720f / 1024 = 30. A non-numeric value
                                // throws NumberFormatException.
                                storagePur = (traffic.storagePurchase.toFloat() / 1024).toInt()
                                menuItm?.title = getString(R.string.storage_purpase) + ":" + storagePur + "G"
                                binding.tvContin.visibility = View.VISIBLE
                                binding.btnBalSure.text = getString(R.string.renewal_fee)
                            } else { //不在有效期
                                binding.tvBuyHint.visibility = View.VISIBLE
                                storagePur = 0
                                binding.tv20.visibility = View.VISIBLE
                                binding.tv60.visibility = View.VISIBLE
                                binding.tvEnd.visibility = View.GONE
                                binding.pb.visibility = View.GONE
                                binding.tvContin.visibility = View.GONE
                                binding.btnBalSure.text = getString(R.string.charge_must)
                            }
                        }
                    } else if (vipsRegRsl.status == "logout") {
                        PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                        PreferenceUtil.put("sp_usr", "TOKEN", "")
                        PreferenceUtil.put("sp_img", "img_token", "")//头像或图片访问标识
                        PreferenceUtil.put("sp_img", "head_token", "")
                    }
                }
            })
    }

    /**
     * Runs on every start, so the screen re-reads the plan state each time it becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()
        vipState()
    }

    /**
     * tra is the amount sent as "traffic" (10 or 30 from the confirm button); type "1" marks the
     * purchase as storage.
     */
    private fun trafficPay(tra: Int) {
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin) return
        val map = HashMap<String, String>()
        map["traffic"] = tra.toString() //传10或30
        map["type"] = "1" //1表示storage
        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.POST, "https://shop.example/api/user/traffic/pay", map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val retCode = gson.fromJson<VipState>(result, TrafficPayRegRsl().type)
                    // Codes: 1 success, 2 purchase failed, 3 session ended, 4 balance too low, -1
                    // server busy; any other code is ignored silently.
                    when (retCode.code) {
                        1 -> {
                            SnackbarUtils.Short(binding.root, getString(R.string.chage_succ))
                            if (paySucDg == null) paySucDg = PaySucDg.newInstance()
                            // The dialog is shown before the views are updated, and the update
                            // below reads traffic with !!, so a success reply without traffic
                            // throws after the dialog appears.
                            showDialog(paySucDg!!, "PaySucDg")
                            val traffic = retCode.traffic!!
                            // Unlike vipState, this branch has no lifecycle check, leaves tile
                            // selection unchanged and builds the expiry text from string resources
                            // for every locale.
                            if (traffic.storageValid) { //在有效期,显示续费
                                binding.tvBuyHint.visibility = View.GONE
                                if (traffic.storagePurchase == "10240") {
                                    binding.tv20.visibility = View.VISIBLE
                                    binding.tv60.visibility = View.GONE
                                } else {
                                    binding.tv20.visibility = View.GONE
                                    binding.tv60.visibility = View.VISIBLE
                                }
                                binding.tvEnd.visibility = View.VISIBLE
                                binding.tvEnd.text = getString(R.string.end_date) + ": " + traffic.storageExpire +
                                        "\n" + getString(R.string.storage_leave) + ": " + traffic.storageUsable + "M\n" +
                                        getString(R.string.storage_used) + ": " + traffic.storageUsed + "M"
                                binding.pb.visibility = View.VISIBLE
                                binding.pb.progress = (100 * traffic.expireRate).toInt()
                                // Same derivation as in vipState: storagePurchase / 1024,
                                // truncated to whole G.
                                storagePur = (traffic.storagePurchase.toFloat() / 1024).toInt()
                                menuItm?.title = getString(R.string.storage_purpase) + ":" + storagePur + "G"
                                binding.tvContin.visibility = View.VISIBLE
                                binding.btnBalSure.text = getString(R.string.renewal_fee)
                            } else { //不在有效期
                                binding.tvBuyHint.visibility = View.VISIBLE
                                storagePur = 0
                                binding.tv20.visibility = View.VISIBLE
                                binding.tv60.visibility = View.VISIBLE
                                binding.btnBalSure.text = getString(R.string.charge_must)
                                binding.tvEnd.visibility = View.GONE
                                binding.pb.visibility = View.GONE
                                binding.tvContin.visibility = View.GONE
                            }
                        }
                        2 -> SnackbarUtils.Short(binding.root, getString(R.string.buy_failed))
                        3 -> {
                            // Clears the same session keys as the logout branch of vipState before
                            // calling toFrg.
                            PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                            PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                            PreferenceUtil.put("sp_usr", "TOKEN", "")
                            PreferenceUtil.put("sp_img", "img_token", "")//头像或图片访问标识
                            PreferenceUtil.put("sp_img", "head_token", "")
                            ac?.toFrg(3, from = 65)
                        }
                        4 -> SnackbarUtils.Short(binding.root, getString(R.string.balance_lack))
                        -1 -> SnackbarUtils.Short(binding.root, getString(R.string.wait_serv))
                    }
                }
            })
    }
}
