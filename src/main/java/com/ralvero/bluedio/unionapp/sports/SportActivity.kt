/*
 * Hosts a set of fragments for a Bluetooth sports device and routes device events into that UI. On
 * creation it obtains the device from the factory, and each connection builds a BluzManager whose
 * ready callback registers listeners for mode, volume, EQ, battery, DAE and sports-status reports.
 * Those callbacks update the volume bar and battery image, store settings in Preferences, and
 * switch fragments. Every fragment switch goes through replaceFragment, which defers the switch
 * into mTargetFragment while the activity is not in the foreground; onResumeFragments replays it.
 * A Timer polls sports status every 500 ms between startUpdateSportsStatus and
 * stopUpdateSportsStatus, and onDestroy unwinds the timer, listeners, receiver, manager and
 * device.
 */
package com.ralvero.bluedio.unionapp.sports

import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PersistableBundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.actions.ibluz.factory.BluzDeviceFactory
import com.actions.ibluz.factory.IBluzDevice
import com.actions.ibluz.manager.BluzManager
import com.actions.ibluz.manager.BluzManagerData
import com.actions.ibluz.manager.IBluzManager
import com.actions.ibluz.manager.IGlobalManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.ActivitySportBinding
import com.ralvero.bluedio.unionapp.sports.data.Preferences
import com.ralvero.bluedio.unionapp.sports.data.SportsData
import com.ralvero.bluedio.unionapp.sports.data.User
import com.ralvero.bluedio.unionapp.sports.data.history.SportsDataDao
import com.ralvero.bluedio.unionapp.sports.fragment.CardMusicFragment
import com.ralvero.bluedio.unionapp.sports.fragment.ConnectFragment
import com.ralvero.bluedio.unionapp.sports.fragment.FragmentFactory
import com.ralvero.bluedio.unionapp.sports.fragment.HistoryFragment
import com.ralvero.bluedio.unionapp.sports.fragment.PersonalFragment
import com.ralvero.bluedio.unionapp.sports.fragment.SportsFragment
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import java.util.Timer
import java.util.TimerTask

/**
 * 这些模式的显示是由BluzManager主动管理的。
 * 例如：
 * 1.不在运动专注模式界面时，按键进入运动专注模式，BluzManager不会自动切换到运动专注界面
 * 2.不在卡拉ok模式界面时，按键进入卡拉ok模式，BluzManager不会自动切换到卡拉界面
 *
 * 这里需要做额外的处理。
 */

class SportActivity : SlideFragmentActivity() {

    private lateinit var binding: ActivitySportBinding

    private val TAG = "SportActivity"
    /**
     * Drawable state sets applied to the battery image: the charge state while charging, an empty
     * set otherwise.
     */
    val STATE_CHARGE = intArrayOf(R.attr.state_charge)
    val STATE_NONE = intArrayOf()


    internal var mContext: Context? = null

    /**
     * Set only by setForeground; while false, replaceFragment stores its target in mTargetFragment
     * instead of committing a transaction.
     */
    private var mIsForeground = false
    /**
     * Read and cleared only by setMode, which pops the back stack only while this flag is true.
     */
    private var mFragmentStacked = false
    private var mLowBatteryDialog: AlertDialog? = null

    private var mBluzDevice: IBluzDevice? = null
    internal var mBluzManager: BluzManager? = null

    internal var mVolumeBar: SeekBar? = null
    private var mVolumeLayout: LinearLayout? = null
    /**
     * Last seek bar progress; it is sent to the manager only when the user lifts their finger, not
     * on every progress step.
     */
    private var mVolumeValues = 0

    private var mUserInfo: User? = null

    private var mSportsDataDao: SportsDataDao? = null

    /**
     * Used as the Timer period in milliseconds, so status is polled twice a second.
     */
    private val UPDATE_SPORT_STATUS_INTERVAL = 500//handbid更新间隔
    /**
     * Initial seek bar maximum, replaced by the manager's maxVolume on the first onVolumeChanged
     * whose maximum differs.
     */
    private val MAX_VOLUME = 15
    private var mUpdateSportsStatusTimer: Timer? = null
    private var mUpdateStatusTask: UpdateStatusTask? = null

