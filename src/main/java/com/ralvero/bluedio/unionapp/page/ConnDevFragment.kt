/*
 * Shows whether a supported headset is connected over Bluetooth and which feature rows apply to
 * it. init loads a cached device catalog, starts an HTTP fetch for a fresh one, and prepares a
 * receiver for adapter and connection broadcasts. showPush resets the rows and, when the adapter
 * is on, calls getConnectBt at once and again a second later. getConnectBt picks the first
 * connected profile, opens a profile proxy, and in its callback matches connected device names
 * against the catalog to reveal rows and set the title. The receiver, registered from onResume to
 * onPause, calls connectState or disConnect, which rerun showPush.
 */
package com.ralvero.bluedio.unionapp.page

import com.android.volley.Request
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentConnDevBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the click listener for its own rows and as the ConnectLsn handed to BleRecevier, so
 * Bluetooth broadcasts come back into connectState and disConnect.
 */
class ConnDevFragment : MyBaseFrg(), View.OnClickListener, ConnectLsn {
    companion object {
        fun newInstance() = ConnDevFragment()
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws once this
     * is null, so code that can run late checks _binding first.
     */
    private var _binding: FragmentConnDevBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in init and registered only between onResume and onPause; receiverRegistered tracks
     * which state it is in.
     */
    private var bleRecevier: BleRecevier? = null
    /**
     * Assigned in init; reading it before then throws, so the registration in onResume depends on
     * init having run first.
     */
    lateinit var filter: IntentFilter
    private var mBtAdapter: BluetoothAdapter? = null
    /**
     * Catalog of known devices; seeded from the preference cache, replaced by the network
     * response, and rebuilt by getConnectBt when null.
     */
    var prolsBean: ProlsBean? = null
    /**
     * Last profile proxy received; closed before another is requested and in onDestroyView,
     * together with proxyProfile.
     */
    var proxyBl: BluetoothProfile? = null
    val gson = Gson()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * runs the delayed second scan in showPush.
     */
    private val mHandler = Handler()
    /**
     * Profile constant of the first connected profile found by getConnectBt, or -1 when none is
     * connected.
     */
    var flag: Int = -1
    /**
     * Request code passed with the runtime permission request in checkPermissions.
     */
    private var REQUEST_CODE_PERMISSION_LOCATION = 111
    /**
     * Prevents unregisterReceiver from being called on a receiver that is not registered, which
     * Android rejects with an exception.
     */
    private var receiverRegistered = false
    /**
     * Starts as A2DP and is overwritten with the profile reported in onServiceConnected, so each
     * closeProfileProxy call gets the profile its proxy was opened for.
     */
    private var proxyProfile = BluetoothProfile.A2DP

    /**
     * Second line of the title text, reused by init, showPush and getConnectBt.
     */
    var msg = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = FragmentConnDevBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared first so that the proxy callback and the delayed handler task see a null binding
        // and skip UI work.
        _binding = null
        // Exceptions from either teardown call are swallowed so view destruction always completes.
        try {
            if (bleRecevier != null && receiverRegistered)
                mContext?.unregisterReceiver(bleRecevier)
            if (proxyBl != null)
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(proxyProfile, proxyBl)
        } catch (e:Exception) {

        }

    }

