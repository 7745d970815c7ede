package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment for the main voice-assistant screen. It implements the connection, device-list, login,
 * language and hearing-mode callbacks, so one instance receives all of them.
 */
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn, BleListDg.DevicesListFragmentListener, AuthorizationCallback,
    BleConn.Lsn, CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback ,HearSelectDialog.HearSelCallback

{

    private var _binding : FrgMainBinding? = null
    // Throws when _binding is null. Code that may run after the view is gone must test _binding
    // first.
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = SmartVoiceFrg()
    }

    private var mBtAdapter: BluetoothAdapter? = null
    private var bleListDg: BleListDg?=null
    private var isInit = false
    var prolsBean:ProlsBean?=null
    var proxyBl: BluetoothProfile?=null
    private var msg:String?=null
    // -1 means no audio profile reported a connected device. Any other value means one did, and a
    // profile proxy is then requested.
    private var flag = 0

    // Looks for a connected audio device, matches it against the supported device list
    // and shows the functions that device offers.
    private fun getConnectBt() :Boolean{
        // Only CREATED, STARTED and RESUMED are accepted. INITIALIZED and DESTROYED bail out
        // before any Bluetooth or view work.
        if(lifecycle.currentState !=Lifecycle.State.STARTED && lifecycle.currentState !=Lifecycle.State.RESUMED && lifecycle.currentState !=Lifecycle.State.CREATED){
                    return false
                }
        // The supported-device list is loaded once per fragment instance. Later changes to the
        // stored list are not seen while prolsBean is set.
        if(prolsBean ==null){
            prolsBean = ProlsBean()
            var listone = PreferenceUtil.getDataList("SP_Pro","SP_DeviceLs")
            // The default list is seeded only when nothing is stored. It is written and then read
            // back, so devices always come from the same parsing path as a stored list.
            if (listone.size == 0) {
                val listone1 = "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2\",\"ble\":\"Ble H2\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"ΩMS NECK+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi\",\"ble\":\"Ble Fi\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                PreferenceUtil.put(
                    "SP_Pro",
                    "SP_DeviceLs", listone1
                )
                listone = PreferenceUtil.getDataList("SP_Pro", "SP_DeviceLs")
            }
            prolsBean?.devices = listone
        }
        // Reset on every call, so a connection seen on an earlier call never carries over.
        flag = -1
        val con1: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.A2DP)
        val con2: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
        val con3: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEALTH)
        // HEARING_AID is only queried from API 29. Every branch stores the same connected value,
        // so the order of these checks does not change the result.
        if (Build.VERSION.SDK_INT >= 29){
            val con4: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEARING_AID)
            if (con4 == BluetoothProfile.STATE_CONNECTED){
                flag = con4
            }
        }

        if(con1 ==BluetoothProfile.STATE_CONNECTED){
            flag = con1
        }else if(con2 ==BluetoothProfile.STATE_CONNECTED){
            flag = con2
        }else if(con3 ==BluetoothProfile.STATE_CONNECTED){
            flag = con3
        }
        // Releases the proxy kept from the previous call before a new one is requested.
        proxyBl?.let { BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.A2DP, it) }

        if(flag !=-1) {
            // The matching below runs later, in the listener. A true return only means a connected
            // profile was found, not that a supported device matched.
            mBtAdapter?.getProfileProxy(mContext, object : BluetoothProfile.ServiceListener {
                override fun onServiceDisconnected(profile: Int) {
                    LogUtil.e(TAG!!, "============onServiceDisconnectedgetProfileProxy====")
                }
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    val list: List<BluetoothDevice>? = proxy?.connectedDevices
                    LogUtil.e(TAG!!, "============onServiceConnectedgetProfileProxy====$list")
                    proxyBl = proxy
                    // An empty or null device list skips matching and shows the reset-Bluetooth
                    // hint instead.
                    if(list!=null && list.size>0){
                        if(prolsBean !=null) {
                            for (pad in list) {
                                // Entries are tried in list order. break@loop stops at the first
                                // match for this device, so list order decides which entry's
                                // actions are shown. The outer loop over connected devices still
                                // continues, so a later matching device overwrites the screen.
                                loop@for (con in prolsBean!!.devices!!) {
                                    LogUtil.e("====pad.address==", pad.address.replace(":", "") + "")
                                    LogUtil.e(
                                        "======",
                                        "===" + pad.address + "==========")

                                    // An exact name match, after trimming the device name, is the
                                    // base case. The suffix and series checks below can only set
                                    // the flag, never clear it.
                                    var flag1 = pad.name.trim() == con.name
                                    // A list entry without a name ends the whole callback, not
                                    // just this entry.
                                    if (con.name ==null){
                                        return
                                    }
                                    // Device names may carry the last four MAC digits as a suffix
                                    var mac = pad.address.replace(":", "")
                                    mac = mac.trim()
                                    if (pad.name.startsWith("Ble ")) {
                                        // Example: an entry "T7" and a device whose MAC ends in
                                        // 12:34 match "Ble T71234" here and "T71234" in the check
                                        // below.
                                        if(pad.name.removePrefix("Ble ").trim() ==con.name!!.trim()+mac.subSequence(mac.length-4, mac.length)){
                                            flag1 = true
                                        }
                                    }
                                    if(pad.name.trim() ==con.name!!.trim()+mac.subSequence(mac.length-4, mac.length)){
                                        flag1 = true
                                    }
                                    // The first series prefix that both names share decides the match
                                    run checks@{
                                        if(con.name!!.startsWith("Bluedio BS-6")){
                                            if(pad.name.startsWith("Bluedio BS-6")){
                                                // "Bluedio BS-6" is 12 characters, so under 20
                                                // allows up to 7 extra. The limits below work the
                                                // same way: U2 allows 7 extra, "T Share" 10, "T
                                                // Monitor" 6, TS5 4 and V2 13.
                                                if(pad.name.length<20) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("Bluedio U2")){
                                            if(pad.name.startsWith("Bluedio U2")){
                                                if(pad.name.length<18) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        // Also true for entries like "T Share 2". Any device
                                        // starting with "T Share" that is under 18 characters
                                        // matches whichever of these entries comes first in the
                                        // list.
                                        if(con.name!!.startsWith("T Share")){
                                            if(pad.name.startsWith("T Share")){
                                                if(pad.name.length<18) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("T Monitor")){
                                            if(pad.name.startsWith("T Monitor")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("Bluedio TS5")){
                                            if(pad.name.startsWith("Bluedio TS5")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                                return@checks
                                            }
                                        }
                                        if(con.name!!.startsWith("V2")){
                                            if(pad.name.startsWith("V2")){
                                                if(pad.name.length<16) {
                                                    flag1 =true
                                                }
                                            }
                                        }
                                    }

                                    if (flag1) {
                                        // The fragment can leave the accepted states while the
                                        // proxy connects. The check is repeated before touching
                                        // the views.
                                        if(lifecycle.currentState !=Lifecycle.State.STARTED && lifecycle.currentState !=Lifecycle.State.RESUMED && lifecycle.currentState !=Lifecycle.State.CREATED){
                                            return
                                        }


                                        val bondState = pad.bondState
                                        // Only bonded or bonding devices update the screen. Other
                                        // matches are not shown and do not stop the entry loop.
                                        if (bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_BONDING || bondState == 2) {
                                            // Chinese locale builds a localized sentence with the
                                            // device name. Every other locale gets "<name>
                                            // includes".
                                            msg = (if (CommUtil.getSystemLocale() == "cn") {
                                                MyApp.instance.applicationContext.getString(R.string.func_use_pro) +" "+pad.name+"!"
                                            } else {
                                                pad.name + " includes"
                                            })
                                            if (usrLogin.isNotBlank()) {
                                                val welStr =
                                                    MyApp.instance.getString(R.string.welcome) + "," + usrLogin + "!"
                                                binding.tvWelcome.text = welStr
                                            } else {
                                                val welStr =
                                                    MyApp.instance.getString(R.string.welcome) + "," + MyApp.instance.getString(
                                                        R.string.bluedio_user
                                                    ) + "!"
                                                binding.tvWelcome.text = welStr
                                            }
                                            binding.tvFun.visibility = View.VISIBLE
                                            binding.tvFun.text = msg
                                            binding.lnBleNone.visibility = View.GONE
                                            val gson = Gson()
                                            // The matched device is stored as JSON under "device"
                                            // in "BluedioAlexa". Readers of that key get the last
                                            // device that matched.
                                            val serStr = gson.toJson(pad)

                                            var  share = MyApp.instance.getSharedPreferences("BluedioAlexa",
                                                Context.MODE_PRIVATE
                                            )
                                            var  edit =share.edit()
                                            edit.putString("device", serStr)
                                            edit.apply()
                                            
                                            // An entry without actions gets the "unfortunately"
                                            // message and is neither connected nor counted.
                                            if (con.actions == null) {
                                                msg = getString(R.string.unfortu) + "! " + pad.name +"!"+ getString(R.string.becaupwbs) +" "
                                                binding.tvFun.text = msg
                                            }else {
                                                // Devices named "V sport…" are not passed to
                                                // conn2dev. They are still counted and set with
                                                // setMmDevice.
                                                if (!pad.name.startsWith("V sport")) {
                                                    conn2dev(pad)
                                                }
                                                val event = CountEvent("device_connect")
                                                event.addKeyValue("device", pad.name)
                                                JAnalyticsInterface.onEvent(mContext, event)
                                                setMmDevice(pad)
                                                // Each action only shows its panel. Panels hidden
                                                // earlier stay hidden unless an action turns them
                                                // on, so unknown action names change nothing.
                                                for (style in con.actions!!) {
                                                    when(style){
                                                        "Cloud" -> {
                                                            binding.lnIntell.visibility =View.VISIBLE
                                                            binding.topLinearLayout.visibility =View.VISIBLE
                                                            binding.tvCloudWarn.visibility =View.VISIBLE
                                                        }
                                                        "Hearing" -> {
                                                            binding.lnHear.visibility =View.VISIBLE
                                                            // Codes as read here: 16 gives normal, 128 violent,
                                                            // 64 child and 32 protect. A missing key reads as
                                                            // 16, and any other value also shows normal.
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Hearing",16)
                                                            var defaultSwi= getString(R.string.normal)
                                                            defaultSwi = if(16 ==defaTemp){
                                                                getString(R.string.normal)
                                                            }else if(128 ==defaTemp){
                                                                getString(R.string.violent)
                                                            }else if(64 ==defaTemp){
                                                                getString(R.string.child)
                                                            }else if(32 ==defaTemp){
                                                                getString(R.string.protect)
                                                            }else{
                                                                getString(R.string.normal)
                                                            }
                                                            val strHear = MyApp.instance.getString(R.string.hear_mode)+" : "+defaultSwi
                                                            binding.tvHear.text = strHear
                                                        }
                                                        "Sleep" -> {
                                                            binding.lnSleep.visibility =View.VISIBLE
                                                            // 33 is on and 32 is off. The default is 33, so a
                                                            // missing key and any unknown value both show on.
                                                            // The Tap (49/48), Gesture (113/112), Voice (97/96),
                                                            // Light (17/16) and ANC (161/160) switches follow
                                                            // the same rule.
                                                            val defaTemp =PreferenceUtil.get("sp_switch","Sleep",33)
                                                            var defaultSwi = true
                                                            if(33 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(32 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiSleep.isChecked = defaultSwi
                                                        }
                                                        "Tap" -> {
                                                            binding.lnTap.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Tap",49)
                                                            var defaultSwi = true
                                                            if(49 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(48 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiTap.isChecked = defaultSwi
                                                        }
                                                        "Gesture" -> {
                                                            binding.lnGesture.visibility =View.VISIBLE
                                                            // Keys differ from action names here ("Gestures",
                                                            // "light", "ANCFF"). Renaming an action must keep
                                                            // the stored key, or saved states read as the
                                                            // default.
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Gestures",113)
                                                            var defaultSwi = true

                                                            if(113 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(112 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiGesture.isChecked = defaultSwi
                                                        }
                                                        "Voice" -> {
                                                            binding.lnVoice.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Voice",97)
                                                             var defaultSwi = true
                                                            if(97 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(96 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiVoice.isChecked = defaultSwi
                                                        }
                                                        "Light" -> {
                                                            binding.lnLight.visibility  =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","light",17)
                                                            var defaultSwi = true
                                                            if(17 ==defaTemp){
                                                                defaultSwi = true
                                                            }else if(16 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiLight.isChecked = defaultSwi
                                                        }
                                                        "ANC" -> {
                                                            binding.lnAnc.visibility =View.VISIBLE
                                                            val defaTemp =PreferenceUtil.get("sp_switch","ANCFF",161)

                                                            var defaultSwi= true
                                                            if(161==defaTemp){
                                                                defaultSwi = true
                                                            }else if(160 ==defaTemp){
                                                                defaultSwi = false
                                                            }
                                                            binding.swiAnc.isChecked = defaultSwi
                                                        }
                                                        "Card" -> {
                                                            binding.lnCard.visibility =View.VISIBLE
                                                        }

                                                        "Volume" -> {
                                                            binding.btnVolumUp.visibility =View.VISIBLE
                                                            binding.btnVolumDown.visibility =View.VISIBLE
                                                        }
                                                        "Language" -> {
                                                            binding.lnLange.visibility =View.VISIBLE
                                                            val defaTemp = PreferenceUtil.get("sp_switch","Language",145)
                                                            var defaultSwi = getString(R.string.english)
                                                            // 145 English, 144 Chinese, 148 Russian, 146
                                                            // Spanish, 147 French. A missing key or any other
                                                            // value shows English.
                                                            defaultSwi = if(145 ==defaTemp){
                                                                getString(R.string.english)
                                                            }else if(144 ==defaTemp){
                                                                getString(R.string.chinese)
                                                            }else if(148==defaTemp){
                                                                getString(R.string.russian)
                                                            }else if(146==defaTemp){
                                                                getString(R.string.el_espa_ol)
                                                            }else if(147==defaTemp){
                                                                getString(R.string.fran_ais)
                                                            }else{
                                                                getString(R.string.english)
                                                            }
                                                            binding.tvLange.text = defaultSwi
                                                        }
                                                        "Step" -> {
                                                            // "Step" and "ISSC" show mutually exclusive sport
                                                            // panels. For an entry listing both, the later one
                                                            // in its actions decides.
                                                            binding.lnSport.visibility =View.GONE
                                                            binding.lnSportBludio.visibility =View.VISIBLE
                                                        }
                                                        "ISSC" -> {
                                                            binding.lnSport.visibility =View.VISIBLE
                                                            binding.lnSportBludio.visibility =View.GONE
                                                        }
                                                        else ->{

                                                        }
                                                    }
                                                }
                                            }

                                            // The proxy is released once a device has matched. The
                                            // stored proxyBl still refers to it and is closed
                                            // again on the next call.
                                            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.A2DP, proxy)
                                            break@loop
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // This branch updates the view through runOnUiThread, with its own
                        // lifecycle check because it runs later.
                        ac?.runOnUiThread {
                            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
                                    return@runOnUiThread
                                }
                            // The snackbar is shown only while MainActivity is in front, so a
                            // background proxy result never pops a message.
                            if(ac !=null && MainActivity.isFront()){
                                SnackbarUtils.Long(binding.root,MyApp.instance.getString(
                                    R.string.err_reset_ble
                                ))
                            }

                        }
                    }
                }
            }, flag)
        }
        if(flag !=-1){
            // Posted to the main dispatcher, so the dialog is dismissed after this call returns.
            // It is dismissed only if it is still showing, the view exists and the fragment is
            // visible and initialized.
            CoroutineScope(Dispatchers.Main).launch {
                if (_binding !=null && bleListDg !=null && bleListDg!!.isVisible && !isHidden  && isInit && MainActivity.isFront()){
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws after
                    // the activity has saved its state.
                    bleListDg?.dismissAllowingStateLoss()
                }
            }
            return true
        }
        // No profile is connected: the device panels are hidden and the welcome text carries the
        // not-connected message.
        viewGone()
        msg = MyApp.instance.getString(R.string.bluedio_conn_not)
        // The view may already be destroyed when this is called. Without the check, binding would
        // throw.
        if (_binding == null) return false
        if(usrLogin.isNotBlank()){
            // The newline puts the not-connected message under the greeting. A blank login falls
            // back to the generic user name.
            val welStr = MyApp.instance.getString(R.string.welcome)+","+usrLogin+"!\n"+msg
            binding.tvWelcome.text  = welStr
        }else{
            val welStr = MyApp.instance.getString(R.string.welcome)+","+MyApp.instance.getString(R.string.bluedio_user)+"!\n"+msg
            binding.tvWelcome.text  = welStr
        }
        return false
    }

}
