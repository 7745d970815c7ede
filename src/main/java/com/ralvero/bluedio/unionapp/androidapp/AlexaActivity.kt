/*
 * Hosts the device-list and voice-session screens, and drives Bluetooth discovery and connection
 * for them. onCreate either reconnects to the device saved in preferences after 100 ms or starts a
 * scan. Scan and discovery results fill the list adapter that the actions fragment hands over, and
 * they can trigger one automatic connection to an address listed under "ble_addr". conn2dev
 * chooses a classic or BLE connection. The BrConn and BleConn callbacks then switch the UI between
 * page 0 (device list) and page 1 (session) through changePage. Lifecycle methods ask for
 * Bluetooth enabling, runtime permissions and login, and onDestroy stops scanning and detaches the
 * listeners this class set.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.LoginCallback
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.ActivityBlankBinding
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.util.Constants
import com.ralvero.bluedio.unionapp.util.IntentWrapper
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Receives callbacks from BrConn, BleConn, the device-list fragment and authorization. Several of
 * these sources call changePage, which moves its UI work onto the main thread itself.
 */
class AlexaActivity : BaseAc(), ActionsFragment.DevicesListFragmentListener, BrConn.ConnectImple, ConnectLsn, AuthorizationCallback, BleConn.Lsn {

    /**
     * Reset to null at the start of each findBT2 call and fetched again from mBtAdapter. A null
     * value after that selects the classic-discovery path.
     */
    internal var bluetoothLeScanner: BluetoothLeScanner? = null
    /**
     * Set true only in onCommunicationRunning and never cleared in this class.
     */
    var BTSocket_connected: Boolean = false
    lateinit var alexaManager: AlexaManager
    lateinit var authorizationManager: MyAuthorizationManager
    lateinit var audioManager: AudioManager
    lateinit var context: Context
    private lateinit var binding: ActivityBlankBinding
    private val TAG = "MainActivity"
    private val RUBI_TAG = "Rubidium"
    /**
     * 0 means an automatic connection from scan results is still allowed. conn2dev and the
     * auto-connect checks set it to 1 and nothing here resets it, so at most one automatic
     * connection happens per activity instance.
     */
    internal var connTime = 0

    /**
     * Forwards only while the session page (1) is showing. On the device list the request is
     * dropped.
     */
    fun StartAlexa() {
        if (currentPage == 1) {
            LogUtil.e(TAG, "====startBaidu==")
            sendAudioActionFragment?.StartAlexa()
        }
    }

    /**
     * The reconnect hooks (this one, bleDisConn and disConnect) retry the last device only while
     * isMan is false. changePage(1) clears it. User navigation back to the list sets it true, so a
     * disconnect the user chose is not undone, and so does conn2dev until its connection reaches
     * page 1.
     */
    override fun connectState() {
        if (!isMan) {
            if (mmDevice != null) {
                onItemClick(mmDevice!!)
            }
        }
    }

    override fun startAi() {
        StartAlexa()
    }

    /**
     * isConn is cleared again whenever changePage(0) runs.
     */
    override fun gattSuccess() {
        isConn = true
        changePage(1)
    }

    override fun bleDisConn() {
        if (!isMan) {
            if (mmDevice != null) {
                onItemClick(mmDevice!!)
            }
        }
    }

    var isForeground = false
    /**
     * Must run before onCreate calls authorizationManager.initRequestContext, because that
     * lateinit field is assigned only here.
     */
    private fun initAlexaAndroid() {
        alexaManager = AlexaManager.getInstance()
        alexaManager.cloundType = 0
        authorizationManager = alexaManager.authorizationManager
    }

    lateinit var filter: IntentFilter
    lateinit var pref: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBlankBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Preference keys used by this activity: "ble_addr", "is_first", "device",
        // "is_first_login" and "iftime".
        pref = MyApp.instance.getSharedPreferences("BluedioAlexa", Context.MODE_PRIVATE)
        audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        initAlexaAndroid()
        context = this

