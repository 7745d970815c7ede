package com.ralvero.bluedio.unionapp.page

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.androidapp.BaiduActivity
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
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This file holds one section of the SmartVoiceFrg class: view visibility, Bluetooth
// discovery and LE scanning, device connection, and Alexa playback controls.
// Members used here but declared in other sections:
//   val TAG: String?
//   val binding: FrgMainBinding
//   private val connectBt: Boolean
//   private class MyLeScanCallback : BluetoothAdapter.LeScanCallback
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener,
    BrConn.ConnectImple, ConnectLsn, BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn,
    CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    private var _binding: FrgMainBinding? = null
    private var mBtAdapter: BluetoothAdapter? = null
    private var mLeScanCallback: MyLeScanCallback? = null
    private var bluetoothLeScanner: BluetoothLeScanner? = null
    private var mIsScanning = false
    private var bleListDg: BleListDg? = null
    private var pairedDevices: Set<BluetoothDevice>? = null
    private var num = 0

    private var scanCallback: ScanCallback? = null
    var prolsBean: ProlsBean? = null
    var job: Job? = null
    private var isInit = false
    private var msg: String? = null
    private var mDevicesAdapter: DevicesListAdapter? = null
    private var audioPlayerAlexa: AlexaAudioPlayer? = null
    val filename: String? = ""
    private var isAlexaPause = false

    companion object {
        fun newInstance(): SmartVoiceFrg {
            val fragment = SmartVoiceFrg()
            return fragment
        }
    }


    private fun viewGone() {
        // CREATED is accepted here, so views can be reset before the fragment starts. _binding is
        // checked because binding cannot be read after the view is gone.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
            return
        }
        if (null == _binding) return
        binding.lnIntell.visibility = View.GONE
        binding.topLinearLayout.visibility = View.GONE
        binding.tvCloudWarn.visibility = View.GONE
        binding.lnSport.visibility = View.GONE
        binding.lnSportBludio.visibility = View.GONE
        binding.lnVoice.visibility = View.GONE
        binding.lnTap.visibility = View.GONE
        binding.lnSleep.visibility = View.GONE
        binding.lnAnc.visibility = View.GONE
        binding.lnLight.visibility = View.GONE
        binding.lnGesture.visibility = View.GONE
        binding.lnCard.visibility = View.GONE
        binding.lnStep.visibility = View.GONE
        binding.lnLange.visibility = View.GONE
        binding.lnHear.visibility = View.GONE
        binding.tvFun.visibility = View.GONE
        // Every feature panel is hidden and only the "no device" panel is left visible.
        binding.lnBleNone.visibility = View.VISIBLE
    }


    private fun showPush() {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
            return
        }

        viewGone()
        if (usrId.isEmpty()) usrId = MyApp.instance.getString(R.string.tourist)

        // BluetoothManager exists only from API 18. Below that, the failure toast and the "not
        // connected" welcome text are shown.
        val bluetoothManager = if (Build.VERSION.SDK_INT >= 18) requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? else null
        if (null == bluetoothManager) {
            val fail = getString(R.string.fragment_connect_message_connect_fail)
            ToastUtil.toastS(fail)
            msg = MyApp.instance.getString(R.string.bluedio_conn_not)
            if (usrLogin.isNotBlank()) {
                binding.tvWelcome.text = "${MyApp.instance.getString(R.string.welcome)}," + usrLogin + "!\n$msg"
            } else {
                binding.tvWelcome.text =
                    "${MyApp.instance.getString(R.string.welcome)}," + MyApp.instance.getString(R.string.bluedio_user) + "!\n$msg"
            }
        } else {

            // The manager and callback are given to BrConn before the adapter is read, so later
            // connects report back to this fragment.
            BrConn.instance.setManager(bluetoothManager)
            BrConn.instance.setConnectImple(this@SmartVoiceFrg)
            mBtAdapter = BluetoothAdapter.getDefaultAdapter()
            LogUtil.e("", "=========mBtAdapter=$mBtAdapter")
            mBtAdapter?.let {
                if (it.isEnabled) {
                    if (!connectBt) {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            connectBt
                        }

                    }
                }
            }

        }
    }

     fun handleResponse(ob: ProlsBean) {
        prolsBean = null
        prolsBean = ob
        showPush()
                LogUtil.e(
            TAG!!,
            "=============" + "handleResponse" + "=" + "showPush"
        )


        // The old timestamp is removed before the current time is stored, and the device list is
        // cached next to it under "SP_Pro".
        PreferenceUtil.remove(
            "SP_Pro", "SP_Pro_Time"
        )
        PreferenceUtil.put(
            "SP_Pro", "SP_Pro_Time", System.currentTimeMillis()
        )
        PreferenceUtil.setDataList(
            "SP_Pro", "SP_DeviceLs",
            prolsBean?.devices
        )

    }

    private inline fun conn2dev(device: BluetoothDevice) {
        num = 0
        // device.type is read only on API 18 and up; older devices are always treated as classic.
        val deviceType = if (Build.VERSION.SDK_INT >= 18) device.type
        else
            BluetoothDevice.DEVICE_TYPE_CLASSIC
        when (deviceType) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.DEVICE_TYPE_DUAL -> {
                BaiduActivity.setBT_Device(device.name)
                // A classic link is tried first. If it is refused, the same device is handed to
                // the BLE connection; if it succeeds, any open BLE link is dropped so only one
                // transport stays active.
                if (!BrConn.instance.connect(device)) {
                    BleConn.instance.connect(device)
                } else {
                    BleConn.instance.disConn()
                }
            }
            else -> {
                BleConn.instance.connect(device)
            }
        }
    }

    @SuppressLint("MissingPermission") private fun findBT2(scan: Boolean) {
        mBtAdapter?.let {
            if (Build.VERSION.SDK_INT < 21) { //pre-L
                // When scan is false, this branch stops a running scan. When scan is true but a
                // scan is already running, it also stops it, so a repeated request acts as a
                // toggle.
                if (scan && !mIsScanning) {
                    mIsScanning = true
                    pairedDevices = it.bondedDevices
                    for (dev in pairedDevices!!) {
                        mDevicesAdapter?.add(dev, 0)
                    }
                    // Any earlier 10 s timer is cancelled first so two timers never end the same
                    // scan.
                    job?.let { it1 ->
                        if (!it1.isCancelled) it1.cancel()
                        job = null
                    }
                    job = CoroutineScope(Dispatchers.Main).launch {
                        // The scan runs for 10000 ms, then stops itself through the stop branch of
                        // this method.
                        delay(10000)
                        findBT2(false)
                        bleListDg?.stopRefreshing()
                    }

                    mBtAdapter?.startDiscovery()
                } else if (mIsScanning) {
                    mIsScanning = false
                    job?.cancel()
                    if (Build.VERSION.SDK_INT >= 18)
                        mBtAdapter?.stopLeScan(mLeScanCallback)
                    mBtAdapter?.cancelDiscovery()
                    bleListDg?.stopRefreshing()
                }
            } else {
                // There is no mIsScanning guard on this path, so each call starts a new scan and a
                // new 10 s timer.
                if (scan) {
                    bluetoothLeScanner = it.bluetoothLeScanner
                    // The LE scanner can be null, for example while Bluetooth is off, so nothing
                    // is started then.
                    if (null == bluetoothLeScanner) return
                    pairedDevices = it.bondedDevices
                    for (dev in pairedDevices!!) {
                        mDevicesAdapter?.add(dev, 0)
                    }
                    bluetoothLeScanner?.startScan(scanCallback)

                    CoroutineScope(Dispatchers.Main).launch {
                        delay(10000)
                        if (null != bluetoothLeScanner && null != scanCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The scan is stopped only while the adapter is still on. If Bluetooth
                            // went off during the scan, the device dialog is dismissed instead,
                            // but only when the view is still started and shown.
                            if (mBtAdapter?.isEnabled == true) {
                                bluetoothLeScanner?.stopScan(scanCallback)
                            } else {
                                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                                    return@launch
                                }
                                if (null == _binding) return@launch
                                if (bleListDg != null && bleListDg!!.showsDialog && mContext != null && !isHidden && isInit) {
                                    bleListDg?.dismissAllowingStateLoss()
                                }
                            }
                        }
                        // Runs on every timer path, so the dialog's refresh indicator always ends
                        // after 10 s.
                        bleListDg?.stopRefreshing()
                    }
                } else {
                    scanCallback?.let { it1 ->
                        bluetoothLeScanner?.stopScan(it1)
                        bleListDg?.stopRefreshing()
                    }
                }
            }
        }
    }




    fun StarAudioAlexa(){
        // Unlike viewGone, this requires STARTED or RESUMED, so playback never starts for a
        // fragment that is only created.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (null == _binding) return
        binding.btnPlayPause.isSelected = true
        audioPlayerAlexa?.start()
        isAlexaPause = false
        binding.pbCloud.isIndeterminate = true
    }
    fun StopAudioAlexa(){
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (null == _binding) return
        val selected: Boolean = binding.btnPlayPause.isSelected
        // Pause is recorded only if playback was active, which is shown by the selected button.
        // Otherwise isAlexaPause is cleared. The button and progress bar are reset in both cases.
        if (selected) {
            isAlexaPause = true
            audioPlayerAlexa?.pause()
        }else{
            isAlexaPause = false
        }
        binding.btnPlayPause.isSelected = false
        binding.pbCloud.isIndeterminate = false


    }


}
