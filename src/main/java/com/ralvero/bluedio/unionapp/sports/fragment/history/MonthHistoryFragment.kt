/*
 * Shows this month's sports totals and prepares day-of-month labels for a chart. onCreate creates
 * the data access object and statistics helper, fills 31 day labels and records how many days the
 * current month has. onCreateView sets the helper to the month range, computes the totals with the
 * user's weight and step width, fills four text views and builds the x labels for the month's
 * days.
 */
package com.ralvero.bluedio.unionapp.sports.fragment.history

import android.graphics.Typeface
import android.os.Bundle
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
import java.util.Calendar

class MonthHistoryFragment : BaseFragment() {
    private lateinit var mMainActivity: SwipeActivity
    private lateinit var mTextViewTodayTotalTime: TextView
    private lateinit var mTextViewTodayTotalHeat: TextView
    private lateinit var mTextViewTodayTotalDistance: TextView
    private lateinit var mTextViewTodayTotalSteps: TextView
    private lateinit var mSportsDataDao: SportsDataDao
    private lateinit var mStatisticalDataHelper: StatisticalDataHelper
    private var mTf:Typeface? = null
    /**
     * Labels "1" to "31", where index i holds day i + 1.
     */
    private lateinit var mMonthDays:Array<String?>
    /**
     * Number of days in the month when onCreate ran; the value is kept even if the fragment
     * outlives that month.
     */
    private var mXLabelNum:Int = 0
    private lateinit var mUserInfo: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMainActivity = activity as SwipeActivity
        mSportsDataDao = SportsDataDao(mMainActivity)
        mStatisticalDataHelper = StatisticalDataHelper(mSportsDataDao)

        initMonthDays()
        // getActualMaximum gives the length of the current month in the default calendar, for
        // example 30 for April or 29 for a leap-year February, and is never more than 31, so it
        // stays within mMonthDays.
        mXLabelNum =  Calendar.getInstance().getActualMaximum(Calendar.DATE)
        mUserInfo = User.getInstance(mMainActivity)

    }


    private fun initMonthDays() {
        mMonthDays = arrayOfNulls<String>(31)
        for(i in 1 until mMonthDays.size +1) {
            mMonthDays[i-1]= i.toString()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_history_month_layout, container, false)
        mTextViewTodayTotalDistance = view.findViewById(R.id.month_total_distance)
        mTextViewTodayTotalHeat = view.findViewById(R.id.month_total_heat)
        mTextViewTodayTotalSteps = view.findViewById(R.id.month_total_steps)
        mTextViewTodayTotalTime = view.findViewById(R.id.month_total_time)
        mStatisticalDataHelper.setTimeRange(TimeRange.MONTH)
        val monthSportDetail: StatisticalData? = mStatisticalDataHelper?.statisticalData
        // calculate runs before initDataView reads the totals; if the helper returned null, the
        // assertion on the next line throws NullPointerException.
        monthSportDetail?.calculate(mUserInfo.weight, mUserInfo.stepWidth)

        initDataView(monthSportDetail!!)
        initChartView(monthSportDetail)
        return view

    }

    private fun initChartView(monthSportDetail: StatisticalData) {
        setChartData(monthSportDetail)
    }

    private fun initDataView(monthSportDetail: StatisticalData) {
        mTextViewTodayTotalTime.text = Utils.transformTimeToString(monthSportDetail.times)
        // Heat is shown with two decimals in the default locale, so 12.5 appears as "12.50".
        val v1 = String.format("%.2f", monthSportDetail.heat)
        mTextViewTodayTotalHeat.text = v1 + getString(R.string.calorie_unit)
        mTextViewTodayTotalDistance.text = Utils.transformDistanceToString(mMainActivity, monthSportDetail.distance)
        mTextViewTodayTotalSteps.text = String.format("%d", monthSportDetail.steps) + getString(R.string.step_unit)
    }

    private fun setChartData(monthSportDetail: StatisticalData) {
        val xValue = ArrayList<String>()
        // For April mXLabelNum is 30 and the loop copies "1" to "30"; a count of zero leaves the
        // list empty.
        if(mXLabelNum > 0) {
            for(i in 0 until mXLabelNum) {
                xValue.add(mMonthDays[i]!!)
            }

        }

    }
}
