/*
 * Shows today's sports totals and prepares hourly chart labels. onCreate creates the data access
 * object and a statistics helper fixed to the day range, loads the user profile and sets 24 x
 * labels. onCreateView reads the day's statistics, computes them with the user's weight and step
 * width, and writes time, heat, distance and steps into four text views.
 */
package com.ralvero.bluedio.unionapp.sports.fragment.history

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.SwipeActivity
import com.ralvero.bluedio.unionapp.sports.Utils
import com.ralvero.bluedio.unionapp.sports.data.User
import com.ralvero.bluedio.unionapp.sports.data.history.SportsDataDao
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper.StatisticalData
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper.TimeRange
import com.ralvero.bluedio.unionapp.sports.fragment.BaseFragment

class TodayHistoryFragment : BaseFragment() {
    private lateinit var mTextViewTodayTotalTime: TextView
    private lateinit var mTextViewTodayTotalHeat: TextView
    private lateinit var mTextViewTodayTotalDistance: TextView
    private lateinit var mTextViewTodayTotalSteps: TextView
    private lateinit var mSportsDataDao: SportsDataDao
    private lateinit var mMainActivity: SwipeActivity
    private var mTf:Typeface? = null
    private var mXLabelNum:Int = 0
    private lateinit var mUserInfo: User
    private lateinit var mStatisticalDataHelper: StatisticalDataHelper

    /**
     * One label per hour, 24 entries, with the index equal to the hour; setChartData indexes it up
     * to mXLabelNum - 1.
     */
    protected var mTimePeriod:Array<String> = arrayOf(
        "0:00",  "1:00",  "2:00",  "3:00",  "4:00",  "5:00",
        "6:00",  "7:00",  "8:00",  "9:00",  "10:00", "11:00",
       "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
       "18:00", "19:00", "20:00", "21:00", "22:00", "23:00")

    companion object {
        private const val TAG = "TodayHistoryFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        mMainActivity = activity as SwipeActivity
        mSportsDataDao = SportsDataDao(mMainActivity)
        mStatisticalDataHelper = StatisticalDataHelper(mSportsDataDao)
        // The range is set once here rather than on each view creation, so every onCreateView of
        // this instance reads the day range.
        mStatisticalDataHelper.setTimeRange(TimeRange.DAY)
        mUserInfo = User.getInstance(mMainActivity)
        // Matches the 24 entries of mTimePeriod; any larger value would make setChartData index
        // past the array.
        mXLabelNum = 24
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        val view =inflater.inflate(R.layout.fragment_history_today_layout, container, false)
        mTextViewTodayTotalDistance = view.findViewById(R.id.today_total_distance)
        mTextViewTodayTotalHeat = view.findViewById(R.id.today_total_heat)
        mTextViewTodayTotalSteps = view.findViewById(R.id.today_total_steps)
        mTextViewTodayTotalTime = view.findViewById(R.id.today_total_time)


        // Read after onCreate set the DAY range; calculate runs before both init calls so the
        // totals they show are already computed.
        var todayStatisticalData = mStatisticalDataHelper.statisticalData
        todayStatisticalData.calculate(mUserInfo.weight, mUserInfo.stepWidth)
        initChartView(todayStatisticalData)
        initDataView(todayStatisticalData)

        return view
    }


    private fun initTabView() {
    }

    private fun initDataView(todayStatisticalData: StatisticalData) {
        mTextViewTodayTotalTime.text = Utils.transformTimeToString(todayStatisticalData.times)
        // Two decimals in the default locale, so a heat of 7.456 shows as "7.46" followed by the
        // calorie unit; steps use %d with no digit grouping.
        val v1 = String.format("%.2f", todayStatisticalData.heat)
        mTextViewTodayTotalHeat.text = v1 + getString(R.string.calorie_unit)
        mTextViewTodayTotalDistance.text = Utils.transformDistanceToString(mMainActivity, todayStatisticalData.distance)
        mTextViewTodayTotalSteps.text = String.format("%d", todayStatisticalData.steps) + getString(R.string.step_unit)

    }

    private fun setChartData(todyStatisticalData: StatisticalData) {
        val xValue = ArrayList<String>()
        val yList = todyStatisticalData.yValueList

        if(mXLabelNum > 0) {
            // Label 0 is added first and the loop adds 1 to 23, giving "0:00" through "23:00" in
            // hour order.
            xValue.add(mTimePeriod[0])
            for(i in 1 until mXLabelNum) {
                xValue.add(mTimePeriod[i])
            }

        }
    }

    private fun initChartView(todyStatisticalData: StatisticalData) {
    }


}
