/*
 * Drives a step-counting session screen that talks to a paired headset over a classic serial link
 * (BrConn) or a BLE link (BleConn), and reports results to a server. onStart sizes the start
 * button, loads profile and leaderboard data, and calls showPush. showPush runs getConnectBt,
 * which finds a connected audio-profile device, matches it against the stored device list and
 * connects to it through conn2dev. The start, pause and stop buttons send step frames through
 * sendData and keep timestamps in PreferenceUtil. A long press on stop builds a UsrSport record,
 * stores it and either uploads it or offers the rank dialog. Link callbacks pass incoming bytes to
 * changeSwitStau, and init must run before onResume because it creates the receiver and filter
 * registered there.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ConnBaseBean
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.BaiduActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.bean.SportHomPopBean
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FragmentSportMainBinding
import com.ralvero.bluedio.unionapp.dialog.CausionDialogFragment
import com.ralvero.bluedio.unionapp.dialog.SportUpdateTipDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The overridden callbacks below are how the link classes report back. init sets
 * BleConn.instance.lsn to this fragment, and showPush sets BrConn.instance.connectImple to it
 * before any connection is tried.
 */
class SportMainFragment : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn, BleConn.Lsn {

    /**
     * Session values shown by chagClor(true). The three strings already carry their units. All
     * four are reset to zero after a stop that is uploaded, and only while the session tab is
     * selected.
     */
    internal var stepThis = 0
    var caloriThis = "0cal"
    var durThis = "0min"
    var disThis = "0Km"

    /**
     * Set in onCreateView and cleared in onDestroyView. Asynchronous callbacks check it for null
     * before they touch views, because the binding getter throws once it is null.
     */
    private var _binding: FragmentSportMainBinding? = null
    /**
     * Built fresh on each stop long-press. reqSave later sends this same object, so it must stay
     * set until the upload dialog finishes.
     */
    var sportUserDayRecord: UsrSport? = null
    /**
     * The headset picked in onServiceConnected. sendData and dataStatus read its name to choose
     * framing, onConnectionError uses it for the BLE fallback, and connectState reconnects to it.
     */
    var mmDevice: BluetoothDevice? = null
    private var mBtAdapter: BluetoothAdapter? = null
    /**
     * Set by getConnectBt to the id of the first watched profile found connected, or -1 when none
     * is. The same value is then passed as the profile id to getProfileProxy.
     */
    var flag = -1
    /**
     * The last profile proxy handed to onServiceConnected, with the profile id it belongs to.
     * getConnectBt closes it before each new lookup, and onDestroyView closes it again.
     */
    var proxyBl: BluetoothProfile? =null
    var proxyProfile = BluetoothProfile.A2DP

    /**
     * Handles server replies. obj must be a JSON String, because the cast throws for anything
     * else, including null. Only cmd 68 and cmd 67 are handled, and any other cmd is ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when(cmd){
            68 -> {
                // The reply for 68 carries a UsrSport. Code "10025" becomes a push message built
                // from its user name and step count, code "10026" shows a retry snackbar, and any
                // other code does nothing.
                val bean = gson.fromJson<ConnBaseBean<UsrSport>>(obj as String, object : TypeToken<ConnBaseBean<UsrSport>>() {}.type)
                if (bean.code == "10025") {
                    ac?.sportPust("${ (bean.data as UsrSport)?.usrname} ${getString(R.string.just_ran)} ${(bean.data as UsrSport)?.steps} ${getString(R.string.camp_area_3)}")
                } else if (bean.code ==  "10026"){
                    SnackbarUtils.Short(binding.root,getString(R.string.try_again))
                }
            }
            67 -> {
                // The reply for 67 only closes the upload tip dialog when the code is "10025".
                // Every other code shows the upload-failed toast, and the dialog stays open.
                val baseResponse = gson.fromJson<BaseResponse>(obj as String, object : TypeToken<BaseResponse>() {}.type)
                if (baseResponse.code == "10025"){
                    sportUpdateTipDialog?.dismissAllowingStateLoss()
                }else {
                    ToastUtil.toastS(MyApp.instance.getString(R.string.upload_fail))
                }
            }
        }
    }

    /**
     * num counts classic reconnect attempts and is reset to 0 by conn2dev. With num at 0 and then
     * 1, the classic link is retried twice. From the third error on (num 2), the BLE link to
     * mmDevice is tried instead, and each later error tries BLE again.
     */
    override fun onConnectionError(error: Int) {
        if (num<2){
            LogUtil.e(TAG!!,"=======onConnectionError==reconnectToDevice======")
            num++
            BrConn.instance.reconnectToDevice()
        }else {
            LogUtil.e(TAG!!,"=======onConnectionError==bleConn======")
            BleConn.instance.connect(mmDevice)
        }

    }

    /**
     * For a device whose name starts with "v2" (case ignored), each incoming packet triggers a
     * frameSend frame back over sendData. This happens before the bytes are handed to
     * changeSwitStau.
     */
    override fun dataStatus(bytes: ByteArray) {

        mmDevice?.apply {
            if (this.name.startsWith("v2",true)){
                sendData(BrConn.frameSend(),true)
            }
        }

        changeSwitStau(bytes)
    }

    /**
     * If either link is up, a BLE read is requested. Otherwise the code reconnects to the last
     * chosen device. In both cases showPush runs afterwards, which repeats the profile lookup and
     * can call conn2dev again.
     */
    override fun connectState() {
        if (BleConn.instance.isConn || BrConn.instance.isSppConn) {
            BleConn.instance.readBleData()
        }else{
            mmDevice?.apply { conn2dev(this) }
        }

        showPush()

    }