    /**
     * Must run before onResume: it builds the filter and receiver that onResume registers, and it
     * seeds prolsBean before any scan.
     */
    override fun init() {
        binding.lnHearFun.setOnClickListener(this)
        binding.lnIntellFun.setOnClickListener(this)
        binding.lnSportFun.setOnClickListener(this)
        binding.lnSportFunIssc.setOnClickListener(this)
        binding.lnBleNone.setOnClickListener(this)
        binding.btnBleNone.setOnClickListener(this)
        // Reads the cached catalog from file "SP_Pro", key "SP_DeviceLs"; on first launch this
        // list can be empty.
        var devstr = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
        prolsBean = ProlsBean().apply {
            devices = devstr
        }
        var url = Constances.prolist
        val map = HashMap<String, String>()
        // The GET request carries an empty parameter map and completes asynchronously, so the
        // cached catalog is in use until onSuccess replaces it.
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                // The response body is parsed directly into a ProlsBean with Gson, then handed to
                // handleResponse.
                val regRsl: ProlsBean = gson.fromJson(result, object : TypeToken<ProlsBean>() {}.type)
                handleResponse(regRsl)
            }
        })
        // Title format is welcome text, a comma, the login name or the generic user string, "!", a
        // newline and msg; with login "<login>" it reads welcome,<login>!\n followed by the
        // not-connected text.
        msg = getString(R.string.bluedio_conn_not)
        if (usrLogin.isNotBlank())
            binding.tvTitle.text =
                MyApp.instance.getString(R.string.welcome) + "," + usrLogin + "!\n" + msg
        else
            binding.tvTitle.text =
                MyApp.instance.getString(R.string.welcome) + "," + MyApp.instance.getString(R.string.bluedio_user) + "!\n" + msg
        // Listens for adapter on/off changes and the app's own connection-state action; the
        // receiver gets this fragment as its listener.
        filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)
        bleRecevier = BleRecevier(this)
    }

    /**
     * Replaces the catalog with the fetched one, rescans at once, and writes the list back to the
     * cache so the next init starts from it.
     */
    fun handleResponse(ob: ProlsBean) {
        prolsBean = null
        prolsBean = ob
        showPush()
        LogUtil.e(TAG!!, "=============handleResponse=showPush")
        PreferenceUtil.remove("SP_Pro", "SP_Pro_Time")
        // Stores the fetch time in epoch milliseconds under "SP_Pro_Time" after removing the old
        // value.
        PreferenceUtil.put("SP_Pro", "SP_Pro_Time", System.currentTimeMillis())
        PreferenceUtil.setDataList("SP_Pro", "SP_DeviceLs", prolsBean?.devices)
    }

    override fun onResume() {
        super.onResume()
        // With no context the receiver is not registered, so receiverRegistered stays false and
        // onPause does nothing.
        if (mContext == null) return
        mContext?.registerReceiver(bleRecevier, filter)
        receiverRegistered = true

        // Rescans on every resume, so a connection made in system settings shows when the user
        // returns.
        showPush()
    }

    override fun onPause() {
        super.onPause()
        // Resetting the flag lets the next onResume register again without a double registration.
        if (receiverRegistered) {
            mContext?.unregisterReceiver(bleRecevier)
            receiverRegistered = false
        }
    }

    /**
     * Baseline state: only the "no device" row is visible; getConnectBt reveals feature rows after
     * a catalog match.
     */
    private fun viewGone() {
        binding.lnBleNone?.visibility = View.VISIBLE
        binding.lnIntellFun?.visibility = View.GONE
        binding.lnHearFun.visibility = View.GONE
        binding.lnSportFun?.visibility = View.GONE
        binding.lnSportFunIssc.visibility = View.GONE
    }

    /**
     * Returns quietly once the view is gone, since every path below writes to the binding.
     */
    private fun showPush() {
        if (_binding == null) return
        viewGone()
        // An empty user id is replaced by the tourist string.
        if (usrId.isEmpty()) {
            usrId = getString(R.string.tourist)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        // The BluetoothManager is only checked for presence; the adapter actually used is the
        // default adapter.
        val mBluetoothManager =
            mContext?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        if (mBluetoothManager != null) {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter()
            LogUtil.e("", "=========mBtAdapter=" + mBtAdapter)
            var isOpen = mBtAdapter?.isEnabled
            // isOpen is a nullable Boolean, so a missing adapter or a disabled one skips the scan;
            // the rows then stay reset and the title keeps its previous text.
            if(isOpen == true) {
                // First scan runs immediately; the second is posted 1000 ms later only when the
                // lifecycle is STARTED or RESUMED, and it checks the binding again because the
                // view may be destroyed by then.
                getConnectBt()
                if (lifecycle.currentState != Lifecycle.State.STARTED&& lifecycle.currentState != Lifecycle.State.RESUMED) return
                mHandler.postDelayed({
                    if (_binding != null) getConnectBt()
                }, 1000)
            }

        } else {
            // Without a BluetoothManager the title falls back to the not-connected greeting.
            msg = MyApp.instance.getString(R.string.bluedio_conn_not)
            if (usrLogin.isNotBlank())
                binding.tvTitle.text =
                    MyApp.instance.getString(R.string.welcome) + "," + usrLogin + "!\n" + msg
            else
                binding.tvTitle.text =
                    MyApp.instance.getString(R.string.welcome) + "," + MyApp.instance.getString(R.string.bluedio_user) + "!\n" + msg
        }
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ln_intell_fun -> {
                // Navigation goes through ac with fixed arguments; when ac is null the safe call
                // skips it.
                ac?.toFrg(10, null, 42)
            }
            R.id.ln_hear_fun -> {//听力测试

            }
            R.id.ln_sport_fun -> {
                // Reads the login flag from "sp_usr"/"ISLOGIN", defaulting to false, and picks
                // target 43 when logged in or 3 otherwise.
                if (PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean) {
                    ac?.toFrg(43, null, 42)
                } else {
                    ac?.toFrg(3, null, 42)
                }
            }
            R.id.ln_sport_fun_issc -> {
                // Launches SportActivity for the ISSC sport row.
                val intent = Intent(activity, SportActivity::class.java)
                ac?.startActivity(intent)
            }

            R.id.btn_ble_none, R.id.ln_ble_none -> {
                // The button and the "no device" row both open system Bluetooth settings so the
                // user can pair or connect a headset.
                ac?.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ac?.clearPusBandge()
    }

    /**
     * Returns true once a profile proxy has been requested and false when nothing is connected or
     * the fragment is hidden; the call sites in this file ignore the result.
     */
    private fun getConnectBt(): Boolean {
        // A fragment hidden from the user does no scan and leaves its views untouched.
        if(!userVisibleHint)
            return false
        // Fallback when no catalog is loaded: read the cache and, if it is empty, seed it with the
        // built-in list and read it back.
        if (prolsBean == null) {
            prolsBean = ProlsBean()
            var devstr = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
            if (devstr.size == 0) {
                // Built-in catalog as a JSON array; each entry has name, ble, actions and
                // category, and the category values drive which feature rows the match below
                // shows.
                PreferenceUtil.put(
                    "SP_Pro",
                    "SP_DeviceLs",
                    "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2S\",\"ble\":\"Ble H2S\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                )
                devstr = PreferenceUtil.getDataList<ProlsBean.DeviceCon>("SP_Pro", "SP_DeviceLs")
            }
            // Non-null assertion is valid because prolsBean was assigned just above.
            prolsBean!!.devices = devstr

        }

        // Reset so an earlier scan's result cannot survive when nothing is connected now.
        flag = -1
        // Priority is A2DP, then HEADSET, then HEALTH; a headset connected on both A2DP and
        // HEADSET yields flag = A2DP. With a null adapter all three values are null and flag stays
        // -1.
        var flag1 = mBtAdapter?.getProfileConnectionState(BluetoothProfile.A2DP)
        var flag2 = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
        var flag3 = mBtAdapter?.getProfileConnectionState(BluetoothProfile.HEALTH)
        if (flag1 == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.A2DP
        } else if (flag2 == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.HEADSET
        } else if (flag3 == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.HEALTH
        }

        LogUtil.e(TAG!!, "=========flag=" + flag)
        // Closes the previous proxy before requesting a new one, so at most one proxy is held.
        if (proxyBl != null)
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(proxyProfile, proxyBl)
        if (flag > -1)
            // getProfileProxy is asynchronous: this method returns before onServiceConnected runs,
            // and the title and rows for a match are set there.
            mBtAdapter?.getProfileProxy(mContext, object : BluetoothProfile.ServiceListener {
                override fun onServiceDisconnected(profile: Int) {
                    LogUtil.e(TAG!!, "============onServiceDisconnectedgetProfileProxy====")
                }

                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    // The proxy and its profile are kept so onDestroyView or the next scan can
                    // close them.
                    var pads = proxy?.connectedDevices
                    proxyBl = proxy
                    proxyProfile = profile
                    // Outer loop walks connected devices, inner loop walks catalog entries;
                    // devices with a null name are skipped.
                    if (pads != null && pads.size > 0) {
                        if (prolsBean != null) {
                            for (pad in pads) {
                                if (pad.name == null) continue
                                for (con in prolsBean!!.devices!!) {
                                    var flag2 = false
                                    LogUtil.e(
                                        "====pad.address==",
                                        "" + pad.address.replace(":", "")
                                    )
                                    LogUtil.e(
                                        "======",
                                        "===" + pad.address + "=========="
                                    )
                                    // flag2 becomes true on an exact trimmed name match or on the
                                    // rules below; with address 00:11:22:33:AB:CD the colons are
                                    // removed, the last four characters are ABCD, so catalog name
                                    // X matches a device named XABCD, and a prefix rule accepts a
                                    // prefixed name only while it is shorter than that prefix's
                                    // limit of 16 to 20 characters.
                                    if (pad.name.trim() == con.name) flag2 = true
                                    if (con.name == null) return

                                    // A match is the configured name followed by the last four hex digits of the address,
                                    // or a known name prefix with a name shorter than that model's limit
                                    if ((pad.name.trim()
                                            ) == (con.name!!.trim() + (pad.address.replace(":", "")
                                            .trim()
                                            .subSequence(
                                                pad.address.replace(
                                                    ":",
                                                    ""
                                                ).trim().length - 4,
                                                pad.address.replace(
                                                    ":",
                                                    ""
                                                ).trim().length
                                            ))
                                            ) || (
                                                (con.name!!.startsWith("Bluedio BS-6")) && (pad.name.startsWith(
                                                    "Bluedio BS-6"
                                                )
                                                        && pad.name.length < 20
                                                        ) || (con.name!!.startsWith("Bluedio U2")) && (pad.name.startsWith(
                                                    "Bluedio U2"
                                                )
                                                        && pad.name.length < 18
                                                        ) || (con.name!!.startsWith("T Share")) && (pad.name.startsWith(
                                                    "T Share"
                                                )
                                                        && pad.name.length < 18
                                                        ) || (con.name!!.startsWith("T Monitor")) && (pad.name.startsWith(
                                                    "T Monitor"
                                                )
                                                        && pad.name.length < 16
                                                        ) || (con.name!!.startsWith("Bluedio TS5")) && (pad.name.startsWith(
                                                    "Bluedio TS5"
                                                )
                                                        && pad.name.length < 16
                                                        ) || (con.name!!.startsWith("V2")) && (pad.name.startsWith(
                                                    "V2"
                                                )
                                                        && pad.name.length < 16
                                                        )
                                                )
                                    ) flag2 = true
                                    // On a match the view may already be gone, since the callback
                                    // runs after the request; returning then avoids touching a
                                    // null binding.
                                    if (flag2) {
                                        if (_binding == null) return
                                        if (pad.bondState == BluetoothDevice.BOND_BONDED
                                            || pad.bondState == BluetoothDevice.BOND_BONDING
                                            || pad.bondState == BluetoothProfile.STATE_CONNECTED
                                        ) {
                                            // Asks for any missing permissions; an already granted
                                            // location permission may show the GPS notice instead.
                                            checkPermissions()
                                            // The title text depends on locale: "cn" gets the
                                            // localized prefix, the device name and "!", while
                                            // other locales get the name followed by " includes".
                                            msg =
                                                if (CommUtil.systemLocale == "cn")
                                                    "${MyApp.instance.applicationContext.getString(R.string.func_use_pro)} " + pad.name + "!"
                                                else pad.name + " includes"
                                            binding.lnBleNone.visibility = View.GONE

                                            // The BluetoothDevice is serialized with Gson and
                                            // saved under key "device" in a private preferences
                                            // file.
                                            val deviceJson = Gson().toJson(pad)
                                            MyApp.instance.getSharedPreferences(
                                                "BluedioAlexa",
                                                Context.MODE_PRIVATE
                                            )
                                                .edit()
                                                .apply {
                                                    putString("device", deviceJson)
                                                    apply()
                                                }
                                            binding.tvTitle.text = msg
                                            // Each category toggles rows in list order, so when an
                                            // entry lists both "ISSC" and "Sport" the later one
                                            // decides which sport row stays visible.
                                            if (con.actions != null && con.category != null) {
                                                for (category in con.category!!) {
                                                    when (category) {
                                                        "Bluedio" -> {
                                                            binding.lnIntellFun.visibility =
                                                                View.VISIBLE
                                                        }
                                                        "ISSC" -> {
                                                            binding.lnSportFunIssc.visibility =
                                                                View.VISIBLE
                                                            binding.lnSportFun.visibility =
                                                                View.GONE
                                                        }
                                                        "Sport" -> {
                                                            binding.lnSportFunIssc.visibility =
                                                                View.GONE
                                                            binding.lnSportFun.visibility =
                                                                View.VISIBLE
                                                        }
                                                    }
                                                }
                                            } else {
                                                // An entry without actions or category shows the
                                                // not-supported message and reveals no feature rows.
                                                msg =
                                                    getString(R.string.unfortu) + pad.name.toString() + getString(
                                                        R.string.becaupwbs
                                                    )
                                                binding.tvTitle.text = msg
                                            }
                                            // After the first accepted match the proxy is closed
                                            // and break leaves only the catalog loop; the outer
                                            // loop goes on to the next connected device.
                                            BluetoothAdapter.getDefaultAdapter()
                                                .closeProfileProxy(profile, proxy)
                                            break
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // With no connected devices on the proxy a snackbar is posted to the UI
                        // thread, and shown only if the view still exists.
                        ac?.runOnUiThread {
                            _binding?.let { SnackbarUtils.Long(it.root, MyApp.instance.getString(R.string.err_reset_ble)) }
                        }
                    }

                }

            }, flag)
        // True as soon as the proxy was requested; the outcome arrives later in the callback.
        if (flag > -1)
            return true

        // No profile connected: reset the rows and show the not-connected greeting.
        viewGone()
        msg = MyApp.instance.getString(R.string.bluedio_conn_not)
        if (usrLogin.isNotBlank())
            binding.tvTitle.text =
                MyApp.instance.getString(R.string.welcome) + "," + usrLogin + "!\n" + msg
        else
            binding.tvTitle.text =
                MyApp.instance.getString(R.string.welcome) + "," + MyApp.instance.getString(R.string.bluedio_user) + "!\n" + msg
        return false
    }

    /**
     * Empty ConnectLsn callbacks; only connectState and disConnect react to broadcasts.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun findDevice(device: BluetoothDevice?) {

    }

    override fun connect() {

    }

    /**
     * Broadcast-driven rescan when a connection state changes.
     */
    override fun connectState() {
        showPush()
    }

    /**
     * Broadcast-driven rescan on disconnect, which resets the rows and title if nothing is left
     * connected.
     */
    override fun disConnect() {
        showPush()
    }

    /**
     * Splits the four permissions into granted ones, handled through onPermissionGranted, and
     * missing ones, requested together in one call; a null context stops the whole check.
     */
    private fun checkPermissions() {
        val neededPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permissions = ArrayList<String>()
        for (permission in neededPermissions) {
            LogUtil.e(TAG!!, permission)
            if (mContext == null) return
            if (!selfPermissionGranted(permission)) {
                permissions.add(permission)
            } else {
                onPermissionGranted(permission)
            }
        }
        if (permissions.isNotEmpty()) {
            val requestPermissions = permissions.toTypedArray()
            if (mContext != null)
                // The context is cast to Activity, so the host context must be an Activity or the
                // cast throws.
                ActivityCompat.requestPermissions(
                    mContext!! as Activity,
                    requestPermissions,
                    REQUEST_CODE_PERMISSION_LOCATION
                )
        }
    }

    /**
     * Returns true below Android M; from M on it uses ContextCompat when the target SDK is at
     * least M and PermissionChecker otherwise. Any exception, including a null mContext hitting
     * the non-null assertion, leaves the result false.
     */
    private fun selfPermissionGranted(permission: String): Boolean {
        // For Android < Android M, self permissions are always granted.
        var result = false
        try {
            // Reads the app's own target SDK from its package info.
            val targetSdkVersion =
                MyApp.instance.applicationContext.packageManager.getPackageInfo(
                    MyApp.instance.applicationContext.packageName,
                    0
                ).applicationInfo!!.targetSdkVersion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    // targetSdkVersion >= Android M, we can
                    // use Context#checkSelfPermission
                    mContext!!.let {
                        ContextCompat.checkSelfPermission(
                            it,
                            permission
                        )
                    } == PackageManager.PERMISSION_GRANTED
                } else {
                    // targetSdkVersion < Android M, we have to use PermissionChecker
                    mContext!!.let { PermissionChecker.checkSelfPermission(it, permission) } == PermissionChecker.PERMISSION_GRANTED
                }
            } else {
                result = true
            }
        } catch (e: Exception) {
        }

        return result
    }


    /**
     * Only location has a follow-up: from Android M on a snackbar with lack_gps is shown when
     * checkGPSIsOpen returns true.
     */
    private fun onPermissionGranted(permission: String) {
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val flag = checkGPSIsOpen()
                    if (flag) {
                        if (mContext == null) return
                        SnackbarUtils.Long(binding.root, getString(R.string.lack_gps))
                    }
                }
            }
        }
    }

    /**
     * A true result means the GPS provider is off or no LocationManager could be obtained; false
     * means GPS is enabled.
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager =
            MyApp.instance.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                ?: return true
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

}