    internal var mSportsData: SportsData? = null

    /**
     * Holds at most one pending fragment tag; a later deferred request overwrites an earlier one.
     */
    private var mTargetFragment: String? = null


    /**
     * -1 means no mode has been reported; onModeChanged overwrites it with each value the device
     * reports.
     */
    internal var mMode: Int = -1//当前mode
    /**
     * Set by setMode and reset to -1 after every onModeChanged, so only a mode change requested
     * from this screen triggers the CARDMUSIC switch.
     */
    internal var mTargetMode: Int = -1//目标mode


    //=== network ==============
    private var isNetworkConnected = false

    //=====================================
    //          fragment
    //=====================================
    /**
     * fragment由SportActivity管理，在mIsForeground=false的时候禁止所有的fragment访问bluzManager
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this

        // Created once per activity and reused by every start/stop cycle of the status task;
        // onDestroy cancels it.
        mUpdateSportsStatusTimer = Timer()

        // mSportsData must exist before any device callback writes step or heart rate into it.
        if (mSportsData == null) {
            mSportsData = SportsData(User.getInstance(this))
        }

        initBluzDevice()

        mSportsDataDao = SportsDataDao(mContext!!)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The volume views and battery image must be looked up before any device callback can
        // dereference them.
        initVolumeLayout()
        initUserInfo()
        // mIsForeground is still false here, so replaceFragment only records the tag in
        // mTargetFragment and onResumeFragments commits it.
        initFragmentShow()

        isNetworkConnected = NetWorkUtil.isNetworkConnected()
        initBroadcastReceiver()

        initPhoneStateListener()
    }

    private fun initVolumeLayout(){
        mVolumeLayout = findViewById<LinearLayout>(R.id.volumeLayout)
        mVolumeBar = findViewById<SeekBar>(R.id.volumeSeekbar)
        mVolumeBar!!.max = MAX_VOLUME
        mVolumeBar!!.setOnSeekBarChangeListener(mVolumeBarChangeLinstener)
        // The battery image is bound here alongside the volume views, but its field is declared
        // further down the class.
        mBatteryImage = findViewById<ImageView>(R.id.batteryImage)
    }

    fun showVolumeBar(show:Boolean){
        if(show){
            // VISIBLE shows the volume layout and GONE also frees its space in the layout.
            mVolumeLayout!!.visibility = View.VISIBLE
        }else{
            mVolumeLayout!!.visibility = View.GONE
        }
    }

    val toolBar:Toolbar? get() {
        return if(binding.toolbar != null){
            binding.toolbar
        }else{
            null
        }
    }


    private fun initFragmentShow() {
        //检测用于是否已经完成了个人信息的设置，如果没有完成设置，则显示个人信息设置fragment
        if(Preferences.getPreferences(this, Preferences.KEY_INIT_PERSONAL_INFO, false)) {
            replaceFragment(FragmentFactory.FRAGMENT_CONNECT, false)
        }else{
            replaceFragment(FragmentFactory.FRAGMENT_PERSONAL, false)
        }
    }


    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)

        // Setting the title makes onTitleChanged copy it into the toolbar's own text view, because
        // the action bar title is hidden in onCreate.
        onTitleChanged(title, titleColor)
    }
    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        binding.toolbarTitle.text = title
    }

    override fun onResume() {
        Log.d(TAG, "onResume:$mBluzManager")

        super.onResume()
    }

    override fun onResumeFragments() {
        Log.d(TAG, "onResumeFragments")
        super.onResumeFragments()

        // The foreground flag must be set before the deferred fragment is replayed, or
        // replaceFragment would just defer it again.
        setForeground(true)

        if (mTargetFragment != null) {
            replaceFragment(mTargetFragment!!, false)
            mTargetFragment = null
        }

    }

    override fun onPause() {
        Log.d(TAG, "onPause")
        super.onPause()

        // After this, fragment switches are queued, and the manager is told the activity is in the
        // background.
        setForeground(false)
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d(TAG, "onDestroy")

        // The status task is stopped before the timer is cancelled, and the manager is released
        // before the device it was built on.
        stopUpdateSportsStatus()
        mUpdateSportsStatusTimer?.cancel()
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        dismissDialog()
        releaseBroadcastReceiver()
        releaseBluzManager()
        releaseBluzDevice()
    }

    /**
     * 是否访问蓝牙相关数据
     */
    private fun setForeground(foreground: Boolean) {
        // The manager is told first; the local flag follows, even when no manager exists yet.
        if (mBluzManager != null) {
            mBluzManager!!.setForeground(foreground)
        }
        mIsForeground = foreground
    }