        // A recreated activity may hold restored fragments tagged "0" to "3". They are removed so
        // the pair added by prepareFragment is the only set in R.id.frame.
        rmFragment()
        prepareFragment()
        authorizationManager.initRequestContext(this, this)

        // Comma-separated addresses used for auto-connect. An empty value turns auto-connect off.
        addl = pref.getString("ble_addr", "")
        // On first launch only, the flag is stored and the whitelist prompt is shown. Later
        // launches just show a toast.
        if (!pref.getBoolean("is_first", false)) {
            val editor = pref.edit()
            editor.putBoolean("is_first", true)
            editor.apply()
            IntentWrapper.whiteListMatters(this, getString(R.string.allow_running))
        } else {
            ToastUtil.toastS(getString(R.string.allow_running_1))
        }

        BleConn.getInstance().setLsn(this)

        mLeScanCallback = MyLeScanCallback(this)

        bleRecevier = BleRecevier(this)

        pairedDevices = LinkedHashSet()

        binding.toolBar.setTitleTextColor(Color.parseColor("#3d3d3d"))
        setSupportActionBar(binding.toolBar)
        (supportActionBar)?.setDisplayHomeAsUpEnabled(true)
        // From the session page this returns to the list, sets isMan so the reconnect hooks stay
        // quiet, rescans and clears BTconnected. On the list page it exits the app.
        binding.toolBar.setNavigationOnClickListener {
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
        // Besides ACL, adapter-state, A2DP and connectivity changes, the receiver also gets this
        // activity's own toGetAudio broadcast, which onCommunicationRunning sends.
        filter = IntentFilter()
        filter.addAction(toGetAudio)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(bleRecevier, filter)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // BluetoothManager is requested only on API 18 and above. Older devices get null, and the
        // activity finishes before any Bluetooth use.
        val bluetoothManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        } else null
        if (bluetoothManager == null) {
            ToastUtil.toastS("Your device is not supported blueth")
            finish()
            return
        }
        // BrConn gets its manager and callback here, before any conn2dev call can reach it.
        BrConn.getInstance().setManager(bluetoothManager)
        BrConn.getInstance().setConnectImple(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBtAdapter = bluetoothManager.adapter
        }

        binding.toolBar.title = getString(R.string.peripherals)
        changePage(0)

