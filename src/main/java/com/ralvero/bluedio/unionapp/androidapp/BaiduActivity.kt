/*
 * Runs a two-page Bluetooth headset screen: page 0 (ActionsFragment) lists devices found by
 * scanning, and page 1 (SendAudioBaiduFragment) is shown once a link is up. findBT2 scans with
 * BluetoothLeScanner on API 21+ or with legacy LE scan plus classic discovery otherwise. Results
 * from every scan path go into the list adapter and can auto-connect to an address stored under
 * "ble_addr". conn2dev picks a classic link through BrConn or a GATT link through BleConn, and
 * their callbacks move currentPage through changePage. Shared flags isMan, connTime and num govern
 * automatic reconnects, and nothing scans until the list fragment hands over its adapter through
 * startScan.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.ActivityBlankBinding
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.util.Constants
import com.ralvero.bluedio.unionapp.util.IntentWrapper
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.Locale

/**
 * Serves as the listener for BrConn and BleConn, both registered in onCreate and detached in
 * onDestroy, so their connection events arrive here.
 */
class BaiduActivity: BaseAc(),
                    ActionsFragment.DevicesListFragmentListener,
                    BrConn.ConnectImple,
                    ConnectLsn,
                    BleConn.Lsn {

    private lateinit var binding: ActivityBlankBinding

    /**
     * Indexes both fragments and titles: 0 is the device list, 1 the audio page.
     */
    private var currentPage :Int = 0
    /**
     * Set true by connect and onCommunicationRunning and false on every return to the list; this
     * class never reads it.
     */
    var BTconnected = false

    /**
     * Bound to the looper of the thread that constructs the activity. It carries the scan
     * timeouts, the startup reconnect and the delayed GPS check, and all of its posts are dropped
     * in onDestroy.
     */
    private val mHandler = Handler()
    /**
     * Counts classic reconnect attempts in onConnectionError and is reset by conn2dev and
     * onCommunicationRunning.
     */
    internal var num = 0

    /**
     * Supplied by the list fragment through startScan; while it is null, findBT2 returns at once.
     */
    private var mDevicesAdapter: DevicesListAdapter? = null
    private var actionsFragment: ActionsFragment? = null
    private var sendAudioActionFragment: SendAudioBaiduFragment? = null

    lateinit  var context : Context

    /**
     * Set true whenever page 1 is entered; not read in this class.
     */
    internal var isShon = false
    /**
     * True after gattSuccess and cleared whenever page 0 is shown.
     */
    internal var isConn = false
    /**
     * True while a connection or a return to the list was started from here. connectState,
     * bleDisConn and disConnect only reconnect to mmDevice while it is false, and changePage(1)
     * clears it.
     */
    internal var isMan = false

    /**
     * Reconnects to the last chosen device through onItemClick, which also saves it again, unless
     * isMan blocks automatic reconnects.
     */
    override fun connectState() {
        if (!isMan && mmDevice != null)
         onItemClick(mmDevice!!)
    }

    /**
     * Same automatic reconnect as connectState, taken when BleConn reports a lost GATT link.
     */
    override fun bleDisConn() {
        if (!isMan && mmDevice != null)
        onItemClick(mmDevice!!)
    }

    /**
     *  BLE connect
     */


    override fun gattSuccess() {
        // The GATT link is marked up before page 1 is shown.
        isConn = true
        changePage(1)
    }

    /**
     * Mirrors window focus from onWindowFocusChanged; not read in this class.
     */
    var focus = true

    /**
     * Replaced with the adapter's bonded set on each scan start, so bonded devices appear even if
     * they do not advertise.
     */
    lateinit var pairedDevices : Set<BluetoothDevice>

    lateinit var filter : IntentFilter

    /**
     * Indexed by currentPage in changePage; only entries 0 and 1 are reached, and page 1 has an
     * empty title.
     */
    private val titles = arrayOf("Bluedio", "", "Bluedio", "Bluedio")
    /**
     * a list of fragments
     */
    private val fragments = ArrayList<Fragment>()


    /**
     * Forwards to StartAlexa, which acts only while page 1 is shown.
     */
    override fun startAi() {
        StartAlexa()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // Fragments that the system restored under tags 0W to 3W are removed first, so the fresh
        // ones added by prepareFragment do not stack on top of them in R.id.frame.
        rmFragment()
        prepareFragment()

        // pref must be set here because onStart, the scan callbacks and findDevice all read it
        // without a null check.
        pref = applicationContext.getSharedPreferences("BluedioAlexa", Context.MODE_PRIVATE)
        // On first launch the flag is stored and the background-running prompt is shown; on later
        // launches only a toast appears.
        if (!pref.getBoolean("is_first",false)){
            val editor = pref.edit()
            editor.putBoolean("is_first",true)
            editor.apply()
            IntentWrapper.whiteListMatters(this,getString(R.string.allow_running))
        }else{
            ToastUtil.toastS(getString(R.string.allow_running_1))
        }
        // Listeners are registered before any scan or connect below can raise callbacks.
        BleConn.getInstance().setLsn(this)
        // The legacy LE callback holds the activity weakly, and the receiver gets the activity as
        // its constructor argument.
        mLeScanCallback = MyLeScanCallback(this@BaiduActivity)
        bleRecevier = BleRecevier(this@BaiduActivity)
        pairedDevices = LinkedHashSet()
        binding.toolBar.setTitleTextColor(Color.parseColor("#3d3d3d"))
        setSupportActionBar(binding.toolBar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // From page 1 it returns to the list and sets isMan so later disconnect callbacks do not
        // reconnect, then rescans; from page 0 it exits.
        binding.toolBar.setNavigationOnClickListener{
            if (currentPage != 0) {
                currentPage = 0
                isMan = true
                findBT2(true)
                BTconnected = false
                changePage(currentPage)
            } else {
                exitApp()
            }
        }

        BTconnected = false

        // The receiver gets toGetAudio (sent by onCommunicationRunning), ACL, adapter-state, A2DP
        // and connectivity changes. It is unregistered in exitApp or onDestroy.
        filter = IntentFilter()
        filter.addAction(toGetAudio)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
        filter.addAction("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED")
        filter.addAction("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED")
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(bleRecevier, filter)

        // The screen stays on while this activity lives; the flag is cleared in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Below API 18 no BluetoothManager is fetched, so the activity finishes right after a
        // toast.
        val mBluetoothManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        } else {
            null
        }
        if (mBluetoothManager == null) {
            ToastUtil.toastS("您的设备不支持蓝牙功能")
            finish()
            return
        }
        BrConn.getInstance().setManager(mBluetoothManager)
        BrConn.getInstance().setConnectImple(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBtAdapter = mBluetoothManager.adapter
        }

        binding.toolBar.setTitle(getString(R.string.peripherals))
        changePage(0)
        val st = pref.getString("device", "")
        if (!TextUtils.isEmpty(st)) {
            // The address of the device saved by onItemClick is read from JSON and the adapter's
            // device for it is connected after a 100 ms post, once onCreate has returned; without
            // a saved device a scan starts instead.
            mHandler.postDelayed({ val device = mBtAdapter?.getRemoteDevice(Gson().fromJson(st, BluetoothDevice::class.java).address)
                if (device != null) conn2dev(device)
            }, 100)
        } else {
            // With no saved device a scan is requested, but findBT2 does nothing until startScan
            // has supplied the adapter.
            findBT2(true)
        }
    }

    /**
     * Returns true when the GPS provider is disabled
     */
    private fun checkGPSIsOpen():Boolean {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Runs only on API 23+ while GPS is off, checkGPSIsOpen being true in that case. The dialog
     * cannot be dismissed by tapping outside, and the positive button opens location settings with
     * REQUEST_ENABLE_BT, so onActivityResult rescans on return if the result is RESULT_OK.
     */
    private fun onPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23 && checkGPSIsOpen()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.alert_permissions_title)
            builder.setMessage(R.string.alert_permissions_message)
            builder.setCancelable(false)
            builder.setNegativeButton("取消"
            ) { dialog, which ->
                if (checkGPSIsOpen()) {
                    ToastUtil.toastS("缺乏位置信息可能导致蓝牙连接失败")
                } else {
                    unregisterReceiver(bleRecevier)
                    android.os.Process.killProcess(android.os.Process.myPid())
                    finish()
                    System.exit(0)
                }
            }.setPositiveButton(R.string.button_ok
            ) { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, Constants.REQUEST_ENABLE_BT)
            }
            builder.show()
        }
    }

    override fun onStart() {
        super.onStart()

        // Each start flips is_first_login: false becomes true, and true becomes false.
        val editor = pref.edit()

        if (pref.getBoolean("is_first_login", false)) {
            editor?.putBoolean("is_first_login", false)
            editor?.apply()
        } else {
            editor?.putBoolean("is_first_login", true)
            editor?.apply()
        }
    }

    /**
     * The mic icon shows talk while the audio fragment holds a recorder, otherwise normal. If
     * Bluetooth is off, enabling is requested and onActivityResult rescans. If not, the GPS dialog
     * check runs 2 s later and page 0 rescans, so the dialog can return on every resume while GPS
     * stays off.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true

        if (sendAudioActionFragment != null && sendAudioActionFragment?.recorder != null) {
            sendAudioActionFragment?.re_v?.setImageResource(R.drawable.mic_talk)
        } else {
            if (sendAudioActionFragment != null) sendAudioActionFragment?.re_v?.setImageResource(R.drawable.mic_normal)
        }

        if (mBtAdapter != null &&!mBtAdapter!!.isEnabled) {
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

            startActivityForResult(enableIntent, Constants.REQUEST_ENABLE_BT)
        } else {
            mHandler.postDelayed( {onPermissionGranted()}, 2000)
            if (currentPage == 0) {
                findBT2(true)
            }
        }
    }

    override fun onStop() {
        // A static flag, so it is readable without an instance; true between onResume and onStop.
        isForeground = false
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code that returns RESULT_OK triggers a rescan while the list is shown.
        if (resultCode == RESULT_OK) {
            if (currentPage == 0) {
                findBT2(true)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSupportNavigateUp(): Boolean {
        supportFragmentManager.popBackStack()
        return true
    }

    override fun onDestroy() {
        // findBT2(false) runs before scanCallback is nulled below, so the API 21 scan is stopped
        // with the same callback object that started it.
        super.onDestroy()
        currentPage = 0
        isMan = true
        findBT2(false)
        BTconnected = false

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The check skips the unregister when exitApp has already done it.
        if(bleRecevier!=null){
            unregisterReceiver(bleRecevier)
        }

        BleConn.getInstance().setLsn(null)
        // BrConn is cleared only if it still points at this instance, so a newer activity's
        // registration survives.
        if (BrConn.getInstance().connectImple === this) BrConn.getInstance().setConnectImple(null)
        mHandler.removeCallbacksAndMessages(null)
        mLeScanCallback = null
        scanCallback = null
    }

    /**
     * Back returns true in both branches so the system never finishes the activity itself. From
     * page 1 it drops to page 0, sets isMan and rescans, and from page 0 it exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPage != 0) {
                currentPage--
                if (currentPage == 0) {
                    isMan = true
                    findBT2(true)
                    changePage(currentPage)
                }
                return true
            } else {
                exitApp()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * bleRecevier is nulled after unregistering so onDestroy does not unregister it again, which
     * would throw IllegalArgumentException.
     */
    private fun exitApp() {
        unregisterReceiver(bleRecevier)
        finish()
        bleRecevier = null
    }

    /**
     * Fetched anew on each findBT2 call.
     */
    internal var bluetoothLeScanner: BluetoothLeScanner? = null
    /**
     * API 21+ scan results. Named devices are added with their RSSI. While connTime is 0, each
     * comma-separated entry of "ble_addr" (trailing empties dropped, so "A,B," gives A and B) is
     * matched through compDev, and the first match is connected and ends the search.
     */
    private var scanCallback: ScanCallback? = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            if (mDevicesAdapter != null && device.name != null && device.name.length > 0) {
                mDevicesAdapter!!.add(device, result.rssi)
            }

            val addrs = pref!!.getString("ble_addr", "")
            if (!TextUtils.isEmpty(addrs) && connTime == 0) {
                val addr = addrs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (a in addr) {
                    val d = mDevicesAdapter!!.compDev(a)
                    if (d != null) {
                        connTime = 1
                        conn2dev(d)
                        return
                    }
                }
            }
        }
    }

    /**
     * 0 allows one automatic connect from scan results. conn2dev sets it to 1, and no code in this
     * class sets it back.
     */
    internal var connTime = 0
    /**
     * Timeout for the legacy path, posted 10 s after a scan starts.
     */
    private val mStopScanRunnable = Runnable {
        findBT2(false)
        actionsFragment!!.stopRefreshing()
    }

    /**
     * Timeout for the API 21+ path; it stops only the LE scan and the refresh spinner.
     */
    private val mStopLeScanRunnable = Runnable {
        if (bluetoothLeScanner != null)
            bluetoothLeScanner?.stopScan(scanCallback)
        actionsFragment?.stopRefreshing()
    }

    /**
     * When a BluetoothLeScanner is available on API 21+ it is used; otherwise, below API 21 or
     * when mBtAdapter gives none, legacy LE scan plus classic discovery runs.
     */
    fun findBT2(scan: Boolean) {
        if (mDevicesAdapter == null) return
        bluetoothLeScanner = null
        val api = Build.VERSION.SDK_INT
        if (api >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeScanner = mBtAdapter?.getBluetoothLeScanner()
        }
        if (bluetoothLeScanner != null && api >= Build.VERSION_CODES.LOLLIPOP) {
            if (scan) {
                bluetoothLeScanner = mBtAdapter?.getBluetoothLeScanner()
                pairedDevices = mBtAdapter?.bondedDevices!!
                for (device in pairedDevices) {
                    mDevicesAdapter?.add(device,0)
                }
                // The old timeout is removed and any running scan is stopped before starting, so
                // repeated calls restart the 10 s window instead of stacking scans.
                mHandler.removeCallbacks(mStopLeScanRunnable)
                bluetoothLeScanner?.stopScan(scanCallback)
                bluetoothLeScanner?.startScan(scanCallback)
                mHandler.postDelayed(mStopLeScanRunnable, 10000)
            } else {
                bluetoothLeScanner?.stopScan(scanCallback)
                actionsFragment?.stopRefreshing()
            }
        } else {
            // mIsScanning guards only this path: repeated start calls do nothing until a stop, and
            // a stop acts only while scanning.
            if (scan && !mIsScanning) {
                mIsScanning = true
                pairedDevices = mBtAdapter?.bondedDevices!!
                for (device in pairedDevices) {
                    mDevicesAdapter?.add(device,0)
                }
                mHandler.postDelayed(mStopScanRunnable, 10000)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mBtAdapter?.startLeScan(mLeScanCallback)
                }
                mBtAdapter?.startDiscovery()
            } else if (mIsScanning) {
                mIsScanning = false
                mHandler.removeCallbacks(mStopScanRunnable)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mBtAdapter?.stopLeScan(mLeScanCallback)
                }
                mBtAdapter?.cancelDiscovery()
                actionsFragment?.stopRefreshing()
            }
        }
    }

    /**
     * Removes tags 0W, 1W, 2W and 3W in one transaction; the loop ends after i reaches 3, because
     * i + 1 > 3 first holds there.
     */
    private fun rmFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        var i = 0
        while (true) {
            val fragment = supportFragmentManager.findFragmentByTag("${i}W")
            if (fragment != null) {
                beginTransaction.remove(fragment)
            }
            if (i + 1 > 3) {
                beginTransaction.commitAllowingStateLoss()
                return
            }
            i += 1
        }
    }

    /**
     * Provide a fragment prepared for replacement
     */
    private fun prepareFragment() {
        // Each fragment is added hidden under tag index plus "W", and updateFragment later shows
        // one of them.
        fragments.clear()
        actionsFragment = ActionsFragment.newInstance()
        sendAudioActionFragment = SendAudioBaiduFragment.newInstance()
        fragments.add(actionsFragment!!)
        fragments.add(sendAudioActionFragment!!)

        for ((i, fragment) in fragments.withIndex()) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.frame, fragment, "${i}W")
                    .hide(fragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Positions beyond the last fragment are ignored. Each fragment gets its own transaction that
     * shows it if it matches position and hides it otherwise.
     */
    private fun updateFragment(position: Int) {
        if (position > fragments.size - 1) return
        for ((i, f) in fragments.withIndex()) {
            val fm = supportFragmentManager.beginTransaction()
            val fragment = f
            if (i == position) {
                fm.show(fragment)
            } else {
                fm.hide(fragment)
            }
            fm.commitAllowingStateLoss()
        }
    }

    fun changePage(page: Int) {
        // Wrapped in runOnUiThread because connection callbacks such as connect and gattSuccess
        // call it.
        runOnUiThread {
            currentPage = page
            binding.toolBar.title = titles[currentPage]
            updateFragment(currentPage)
            // Page 0 resets the mic icon and stops listening. Page 1 clears isMan, which
            // re-enables automatic reconnects, then loads the fragment's data.
            if (currentPage == 0) {
                isConn = false
                if (sendAudioActionFragment != null && sendAudioActionFragment?.re_v != null) sendAudioActionFragment?.re_v?.setImageResource(R.drawable.mic_normal)
                sendAudioActionFragment?.stopListening()
            } else if (currentPage == 1) {
                isMan = false
                sendAudioActionFragment!!.setData()
                isShon = true
            }
        }
    }

    /**
     * Ignored unless page 1 is shown, since only then is the audio fragment visible.
     */
    fun StartAlexa() {
        if (currentPage == 1) {
            Log.d(RUBI_TAG, "Alexa Trigger Recognized")
            if (sendAudioActionFragment != null) sendAudioActionFragment!!.StartAlexa()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        focus = hasFocus
    }

    /**
     * The adapter handed over here is the first point at which findBT2 can do anything.
     */
    override fun startScan(mDevicesListAdapter: DevicesListAdapter?) {
        mDevicesAdapter = mDevicesListAdapter
        findBT2(true)
    }

    /**
     * The last device given to conn2dev; it is the target of automatic reconnects and of the GATT
     * fallback.
     */
    private var mmDevice: BluetoothDevice? = null

    /**
     * Sets connTime so scan callbacks stop auto-connecting, resets retries and sets isMan. Names
     * "v2" or "v22", in any case, go straight to GATT. Classic or dual devices try BrConn first,
     * falling back to GATT if connect returns false, or closing and clearing any open GATT if it
     * succeeds. Other types use GATT, and below API 18 every device counts as classic.
     */
    private fun conn2dev(device: BluetoothDevice) {
        connTime = 1
        num = 0
        mmDevice = device
        isMan = true
        if (device.name?.lowercase(Locale.getDefault()) == "v2" || device.name?.lowercase(Locale.getDefault()) == "v22") {
            bleConnect(mBtAdapter?.getRemoteDevice(device.address))
            return
        }
        val type = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            device.type
        else
            BluetoothDevice.DEVICE_TYPE_CLASSIC
        if (type == BluetoothDevice.DEVICE_TYPE_CLASSIC || type == BluetoothDevice.DEVICE_TYPE_DUAL) {
            BT_Device = device.name ?: ""
            if (!BrConn.getInstance().connect(device)) {
                bleConnect(device)
                ToastUtil.toastS(getString(R.string.loading))
            } else {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                    BleConn.getInstance().gatt?.disconnect()
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                    BleConn.getInstance().gatt?.close()
                BleConn.getInstance().gatt = null
            }
        } else {
            bleConnect(device)
        }
    }

    /**
     * The device is stored as Gson JSON under "device" so onCreate can reconnect to it on the next
     * launch.
     */
    override fun onItemClick(device: BluetoothDevice) {
        val gson = Gson()
        val st = gson.toJson(device)
        val editor = pref.edit()
        editor.putString("device", st)
        editor.apply()
        conn2dev(device)
    }

    private fun bleConnect(device: BluetoothDevice?) {
        // When BleConn refuses the connect, the list's refresh indicator is stopped.
        if (!BleConn.getInstance().connect(device)) {
            actionsFragment?.rcy?.setRefreshing(false)
        }
    }

    /**
     * Trace: num 0 and then 1 each trigger a classic retry, leaving num at 2; the next error tries
     * GATT on mmDevice.
     */
    override fun onConnectionError(error: Int) {
        if (num < 2) {
            num++
            BrConn.getInstance().reconnectToDevice()
        } else {
            bleConnect(mmDevice)
        }
    }

    /**
     * The refresh indicator is stopped on the UI thread. The static flags are set, and toGetAudio
     * is broadcast to the receiver registered for that action in onCreate.
     */
    override fun onCommunicationRunning() {
        runOnUiThread {
            actionsFragment?.rcy?.setRefreshing(false)
        }
        num = 0
        Log.d(TAG, "Connected to new device")
        BTSocket_connected = true
        BTconnected = true

        val i = Intent()
        i.action = toGetAudio
        sendBroadcast(i)
    }

    override fun readData(data: ByteArray) {}

    override fun dataStatus(data: ByteArray) {}

    override fun onDataFound() {
        // Posted to the UI thread because StartAlexa drives the audio fragment.
        runOnUiThread { StartAlexa() }
    }

    override fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter?) {

    }

    /**
     * A classic link is up, so the audio page is shown.
     */
    override fun connect() {
        BTconnected = true

        changePage(1)
    }

    /**
     * Back to the list first. With no network it only toasts and skips the reconnect; otherwise it
     * reconnects unless isMan is set.
     */
    override fun disConnect() {
        BTconnected = false
        changePage(0)
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.toastS(getString(R.string.not_net))
            return
        }
        if (!isMan && mmDevice != null)
        onItemClick(mmDevice!!)
    }

    /**
     * Same add and one-shot auto-connect as the scan callbacks, for devices reported through this
     * callback, with RSSI recorded as 0.
     */
    override fun findDevice(device: BluetoothDevice?) {
        if (mDevicesAdapter != null && device != null && device.name != null && device.name.length > 0) {
            mDevicesAdapter?.add(device,0)
        }
        val addrs = pref!!.getString("ble_addr", "")
        if (!TextUtils.isEmpty(addrs) && connTime == 0) {
            val addr = addrs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (a in addr) {
                val d = mDevicesAdapter!!.compDev(a)
                if (d != null) {
                    connTime = 1
                    conn2dev(d)
                    return
                }
            }
        }
    }

    companion object {
        private val TAG = "BaiduActivity"
        private val RUBI_TAG = "Rubidium"

        /**
         * Static connection flag set by onCommunicationRunning and readable without an activity
         * instance.
         */
        var BTSocket_connected = false
        var isForeground = false
        @JvmField var BT_Device: String = ""
        fun setBT_Device(name: String) { BT_Device = name }
        /**
         * The same value is both registered in the filter and broadcast, so changing it after
         * onCreate would leave the broadcast unmatched.
         */
        var toGetAudio = "Bluetooh.toGetAudio"
        val MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"
        val KEY_MESSAGE = "message"
        val KEY_EXTRAS = "extras"
    }

    private var mLeScanCallback: MyLeScanCallback? = null
    internal var mBtAdapter: BluetoothAdapter? = null
    private var bleRecevier: BleRecevier? = null

    lateinit var pref: SharedPreferences
    private var mIsScanning = false

    /**
     * Holds the activity weakly so a running legacy scan does not keep a destroyed activity alive.
     * Once the activity is gone, results are dropped, because addrs is null and the auto-connect
     * check is skipped.
     */
    private class MyLeScanCallback(act: BaiduActivity) : BluetoothAdapter.LeScanCallback {
        private val mAct: WeakReference<BaiduActivity>

        init {
            mAct = WeakReference(act)
        }

        override fun onLeScan(device: BluetoothDevice?, rssi: Int, bytes: ByteArray) {
            val act = mAct.get()
            if (act != null && act.mDevicesAdapter != null && device != null && device.name != null && device.name.length > 0) {
                act.mDevicesAdapter?.add(device,rssi)
            }

            val addrs = act?.pref?.getString("ble_addr", "")
            if (!TextUtils.isEmpty(addrs) && act != null && act.connTime == 0) {
                val addr = addrs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (a in addr) {
                    val d = act.mDevicesAdapter?.compDev(a)
                    if (d != null) {
                        act.connTime = 1
                        act.conn2dev(d)
                        return
                    }
                }
            }
        }
    }

}