    /**
     * 避免多次replace同一个fragment
     */
    fun replaceFragment(fragmentTag: String, addStack: Boolean) {
        // The checks below run in order: skip a duplicate, defer while in the background, then
        // adjust the back stack before the transaction.
        Log.d(TAG, "current:${getCurrentFragmentTag()}   replace frg:${fragmentTag}  addToBackStack:${addStack}  foreground:${mIsForeground}")

        // getCurrentFragmentTag returns null when no known fragment is visible, so the first
        // switch is never skipped.
        if (fragmentTag == getCurrentFragmentTag()) {// 避免重复
            return
        }

        if(!mIsForeground){//当前Activity don't foreground
            mTargetFragment = fragmentTag
            return
        }

        //若从卡拉OK返回运动界面，则使用popback
        if(fragmentTag == FragmentFactory.FRAGMENT_SPORT && FragmentFactory.FRAGMENT_CARDMUSIC == getCurrentFragmentTag()){
            // Leaving CARDMUSIC for SPORT pops the stacked CARDMUSIC entry, and the replace below
            // still runs.
            supportFragmentManager.popBackStack()
        }

        //若直接要返回连接界面，则pop所有的backstack
        if(fragmentTag == FragmentFactory.FRAGMENT_CONNECT){
            // Passing null with the inclusive flag pops every entry, so CONNECT becomes the only
            // screen and Back leaves the activity.
            supportFragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // The volume bar is hidden for every tag except CARDMUSIC and SPORT; nothing in this
        // method shows it.
        if(!((fragmentTag==FragmentFactory.FRAGMENT_CARDMUSIC) or (fragmentTag==FragmentFactory.FRAGMENT_SPORT))){
            showVolumeBar(false)
        }


        // An existing fragment with this tag is reused; otherwise the factory builds one, and a
        // null result from the factory throws.
        var to = supportFragmentManager.findFragmentByTag(fragmentTag)
        val transaction = supportFragmentManager.beginTransaction()

        if (to == null) {
            to = FragmentFactory.createFragment(fragmentTag)!!
        }

        // CONNECT slides in from the opposite side to every other screen, so going back to it
        // reads as a backward move.
        if(fragmentTag == FragmentFactory.FRAGMENT_CONNECT){
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right)
        }else{
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_in_left, R.anim.slide_out_left)
        }

        transaction.replace(R.id.main_fragment, to, fragmentTag)

        if (addStack) {
            transaction.addToBackStack(null)
        }

        // Committing with state loss allowed avoids an exception when a device callback arrives
        // after the state is saved.
        transaction.commitAllowingStateLoss()

