/*
 * Shows step, time, heat and distance totals over all recorded sports history. onCreate builds the
 * data access object, a statistics helper over it and the user profile. onCreateView then picks a
 * year or multi-year range from the first and last stored records, has the helper compute totals
 * with the user's weight and step width, and writes them into four text views; it relies on the
 * lateinit fields that onCreate sets.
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
import com.ralvero.bluedio.unionapp.sports.data.history.HistorySportsData
import com.ralvero.bluedio.unionapp.sports.data.history.SportsDataDao
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper.StatisticalData
import com.ralvero.bluedio.unionapp.sports.data.history.StatisticalDataHelper.TimeRange
import com.ralvero.bluedio.unionapp.sports.fragment.BaseFragment
import java.util.Calendar

class AllHistoryFragment : BaseFragment() {
    /**
     * Set in onCreate by casting the host activity, so a host that is not a SwipeActivity makes
     * that cast throw ClassCastException.
     */
    private lateinit var mMainActivity: SwipeActivity
    /**
     * The four text views are bound in onCreateView and show totals over the whole chosen range.
     */
    private lateinit var mTextViewTodayTotalTime: TextView
    private lateinit var mTextViewTodayTotalHeat: TextView
    private lateinit var mTextViewTodayTotalDistance: TextView
    private lateinit var mTextViewTodayTotalSteps: TextView
    private lateinit var mSportsDataDao: SportsDataDao
    private lateinit var mStatisticalDataHelper: StatisticalDataHelper
    private var mTf:Typeface? = null
    private lateinit var mUserInfo: User

    companion object {
        private const val TAG = "AllHistoryFragment"
    }

    // YEAR when the recorded data spans at most 365 days, MOREYEAR otherwise
    private fun getAllDataTimeRange(): TimeRange {
        val start: HistorySportsData? = mSportsDataDao.queryForFirst()
        val end = mSportsDataDao.queryForLast()

        // With no first record the method returns YEAR without reading the last record.
        start ?: return TimeRange.YEAR
        val st = Calendar.getInstance()
        st.timeInMillis = start.beginTime
        // Moving the start back to the first of its month widens the span, so a first record on 20
        // March counts from 1 March.
        st[Calendar.DAY_OF_MONTH] = 1
        val et = Calendar.getInstance()
        et.timeInMillis = end!!.endTime

        // milliseconds per day
        val dis = (et.timeInMillis - st.timeInMillis) / 86400000
        if (dis <= 365) {
            Log.d(TAG, "TimeRange.YEAR")
            return TimeRange.YEAR
        } else {
            Log.d(TAG, "TimeRange.MOREYEAR")
            return TimeRange.MOREYEAR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        mMainActivity = activity as SwipeActivity
        mSportsDataDao = SportsDataDao(mMainActivity)
        mStatisticalDataHelper = StatisticalDataHelper(mSportsDataDao)
        mUserInfo = User.getInstance(mMainActivity)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.fragment_history_all_layout, container, false)
        mTextViewTodayTotalDistance = view.findViewById(R.id.all_total_distance)
        mTextViewTodayTotalHeat = view.findViewById(R.id.all_total_heat)
        mTextViewTodayTotalSteps = view.findViewById(R.id.all_total_steps)
        mTextViewTodayTotalTime = view.findViewById(R.id.all_total_time)

        // The range is set before statisticalData is read, so the totals fetched next cover the
        // span derived from the stored records.
        mStatisticalDataHelper.setTimeRange(this.getAllDataTimeRange())
        val mAllStatisticalData: StatisticalData =mStatisticalDataHelper.statisticalData
        // calculate takes the user's weight and step width and runs before initDataView reads
        // heat, distance, steps and times.
        mAllStatisticalData.calculate(mUserInfo.weight, mUserInfo.stepWidth)

        initDataView(mAllStatisticalData)
        initChartView(mAllStatisticalData)
        return view
    }

    private fun initTabView() {
    }

    private fun initDataView(allStatisticalData: StatisticalData) {
        mTextViewTodayTotalTime.text = Utils.transformTimeToString(allStatisticalData.times)
        // String.format uses the default locale, so the decimal separator may be a comma; 3.14159
        // becomes "3.14" before the calorie unit is appended.
        val v1 = String.format("%.2f", allStatisticalData.heat)
        mTextViewTodayTotalHeat.text = v1 + getString(R.string.calorie_unit)
        mTextViewTodayTotalDistance.text = Utils.transformDistanceToString(mMainActivity, allStatisticalData.distance)
        mTextViewTodayTotalSteps.text = String.format("%d", allStatisticalData.steps) + getString(R.string.step_unit)
    }

    private fun setData(allSportData: StatisticalData) {
        val xValue = allSportData.xLabels
    }

    private fun initChartView(allSportData: StatisticalData) {
    }
}