    /**
     * Drops both links and marks that no profile is connected, so nothing here still points at the
     * old profile until getConnectBt runs again.
     */
    override fun disConnect() {
        BleConn.instance.disConn()
        BrConn.instance.disconnect()
        flag =-1
    }

    /**
     * The GATT link is ready, so the first read is requested. The result arrives in readData.
     */
    override fun gattSuccess() {
        BleConn.instance.readBleData()
    }

    /**
     * BLE reads take the same path as classic packets, so both transports update the screen
     * through changeSwitStau.
     */
    override fun readData(bytes: ByteArray) {
        changeSwitStau(bytes)
    }

   /**
    * Chooses the transport by whether a GATT object exists. Without one, bytes go over the classic
    * link, and "v2" devices get them wrapped by frameCSR first. Without a chosen device the result
    * is false. Callers use the returned flag to undo their preference change and button state.
    */
   fun sendData(bytes: ByteArray,isFrame: Boolean):Boolean{
        var isSuc = false
        if (BleConn.instance.gatt==null){
            isSuc = if (mmDevice != null) {
                if (mmDevice!!.name.startsWith("v2",true)){
                    BrConn.instance.sendDataArray(BrConn.frameCSR(bytes),isFrame)
                }else{
                    BrConn.instance.sendDataArray(bytes,isFrame)
                }
            } else false
            // The retry snackbar appears only on the classic path, and it needs the view because
            // it uses binding. A failed BLE send returns false silently.
            if (!isSuc){SnackbarUtils.Short(binding.root,getString(R.string.try_again))  }
        }else{
            // With a GATT object present, only the BLE path is used, even when a classic link also
            // exists.
            isSuc = BleConn.instance.sendBleDataArray(bytes)
        }

       return isSuc
    }

    /**
     * Returns when the view is gone. The work is launched on Main so the view updates in
     * handleSwitStau run on the UI thread, whatever thread called in.
     */
    private fun changeSwitStau(bytesArr: ByteArray) {
        if (_binding==null) return
        CoroutineScope(Dispatchers.Main).launch {
            handleSwitStau(bytesArr)
        }

    }

    /**
     * Created in init, registered in onResume and unregistered in onStop. Both calls rely on init
     * having run first, since the field is lateinit.
     */
    private lateinit var bleRecevier:BleRecevier
    lateinit var filter:IntentFilter
    val gson = Gson()


