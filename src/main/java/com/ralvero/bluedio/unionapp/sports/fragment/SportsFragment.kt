/*
 * Runs a live workout screen. A Timer ticks every 500 ms and posts a message to a Handler, which
 * redraws steps, heart rate, speed, distance, time and calories from the SportsData held by the
 * activity. The toggle starts a session by resetting that data and telling the device through
 * globalManager to zero steps and switch sports on. Stopping cancels the tick, switches the device
 * off and saves a history record on a coroutine. Once the view exists, the fragment asks the
 * device for its status once, and a valid first report resumes a session already running. onCreate
 * sets up the activity, data, DAO and Timer that every later method uses.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton

import com.actions.ibluz.manager.BluzManagerData
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.SlideFragmentActivity
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.sports.Utils
import com.ralvero.bluedio.unionapp.sports.data.SportsData
import com.ralvero.bluedio.unionapp.sports.data.history.HistorySportsData
import com.ralvero.bluedio.unionapp.sports.data.history.SportsDataDao

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportsFragment : BaseFragment() {

    /**
     * Taken from the activity in onCreate. The start button resets it, initSportsState fills it,
     * and updateDateShow reads it.
     */
    private var mSportsData: SportsData? = null
    private var mMainActivity: SportActivity? = null
    /**
     * Used only by saveSportsData to store finished sessions.
     */
    var mSportsDataDao: SportsDataDao? = null
    private var mButtonStartRecord: ToggleButton? = null
    private var mTextViewStep: TextView? = null
    private var mTextViewHeatComsume: TextView? = null
    private var mTextViewTotalTime: TextView? = null
    private var mTextViewDistance: TextView? = null
    private var mTextViewSpeed: TextView? = null

    private var mTextViewHeartRate: TextView? = null

    private var mCardMusicButton : ImageButton? = null

    /**
     * Whether recording is on. The toggle flips it and initSportsState sets it. It decides whether
     * a click starts or stops.
     */
    private var isRunning = false

    /**
     * Created once in onCreate and cancelled in onDestroy. A cancelled java.util.Timer rejects new
     * tasks, so it cannot be reused after that.
     */
    private var mTimer: Timer? = null
    /**
     * Non-null only while ticking, so stopRecordStep and onDestroy can tell whether anything is
     * scheduled.
     */
    private var mTimeCountTask: TimerTask? = null
    /**
     * Makes status handling one-shot. The listener sets it after the first report, and
     * requestInitSportsState checks it.
     */
    private var hasInitSportsState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not a SportActivity. Every other method relies
        // on this reference.
        mMainActivity = activity as SportActivity
        mSportsData = mMainActivity!!.sportsData
        mSportsDataDao = mMainActivity?.let { SportsDataDao(it as Context) }
        mTimer = Timer()
        hasInitSportsState = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView:$savedInstanceState")
        // Sliding right leads to the history fragment.
        mMainActivity!!.setSlideDirection(SlideFragmentActivity.SLIDE_DIRECTION_RIGHT)
        mMainActivity!!.setSlideToFragmentTag(FragmentFactory.FRAGMENT_HISTORY)
        mMainActivity!!.showVolumeBar(true)
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.fragment_sports_layout, container, false)
        initView(rootView)
        // A beginTime of 0 means no session has started, so the layout defaults stay. Otherwise
        // the figures are drawn now instead of waiting for the first tick.
        if (mSportsData!!.beginTime != 0L) {
            updateDateShow()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMainActivity?.setTitle(R.string.fragment_sport_title)
        mMainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mMainActivity?.toolBar?.setNavigationIcon(R.drawable.ic_left)
        mMainActivity?.toolBar?.navigationContentDescription = getString(R.string.back)
        mMainActivity?.toolBar?.setNavigationOnClickListener { mMainActivity!!.onBackPressed() }
        // Runs each time the view is created, but the flag lets only the first successful request
        // take effect.
        requestInitSportsState()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        Log.d(TAG, "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    private fun initView(rootView: View) {
        mButtonStartRecord = rootView.findViewById<View>(R.id.button_start_record) as ToggleButton
        mButtonStartRecord!!.setOnClickListener(mButtonOnClickListener)
        mTextViewStep = rootView.findViewById<View>(R.id.textview_current_total_step) as TextView
        mTextViewHeatComsume = rootView.findViewById<View>(R.id.textview_heat_comsume) as TextView
        mTextViewTotalTime = rootView.findViewById<View>(R.id.textview_total_time) as TextView
        mTextViewDistance = rootView.findViewById<View>(R.id.textview_distance) as TextView
        mTextViewSpeed = rootView.findViewById<View>(R.id.textview_speed) as TextView
        mTextViewHeartRate = rootView.findViewById<View>(R.id.textview_heart_rate) as TextView
        mCardMusicButton = rootView.findViewById<View>(R.id.cardMusicButton) as ImageButton
        mCardMusicButton!!.setOnClickListener(mButtonOnClickListener)

    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        super.onResume()
    }

    override fun onPause() {
        Log.d(TAG, "onPause")
        super.onPause()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
        // Cancels the tick before the Timer itself is cancelled.
        if (mTimeCountTask != null) {
            mTimeCountTask!!.cancel()
            mTimeCountTask = null
            // Removes cancelled tasks from the queue. The Timer itself is cancelled below.
            mTimer!!.purge()
        }
        mTimer?.cancel()
        // Drops a tick already queued, so updateDateShow does not run after destroy.
        mHandler.removeMessages(MESSAGE_UPDATE_DATE_SHOW)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_sport_setting, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "onOptionsItemSelected")
        if (item.itemId == R.id.action_setting) {
            mMainActivity!!.replaceFragment(FragmentFactory.FRAGMENT_PERSONAL, true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts a fresh session. Data is reset and stamped in milliseconds, while the device gets
     * whole seconds as an Int. For example, 12,345,678 ms becomes 12,345 s.
     */
    private fun startRecordStep() {
        mSportsData!!.reset()
        val time = System.currentTimeMillis()
        val timeSecond = time / 1000
        Log.d(TAG, "time:" + time + "  tmp:" + timeSecond * 1000)
        mSportsData?.beginTime = time
        mSportsData?.endTime = time
        mSportsData?.currentBroadcastDistanceStartTime = time

        // Steps are zeroed on the device before sports mode is switched on.
        mMainActivity!!.globalManager?.setSportsSetps(0, timeSecond.toInt())
        mMainActivity!!.setOnSportsStatusArrivedListener(mOnSportsStatusArrivedListener)
        mMainActivity!!.globalManager?.setSportsOnOff(true, timeSecond.toInt())
        mTimeCountTask = TimeCountTask()
        // A delay of 0 draws immediately, then every UPDATE_SPORT_DATA_INTERVAL.
        mTimer!!.scheduleAtFixedRate(
            mTimeCountTask!!,
            0,
            UPDATE_SPORT_DATA_INTERVAL
        )
        mMainActivity!!.startUpdateSportsStatus()
    }

    /**
     * Resumes ticking without resetting data or sending device commands. It is used when restoring
     * a session the device already runs.
     */
    private fun continueRecordStep() {
        mTimeCountTask = TimeCountTask()
        mTimer!!.scheduleAtFixedRate(
            mTimeCountTask!!,
            0,
            UPDATE_SPORT_DATA_INTERVAL
        )
        mMainActivity!!.startUpdateSportsStatus()
    }

    /**
     * The off command is sent only if a tick was running. When idle, only the activity's status
     * updates stop.
     */
    private fun stopRecordStep() {
        if (mTimeCountTask != null) {
            mTimeCountTask!!.cancel()
            mTimeCountTask = null
            mTimer!!.purge()
            mMainActivity!!.globalManager?.setSportsOnOff(false, 0)
        }
        mMainActivity!!.stopUpdateSportsStatus()
    }

    /**
     * Lets the activity stop recording without saving a history record.
     */
    fun release() {
        Log.d(TAG, "release")
        stopRecordStep()
    }

    /**
     * The device reports time in seconds, so it is multiplied by 1000 to match the millisecond
     * fields.
     */
    private fun initSportsState(step: Int, heartRate: Int, time: Int) {
        mSportsData?.step = step
        mSportsData?.heartRate = heartRate
        mSportsData?.beginTime = time * 1000L
        mSportsData?.endTime = System.currentTimeMillis()

        mSportsData!!.lastBroadcastDistance = mSportsData!!.distance
        // A zero distance would divide by zero below, so the segment start falls back to the
        // session start.
        if (mSportsData!!.distance == 0) {
            mSportsData!!.currentBroadcastDistanceStartTime = time * 1000L
        } else {
            // Scales elapsed time by lastBroadcastDistance/distance. Because the line above made
            // them equal, sportsTimeMillis 600000 with distance 1500 gives beginTime +
            // 600000*1500/1500 = beginTime + 600000.
            mSportsData!!.currentBroadcastDistanceStartTime =
                mSportsData!!.beginTime +  mSportsData!!.sportsTimeMillis * mSportsData!!.lastBroadcastDistance / mSportsData!!.distance
        }
        Log.d(TAG,"begin:"+mSportsData!!.beginTime+"  CurrentKmStartTime:"+mSportsData!!.currentBroadcastDistanceStartTime)
        // Marks the session running and checks the toggle, so the next click stops it instead of
        // starting over.
        isRunning = true
        updateButtonStatus(true)
        continueRecordStep()
    }

    private fun updateDateShow() {
        mTextViewHeartRate!!.text = java.lang.String.format("%d", mSportsData!!.heartRate)
        // %.2f uses the default locale, so 3.14159 shows as 3.14 (or 3,14 in some locales) before
        // the unit.
        var speedString = String.format("%.2f", mSportsData!!.speed)
        speedString += getString(R.string.speed_unit)
        mTextViewSpeed!!.text = speedString
        mTextViewDistance?.text = Utils.transformDistanceToString(mMainActivity!! as Context, mSportsData!!.distance)
        mTextViewTotalTime?.text = Utils.transformTimeToString(mSportsData!!.sportsTimeSeconds)
        var heatComsumeString = String.format("%.2f", mSportsData!!.heat)
        heatComsumeString += getString(R.string.calorie_unit)
        mTextViewHeatComsume!!.text = heatComsumeString
        mTextViewStep!!.text = java.lang.String.format("%d", mSportsData!!.step)
    }

    private fun updateButtonStatus(start: Boolean) {
        mButtonStartRecord!!.isChecked = start
    }

    /**
     * The history record is built on the calling thread. Only the DAO insert runs on
     * Dispatchers.Default, in a new scope this fragment never cancels.
     */
    private fun saveSportsData(sportsData: SportsData?) {
        if (sportsData == null) return
        val historySportsData  = HistorySportsData(sportsData)
        CoroutineScope(Dispatchers.Default).launch {
            mSportsDataDao?.add(historySportsData)
        }

    }

    private fun requestInitSportsState() {
        // If globalManager is null, nothing is requested and the flag stays false, so a later
        // onViewCreated asks again.
        if (!hasInitSportsState && mMainActivity!!.globalManager != null)
        {
            mMainActivity!!.setOnSportsStatusArrivedListener(mOnSportsStatusArrivedListener)
            mMainActivity!!.globalManager?.getSportsStatus()
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It throws there if that
     * thread has none. Timer ticks arrive here so views are touched on that thread.
     */
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGE_UPDATE_DATE_SHOW) {
                updateDateShow()
            }
        }
    }
    private val mButtonOnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.button_start_record -> {
                // The toggle's own checked state is overwritten below so it always matches
                // isRunning.
                if (isRunning) {
                    isRunning = false
                    stopRecordStep()
                    saveSportsData(mSportsData)
                } else {
                    isRunning = true
                    startRecordStep()
                }
                updateButtonStatus(isRunning)
            }

            R.id.cardMusicButton -> {
                // When the mode is not 1, the first press only switches it to 1. A press in mode 1
                // opens the card music fragment.
                if (mMainActivity!!.currentMode != 1)
                {
                    mMainActivity!!.setMode(1)
                }
                else
                {
                    mMainActivity!!.replaceFragment(
                        FragmentFactory.FRAGMENT_CARDMUSIC,
                        true
                    )
                }
            }
        }
    }
    // Only the first status report is used, to resume a session already running on the device
    private val mOnSportsStatusArrivedListener = BluzManagerData.OnSportsStatusArrivedListener {
            valid: Boolean, step: Int, heartRate: Int, time: Int ->
        if (!hasInitSportsState) {
            // An invalid report still sets the flag, so no later report can restore a session.
            if (valid)
            {
                initSportsState(step, heartRate, time)
            }
            hasInitSportsState = true
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves view updates to
     * mHandler.
     */
    private inner class TimeCountTask() : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(MESSAGE_UPDATE_DATE_SHOW)
        }
    }

    companion object {
        private const val TAG = "SportsFragment"
        private const val MESSAGE_UPDATE_DATE_SHOW = 0
        /**
         * In milliseconds, giving two redraws per second.
         */
        private const val UPDATE_SPORT_DATA_INTERVAL: Long = 500
    }
}
