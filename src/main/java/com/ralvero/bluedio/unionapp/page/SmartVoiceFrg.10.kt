package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.MyAuthorizationManager
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ProlsBean
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.receiver.BleRecevier
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.lang.reflect.Type

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener,
    BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener, AuthorizationCallback,
    BleConn.Lsn, CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    internal var _binding: FrgMainBinding? = null

    //是否初始化
    private var isInit: Boolean = false

    private var start = false
    private var startHear = false
    private val mList = ArrayList<String>()
    private val mListHear = ArrayList<String>()

    var mmDevice: BluetoothDevice? = null

    private var audioManager: AudioManager? = null

    private var msg: String = ""

    private var authorizationManager: MyAuthorizationManager? = null

    val gson: Gson = Gson()

    private var prolsBean: ProlsBean? = null

    private var bleListDg: BleListDg? = null
    private var isAlexaPause = false

    var proxyBl: BluetoothProfile? = null

    var flag: Int = 0

    /**
     * This listener overrides no callback, so call-state changes trigger only the default
     * behaviour.
     */
    private val phoneStateListener = object : PhoneStateListener() {}

    private var bleRecevier: BleRecevier? = null

    private fun showBleDg() {
        if (bleListDg == null) {
            bleListDg = BleListDg.newInstance()
        }
        // The dialog instance is reused, so its listener is pointed back at this fragment on every
        // show. That makes the non-null assertion below hold.
        bleListDg?.mListener = null
        bleListDg?.mListener = this
        showDialog(bleListDg!!, BleListDg.TAG)
    }

    override fun init() {

        //第一步标记初始化化
        isInit = true
        start = true
        startHear = true

        setHasOptionsMenu(true)

        binding.ivIntelle.setOnClickListener(this)
        binding.ivInteChange.setOnClickListener(this)
        binding.lnSport.setOnClickListener(this)
        binding.lnSportBludio.setOnClickListener(this)
        binding.ivLight.setOnClickListener(this)
        binding.ivSleep.setOnClickListener(this)
        binding.ivTap.setOnClickListener(this)
        binding.ivMic.setOnClickListener(this)
        binding.ivGesture.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.tvPushUrl.setOnClickListener(this)
        binding.btnPlayPause.setOnClickListener(this)
        binding.imgBleList.setOnClickListener(this)
        binding.imbStop.setOnClickListener(this)
        binding.btnVolumDown.setOnClickListener(this)
        binding.btnVolumUp.setOnClickListener(this)
        binding.tvBleStau.setOnClickListener(this)
        binding.lnBleNone.setOnClickListener(this)
        binding.btnBleNone.setOnClickListener(this)

        // Clearing first keeps the list at four entries when init runs again. Entries appear in
        // the order they are added.
        mList.let {

            it.clear()
            it.add(getString(R.string.chinese))
            it.add(getString(R.string.english))
            it.add(getString(R.string.el_espa_ol))
            it.add(getString(R.string.fran_ais))

        }

        // Clearing first keeps the list at four entries on repeated init.
        mListHear.let {

            it.clear()
            it.add(getString(R.string.normal))
            it.add(getString(R.string.protect))
            it.add(getString(R.string.child))
            it.add(getString(R.string.violent))

        }


        // The service comes from the application instance rather than this fragment's context.
        audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        binding.tvLange.setOnClickListener(this)
        binding.tvHear.setOnClickListener(this)
        binding.switSpeech.setOnClickListener(this)
        binding.swiVoice.setOnClickListener(this)
        binding.swiSleep.setOnClickListener(this)
        binding.swiTap.setOnClickListener(this)
        binding.swiLight.setOnClickListener(this)
        binding.swiGesture.setOnClickListener(this)
        binding.swiAnc.setOnClickListener(this)
        binding.ivAnc.setOnClickListener(this)

        // The cached device list from the last successful write under "SP_Pro"/"SP_DeviceLs" is
        // shown until the network result is handled.
        val lsStr = PreferenceUtil.getDataList("SP_Pro", "SP_DeviceLs")

        prolsBean = ProlsBean()
        prolsBean!!.devices = lsStr

        msg = getString(R.string.bluedio_conn_not)


        // Everything below needs the view binding. Without it, the welcome text, receiver, BleConn
        // listener, call-state listener and device list request are all skipped.
        if (_binding == null) {
            return
        }

        // A blank login name falls back to the generic user label. msg is always appended on a
        // second line.
        if (getUsrLogin().isNotBlank()) {
            val sb =
                "${MyApp.instance.getString(R.string.welcome)},${getUsrLogin()}!\n${msg}"
            binding.tvWelcome.text = sb
        } else {
            val sb =
                "${MyApp.instance.getString(R.string.welcome)},${MyApp.instance.getString(R.string.bluedio_user)}!\n${msg}"
            binding.tvWelcome.text = sb
        }
        binding.tvUpdate.text = ""

        bleRecevier = BleRecevier(this)
        BleConn.instance.lsn = this

        val telephonyManager: TelephonyManager = MyApp.instance.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        val url = Constances.getProlist()
        val params: HashMap<String, String> = HashMap()
        VolleySingleton.getInstance().addToRequestQueue(0, url, params,
            object : VolleyCallBack {
                // Network errors go to handleError and leave the cached preferences unchanged.
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {

                    try {
                        val itemType: Type = object : TypeToken<ProlsBean>() {}.type
                        // This local shadows the prolsBean field, so the field keeps the cached
                        // list from preferences. A null parse result returns without calling
                        // handleResponse.
                        val prolsBean: ProlsBean = gson.fromJson(result, itemType) ?: return

                        // A fixed extra entry is appended to whatever the server returned, with
                        // actions Cloud and Step and category Bluedio.
                        val myDc = ProlsBean.DeviceCon()
                        myDc.name = "ΩMS NECK+"
                        myDc.ble = "Ble HN+"

                        myDc.actions = ArrayList()
                        myDc.actions?.add("Cloud")
                        myDc.actions?.add("Step")

                        myDc.category = ArrayList()
                        myDc.category?.add("Bluedio")

                        // If the parsed devices list is null, the safe call drops the extra entry
                        // and handleResponse still runs.
                        prolsBean.devices?.add(myDc)

                        handleResponse(prolsBean)

                    } catch (e: Exception) {

                        PreferenceUtil.put(
                            "SP_Pro", "SP_DeviceLs",
                            "[{\"name\":\"Bluedio BS-6\",\"ble\":\"Bluedio BS-6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"F2+\",\"ble\":\"Ble F2+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"The brain\",\"ble\":\"Ble The brain\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"WisdomJoy\",\"ble\":\"Ble WisdomJoy\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"HT4\",\"ble\":\"HT4\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"V2\",\"ble\":\"V2\",\"actions\":[\"Cloud\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"TMS\",\"ble\":\"Ble TMS\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor S\",\"ble\":\"Ble T Monitor S\",\"actions\":[\"Cloud\",\"Language\",\"Sleep\",\"Tap\",\"Light\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"BS 6\",\"ble\":\"BS 6\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Kite\",\"ble\":\"Kite\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Concord\",\"ble\":\"Concord\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio U2\",\"ble\":\"Bluedio U2\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6c\",\"ble\":\"T6c\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"U\",\"ble\":\"Ble U\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"NST\",\"ble\":\"Ble NST\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U+\",\"ble\":\"Ble U+\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"U.\",\"ble\":\"U.\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Monitor\",\"ble\":\"T Monitor\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"TS-1\",\"ble\":\"TS-1\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"UNC2B-01\",\"ble\":\"UNC2B-01\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio.\",\"ble\":\"Ble Bluedio.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"JZYIQ-006\",\"ble\":\"Ble JZYIQ-006\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"LaoZi\",\"ble\":\"Ble LaoZi\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"H.\",\"ble\":\"Ble H.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T energy.\",\"ble\":\"Ble T energy.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio T.\",\"ble\":\"Ble Bluedio T.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"Bluedio TS5\",\"ble\":\"Bluedio TS5\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share\",\"ble\":\"T Share\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5.\",\"ble\":\"Ble T 5.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T 5S.\",\"ble\":\"Ble T 5S.\",\"actions\":[\"Cloud\",\"Light\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Share 2\",\"ble\":\"Ble T Share 2\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6.\",\"ble\":\"Ble T6.\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"T6S\",\"ble\":\"Ble T6S\",\"actions\":[\"Cloud\",\"Light\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7\",\"ble\":\"Ble T7\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"T7+\",\"ble\":\"Ble T7+\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"H2\",\"ble\":\"Ble H2\",\"actions\":[\"Cloud\",\"Light\",\"Sleep\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"HN+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"\u03a9MS NECK+\",\"ble\":\"Ble HN+\",\"actions\":[\"Cloud\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi\",\"ble\":\"Ble Fi\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi L\",\"ble\":\"Ble Fi L\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"Fi R\",\"ble\":\"Ble Fi R\",\"actions\":[\"Cloud\",\"Sleep\",\"Step\",\"Light\"],\"category\":[\"Bluedio\"]},{\"name\":\"FEMPERNA\",\"ble\":\"Ble FEMPERNA\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Language\",\"Hearing\"],\"category\":[\"Bluedio\"]},{\"name\":\"V Monitor\",\"ble\":\"V Monitor\",\"actions\":[\"Cloud\",\"Light\",\"Tap\",\"Sleep\",\"ANC\",\"Hearing\",\"Step\"],\"category\":[\"Bluedio\"]},{\"name\":\"T DJ\",\"ble\":\"T DJ\",\"actions\":[\"Cloud\"],\"category\":[\"Bluedio\"]},{\"name\":\"T Talking\",\"ble\":\"Ble T Talking\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"DENNTWM\",\"ble\":\"Ble DENNTWM\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]},{\"name\":\"V sport\",\"ble\":\"V sport\",\"actions\":[\"ISSC\"],\"category\":[\"ISSC\"]},{\"name\":\"KS Headset\",\"ble\":\"Ble KS Headset\",\"actions\":[\"Cloud\",\"Language\"],\"category\":[\"Bluedio\"]}]"
                        )

                    }


                }
            })
        //上面的代码设置一些点击事件

    }

    override fun onStart() {
        getAc()?.clearPusBandge()
        // isInit is set only by init, so the views are not touched before init has run.
        if (isInit) {
            showPush()
            // A flag of -1 closes the device list dialog when the page becomes visible again.
            if (flag == -1) {
                bleListDg?.dismissAllowingStateLoss()
            }


            // This syncs the play button and progress bar with a player that kept playing while
            // the page was hidden.
            if (AlexaAudioPlayer.instance.isPlaying) {
                binding.btnPlayPause.isSelected = true
                binding.pbCloud.isIndeterminate = true
                isAlexaPause = false
            }
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // This removes the receiver that onResume registers.
        requireContext().unregisterReceiver(bleRecevier)
    }


    override fun onResume() {
        super.onResume()
        // This does nothing while authorizationManager is null.
        authorizationManager?.requestResume()
        requireContext().registerReceiver(bleRecevier, filter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is removed before inflating, so a repeated onCreateOptionsMenu leaves only one
        // v_post entry.
        menu.removeItem(R.id.v_post)
        inflater.inflate(R.menu.post_topic, menu)
        val topMenu = menu.findItem(R.id.v_post)
        topMenu?.title = getString(R.string.blueth)
        // Returning true consumes the click after opening the system Bluetooth settings.
        topMenu?.setOnMenuItemClickListener {
            mContext?.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            true
        }
    }

    companion object {
        fun newInstance(): SmartVoiceFrg {
            return SmartVoiceFrg()
        }
    }

}