    /**
     * Sends the locale as iso and posts up to three messages, in the order region top, today top
     * and total top. A top that is null is skipped, and a null item posts nothing. Failures go to
     * handleError.
     */
    private fun reqPop() {
        val params = HashMap<String, String>()
        params["iso"] = CommUtil.systemLocale
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://acme.example/api/sport/home/pop",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {

                    val regBean = gson.fromJson<SportHomPopBean>(
                        result, object : TypeToken<SportHomPopBean>() {}.type
                    )
                    regBean.item?.apply {
                        regionTop?.apply {
                            ac?.sportPust(
                                "${getString(R.string.camp_area_1)} ${regBean.item?.regionTop?.username}${getString(R.string.camp_area_2)}${regBean.item?.regionTop?.steps}${getString(R.string.camp_area_3)}"
                            )
                        }
                        todayTop?.apply {
                            ac?.sportPust(
                                "${getString(R.string.today_champion)} ${regBean.item?.todayTop?.username}${getString(R.string.camp_area_2)}${regBean.item?.todayTop?.steps}${getString(R.string.camp_area_3)}"
                            )

                        }
                        totalTop?.apply {
                            ac?.sportPust("${getString(R.string.leaderboard_championship)} ${regBean.item?.totalTop?.username}${getString(R.string.camp_area_2)}${regBean.item?.totalTop?.steps}${getString(R.string.camp_area_3)}"
                            )

                        }
                    }


                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            }
        )
    }

    /**
     * type 0 with the stop button hidden switches to the paused layout, with stop and pause
     * visible and pause reading as continue. Any other call switches to the running layout, but
     * only if pause is not yet visible. The lifecycle check keeps it from running outside CREATED,
     * STARTED or RESUMED.
     */
    internal fun showPausStopBtn( type :Int) {
        if (!(lifecycle.currentState  ==  Lifecycle.State.STARTED || lifecycle.currentState  ==  Lifecycle.State.RESUMED || lifecycle.currentState  ==  Lifecycle.State.CREATED) ){return}
        if (binding.btnStop.visibility != View.VISIBLE&& type== 0) {
            binding.btnStop.visibility = View.VISIBLE
            binding.btnPause.visibility = View.VISIBLE
            binding.btnStartStep.visibility = View.GONE
            // Sizes are taken from the shorter screen side. For a 1080 x 2160 screen, layoutWh is
            // 1080, the pause button is 270 x 270 and the stop button 216 x 216.
            val widthScreen = CommUtil.screenWitdth
            val hScreen = CommUtil.screenHeight
            //宽高取小的
            val layoutWh = if (widthScreen < hScreen) widthScreen else hScreen
            // Half the speedometer width is where the pause button's start margin is measured
            // from. With widthPa 800, the margin is 400 - 270 = 130 px.
            val dotSpeed = binding.raySpeedometer.widthPa*0.5f
            val layoutParams4 = ConstraintLayout.LayoutParams(layoutWh / 4, layoutWh / 4)
            layoutParams4.bottomToTop = R.id.constraintLayout
            layoutParams4.startToStart = R.id.raySpeedometer
            if (Build.VERSION.SDK_INT  >=  17)
                layoutParams4.setMarginStart((dotSpeed - layoutWh / 4).toInt())
            else
                layoutParams4.leftMargin = (dotSpeed - layoutWh / 4).toInt()
            layoutParams4.bottomMargin = CommonUtil.dp2px(16f)
            binding.btnPause.layoutParams = layoutParams4

            //停止按钮
            val layoutParams3 = binding.btnStop.layoutParams
            layoutParams3.height = layoutWh / 5
            layoutParams3.width = layoutWh / 5

            binding.btnStop.layoutParams = layoutParams3
            binding.btnPause.text = getString(R.string.contin)
        } else {
            // This guard stops repeated calls from rebuilding the running layout once pause is
            // already on screen.
            if (binding.btnPause.visibility != View.VISIBLE) {
                binding.btnStop.visibility = View.GONE
                binding.btnPause.visibility = View.VISIBLE
                binding.btnStartStep.visibility = View.GONE
                binding.btnPause.text = getString(R.string.pause)
                //显示
                val layoutParams2 =
                    ConstraintLayout.LayoutParams(
                        binding.btnStartStep.width,
                        binding.btnStartStep.height
                    )
                layoutParams2.endToEnd = R.id.constraintLayout2
                layoutParams2.startToStart = R.id.constraintLayout2
                layoutParams2.bottomToBottom = R.id.raySpeedometer
                layoutParams2.bottomMargin = CommonUtil.dp2px(8f)
                binding.btnPause.layoutParams = layoutParams2
            }
        }
    }

    /**
     * Holds the device list that connected headsets are matched against. init loads it from
     * preferences, and getConnectBt fills it from the built-in list when it is empty.
     */
    var prolsBean :ProlsBean? = null

    /**
     * Resets the error counter so each new device gets two classic retries before the BLE
     * fallback. The default 1 is the platform's DEVICE_TYPE_CLASSIC, so before API 18 every device
     * takes the classic path.
     */
    private fun conn2dev(device: BluetoothDevice){
        num = 0
        var btClass = 1
        if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.JELLY_BEAN_MR2) {
            btClass = device.type
        }
        // Classic or dual devices try the classic link first. If that call returns false, BLE is
        // tried. If it returns true, any BLE link is dropped so only one transport carries frames.
        // BLE-only and unknown types go straight to BLE.
        if ((btClass  ==  BluetoothDevice.DEVICE_TYPE_CLASSIC || btClass  ==  BluetoothDevice.DEVICE_TYPE_DUAL)) {
            BaiduActivity.BT_Device = device.name
            if (!BrConn.instance.connect(device)){
                BleConn.instance.connect(device)
            }else{
                BleConn.instance.disConn()
            }

        }else{
            BleConn.instance.connect(device)
        }
    }

    /**
     * Pairs with the registration in onResume.
     */
    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(bleRecevier)
    }

    /**
     * Reset only by conn2dev and raised by onConnectionError.
     */
    var num = 0
    /**
     * Falls back to the tourist label when no user id is set. It returns early when the adapter is
     * missing or off. When getConnectBt finds no connected profile, the lookup is tried once more
     * after one second on the main thread, and the result of that second try is ignored.
     */
    private fun showPush() {
        if (usrId.isEmpty()) usrId = getString(R.string.tourist)
        val mBluetoothManager =  if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.JELLY_BEAN_MR2)
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? else TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        BrConn.instance.connectImple = this
        if (mBluetoothManager !=  null) {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter()
            LogUtil.e("","=========mBtAdapter=$mBtAdapter")
            if (mBtAdapter !=  null) {
                if (!mBtAdapter!!.isEnabled) {
                    return
                }
                val connectBt = getConnectBt()
                if (_binding == null) return
                if  (!connectBt){
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000)
                        getConnectBt()
                    }
                }
            }
        }
    }

    /**
     * Returns whether any watched profile is connected, not whether a listed device was found.
     * That match happens later, in onServiceConnected.
     */
    private fun getConnectBt():Boolean{
        if (_binding == null) return false
        // The device list is loaded while it is empty. If preferences hold none, the built-in JSON
        // list is stored and read back, so prolsBean.devices is never empty after this block.
        if (prolsBean?.devices.isNullOrEmpty()) {
            prolsBean = ProlsBean()
            var dataList = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
            if (dataList.size == 0) {
                PreferenceUtil.put(
                    "SP_Pro", "SP_DeviceLs",
                    "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2S\",\"ble\":\"Ble H2S\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                )
                dataList =
                    PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
            }

            prolsBean?.devices = dataList
        }
        // The value 2 is BluetoothProfile.STATE_CONNECTED. The checks run in priority order:
        // hearing aid (API 29+ only), then A2DP, headset and health. With A2DP and headset both
        // connected, flag becomes A2DP.
        flag = -1
        val state1: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.A2DP)
        val state: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
        val state2: Int? = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEALTH)
        var state3: Int? = null
        if (Build.VERSION.SDK_INT  >=  29) {
            state3 = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEARING_AID)
        }
        if (state3!=null &&state3 ==2) flag = BluetoothProfile.HEARING_AID
        else if (state1!=null &&state1 ==2) flag = BluetoothProfile.A2DP
        else if (state!=null &&state ==2) flag = BluetoothProfile.HEADSET
        else if (state2!=null &&state2 ==2) flag = BluetoothProfile.HEALTH

        LogUtil.e(TAG!!,"=========flag=$flag")
        // Releases the proxy kept from the previous lookup before asking for a new one. This uses
        // the profile id stored with that proxy, not the new flag.
        if (proxyBl!=null) BluetoothAdapter.getDefaultAdapter().closeProfileProxy(proxyProfile, proxyBl)
        if (flag != -1&&mBtAdapter!=null) {

            // The proxy is delivered asynchronously, so the device matching and conn2dev run after
            // this method has already returned.
            mBtAdapter?.getProfileProxy(mContext,object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    // Only devices connected on the profile chosen by flag are examined.
                    val devices:List<BluetoothDevice>? =   proxy?.connectedDevices
                    proxyBl = proxy
                    proxyProfile = profile
                    when {
                        devices!=null&&devices.isNotEmpty() -> {
                            prolsBean?.apply {
                                // Each connected device is compared with each list entry. The
                                // break below leaves only the inner loop, so a second connected
                                // device that also matches is handled as well and can call
                                // conn2dev again.
                                for ( device in devices) {
                                    for (con in this.devices!!) {
                                        LogUtil.e("====pad.address==",device.address.replace(":",""))
                                        LogUtil.e("======","===${device.address}==========")
                                        // The local flag shadows the field of the same name. It
                                        // starts true on an exact match of the trimmed device
                                        // name.
                                        var flag = device.name.trim() == con.name
                                        // An entry without a name is skipped.
                                        if (con.name ==null) continue
                                        // a device may also be named after the configured name plus the last 4 address digits
                                        if ((device.name.trim()) == con.name!!.trim() + (device.address.replace(":",""))
                                                .subSequence(
                                                    (device.address.replace(":","")).length - 4,
                                                    (device.address.replace(":","")).length
                                                )){
                                            // Example: address AA:BB:CC:DD:EE:1F becomes
                                            // AABBCCDDEE1F, and its last four characters are EE1F.
                                            // An entry named Demo then matches a device named
                                            // DemoEE1F.
                                            flag = true
                                        }
                                        when {
                                            // These six prefix rules also accept names that start
                                            // with the entry name and are shorter than the cap.
                                            // For the "V2" rule, a 10-character name matches and a
                                            // 16-character one does not.
                                            con.name!!.startsWith("Bluedio BS-6") && device.name.startsWith("Bluedio BS-6") -> {
                                                if (device.name.length<20) flag = true
                                            }
                                            con.name!!.startsWith("Bluedio U2") && device.name.startsWith("Bluedio U2") -> {
                                                if (device.name.length<18) flag = true
                                            }
                                            con.name!!.startsWith("T Share") && device.name.startsWith("T Share")  -> {
                                                if (device.name.length<18) flag = true
                                            }
                                            con.name!!.startsWith("T Monitor") && device.name.startsWith("T Monitor") -> {
                                                if (device.name.length<16) flag = true
                                            }
                                            con.name!!.startsWith("Bluedio TS5") && device.name.startsWith("Bluedio TS5")  -> {
                                                if (device.name.length<16) flag = true
                                            }
                                            con.name!!.startsWith("V2") && device.name.startsWith("V2") -> {
                                                if (device.name.length<16) flag = true
                                            }
                                            else -> {}
                                        }
                                        if (flag){
                                            // A matched device that is neither bonded nor bonding
                                            // is skipped, and the next list entry is tried.
                                            if (device.bondState  !=  BluetoothDevice.BOND_BONDED
                                                && device.bondState !=  BluetoothDevice.BOND_BONDING && device.bondState !=  2)
                                                continue
                                            // The matched device is saved as JSON under the key
                                            // "device" in a private preference file, and this
                                            // happens even when the entry has no actions.
                                            val string = Gson().toJson(device)
                                            val sp = MyApp.instance.getSharedPreferences("BluedioAlexa", Context.MODE_PRIVATE)
                                            val edit = sp.edit()
                                            edit.putString("device", string)
                                            edit.apply()

                                            // Only an entry with an actions list leads to a
                                            // connection. conn2dev runs before mmDevice is set,
                                            // and the actions loop does nothing for any value.
                                            if (con.actions!=null){

                                                conn2dev(device)
                                                mmDevice = device
                                                con.actions?.forEach { x ->
                                                    when(x){
                                                        "Voice" -> {
                                                        }
                                                        "Sleep" -> {
                                                        }
                                                        "Hearing" -> {
                                                        }
                                                        "Tap" -> {
                                                        }
                                                        "Light" -> {
                                                        }
                                                        "Card" -> {
                                                        }
                                                        "Gesture" ->{
                                                        }
                                                        "Volume" -> {
                                                        }
                                                        "Cloud" -> {
                                                        }
                                                        "ISSC" ->{
                                                        }
                                                        "Language" -> {
                                                        }
                                                        "ANC" -> {
                                                        }
                                                        "Step" -> {
                                                        }
                                                    }
                                                }

                                            }
                                            // The proxy is closed once a device matches. proxyBl
                                            // still refers to it, so the later close in
                                            // onDestroyView runs inside a try/catch.
                                            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile,proxy)
                                            break
                                        }

                                    }
                                }
                            }

                        }
                        else -> {
                            // With no connected device on the profile, a long snackbar is posted
                            // to the UI thread. It uses binding, so the view must still exist when
                            // it runs.
                            ac?.runOnUiThread {
                                SnackbarUtils.Long(
                                    binding.root,
                                    MyApp.instance.getString(R.string.err_reset_ble)
                                )
                            }

                        }
                    }
                }

                override fun onServiceDisconnected(profile: Int) {
                    LogUtil.e(TAG!!,"============onServiceDisconnected" + "getProfileProxy" + "====")
                }

            },flag)
        }
        // True only when some profile was found connected. showPush uses this to decide whether to
        // schedule its delayed second lookup.
        return flag != -1
    }


    /**
     * The tab, history, pause and start buttons are routed here. The stop button uses its own
     * long-click handler set in init.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_today -> {
                chagClor(false)
            }
            R.id.tv_this -> {
                chagClor(true)
            }
            // Nothing happens when ac is null.
            R.id.tv_more_record -> {
                ac?:return
                ac?.toFrg(45,null,43)
            }
            // The pause or continue state is read from the button text. The pause branch stores 65
            // under Step and sends it in the fourth frame slot. If the send fails, 64 and the
            // pause text are restored and the method returns before any timing is recorded.
            R.id.btn_pause -> {
                if (binding.btnPause.text == getString(R.string.pause)){
                    binding.btnPause.text = getString(R.string.contin)
                    //pasuse
                    PreferenceUtil.put("sp_switch","Step",65)
                    val step = PreferenceUtil.get("sp_switch","Step",65) as Int
                    if (!sendData(BrConn.frameSendSingle(0,0,0,step,0,0,0, 0, 0, 0),true)){PreferenceUtil.put("sp_switch","Step",64);binding.btnPause.text = getString(R.string.pause);return}
                    //Timer
                    PreferenceUtil.put("sp_usr", "USR_STEP_PAUSE_TIME",System.currentTimeMillis())
                    //显示
                    binding.btnStop.visibility = View.VISIBLE
                    //pause  start
                    val widthScreen = CommUtil.screenWitdth
                    val hScreen = CommUtil.screenHeight
                    //宽高取小的
                    val layoutWh = if (widthScreen < hScreen) widthScreen else hScreen
                    // Same placement as the paused layout in showPausStopBtn. Here leftMargin is
                    // set on every SDK, and the pause button ends up 270 px square for a 1080 px
                    // short side.
                    val dotSpeed = binding.raySpeedometer.widthPa*0.5f
                    val layoutParams4 = ConstraintLayout.LayoutParams(layoutWh / 4, layoutWh / 4)
                    layoutParams4.bottomToTop = R.id.constraintLayout
                    layoutParams4.startToStart = R.id.raySpeedometer
                    layoutParams4.leftMargin = (dotSpeed - layoutWh / 4).toInt()
                    layoutParams4.bottomMargin = CommonUtil.dp2px(16f)
                    binding.btnPause.layoutParams = layoutParams4

                    //停止按钮
                    val layoutParams3 = binding.btnStop.layoutParams
                    layoutParams3.height = layoutWh / 5
                    layoutParams3.width = layoutWh / 5

                    binding.btnStop.layoutParams = layoutParams3
                }else{
                    // The continue branch stores 64 and sends it. If the send fails, 65 is
                    // restored along with the visible stop button and the continue text, so the
                    // screen stays paused.
                    binding.btnStop.visibility = View.GONE
                    binding.btnPause.text = getString(R.string.pause)
                    //step start
                    PreferenceUtil.put("sp_switch","Step",64)
                    val step = PreferenceUtil.get("sp_switch","Step",64) as Int
                    if (!sendData(BrConn.frameSendSingle(0,0,0,step,0,0,0, 0, 0, 0),true)){PreferenceUtil.put("sp_switch","Step",65);binding.btnStop.visibility = View.VISIBLE;binding.btnPause.text = getString(R.string.contin);return}
                    //显示
                    binding.btnPause.visibility = View.VISIBLE
                    binding.btnStartStep.visibility = View.GONE
                    //pause start
                    val layoutParams2 =
                        ConstraintLayout.LayoutParams(
                            binding.btnStartStep.width,
                            binding.btnStartStep.height
                        )
                    layoutParams2.endToEnd = R.id.constraintLayout2
                    layoutParams2.startToStart = R.id.constraintLayout2
                    layoutParams2.bottomToBottom = R.id.raySpeedometer
                    layoutParams2.bottomMargin = CommonUtil.dp2px(8f)
                    binding.btnPause.layoutParams = layoutParams2
                    // Timer
                    val s = PreferenceUtil.get(
                        "sp_usr",
                        "USR_STEP_PAUSE_TIME",
                        0L
                    ).toString()
                    // Adds the length of the pause that just ended to the paused total. With pause
                    // at 10 000 ms and now 25 000 ms, 15 000 is added. A stored 0 means no pause
                    // since start and leaves the value untouched.
                    val pTime = s.toLong()
                    // This is the moment the pause ended. It is taken after the frame was sent
                    // successfully.
                    val pTiemo = System.currentTimeMillis()
                    if (pTime != 0L)
                        PreferenceUtil.put("sp_usr", "USR_STEP_PAUSE_TIME_1",PreferenceUtil.get("sp_usr", "USR_STEP_PAUSE_TIME_1",0L).toString().toLong()+pTiemo-pTime)
                }
            }
            // Starting requires a live BLE or classic link and shows a toast otherwise. 64 is
            // sent, and a failed send leaves 66 stored.
            R.id.btn_start_step -> {
                if (BleConn.instance.isConn || BrConn.instance.isSppConn) {

                }else{
                    ToastUtil.toastS(getString(R.string.err_reset_ble))
                    return
                }
                //step start
                PreferenceUtil.put("sp_switch","Step",64)
                val step = PreferenceUtil.get("sp_switch","Step",64) as Int
                if (!sendData(BrConn.frameSendSingle(0,0,0,step,0,0,0, 0, 0, 0),true)){PreferenceUtil.put("sp_switch","Step",66);return}
                //timer
                PreferenceUtil.put("sp_usr", "USR_STEP_START_TIME",System.currentTimeMillis())
                PreferenceUtil.put("sp_usr", "USR_STEP_PAUSE_TIME",0L)
                PreferenceUtil.put("sp_usr", "USR_STEP_PAUSE_TIME_1",0L)
                //显示
                binding.btnStop.visibility = View.GONE
                binding.btnPause.visibility = View.VISIBLE
                binding.btnStartStep.visibility = View.GONE
                //pause start
                val layoutParams2 =
                    ConstraintLayout.LayoutParams(
                        binding.btnStartStep.width,
                        binding.btnStartStep.height
                    )
                layoutParams2.endToEnd = R.id.constraintLayout2
                layoutParams2.startToStart = R.id.constraintLayout2
                layoutParams2.bottomToBottom = R.id.raySpeedometer
                layoutParams2.bottomMargin = CommonUtil.dp2px(8f)
                binding.btnPause.layoutParams = layoutParams2
                binding.btnPause.text = getString(R.string.pause)

                // The caution dialog is shown on every start while the stored flag is still false.
                val causionShowed = PreferenceUtil.get(
                    "sp_usr",
                    "IS_SHOW_CAUSION",
                    false
                ) as Boolean
                if (!causionShowed) showDialog(
                    CausionDialogFragment.newInstance(),
                    "CausionDialogFragment"
                )
            }
        }
    }

    /**
     * true selects the session view and shows the in-memory session values. false selects today's
     * view and loads today's totals from the database.
     */
    fun chagClor(flag:Boolean){
        if (flag){
            binding.tvThis.isSelected = true
            binding.tvToday.isSelected = false
            binding.tvThis.setTextColor(Color.parseColor("#f7a937"))
            binding.tvThis.setBackgroundColor(Color.parseColor("#f2f2f2"))
            binding.tvToday.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvToday.background = null
            //更新数据
            binding.tvTime.text = durThis
            binding.tvCalories.text = caloriThis
            binding.tvJournay.text = disThis
            binding.raySpeedometer.setUnitTop(getString(R.string.steps_this))
            // The gauge takes a float, so the Int step count is converted.
            binding.raySpeedometer.speedTo(stepThis.toFloat())
        }else{
            binding.tvThis.isSelected = false
            binding.tvToday.isSelected = true
            binding.tvToday.setTextColor(Color.parseColor("#f7a937"))
            binding.tvToday.setBackgroundColor(Color.parseColor("#f2f2f2"))
            binding.tvThis.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvThis.background = null
            fetchTdData()
        }
    }

    /**
     * Waits 200 ms, loads today's record on the IO dispatcher and then fills the views on Main. A
     * null field shows zero with its unit, and null steps leave the gauge where it was.
     */
    fun fetchTdData(){
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            val tm = CommonUtil.tdTm
            val task = withContext(Dispatchers.IO){fetchUsrSport3(tm)}
            val calories = task?.kcals
            val duration = task?.duration
            val distance = task?.distance
            val steps = task?.steps
            // The view may have been destroyed during the delay or the database read, so every
            // write is skipped without a binding.
            if (_binding!=null){
                //卡路里
                if (calories!=null) binding.tvCalories.text =String.format("%.2f", calories)+"cal"
                else binding.tvCalories.text = "0cal"
                //距离
                if (distance!=null) binding.tvJournay.text =String.format("%.2f", distance/1000)+"Km"
                else binding.tvJournay.text = "0Km"
                //时间
                if (duration!=null) binding.tvTime.text =String.format("%.2f", duration/60)+"min"
                else binding.tvTime.text = "0min"
                //step
                binding.raySpeedometer.setUnitTop(getString(R.string.steps_today))
                if (steps!=null)binding.raySpeedometer.speedTo(steps.toFloat())
            }

        }
    }

    /**
     * Throws when read outside the onCreateView to onDestroyView window. Code that can run later
     * checks _binding instead.
     */
    internal val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding =  FragmentSportMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The binding is cleared first so pending callbacks stop touching views. Any failure while
     * closing the proxy is swallowed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        try{
        if (proxyBl!=null) BluetoothAdapter.getDefaultAdapter().closeProfileProxy(proxyProfile, proxyBl)}catch(ex:Exception){}

    }

    /**
     * Runs with the binding already present, since it wires views directly. It loads the device
     * list and creates the receiver and filter that onResume needs.
     */
    override fun init() {
        setHasOptionsMenu(true)
        binding.btnStartStep.setOnClickListener(this)
        // If the server link is down, a connect is started and the press is dropped, so the user
        // has to long-press again. Otherwise 66 is sent, and a failed send restores 64. The
        // handler always returns false.
        binding.btnStop.setOnLongClickListener {
            if (!ConnectManager.getInstance().isConn) {
                ConnectManager.getInstance().connect(usrId,null,usrLogin, PreferenceUtil.get("sp_usr", "TOKEN","") as String)
                return@setOnLongClickListener false
            }
            PreferenceUtil.put("sp_switch","Step",66)
            val step = PreferenceUtil.get("sp_switch","Step",66) as Int
            if (!sendData(BrConn.frameSendSingle(0,0,0,step,0,0,0, 0, 0, 0),true)){PreferenceUtil.put("sp_switch","Step",64);return@setOnLongClickListener false}
            PreferenceUtil.put("sp_usr", "USR_STEP_STOP_TIME",System.currentTimeMillis())
            binding.btnStop.visibility = View.GONE
            binding.btnPause.visibility = View.GONE
            binding.btnStartStep.visibility = View.VISIBLE
            // Read before the record is built. It decides between showing the upload dialog and
            // sending the record at once.
            var addRank = PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + usrId, false) as Boolean
            sportUserDayRecord = null
            sportUserDayRecord = UsrSport()
            sportUserDayRecord?.apply {
                type = 0
                userid = usrId
                cmd = 66
                whichday = System.currentTimeMillis()
                steps = stepThis
                // The step size defaults to "60" when nothing is stored. With 60 and 1000 steps,
                // stride is 60 * 1000 * 1e-5 = 0.6.
                val rate = PreferenceUtil.get("sp_usr", "USR_STEPSIZE" + usrId, "60").toString().toInt()
                val stride = (rate * stepThis).toDouble() * 1e-5
                // Whole seconds of active time: (stop - start - all pauses) / 1000, with Long
                // division. For 125 500 - 0 - 20 000 ms this gives 105.0.
                duration = String.format(
                    "%s",
                    (PreferenceUtil.get("sp_usr", "USR_STEP_STOP_TIME", 0L).toString().toLong() - PreferenceUtil.get(
                        "sp_usr",
                        "USR_STEP_START_TIME",
                        0L
                    ).toString().toLong() -
                        PreferenceUtil.get(
                            "sp_usr",
                            "USR_STEP_PAUSE_TIME_1",
                            0L
                        ).toString().toLong()) / 1000
                ).toDouble()
                // stride 0.6 gives 600.00. The value is truncated, not rounded, to two places.
                distance = BigDecimal(stride * 1000).setScale(2, RoundingMode.DOWN).toDouble()
                //卡路里
                val weight =
                    PreferenceUtil.get("sp_usr", "USR_WEIGHT" + usrId, "60").toString().toInt()
                kcals =String.format(Locale.US, "%.2f",  weight * stride*1.036).toDouble()
                usrname = usrLogin
                // Without a stored country code, the device's default country is used.
                iso = PreferenceUtil.get("sp_usr","USR_COUNTRT_CODE"+usrId, Locale.getDefault().country).toString()
                // The formatted day is split on "-", and parts 0, 1 and 2 fill the year, month and
                // day fields. The format must give at least three parts.
                val split = CommonUtil.formatToDataTimeNotH(whichday!!)!!.split("-")
                year = split[0]
                month = split[1]
                ym = "${split[0]}-${split[1]}"
                ymd = "${split[0]}-${split[1]}-${split[2]}"
            }
            // The record is stored locally before any upload choice is made, so it is kept even if
            // the upload never happens.
            ConnectManager.getInstance().insertUsrSportInDb(sportUserDayRecord!!)
            if (!addRank){
                // The dialog and its listener are created once and reused on later stops.
                if (sportUpdateTipDialog == null) {
                    sportUpdateTipDialog = SportUpdateTipDialog.newInstance()
                    sportUpdateTipDialog?.upld = SportMainFragmentUpldListener(this)
                }
               showDialog(sportUpdateTipDialog!!,"SportUpdateTipDialog")
            }else {
                // A connect is started if needed, and send is called right away without waiting
                // for it.
                if (!ConnectManager.getInstance().isConn)
                    ConnectManager.getInstance().connect(usrId,null,usrLogin, PreferenceUtil.get("sp_usr", "TOKEN","") as String)
                ConnectManager.getInstance().send(gson.toJson(sportUserDayRecord))
                // The session figures are cleared only while the session tab is shown. On today's
                // tab they keep their values.
                if (binding.tvThis.isSelected){
                    stepThis = 0
                    caloriThis = "0cal"
                    durThis = "0min"
                    disThis = "0Km"
                    //更新数据
                    binding.tvTime.text = durThis
                    binding.tvCalories.text = caloriThis
                    binding.tvJournay.text = disThis
                    binding.raySpeedometer.speedTo(0f)
                }
            }
            false
        }
        binding.btnPause.setOnClickListener(this)
        binding.tvThis.setOnClickListener(this)
        binding.tvThis.isSelected = true
        binding.tvTime.text = durThis
        binding.tvCalories.text = caloriThis
        binding.tvJournay.text = disThis
        binding.tvMoreRecord.setOnClickListener(this)
        binding.tvToday.setOnClickListener(this)

        // This can be empty on first run. getConnectBt then writes the built-in list and reads it
        // back.
        val dataList = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
        prolsBean = ProlsBean().apply { devices = dataList }
        //注册广播（用来监听蓝牙状态改变）
        filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)
        bleRecevier = BleRecevier(this)
        BleConn.instance.lsn = this
    }

    var sportUpdateTipDialog: SportUpdateTipDialog? = null
    /**
     * Does nothing without a login. isRank goes to the server as "rank". After a successful reply,
     * the rank flag is stored as true only for 1 and as false for any other value, and then the
     * saved record is sent.
     */
    fun reqSave(isRank: Int) {
        if (TextUtils.isEmpty(usrLogin)) return
        val params = HashMap<String, String>()
        params["rank"] = isRank.toString()

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://acme.example/api/user/sport/body/info/save",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val regBean = gson.fromJson<BalanceBean>(
                        result, object : TypeToken<BalanceBean>() {}.type)

                    if (regBean.result) {
                        ToastUtil.toastS(MyApp.instance.getString(R.string.join_success))
                        if (isRank==1)PreferenceUtil.put("sp_usr", "USR_ADD_RANK" + usrId, true)
                        else PreferenceUtil.put("sp_usr", "USR_ADD_RANK" + usrId, false)
                        if (!ConnectManager.getInstance().isConn)
                            ConnectManager.getInstance().connect(usrId,null,usrLogin, PreferenceUtil.get("sp_usr", "TOKEN","") as String)
                        ConnectManager.getInstance().send(gson.toJson(sportUserDayRecord))
                        // The callback can arrive after the view is gone. The record is sent either
                        // way; nothing past this line runs without the view, since binding is used.
                        if (_binding == null) return
                        if (binding.tvThis.isSelected){
                            stepThis = 0
                            caloriThis = "0cal"
                            durThis = "0min"
                            disThis = "0Km"
                            //更新数据
                            binding.tvTime.text = durThis
                            binding.tvCalories.text = caloriThis
                            binding.tvJournay.text = disThis
                            binding.raySpeedometer.speedTo(0f)
                        }
                    } else {
                        // A reply with result false neither sends the record nor resets the
                        // session.
                        ToastUtil.toastS(MyApp.instance.getString(R.string.upload_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            }
        )

    }

    /**
     * The menu is cleared first so this fragment's items replace what is already there.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.sport_set_menu, menu)
    }

    /**
     * Each item calls super on the way out, so the return value comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_histry -> {
                ac?.toFrg(45,null,43)
            }
            R.id.menu_item_set -> {
                ac?.toFrg(46,null,43)
            }
            R.id.menu_item_share -> {
                //分享
                val rootView = requireActivity().window.decorView.rootView
                // The whole window's root view is captured, so the share image is exactly what is
                // on screen.
                val screenshotOfRootView = CommUtil.takescreenshotOfRootView(rootView)
                shareImageandText(screenshotOfRootView)
            }
            R.id.menu_item_main ->{
                ac?.toFrg(44,null,43)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When no image URI is produced, the intent still goes out typed as image/png but carries only
     * the text.
     */
    private fun shareImageandText(bitmap: Bitmap?) {
        val uri = getmageToShare(bitmap)
        val intent = Intent(Intent.ACTION_SEND)
        uri?.apply {intent.putExtra(Intent.EXTRA_STREAM, this)}
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_activity))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Acme Sport Share")
        intent.type = "image/png"
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /**
     * Writes the bitmap as a PNG into cache/images, using a millisecond timestamp in the file
     * name, and returns a FileProvider URI for it. A null bitmap, or any exception before the URI
     * is made, returns null. The PNG quality value has no effect.
     */
    private fun getmageToShare(bitmap: Bitmap?): Uri? {
        var imageurl: Uri? = null
        bitmap ?:return   imageurl

        val rootDataDir = requireContext().cacheDir
        val imagefolder = File(rootDataDir, "images")
        return try {
            imagefolder.mkdirs() // 创建文件夹
            val file = File(imagefolder, "acme_shared_image" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws and the catch returns null.
            imageurl = FileProvider.getUriForFile(requireContext(), "com.ralvero.bluedio.unionapp.provider", file)

            imageurl
        } catch (e: Exception) {
            imageurl
        }
    }

    /**
     * The start button is a third of the shorter screen side, so 360 px for a 1080 px side.
     * showPush runs on every start, whether or not the network is up.
     */
    override fun onStart() {
        super.onStart()

        val widthScreen = CommUtil.screenWitdth
        val hScreen = CommUtil.screenHeight
        //宽高取小的
        val layoutWh = if (widthScreen < hScreen) widthScreen else hScreen
        //开始按钮
        val layoutParams = binding.btnStartStep.layoutParams
        layoutParams.height = layoutWh / 3
        layoutParams.width = layoutWh / 3

        binding.btnStartStep.layoutParams = layoutParams
        // Offline, the cached profile is checked. If any of age, step size, height or weight is
        // still "0", the screen navigates away through toFrg.
        if (!NetWorkUtil.isNetworkConnected()){
            val age = PreferenceUtil.get("sp_usr", "USR_BORN" + usrId, "0").toString()
            val stepSize = PreferenceUtil.get("sp_usr", "USR_STEPSIZE" + usrId, "0").toString()
            val height = PreferenceUtil.get("sp_usr", "USR_HEIGHT" + usrId, "0").toString()
            val weight = PreferenceUtil.get("sp_usr", "USR_WEIGHT" + usrId, "0").toString()
            if (weight=="0"||height=="0"||stepSize=="0"||age=="0" )  ac?.toFrg(47,null,43)
        } else {
            reqPerInfo()
            reqPop()

        }
        showPush()
    }

    /**
     * Paired with the unregister in onStop, and it uses the filter built in init.
     */
    override fun onResume() {
        super.onResume()
        // 注册广播
        requireContext().registerReceiver(bleRecevier, filter)
    }

    /**
     * Does nothing without a login. On success, the user's profile values are stored under keys
     * that end with usrId, and the stop handler and onStart read them back.
     */
    private fun reqPerInfo() {
        if (TextUtils.isEmpty(usrLogin)) return
        val params = HashMap<String, String>()
        params["location"] = CommUtil.systemLocale
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://acme.example/api/user/sport/body/info",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val regBean = gson.fromJson<SportPerStaticBean>(
                        result, object : TypeToken<SportPerStaticBean>() {}.type
                    )
                    if (regBean.result) {
                        PreferenceUtil.put("sp_usr", "USR_SEX" + usrId, regBean.item?.gender)
                        PreferenceUtil.put("sp_usr", "USR_WEIGHT" + usrId, regBean.item?.weight)
                        PreferenceUtil.put("sp_usr", "USR_HEIGHT" + usrId, regBean.item?.height)
                        // A missing item stores nothing, so the step size read at stop keeps its
                        // earlier value or default.
                        PreferenceUtil.put(
                            "sp_usr",
                            "USR_STEPSIZE" + usrId,
                            regBean.item?.length?.toString()
                        )
                        //国家码
                        PreferenceUtil.put("sp_usr", "USR_COUNTRT" + usrId, regBean.item?.region)
                        // The server's rank choice overwrites the local flag, which decides at
                        // stop whether the dialog appears.
                        PreferenceUtil.put("sp_usr", "USR_ADD_RANK" + usrId, regBean.item?.rank)
                        PreferenceUtil.put(
                            "sp_usr",
                            "USR_BORN" + usrId,
                            regBean.item?.age?.let { CommonUtil.formatToDataTimeNotH(it) }
                        )
                    } else {
                        // A failed reply navigates only while the fragment is started or resumed.
                        if (!(lifecycle.currentState  ==  Lifecycle.State.STARTED || lifecycle.currentState  ==  Lifecycle.State.RESUMED) ){return}
                        ac?.toFrg(47,null,43)
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            }
        )
    }

    /**
     * These callbacks are required by the implemented interfaces and do nothing here.
     */
    override fun startAi() {

    }

    override fun connect() {

    }

    override fun bleDisConn() {

    }

    override fun findDevice(device: BluetoothDevice?) {

    }

    override fun onDataFound() {
    }

    override fun onCommunicationRunning() {

    }


    /**
     * Takes no arguments, so the fragment depends on no bundle state.
     */
    companion object {
        fun newInstance() =  SportMainFragment()

    }
}