        // "device" holds the Gson JSON written by onItemClick. Only its address is read back, and
        // a live device object is fetched from the adapter. No scan is started on this branch.
        val s = pref.getString("device", "")
        if (!TextUtils.isEmpty(s)) {
            mHandler.postDelayed({
                val g = Gson()
                val fromJson = mBtAdapter?.getRemoteDevice(g.fromJson(s, BluetoothDevice::class.java).address)
                if (fromJson != null) conn2dev(fromJson)
            }, 100)
        } else {
            findBT2(true)
        }
    }

    // Returns true when location (GPS) is unavailable or switched off
    private fun checkGPSIsOpen(): Boolean {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return if (lm == null) true else !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private var locationDialog: AlertDialog? = null

    /**
     * Only fine location has a follow-up. On API 23 and above with GPS off, a non-cancelable
     * dialog offers the location settings. Other granted permissions do nothing here.
     */
    private fun onPermissionGranted(permission: String) {
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> if (Build.VERSION.SDK_INT >= 23 && checkGPSIsOpen()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.alert_permissions_title)
                builder.setMessage(R.string.alert_permissions_message)
                builder.setCancelable(false)
                builder.setNegativeButton("cancel") { _, _ ->
                    if (checkGPSIsOpen()) {
                        ToastUtil.toastS("Bluetooth connection may fail due to lack of location information")
                    } else {
                        unregisterReceiver(bleRecevier)
                        bleRecevier = null
                        finish()
                    }
                }.setPositiveButton(R.string.button_ok
                ) { dialog, which ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // This reuses REQUEST_ENABLE_BT, so onActivityResult treats the return from
                    // settings like the Bluetooth prompt: a non-OK result runs checkPermissions
                    // again.
                    startActivityForResult(intent, Constants.REQUEST_ENABLE_BT)
                }
                // The dialog is shown only if the activity is not finishing and no earlier dialog
                // is still showing, so repeated grants do not stack dialogs.
                if (!(context as Activity).isFinishing && locationDialog?.isShowing != true) {
                    locationDialog = builder.show()
                }
            }
        }
    }

    /**
     * Must equal the literal 111 that onRequestPermissionsResult checks.
     */
    internal var REQUEST_CODE_PERMISSION_LOCATION = 111
    private var permissionsRequested = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each permission is handled on its own, with the same index used into permissions and
        // grantResults.
        if (requestCode == 111) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {// 用户同意使用权限
                    onPermissionGranted(permissions[i])
                } else {// 用户拒绝使用
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) { //App未提示过（No）
                        if (permissions[i] == Manifest.permission.RECORD_AUDIO) {
                            ToastUtil.toastS(getString(R.string.alert_audio_permissions_message))
                        } else {
                            ToastUtil.toastS(getString(R.string.alert_permissions_message))
                        }
                        // The brand is lower-cased, so any letter case matches. Unknown brands get
                        // the standard app-details screen.
                        val brand = Build.BRAND.lowercase()
                        when (brand) {
                            "redmi", "xiaomi" -> gotoMiuiPermission()
                            "meizu" -> gotoMeizuPermission()
                            "huawei", "honor" -> gotoHuaweiPermission()
                            else -> startActivity(getAppDetailSettingIntent())
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries two permission-editor activities in turn, then falls back to app details.
     * startActivity throws when no activity matches the intent, and the catch blocks rely on that
     * to move to the next choice.
     */
    fun gotoMiuiPermission() {
        try {
            val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            localIntent.putExtra("extra_pkgname", MyApp.instance.applicationContext.packageName)
            context.startActivity(localIntent)
        } catch (e: Exception) {
            try {
                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                localIntent.putExtra("extra_pkgname", MyApp.instance.applicationContext.packageName)
                context.startActivity(localIntent)
            } catch (e1: Exception) { // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent())
            }
        }
    }

    /**
     * The package name is hard-coded rather than read from the context. Any launch failure falls
     * back to the app-details screen.
     */
    fun gotoMeizuPermission() {
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", "com.ralvero.bluedio.unionapp")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(getAppDetailSettingIntent())
        }
    }

    /**
     * NEW_TASK is set on the intent. A missing component makes startActivity throw, which leads to
     * the app-details fallback.
     */
    fun gotoHuaweiPermission() {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")//华为权限管理
            intent.component = comp
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(getAppDetailSettingIntent())
        }
    }

    /**
     * 获取应用详情页面intent
     */
    fun getAppDetailSettingIntent(): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI built from this app's package name selects this app's own details page.
        intent.data = Uri.fromParts("package", getPackageName(), null)
        return intent
    }


    /**
     * Granted permissions go straight to onPermissionGranted, and missing ones are requested
     * together. permissionsRequested never resets, so the request runs once per activity instance
     * rather than on every onResume. Example: with location granted and the rest missing, the GPS
     * check runs and the request lists RECORD_AUDIO plus both storage permissions.
     */
    private fun checkPermissions() {
        val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val requestArr = mutableListOf<String>()
        for (p in permission) {
            LogUtil.e(TAG, p + "")
            if (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(p)
            } else {
                requestArr.add(p)
            }
        }
        if (requestArr.isNotEmpty() && !permissionsRequested) {
            permissionsRequested = true
            val strings = requestArr.toTypedArray()
            ActivityCompat.requestPermissions(this, strings, REQUEST_CODE_PERMISSION_LOCATION)
        }
    }


    /**
     * Limits the login check to once per window measured from "iftime". When "is_first_login" is
     * true the window is 30000 ms and the flag flips to false; otherwise the window is 25000 ms
     * and the flag flips to true. Example: with the flag false and the last check 20 s ago, the
     * method returns; at 40 s it records the time and calls isLogin.
     */
    override fun onStart() {
        super.onStart()

        val editor = pref.edit()
        val `val`: Long
        if (pref.getBoolean("is_first_login", false)) {
            `val` = 30000L
            editor.putBoolean("is_first_login", false)
            editor.apply()
        } else {
            `val` = 25000L
            editor.putBoolean("is_first_login", true)
            editor.apply()
        }

        val last = pref.getLong("iftime", 0)
        val timestamp = System.currentTimeMillis()
        val time = timestamp - last

        if (time < `val`) {
            return
        }
        // The time is stored before the login check, so a failed check also starts a new window.
        editor.putLong("iftime", System.currentTimeMillis())
        editor.apply()

        alexaManager.authorizationManager.isLogin(this, object : LoginCallback {
            override fun success(token: String) {
            }

            // On fail or error the flag is forced false, so the next onStart uses the 25000 ms
            // window. Then an interactive login starts.
            override fun fail() {
                val e1 = pref.edit()
                e1.putBoolean("is_first_login", false)
                e1.apply()
                authorizationManager.login()
            }

            override fun error(e: String) {
                val e1 = pref.edit()
                e1.putBoolean("is_first_login", false)
                e1.apply()
                authorizationManager.login()
            }
        })

    }

    internal var num = 0
    private var btEnableRequested = false
    override fun onResume() {
        super.onResume()
        authorizationManager.requestResume()
        isForeground = true
        // Resum1 runs when the fragment has a recorder. Otherwise Resum2 runs, and that call does
        // nothing when the fragment itself is null.
        if (sendAudioActionFragment != null && sendAudioActionFragment?.recorder != null) {
            sendAudioActionFragment?.Resum1()
        } else {
            sendAudioActionFragment?.Resum2()
        }

        // If Bluetooth is off, enabling is requested once and the rest waits. A refusal comes back
        // through onActivityResult, which then checks permissions.
        if (mBtAdapter != null) {
            if (!mBtAdapter!!.isEnabled && !btEnableRequested) {
                btEnableRequested = true
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, Constants.REQUEST_ENABLE_BT)
                return
            }
        }
        // Permissions are checked before the rescan, so scanning on the list page restarts on each
        // resume once Bluetooth is on.
        checkPermissions()

        if (currentPage == 0) {
            findBT2(true)
        }
    }

    override fun onStop() {
        isForeground = false
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any OK result rescans on the list page, whatever the request code. A non-OK result
        // matters only for REQUEST_ENABLE_BT, shared by the enable prompt and location settings,
        // and then leads to a permission check.
        if (resultCode == RESULT_OK) {
            if (currentPage == 0) {
                findBT2(true)
            }
        } else if (requestCode == Constants.REQUEST_ENABLE_BT) {
            checkPermissions()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSupportNavigateUp(): Boolean {
        supportFragmentManager.popBackStack()
        return true
    }

    /**
     * findBT2(false) runs while scanCallback is still set, because its LE stop branch returns
     * early on null. The receiver is unregistered only if exitApp has not done so already. BrConn
     * is detached only if it still points at this instance. Pending handler posts are removed so
     * no stop runnable runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentPage = 0
        isMan = true
        BTconnected = false
        findBT2(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (bleRecevier != null) {
            unregisterReceiver(bleRecevier)
        }

        BleConn.getInstance().setLsn(null)
        if (BrConn.getInstance().connectImple === this) BrConn.getInstance().setConnectImple(null)
        mHandler.removeCallbacksAndMessages(null)
        mLeScanCallback = null
        scanCallback = null
    }

    /**
     * Mirrors the toolbar navigation but leaves BTconnected unchanged. The back key is always
     * consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (currentPage != 0) {
                    currentPage = 0
                    isMan = true
                    findBT2(true)
                    changePage(currentPage)
                } else {
                    exitApp()
                }
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * bleRecevier is nulled after unregistering, so onDestroy skips a second unregisterReceiver,
     * which would throw IllegalArgumentException.
     */
    private fun exitApp() {
        if (bleRecevier != null) {
            unregisterReceiver(bleRecevier)
        }
        bleRecevier = null
        finish()
    }

    lateinit var pairedDevices: MutableSet<BluetoothDevice>
    /**
     * Ends the timed LE scan only while the scanner and the callback both still exist, then stops
     * the fragment's refresh indicator.
     */
    private val mStopLeScanRunnable = Runnable {
        val callback = scanCallback
        if (bluetoothLeScanner != null && callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeScanner?.stopScan(callback)
        }
        if (actionsFragment != null) {
            actionsFragment?.stopRefreshing()
        }
    }

    /**
     * Starts (scan = true) or stops scanning. It does nothing until startScan has supplied the
     * list adapter, or when there is no Bluetooth adapter. Without an LE scanner (before Lollipop,
     * or while Bluetooth is off) it uses classic discovery; otherwise it uses an LE scan. Both
     * paths first add bonded devices with rssi 0 and stop after 10 s.
     */
    fun findBT2(scan: Boolean) {
        if (mDevicesAdapter == null) {
            return
        }
        if (mBtAdapter == null) {
            return
        }
        bluetoothLeScanner = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeScanner = mBtAdapter?.bluetoothLeScanner
        }

        if (bluetoothLeScanner == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // mIsScanning keeps discovery from starting twice. A findBT2(true) call while
            // discovery is running takes the else-if branch and stops it.
            if (scan && !mIsScanning) {
                mIsScanning = true
                pairedDevices = mBtAdapter!!.bondedDevices
                for (device in pairedDevices) {
                    if (mDevicesAdapter == null) continue
                    mDevicesAdapter!!.add(device, 0)
                }
                // mStopScanRunnable calls findBT2(false) after 10 s. That call lands in the stop
                // branch because mIsScanning is still true.
                mHandler.postDelayed(mStopScanRunnable, 10000L)
                mBtAdapter?.startDiscovery()
            } else if (mIsScanning) {
                mIsScanning = false
                mHandler.removeCallbacks(mStopScanRunnable)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mBtAdapter?.stopLeScan(mLeScanCallback)
                }
                mBtAdapter?.cancelDiscovery()
                if (actionsFragment != null) {
                    actionsFragment?.stopRefreshing()
                }
            }
            return
        }
        if (scan) {
            bluetoothLeScanner = if (mBtAdapter != null) mBtAdapter!!.bluetoothLeScanner else null
            if (bluetoothLeScanner == null) {
                return
            }

            pairedDevices = mBtAdapter!!.bondedDevices
            for (device in pairedDevices) {
                if (mDevicesAdapter == null) continue
                mDevicesAdapter!!.add(device, 0)
            }
            // Any earlier stop timer is cancelled and a running scan with the same callback is
            // stopped before restarting. Repeated calls therefore restart the 10 s window instead
            // of starting a second scan on that callback.
            mHandler.removeCallbacks(mStopLeScanRunnable)
            scanCallback?.let { bluetoothLeScanner?.stopScan(it) }
            bluetoothLeScanner?.startScan(scanCallback)
            mHandler.postDelayed(mStopLeScanRunnable, 10000)
        } else {
            // Only the LE scan is stopped here. A stop runnable already posted still fires later
            // and stops it again.
            val scanCallback = scanCallback
            if (scanCallback == null) {
                return
            }
            bluetoothLeScanner?.stopScan(scanCallback)
            if (actionsFragment != null) {
                actionsFragment?.stopRefreshing()
            }
        }

    }


    /**
     * Timeout for classic discovery, posted only by the pre-LE path of findBT2.
     */
    private val mStopScanRunnable = Runnable {
        findBT2(false)
        if (actionsFragment != null) {
            actionsFragment?.stopRefreshing()
        }
    }

    private fun rmFragment() {
        val ft = supportFragmentManager.beginTransaction()
        for (i in 0..3) {
            val fragment = supportFragmentManager.findFragmentByTag(i.toString() + "")
            if (fragment != null) {
                ft.remove(fragment)
            }
        }
        // commitAllowingStateLoss lets the removal go through even after the instance state has
        // been saved.
        ft.commitAllowingStateLoss()
    }

    private var actionsFragment: ActionsFragment? = null
    private var sendAudioActionFragment: SendAudioAlexaFragment? = null
    private val fragments = ArrayList<Fragment>()
    /**
     * Each tag equals the fragment's list index: ActionsFragment is "0" and SendAudioAlexaFragment
     * is "1". Both are added hidden, and changePage decides which one shows.
     */
    private fun prepareFragment() {
        fragments.clear()
        actionsFragment = ActionsFragment.newInstance()

        sendAudioActionFragment = SendAudioAlexaFragment.newInstance()

        fragments.add(actionsFragment!!)
        fragments.add(sendAudioActionFragment!!)

        var index = 0
        for (f in fragments) {
            val ft = supportFragmentManager.beginTransaction().add(R.id.frame, f, index.toString())
            ft.hide(f).commitAllowingStateLoss()
            index++
        }
    }

    private fun updateFragment(position: Int) {
        // Positions past the two fragments are ignored, so pages 2 and 3 only change the title.
        // Each fragment is shown or hidden in its own transaction.
        if (position > fragments.size - 1) {
            return
        }
        var index = 0
        for (f in fragments) {
            val ft = supportFragmentManager.beginTransaction()
            if (index == position) {
                ft.show(f)
            } else {
                ft.hide(f)
            }
            ft.commitAllowingStateLoss()
            index++
        }
    }

    private var mMenu: Menu? = null
    /**
     * Called on page 1 so the login menu cannot be used during a session. showMenu restores it on
     * page 0.
     */
    private fun hiddenMenu() {
        if (mMenu != null) {
            val size = mMenu!!.size()
            if (size > 0) {
                for (i in 0 until size) {
                    mMenu!!.getItem(i).isVisible = false
                    mMenu!!.getItem(i).isEnabled = false
                }
            }
        }
    }

    private fun showMenu() {
        if (mMenu != null) {
            val size = mMenu!!.size()
            if (size > 0) {
                for (i in 0 until size) {
                    mMenu?.getItem(i)?.isVisible = true
                    mMenu?.getItem(i)?.isEnabled = true
                }
            }
        }
    }

    private var currentPage = 0
    /**
     * Indexed by currentPage. Page 1 has an empty title.
     */
    private val titles = arrayOf("Peripherals", "", "Send Prerecorded Audio", "Send Text")
    internal var isMan = false
    /**
     * Posts to the UI thread because Bluetooth callbacks call it. The page must be 0 to 3, or
     * titles[page] throws. Page 0 clears isConn and calls Resum2 when the fragment has re_v. Page
     * 1 clears isMan, which enables the reconnect hooks, and loads the fragment's data.
     */
    fun changePage(page: Int) {
        runOnUiThread {
            currentPage = page
            binding.toolBar.title = titles[currentPage]
            updateFragment(currentPage)
            when (currentPage) {
                0 -> {
                    isConn = false
                    showMenu()
                    if (sendAudioActionFragment != null) {
                        if (sendAudioActionFragment?.re_v != null) {
                            sendAudioActionFragment?.Resum2()
                        }
                    }
                }
                1 -> {
                    isMan = false
                    hiddenMenu()

                    // prepareFragment assigns this field and nothing here clears it, so the
                    // non-null assertion holds once onCreate has run.
                    sendAudioActionFragment!!.setData()
                    isShon = true
                }
            }
        }
    }

    internal var isShon = false
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.login_out, menu)
        return true
    }

    /**
     * Only v_log acts: it opens the login screen and finishes this activity. Every item is
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.v_log) {
            val intent = Intent(this, LoginWithAmazonActivity::class.java)
            startActivity(intent)
            finish()
        }
        return true
    }

    var focus = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        focus = hasFocus
        super.onWindowFocusChanged(hasFocus)
    }

    private var mmDevice: BluetoothDevice? = null
    /**
     * The actions fragment calls this with its list adapter. That adapter is what lets findBT2 run
     * at all.
     */
    override fun startScan(mDevicesListAdapter: DevicesListAdapter?) {
        mDevicesAdapter = mDevicesListAdapter
        findBT2(true)
    }

    /**
     * Routing: names "v2" or "v22" in any case go to BLE. Classic or dual devices try BrConn
     * first. A false result falls back to BLE, while success disconnects and closes any open GATT
     * so only the classic link remains. Other types use BLE, and before API 18 every device counts
     * as classic. num, the onConnectionError retry counter, is reset here.
     */
    private fun conn2dev(mDevice: BluetoothDevice) {
        try {
            num = 0
            mmDevice = mDevice
            connTime = 1
            isMan = true

            val deviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mDevice.type
            } else BluetoothDevice.DEVICE_TYPE_CLASSIC
            if (mDevice.name?.lowercase() == "v2" || mDevice.name?.lowercase() == "v22") {
                bleConnect(mBtAdapter?.getRemoteDevice(mDevice.address))
            } else if (deviceType == BluetoothDevice.DEVICE_TYPE_CLASSIC || deviceType == BluetoothDevice.DEVICE_TYPE_DUAL) {
                BT_Device = mDevice.name ?: ""
                val b = BrConn.getInstance().connect(mDevice)
                if (!b) {
                    bleConnect(mDevice)
                    ToastUtil.toastS(getString(R.string.loading))
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        BleConn.getInstance().gatt?.disconnect()
                        BleConn.getInstance().gatt?.close()
                    }
                    BleConn.getInstance().gatt = null
                }
            } else {
                bleConnect(mDevice)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Saves the device as Gson JSON for the reconnect in onCreate on the next launch. Scanning is
     * stopped before the connection attempt begins.
     */
    override fun onItemClick(device: BluetoothDevice) {
        val g = Gson()
        val s1 = g.toJson(device)
        val editor = pref.edit()
        editor.putString("device", s1)
        editor.apply()

        findBT2(false)
        conn2dev(device)
    }

    /**
     * When connect returns false at once, the fragment's refresh indicator is stopped. Success
     * arrives later through the BleConn listener callbacks, such as gattSuccess.
     */
    private fun bleConnect(mDevice: BluetoothDevice?) {
        val b = BleConn.getInstance().connect(mDevice)
        if (!b) {
            if (actionsFragment != null) {
                actionsFragment?.rcy?.isRefreshing = false
            }
        }
    }


    /**
     * Retries through BrConn while num < 2, then falls back to BLE. Trace: num 0 retries and
     * becomes 1; num 1 retries and becomes 2; the third error calls bleConnect(mmDevice), as does
     * every later error until conn2dev resets num.
     */
    override fun onConnectionError(error: Int) {
        LogUtil.e(TAG, "=========onConnectionError======" + error)
        if (num < 2) {
            LogUtil.e(TAG, "=======onConnectionError==reconnectToDevice======")
            num++
            BrConn.getInstance().reconnectToDevice()
        } else {
            LogUtil.e(TAG, "=======onConnectionError==bleConn======")
            bleConnect(mmDevice)
        }
    }


    /**
     * Only the refresh-indicator update is posted to the UI thread. The flags are set and the
     * toGetAudio broadcast, which the registered receiver catches, is sent on the calling thread.
     */
    override fun onCommunicationRunning() {
        runOnUiThread {
            if (actionsFragment != null) {
                actionsFragment?.rcy?.isRefreshing = false
            }

        }
        Log.d(TAG, "Connected to new device")
        BTSocket_connected = true
        BTconnected = true
        val intent = Intent()
        intent.action = toGetAudio
        sendBroadcast(intent)
        LogUtil.e(TAG, "========onCommunicationRunning=======")
    }

    override fun onCancel() {

    }

    /**
     * After authorization succeeds, pending audio is sent only when the fragment's isSend flag is
     * set.
     */
    override fun onSuccess() {
        val b = sendAudioActionFragment?.isSend
        if (b!!) {
            sendAudioActionFragment?.sendAudio()
        }
    }

    override fun onError(error: Exception) {

    }

    override fun onDataFound() {
        runOnUiThread {
            StartAlexa()
        }
    }

    /**
     * Classic link state: connect shows the session page. disConnect returns to the list, then
     * retries the last device only when a network is available and isMan is false.
     */
    override fun connect() {
        BTconnected = true
        changePage(1)
    }

    override fun disConnect() {
        BTconnected = false
        changePage(0)
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.toastS(getString(R.string.not_net))
            return
        }
        if (!isMan) {
            if (mmDevice != null) {
                onItemClick(mmDevice!!)
            }
        }

    }

    override fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter?) {}

    /**
     * Adds named devices with rssi 0. It then runs the auto-connect check shared with the scan
     * callbacks. Example: addl "x,y," splits to ["x","y"] because trailing empty parts are
     * dropped. If compDev("x") is null and compDev("y") finds a device, that device is connected
     * and connTime = 1 blocks further tries.
     */
    override fun findDevice(device: BluetoothDevice?) {
        if (mDevicesAdapter != null) {
            if (device != null && device.name != null && device.name.isNotEmpty()) {
                mDevicesAdapter?.add(device, 0)
            }
        }

        if (!addl.isNullOrEmpty() && connTime == 0) {
            val arr = addl!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var temp: BluetoothDevice? = null
            for (a in arr) {
                temp = mDevicesAdapter?.compDev(a)
                if (temp != null) break
            }
            if (temp == null) return
            connTime = 1
            conn2dev(temp)
        }
    }

    override fun dataStatus(data: ByteArray) {

    }

    override fun readData(data: ByteArray) {

    }

    internal var mBtAdapter: BluetoothAdapter? = null
    private var mDevicesAdapter: DevicesListAdapter? = null
    private var mIsScanning = false
    /**
     * Created during construction on the main thread, so delayed runnables run on the UI looper.
     */
    private val mHandler = Handler()
    private var mLeScanCallback: MyLeScanCallback? = null
    /**
     * LE scan results use the same auto-connect check as findDevice. The field is nullable so
     * onDestroy can drop it, after which findBT2's LE stop branch returns early.
     */
    private var scanCallback: ScanCallback? = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            if (mDevicesAdapter != null && device.name != null && device.name.isNotEmpty()) {
                mDevicesAdapter!!.add(device, result.rssi)
            }

            if (!addl.isNullOrEmpty() && connTime == 0) {
                val arr = addl!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var temp: BluetoothDevice? = null
                for (a in arr) {
                    temp = mDevicesAdapter!!.compDev(a)
                    if (temp != null) break
                }
                if (temp == null) return
                connTime = 1
                conn2dev(temp)
                return
            }
        }
    }

    var BTconnected: Boolean = false
    /**
     * The same action string is sent by onCommunicationRunning and registered in onCreate's
     * filter.
     */
    var toGetAudio: String = "Bluetooh.toGetAudio"
    /**
     * Assigned only in conn2dev's classic branch. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var BT_Device: String
    internal var addl: String? = null
    private var bleRecevier: BleRecevier? = null
    internal var isConn = false
    /**
     * Holds the activity through a weak reference, so late scan results cannot keep a destroyed
     * activity alive. Once the activity is collected, results are ignored.
     */
    private class MyLeScanCallback(act: AlexaActivity) : BluetoothAdapter.LeScanCallback {

        private val mAct: WeakReference<AlexaActivity> = WeakReference(act)

        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray) {
            val act = mAct.get()
            if (act != null) {
                if (act.mDevicesAdapter != null && device != null && device.name != null && device.name.isNotEmpty()) {
                    act.mDevicesAdapter?.add(device, rssi)
                }
            }

            // Same auto-connect rule as findDevice, with addl, connTime and the adapter read
            // through the activity.
            val addl = act?.addl
            if (!addl.isNullOrEmpty()) {
                if (act != null) {
                    if (act.connTime == 0) {
                        val arr = act.addl!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var temp: BluetoothDevice? = null
                        for (a in arr) {
                            temp = act.mDevicesAdapter?.compDev(a)
                            if (temp != null) break
                        }
                        if (temp == null) return
                        act.connTime = 1
                        act.conn2dev(temp)
                        return
                    }
                }
            }
        }

    }

}