        Log.d(TAG, "replace end")
    }

    override fun finish() {
        super.finish()
        // The same slide pair as the CONNECT transition plays when the activity closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    /**
     * 模式设置过程中，如果目标mode与当前mode相同，则返回到运动主界面。
     * 例如：
     * 1.用户选择了卡拉ok模式
     *   1.1：mode到达卡拉ok后，SportActivity显示卡拉ok数据界面
     * 2.在卡拉ok模式中：
     *   2.1：选择卡拉ok模式，则返回运动主界面。（BluzManager估计会返回匹配的mode值，SportActivity需要处理）。
     *   2.2：选择运动专注模式，没有mode状态回调产生，因此没有界面切换。
     */
    fun setMode(mode:Int){
        // The target is recorded before the manager is asked, so onModeChanged can tell a
        // requested change from one started on the device.
        mTargetMode = mode
        // Choosing the mode that is already active does not go to the device; it pops a stacked
        // screen when mFragmentStacked is set.
        if(mode == mMode){
            if(mFragmentStacked){
                supportFragmentManager.popBackStack()
                mFragmentStacked = false
            }
        }else{
            // The resulting screen switch happens later in onModeChanged, and only if a manager
            // exists.
            mBluzManager?.setMode(mode)
        }
    }

    /**
     * 获取当前模式
     */
    val currentMode:Int get() {
        return mMode
    }

    /**
     * 获取BluzManager对象
     */
    val bluzManager: BluzManager? get() {
        return mBluzManager
    }

    /**
     * Requires a connected manager; with none it throws instead of returning null.
     */
    fun getIBluzManager(): IBluzManager {
        Log.d(TAG,"getIBluzManager:${mBluzManager!!}")
        return (mBluzManager!!)
    }

    /**
     * 获取GloblaManager对象
     */
    val globalManager: IGlobalManager? get() {
        return mBluzManager
    }

    /** 获取Device对象 */
    val bluzDevice: IBluzDevice? get() {
        return mBluzDevice
    }

    /** 获取Connector对象 */
    val bluzConnector: IBluzDevice get() {
        // Builds the device lazily through the factory; unlike initBluzDevice, this path attaches
        // no connection listener.
        if(mBluzDevice == null){
            mBluzDevice = BluzDeviceFactory.getDevice(this)
        }
        return mBluzDevice!!
    }

    private fun initBluzDevice() {
        Log.d(TAG, "initBluzDevice")

        mBluzDevice = BluzDeviceFactory.getDevice(this)
        // Connection events are the only way a BluzManager gets created here.
        mBluzDevice!!.setOnConnectionListener(mOnConnectionListener)
    }

    private val mOnConnectionListener = object : IBluzDevice.OnConnectionListener {
        override fun onConnected(device: BluetoothDevice) {
            Log.d(TAG, "onConnected:${device}")

            // The manager is assigned straight away, but its listeners are attached only in
            // onReady.
            mBluzManager = BluzManager(mContext, mBluzDevice,
                object : BluzManagerData.OnManagerReadyListener {
                    override fun onReady() {
                        Log.d(TAG,"BluzManager onReady")
                        // The manager can be released by a disconnect before it becomes ready, in
                        // which case nothing is registered.
                        if(mBluzManager == null){
                            return
                        }

                        mBluzManager!!.setOnGlobalUIChangedListener(object : BluzManagerData.OnGlobalUIChangedListener {
                            override fun onModeChanged(mode: Int) {
                                Log.d(TAG, "onModeChanged:" + mode)
                                // The current mode is stored before any screen switch, so setMode
                                // compares against the newest value.
                                mMode = mode
                                //在replaceFragment中有处理，放在这里以便mode变化但是界面没有顺利的change后的状态处理
                                when(mode){
                                    // Mode 0 pops CARDMUSIC if it is still visible, covering a
                                    // mode change that the screen did not follow.
                                    0 ->{
                                        if(FragmentFactory.FRAGMENT_CARDMUSIC == getCurrentFragmentTag()){
                                            supportFragmentManager.popBackStack()
                                        }
                                    }
                                    1 -> {
                                        // Example: setMode(1) stores 1 in mTargetMode, and when
                                        // the device reports 1 the match pushes CARDMUSIC onto the
                                        // back stack. A mode 1 entered from the device leaves
                                        // mTargetMode at -1, so the screen does not change.
                                        if(mTargetMode == mMode){
                                            replaceFragment(FragmentFactory.FRAGMENT_CARDMUSIC , true)
                                        }
                                    }
                                }
                                mTargetMode = -1
                            }

                            override fun onVolumeChanged(volume: Int, mute: Boolean) {
                                Log.d(TAG, "onVolumeChanged:" + volume)
                                // The maximum is synced before progress is set, so a volume above
                                // the seek bar's old maximum is not clamped.
                                if (mVolumeBar!!.max != mBluzManager!!.maxVolume) {
                                    Log.d(TAG, "max volume:" + mBluzManager!!.maxVolume)
                                    mVolumeBar!!.max = mBluzManager!!.maxVolume
                                }

                                // Setting progress here calls onProgressChanged with fromUser
                                // false; setVolume is sent only from onStopTrackingTouch, so this
                                // value is not echoed back to the device.
                                mVolumeBar!!.progress = volume
                            }

                            override fun onEQChanged(i: Int) {
                                Log.d(TAG, "onEQChanged:$i")
                                // -1 is skipped, so the stored EQ type keeps its last real value.
                                if (i != -1) {
                                    Preferences.setPreferences(mContext!!, Preferences.KEY_LINEIN_EQUALIZER_TYPE, i)
                                }
                            }

                            override fun onBatteryChanged(battery: Int, charge: Boolean) {
                                Log.d(TAG, "battery:$battery  charge:$charge")
                                // A zero level while not charging shows the dialog and leaves the
                                // battery image as it was.
                                if (battery == 0 && !charge) {
                                    showLowElectricityRemindDialog()
                                } else {
                                    // The charge state selects the drawable variant and the
                                    // battery value becomes the drawable level.
                                    mBatteryImage!!.setImageState(if (charge) STATE_CHARGE else STATE_NONE, true)
                                    mBatteryImage!!.setImageLevel(battery)
                                    mBatteryImage!!.setImageResource(R.drawable.battery)
                                }
                            }
                        })

                        mBluzManager!!.setOnDAEChangedListener(object : BluzManagerData.OnDAEChangedListener {
                            override fun onDAEModeChanged(daeMode: Int) {
                                Log.d(TAG, "onDAEModeChanged:$daeMode")
                                if (daeMode != -1) {
                                    Preferences.setPreferences(mContext!!, Preferences.KEY_DAE_MODE, daeMode)
                                }
                            }

                            override fun onDAEOptionChanged(daeOption: Byte) {
                                // Byte is signed in Kotlin, so a raw 0xFF option converts to -1
                                // and is not stored.
                                if (daeOption.toInt() != -1) {
                                    Preferences.setPreferences(mContext!!, Preferences.KEY_DAE_OPTION, daeOption.toInt())
                                }
                            }
                        })
                        mBluzManager!!.setOnSportsStatusArrivedListener(object : BluzManagerData.OnSportsStatusArrivedListener {
                            override fun onSportsStatusArrived(on: Boolean, step: Int, heartrate: Int, time: Int) {
                                Log.d(TAG, "onSportsStatusArrived:  onoff:$on   step:$step   heartrate:$heartrate  time:$time")
                                // The single external listener gets every report, including those
                                // with on false, before the filtering below.
                                if (mOnSportsStatusArrivedListener != null) {
                                    mOnSportsStatusArrivedListener!!.onSportsStatusArrived(on, step, heartrate, time)
                                }

                                // Reports with on false are forwarded but change no sports data.
                                if (!on) {
                                    return
                                }

                                val now = System.currentTimeMillis()

                                // set data
                                mSportsData?.step = step
                                mSportsData?.heartRate = heartrate
                                mSportsData?.endTime = now

                                // Broadcasts once each time the distance enters a new interval
                                // bucket. With an interval of 1000 and a last broadcast at 1990, a
                                // distance of 2010 gives buckets 2 and 1, so it sends; 2500 gives
                                // 2 and 2, so it does not. A zero distance never sends.
                                if (mSportsData!!.distance != 0
                                    && mSportsData!!.distance / SportsData.BROADCAST_DISTANCE_INTERVAL != mSportsData!!.lastBroadcastDistance / SportsData.BROADCAST_DISTANCE_INTERVAL) {

                                    // The last broadcast distance is updated first, so the next
                                    // report compares against the new bucket.
                                    mSportsData!!.setLastBroadcastDistance(mSportsData!!.distance, now)

                                    mSportsData?.currentBroadcastDistanceStartTime = now

                                    val data = BluzManagerData.EarphoneBroadcastData()
                                    data.lastKiloTime =
                                        mSportsData!!.lastBroadcastDistanceTotalTimeSeconds
                                    // Integer division drops the remainder: a distance of 2010
                                    // sends 20.
                                    data.totalDistance =
                                        mSportsData!!.distance / 100
                                    data.totalTime = mSportsData!!.sportsTimeSeconds
                                    if (mBluzManager != null) {
                                        Log.d(TAG, "sendEarphoneBroadcastData")
                                        mBluzManager!!.sendEarphoneBroadcastData(data)
                                    }
                                }
                            }
                        })

                        // Once connected and ready, users who have set up personal info are taken
                        // to the sports screen, pushed onto the back stack.
                        if (Preferences.getPreferences(mContext!!, Preferences.KEY_INIT_PERSONAL_INFO, false)) {
                            replaceFragment(FragmentFactory.FRAGMENT_SPORT, true)
                        }
                    }
                })
        }

        override fun onDisconnected(device: BluetoothDevice) {
            Log.d(TAG, "onDisconnected")

            (supportFragmentManager.findFragmentByTag(FragmentFactory.FRAGMENT_SPORT) as SportsFragment?)?.release()
            sportsData.reset()

            releaseBluzManager()

            // Even in the foreground, replaceFragment returns early when CONNECT is already
            // visible.
            if (mIsForeground) {
                replaceFragment(FragmentFactory.FRAGMENT_CONNECT, false)
            } else {
                mTargetFragment = FragmentFactory.FRAGMENT_CONNECT
            }



            // Other components learn of the disconnect through the ACTION_DEVICE_DISCONNECT
            // broadcast.
            notifyDeviceDisconnect()

            // Discovery restarts only when the device's enable() call returns true.
            if (mBluzDevice != null && mBluzDevice!!.enable()) {//disconnect to start scan
                mBluzDevice!!.startDiscovery()
            }
        }
    }


    private fun initUserInfo() {
        Log.d(TAG, "initUserInfo")
        mUserInfo = User.getInstance(this)
    }

    private fun releaseBluzManager() {
        if (mBluzManager != null) {
            Log.d(TAG, "releaseBluzManager")

            // The sports-status listener is cleared after release, and the field is nulled so the
            // timer task and setters stop using this manager.
            mBluzManager!!.release()
            mBluzManager!!.setOnSportsStatusArrivedListener(null)
            mBluzManager = null
        }
    }


    private fun releaseBluzDevice() {
        if (mBluzDevice != null) {
            if (mBluzDevice != null) {
                // Both listeners are detached before release, so no connection or discovery
                // callback reaches this activity afterwards.
                mBluzDevice!!.setOnConnectionListener(null)
            }

            if (mBluzDevice != null) {
                mBluzDevice!!.setOnDiscoveryListener(null)
            }

            if (mBluzDevice != null) {
                mBluzDevice!!.release()
            }
            mBluzDevice = null
        }
    }


    private fun initBroadcastReceiver() {
        val filter = IntentFilter()
        // Only connectivity changes are received, and they feed isNetworkConnected.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        registerReceiver(mBroadcastReceiver, filter)
    }

    private fun initPhoneStateListener() {
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }


    private fun releaseBroadcastReceiver() {
        // This must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(mBroadcastReceiver)
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.d(TAG, "onReceive actions:" + action!!)

            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                // The flag is re-read from NetWorkUtil rather than taken from the intent.
                isNetworkConnected = NetWorkUtil.isNetworkConnected()
            }
        }
    }

    private val mPhoneStateListener = object : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            Log.d(TAG, "onCallStateChanged:$state")

            // A ringing or active call while CARDMUSIC is visible leaves that screen.
            if ((state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK)
                && FragmentFactory.FRAGMENT_CARDMUSIC == getCurrentFragmentTag()
            ) {
                if (mIsForeground) {
                    // Popping the back stack returns to the entry under CARDMUSIC; in the
                    // background, SPORT is queued instead.
                    supportFragmentManager.popBackStack()
                } else {
                    mTargetFragment = FragmentFactory.FRAGMENT_SPORT
                }
            }
        }
    }

    // =========  fragments  ============================
    private fun getCurrentFragment(): Fragment? {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        val fragments = supportFragmentManager.fragments
        for (f in fragments) {
            if (f != null && f.isVisible()) {
                return f
            }
        }
        return null
    }

    internal fun getCurrentFragmentTag(): String? {
        val current = getCurrentFragment()
        // Only these five fragment types map to a tag; any other visible fragment gives null.
        if (current != null) {
            if (current is PersonalFragment) {
                return FragmentFactory.FRAGMENT_PERSONAL
            }
            if (current is ConnectFragment) {
                return FragmentFactory.FRAGMENT_CONNECT
            }
            if (current is SportsFragment) {
                return FragmentFactory.FRAGMENT_SPORT
            }
            if (current is CardMusicFragment) {
                return FragmentFactory.FRAGMENT_CARDMUSIC
            }
            if (current is HistoryFragment) {
                return FragmentFactory.FRAGMENT_HISTORY
            }
        }
        return null
    }


    private val mVolumeBarChangeLinstener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            Log.d(TAG, "onProgressChanged:" + progress + "  fromUser:" + fromUser)

            // Progress is kept on every change, both from the user and from onVolumeChanged.
            mVolumeValues = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            Log.d(TAG, "onStopTrackingTouch")
            // The volume is sent once per drag, when tracking stops, and only while a manager
            // exists.
            if (mBluzManager != null) {
                mBluzManager!!.setVolume(mVolumeValues)
            }
        }
    }

    //sendBroadcast
    private fun notifyDeviceDisconnect() {
        val i = Intent(ACTION_DEVICE_DISCONNECT)
        sendBroadcast(i)
    }

    internal var mBatteryImage: ImageView? = null

    internal fun showLowElectricityRemindDialog() {
        // The dialog is built once and reused on later low-battery reports.
        if (mLowBatteryDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setTitle(R.string.charge_warm)
            builder.setMessage(R.string.charge_tip)
            builder.setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
            mLowBatteryDialog = builder.create()
        }
        // Repeated zero-battery reports do not stack dialogs.
        if (!mLowBatteryDialog!!.isShowing) {
            mLowBatteryDialog!!.show()
        }
    }

    private fun dismissDialog() {
        if (mLowBatteryDialog != null) {
            if (mLowBatteryDialog!!.isShowing) {
                mLowBatteryDialog!!.dismiss()
                mLowBatteryDialog = null
            }
        }
    }


    val sportsData: SportsData get() {
        // Lazily creates the sports data, so callers such as onDisconnected always get a non-null
        // instance.
        if (mSportsData == null) {
            mSportsData = SportsData(User.getInstance(this))
        }

        return mSportsData!!
    }

    /**
     * Holds a single external listener; each call to the setter replaces the previous one.
     */
    private var mOnSportsStatusArrivedListener: BluzManagerData.OnSportsStatusArrivedListener? = null

    fun setOnSportsStatusArrivedListener(listener: BluzManagerData.OnSportsStatusArrivedListener) {
        mOnSportsStatusArrivedListener = listener
    }

    fun startUpdateSportsStatus() {

        // A new task is made for each start because a cancelled TimerTask cannot be scheduled
        // again; calling start again while a task runs does nothing.
        if (mUpdateStatusTask == null) {
            mUpdateStatusTask = UpdateStatusTask()
            mUpdateSportsStatusTimer!!.schedule(mUpdateStatusTask!!,
                0, UPDATE_SPORT_STATUS_INTERVAL.toLong())
        }
    }

    fun stopUpdateSportsStatus() {
        if (mUpdateStatusTask != null) {
            // The task is cancelled and purge drops it from the timer queue; the timer itself
            // stays usable for the next start.
            mUpdateStatusTask!!.cancel()
            mUpdateStatusTask = null
            mUpdateSportsStatusTimer!!.purge()
        }
    }

    inner class UpdateStatusTask : TimerTask() {

        override fun run() {
            // The manager is read once into a local value, because this runs on the Timer thread
            // and the field can be nulled at any time.
            val manager = mBluzManager
            if (manager != null) {
                manager.getSportsStatus()
            }
            // The end time advances on every tick, even when no manager is connected.
            mSportsData!!.endTime = System.currentTimeMillis()
        }
    }

    companion object {
        /**
         * The action string that notifyDeviceDisconnect sends when the device disconnects.
         */
        const val ACTION_DEVICE_DISCONNECT = "com.actions.intent.DEVICE_DISCONNECT"
    }
}
