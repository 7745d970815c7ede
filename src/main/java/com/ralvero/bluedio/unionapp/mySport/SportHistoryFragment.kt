/*
 * Shows the user's sport history: yearly totals, a strip of clickable month labels, and a list of
 * that month's records, plus popup messages for record days. onStart sends two GET requests
 * through VolleySingleton. req with dtype 0 fills the totals and rebuilds the month strip.
 * Building the strip, or clicking a month label, calls req again with dtype 1 and a month tag, and
 * that result goes to SportHistryAdpt. reqPop turns the best-steps and longest-time days into
 * messages passed to ac?.sportPust. Both requests share one Gson instance. Binding is only touched
 * while the fragment's lifecycle is STARTED or RESUMED.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.android.volley.Request
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.SportHistryBean
import com.ralvero.bluedio.unionapp.bean.SportHomPopBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSportHistoryBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class SportHistoryFragment : MyBaseFrg(), SportHistryAdpt.ItmClk{

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentSportHistoryBinding? = null
    /**
     * Throws if read while _binding is null, so callbacks must not touch views after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Created in init; addUsrSport on it receives each month's records from req with dtype 1.
     */
    var sportHistryAdpt: SportHistryAdpt? = null
    val gson = Gson()


    /**
     * Passes the clicked record's date to ac?.toFrg with two fixed numbers; nothing happens while
     * ac is null.
     */
    override fun toHtyDtl(usrSport: UsrSport) {//传来时间
        //jump
        ac?.toFrg(49,usrSport.date,45)
    }

    /**
     * Commands sent to this fragment are ignored.
     */
    override fun getCmd(cmd:Int, obj: Any?) {}

    companion object {
        /**
         * Sets no arguments, so the fragment builds its state from the requests made in onStart.
         */
        fun newInstance(): SportHistoryFragment {
            val fragment = SportHistoryFragment()
            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentSportHistoryBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the view tree be collected; later reads of binding would
        // throw.
        _binding = null
    }



    /**
     * Sets up the history list with a vertical linear layout and routes item clicks back to
     * toHtyDtl through itmClk.
     */
    override fun init() {

        setHasOptionsMenu(true)


        //列表

        val manager= LinearLayoutManager(mContext)
        binding.rcyStepHistory.layoutManager=manager
        sportHistryAdpt = SportHistryAdpt()
        sportHistryAdpt!!.itmClk = this
        binding.rcyStepHistory.adapter=sportHistryAdpt

    }

    override fun onStart() {
        super.onStart()


       // Every start reloads the totals for the current year, so coming back to the fragment
       // refreshes them and rebuilds the month strip.
       req(CommonUtil.tdYear,0)

        reqPop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every menu item, so nothing from the host's menu shows while this fragment is
        // active.
        menu.clear()
    }

    private fun reqPop(){


        // The popup endpoint is queried with no parameters.
        val map = HashMap<String, String>()

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET, "https://sport-api.example/api/sport/person/record/pop", map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Failures are only reported while the fragment is visible; otherwise they are
                    // dropped.
                    when(lifecycle.currentState){  //当前的生命周期
                        Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                            handleError(error)
                        }
                        else -> {
                            // do nothing
                        }
                    }


                }

                override fun onSuccess(result: String) {
                    // The body is parsed with no lifecycle check and no check of a result flag;
                    // sportPust is reached through ac?., so it does nothing while ac is null.
                    val bean: SportHomPopBean =  gson.fromJson(result, object : TypeToken<SportHomPopBean>() {}.type)

                    // maxStepsDay gates the max-steps message, and maxTimeDay the max-duration
                    // message.
                    if(bean.item?.maxStepsDay != null){

                        // A systemLocale of "cn" selects the Chinese text; any other value gets
                        // the English sentence.
                        if(CommUtil.systemLocale == "cn"){
                            ac?.sportPust("你运动的最多步数是在${bean.item?.maxStepsDay?.date}达到了 ${bean.item?.maxStepsDay?.steps}步")
                        }else{
                            ac?.sportPust("The maximum number of steps you exercise is ${bean.item?.maxStepsDay?.steps} steps in ${bean.item?.maxStepsDay?.date}.")
                        }

                    }
                    if(bean.item?.maxTimeDay !=null){

                        if(CommUtil.systemLocale == "cn"){
                            ac?.sportPust("您在${bean.item?.maxTimeDay?.date}运动了最长时间达到了 ${bean.item?.maxTimeDay?.duration}")
                        }else{
                            // The English text labels duration as seconds; the Chinese text shows
                            // the raw value with no unit.
                            ac?.sportPust("You exercised for the longest time in ${bean.item?.maxTimeDay?.date} for ${bean.item?.maxTimeDay?.duration} seconds.")
                        }

                    }



                }
            }
        )
    }

    /**
     * 历史列表请求
     */
    fun req(date:String, dtype:Int) {



        val map = HashMap<String, String>()
        // date is the only parameter: the year for dtype 0, or a "year-month" tag from the month
        // strip for dtype 1.
        map["date"] = date

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET, "https://sport-api.example/api/user/sport/list", map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    when(lifecycle.currentState){  //当前的生命周期
                        Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                            handleError(error)
                        }
                        else -> {
                            // do nothing
                        }
                    }

                }

                override fun onSuccess(result: String) {

                    // Returns early unless STARTED or RESUMED, so a late response never reaches
                    // the binding after the view is gone; the two empty branches just let
                    // execution continue.
                    when(lifecycle.currentState){  //当前的生命周期
                        Lifecycle.State.STARTED -> {

                        }
                        Lifecycle.State.RESUMED -> {

                        }
                        else -> {
                            // do nothing
                            return
                        }
                    }


                    val bean: SportHistryBean =  gson.fromJson(result, object : TypeToken<SportHistryBean>() {}.type)
                    // When result is false, only the server message is shown and no views change.
                    if (bean.result) {
                        // dtype 0 fills the summary and builds the strip, and dtype 1 feeds the
                        // adapter; any other value is ignored.
                        if(dtype == 0){
                            // Any exception in this block, such as a null distance reaching !!, is
                            // passed to handleError. The totals and month strip can then stop
                            // partway.
                            try {

                                // If totalData or steps is null, toString yields the text "null"
                                // rather than throwing.
                                binding.tvStepNum.text = bean.totalData?.steps.toString()
                                binding.tvTotalJournal.text =
                                    String.format("%.2f", bean.totalData?.distance!! / 1000.0)
                                binding.tvCalories.text =
                                    String.format("%.2f", bean.totalData?.kcals)

                                //一开始就去拿最新数据  先排序
                                val items: List<UsrSport>? =  bean.items

                                    // With null or empty items, the strip and list visibility stay
                                    // as they were and no month is requested.
                                    if( items != null && items.size > 0){

                                        // Sorted newest first, so list[0] is the latest record and
                                        // decides which month is pre-selected.
                                        val list  =  items.sortedWith(compareByDescending { it.date })
                                        binding.lnMonth.visibility = View.VISIBLE
                                        binding.rcyStepHistory.visibility = View.VISIBLE
                                        binding.tvNoHistry.visibility = View.GONE
                                        //再 生成 月控件 并默认请求第一条 排序后的最新数据
                                        val sYer = CommonUtil.tdYear.toInt()

                                        // The strip covers the current year back to 2019; if the
                                        // current year were earlier, 0..yerNdw would be empty and
                                        // no labels would be added.
                                        val yerNdw = sYer-2019

                                        // Starting at the current month means the current year
                                        // shows only the months up to now.
                                        var sMonth  = CommonUtil.tdMonth.toInt()//当前月

                                        // Clearing first keeps repeated onStart calls from
                                        // stacking duplicate labels.
                                        binding.lnMonth.removeAllViews()

                                        // Example: current year 2021 and month 3 give yerNdw 2, so
                                        // labels for 2021-03 down to 2021-01 are added, then
                                        // 2020-12..01, then 2019-12..01, for 27 labels, newest
                                        // first.
                                        for (i in 0..yerNdw){
                                            while (sMonth != 0){

                                                val view = TextView(mContext)
                                                view.textSize = 20f
                                                view.setPadding(8,8,8,8)


                                                view.text = toMothNm(sMonth.toString())
                                                if(sMonth < 10){
                                                    // Months below 10 are zero-padded, so month 3 of
                                                    // 2021 is tagged "2021-03".
                                                    view.tag = "${sYer-i}-0$sMonth"
                                                }else{
                                                    view.tag = "${sYer-i}-$sMonth"
                                                }

                                                // code color

                                                if (PreferenceUtil.get(
                                                        "sp_usr",
                                                        "DAY_NIGHT",
                                                        false
                                                    ) as Boolean){
                                                    // The text color follows the DAY_NIGHT preference,
                                                    // one color when it is true and another when it is
                                                    // false.
                                                    view.setTextColor(Color.parseColor("#181719"))
                                                }else{
                                                    view.setTextColor(Color.parseColor("#f2f2f2"))
                                                }


                                                // Matches when the tag equals the requested date, a
                                                // dash and the newest record's date; e.g. with date
                                                // "2021" and a newest date of "03", tag "2021-03"
                                                // matches.
                                                if (view.tag.toString() == "$date" + "-" + list[0].date ){
                                                    view.setTextColor(Color.parseColor("#f7a937"))//默认请求 选高 给用户提示in day
                                                    // Highlights and loads the matching month right
                                                    // away, so the list is not empty when the strip
                                                    // first appears.
                                                    req(view.tag.toString(),1)
                                                }

                                                binding.lnMonth.addView(view)



                                                view.setOnClickListener(View.OnClickListener {
                                                    // Loads the clicked month's records through the
                                                    // dtype 1 path.
                                                    req(view.tag.toString(),1)

                                                    //初始化color
                                                    var tvColor: TextView?

                                                    //循环重置文字颜色
                                                    val size = binding.lnMonth.childCount
                                                    // Runs up to childCount inclusive; getChildAt
                                                    // returns null past the last child, so the nullable
                                                    // cast and ?. make that pass do nothing.
                                                    if (size >= 0) for (j in 0..size) {

                                                        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean){
                                                            tvColor = binding.lnMonth.getChildAt(j) as TextView?
                                                            tvColor?.setTextColor(Color.parseColor("#181719"))
                                                        }else{
                                                            tvColor = binding.lnMonth.getChildAt(j) as TextView?
                                                            tvColor?.setTextColor(Color.parseColor("#f2f2f2"))
                                                        }

                                                    }

                                                    // Applied after the reset loop, so only the clicked
                                                    // label keeps the highlight color.
                                                    view.setTextColor(Color.parseColor("#f7a937"))

                                                })
                                                // The while loop ends when sMonth reaches 0, after
                                                // January.
                                                sMonth--
                                            }
                                            // Each earlier year starts again from December.
                                            sMonth = 12 //重置 月

                                        }

                                    }




                            } catch (e: Exception) {
                                // Any exception here, such as a null distance hitting !!, goes to
                                // handleError, and the totals and strip may be left half filled.
                                handleError(e)

                            }
                        }else if(dtype == 1){
                            val itemStep: List<UsrSport>? = bean.items
                            // The adapter is updated on the main dispatcher; a null item list
                            // leaves it unchanged.
                            CoroutineScope(Dispatchers.Main).launch {
                                if(itemStep != null){
                                    sportHistryAdpt?.addUsrSport(itemStep)
                                }

                            }
                        }


                    }else{
                        // Shows the server's message as a short toast.
                        ToastUtil.toastS(bean.message!!)
                    }

                }
            }
        )

    }

    //根据月份
    fun toMothNm(numMon: String):String{

        var str : String

        // Accepts both "1".."9" and zero-padded "01".."09", plus "10".."12", and returns the
        // matching month string resource.
        when(numMon){
            "1" -> {
                str = getString(R.string.jan)
            }
            "2" -> {
                str = getString(R.string.feb)
            }
            "3" -> {
                str = getString(R.string.mar)
            }
            "4" -> {
                str = getString(R.string.apr)
            }
            "5" -> {
                str = getString(R.string.may)
            }
            "6" -> {
                str = getString(R.string.jun)
            }
            "7" -> {
                str = getString(R.string.july)
            }
            "8" -> {
                str = getString(R.string.aug)
            }
            "9" -> {
                str = getString(R.string.sep)
            }

            "01" ->{
                str = getString(R.string.jan)
            }
            "02" ->{
                str = getString(R.string.feb)
            }
            "03" ->{
                str = getString(R.string.mar)
            }
            "04" ->{
                str = getString(R.string.apr)
            }
            "05" ->{
                str = getString(R.string.may)
            }
            "06" ->{
                str = getString(R.string.jun)
            }
            "07" ->{
                str = getString(R.string.july)
            }
            "08" ->{
                str = getString(R.string.aug)
            }
            "09" ->{
                str = getString(R.string.sep)
            }



            "10" -> {
                str = getString(R.string.oct)
            }
            "11" -> {
                str = getString(R.string.nov)
            }
            "12" -> {
                str = getString(R.string.dec)
            }

            else -> {
                // Any other value, such as "13", falls back to January.
                str = getString(R.string.jan)
            }
        }
        return str

    }




}
