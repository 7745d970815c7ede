package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothDevice
import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen for a paired headset. It connects over classic or BLE links, signs in to a cloud voice
 * service, and sends the language and hearing-mode settings to the device.
 */
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn, CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {
    private var _binding: FrgMainBinding? = null
    private var bottomSheetDialogFragment: CloundLoginDialog? = null
    private var mmDevice: BluetoothDevice? = null
    private var mDevicesAdapter: DevicesListAdapter? = null
    private var bleListDg: BleListDg? = null
    private var isInit = false
    private val mList = arrayListOf<String>()
    private val mListHear = arrayListOf<String>()
    private var langSelectDialog: LangSelectDialog? = null
    private var hearSelectDialog: HearSelectDialog? = null
    /**
     * Set to the time of the last successful language send. swiTimeHear does the same for the
     * hearing mode.
     */
    private var swiTime = 0L
    private var swiTimeHear = 0L

    /**
     * A value of -1 stops a BLE disconnect from reopening the device list.
     */
    private var flag = 0

    override fun onHearClk(what: String?) {
        what?.run {
            if (mListHear.isNotEmpty()) {
                when (this) {
                    MyApp.instance.getString(R.string.normal) -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                    MyApp.instance.getString(R.string.protect) -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                    MyApp.instance.getString(R.string.child) -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                    MyApp.instance.getString(R.string.violent) -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                }
            } else {
                when (mListHear.indexOf(this)) {
                    0 -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                    1 -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                    2 -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                    3 -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                }
            }
            // Reads the stored hearing code back, falling back to 0x10 when none is stored, so the
            // frame always carries a value.
            val hearing = PreferenceUtil.get("sp_switch", "Hearing", 0x10) as Int
            // Only the last slot is set, so this frame carries the hearing mode alone.
            val frameSendSingle = BrConn.frameSendSingle(0, 0, 0, 0, 0, 0, 0, 0, 0, hearing)
            // The dialog and label change only after the frame is sent. On failure the dialog
            // stays open.
            if (sendData(frameSendSingle, true)) {
                swiTimeHear=System.currentTimeMillis()
                hearSelectDialog?.dismissAllowingStateLoss()
                binding.tvHear.text = "${MyApp.instance.getString(R.string.hear_mode)} : $this"
            } else {
                if (mList.isNotEmpty()) {
                    when (this) {
                        MyApp.instance.getString(R.string.normal) -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                        MyApp.instance.getString(R.string.protect) -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                        MyApp.instance.getString(R.string.child) -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                        MyApp.instance.getString(R.string.violent) -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                    }
                } else {
                    when (mListHear.indexOf(this)) {
                        0 -> PreferenceUtil.put("sp_switch", "Hearing", 0x10)
                        1 -> PreferenceUtil.put("sp_switch", "Hearing", 0x20)
                        2 -> PreferenceUtil.put("sp_switch", "Hearing", 0x40)
                        3 -> PreferenceUtil.put("sp_switch", "Hearing", 0x80)
                    }
                }
            }
        }
    }

    override fun onLanClk(what: String) {
        if (mList.isNotEmpty()) {
            when (what) {
                MyApp.instance.getString(R.string.chinese) -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                MyApp.instance.getString(R.string.english) -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                MyApp.instance.getString(R.string.el_espa_ol) -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                MyApp.instance.getString(R.string.fran_ais) -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                MyApp.instance.getString(R.string.russian) -> PreferenceUtil.put("sp_switch", "Language", 0x94)
            }
        } else {
            when (mList.indexOf(what)) {
                0 -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                1 -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                2 -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                3 -> PreferenceUtil.put("sp_switch", "Language", 0x93)
            }
        }
        // Falls back to 0x91 when no language has been stored.
        val language = PreferenceUtil.get("sp_switch", "Language", 0x91) as Int
        // The ninth slot carries the language. Every other slot is zero.
        val frameSendSingle = BrConn.frameSendSingle(
            0, 0, 0, 0, 0,
            0, 0, 0, language, 0
        )
        if (sendData(frameSendSingle, true)) {
            langSelectDialog?.dismissAllowingStateLoss()
            swiTime=System.currentTimeMillis()
            binding.tvLange.text = what
        } else {
            if (mList.isNotEmpty()) {
                when (what) {
                    MyApp.instance.getString(R.string.chinese) -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                    MyApp.instance.getString(R.string.english) -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                    MyApp.instance.getString(R.string.el_espa_ol) -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                    MyApp.instance.getString(R.string.fran_ais) -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                    MyApp.instance.getString(R.string.russian) -> PreferenceUtil.put("sp_switch", "Language", 0x94)
                }
            } else {
                when (mList.indexOf(what)) {
                    0 -> PreferenceUtil.put("sp_switch", "Language", 0x90)
                    1 -> PreferenceUtil.put("sp_switch", "Language", 0x91)
                    2 -> PreferenceUtil.put("sp_switch", "Language", 0x92)
                    3 -> PreferenceUtil.put("sp_switch", "Language", 0x93)
                }
            }
        }
    }

    override fun dataStatus(bytes: ByteArray) {
        mmDevice?.run {
            // Devices whose name starts with "v2", in any case, get a frameSend reply to every
            // incoming packet.
            if (name.startsWith("v2", true)) {
                val sendSingle =BrConn.frameSend()
                sendData(sendSingle, true)
            }
        }
        // The switch views are updated only while the fragment is at least started and its binding
        // still exists.
        if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED) {
            _binding?.run {
                changeSwitStau(bytes)
            }
        }
    }

    override fun startScan(mDevicesListAdapter: DevicesListAdapter?) {
        mDevicesAdapter = mDevicesListAdapter
        findBT2(true)
    }

    override fun onItemClick(device: BluetoothDevice) {
        // The chosen device is saved as JSON so it can be restored later.
        val json = Gson().toJson(device)
        PreferenceUtil.put("BluedioAlexa", "device", json)
        // Scanning is stopped before connecting, since Android discovery slows a new connection.
        findBT2(false)
        conn2dev(device)
        bleListDg?.dismissAllowingStateLoss()
    }

    override fun onSuccessCloudLogin(type: String) {
        // Unlike the other callbacks, this one also runs in CREATED, so a login that finishes
        // before the screen starts still updates it.
        if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED || lifecycle.currentState === Lifecycle.State.CREATED) {
            LogUtil.e(TAG, "=======onSuccessCloudLogin==")
            binding.pbCloud.isIndeterminate = false
            if (bottomSheetDialogFragment?.isVisible == true) {
                bottomSheetDialogFragment?.dismiss()
            }
            if (type == "Alexa") {
                binding.tvCloudName.text = getString(R.string.alexas)
                initAlexa(true)
            } else {
                binding.tvCloudName.text = getString(R.string.duros)
                initBaidu(true)
            }
        }
    }

    override fun bleDisConn() {
        // View changes go to the main dispatcher because this callback need not arrive on the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            binding.tvBleStau.text = getString(R.string.disconnect)
            LogUtil.e(TAG, "======bleDisConn==")
            binding.pbCloud.isIndeterminate = false
        }
        if (flag != -1) {
            showBleDg()
        }
    }

    private fun showLanDg() {
        if (langSelectDialog == null) {
            langSelectDialog = LangSelectDialog.newInstance()
            langSelectDialog?.setLanSelCallback(this)
        }
        // The dialog is built once and reused. The callback is set only when it is created, and
        // the items are passed on every show.
        showDialog(langSelectDialog!!, "langSelectDialog")
        langSelectDialog?.setItms(mList)
    }

    private fun showHearDg() {
        if (hearSelectDialog == null) {
            hearSelectDialog = HearSelectDialog.newInstance()
            hearSelectDialog?.setHearSelectDialog(this)
        }
        showDialog(hearSelectDialog!!, "hearSelectDialog")
        hearSelectDialog?.setItms(mListHear)
    }

    override fun gattSuccess() {
        // A GATT success outside STARTED or RESUMED is ignored completely, including the data read
        // below.
        if (lifecycle.currentState !== Lifecycle.State.STARTED && lifecycle.currentState !== Lifecycle.State.RESUMED) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            binding.tvBleStau.text = getString(R.string.connected)
            LogUtil.e(TAG, "=============gattSuccess==")
            if (bleListDg != null && bleListDg?.isVisible == true) {
                // The device list closes on connect only after isInit is set.
                if (isInit) {
                    bleListDg?.dismissAllowingStateLoss()
                }
            }
        }
        // Runs right away, without waiting for the label update that was launched above.
        BleConn.getInstance().readBleData()
    }

    companion object
}
