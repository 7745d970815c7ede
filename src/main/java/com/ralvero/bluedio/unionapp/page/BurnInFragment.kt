/*
 * Runs two second-counters, white and red, which share one java.util.Timer that posts a tick
 * message each second to a main-looper Handler; the Handler advances the chosen counter and
 * redraws its hour, minute and second texts and its progress bar. Three toggle buttons start and
 * stop that timer, and each first switches off whichever other toggle is on, so only one timer
 * runs at a time. A looping MediaPlayer plays the sound of the active counter. Every control
 * except the explain button first needs isPayBurn, which the chain showDial, reqPay, getPayUdRsl,
 * payByBala, getPayBalaInfo sets. The counts are saved to preferences in onStop and read back in
 * init.
 */
package com.ralvero.bluedio.unionapp.page

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.databinding.FragmentBurnInBinding
import com.ralvero.bluedio.unionapp.dialog.BurnPayDialog
import com.ralvero.bluedio.unionapp.dialog.MyDialogFragment
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * A simple [Fragment] subclass.
 * Use the [BurnInFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BurnInFragment : MyBaseFrg(), View.OnClickListener {
    private var _binding: FragmentBurnInBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so network callbacks, which can finish after
     * the view is gone, go through _binding?. instead.
     */
    private val binding get() = _binding!!
    private var whiteTimerTask: TimerTask? = null
    override var TAG: String? = "BurnInFragment"
    val gson = Gson()
    /**
     * The start, first and pink toggles all share this one timer; each stop branch cancels it and
     * sets it to null, and each start branch makes a new one.
     */
    private var whiteTimer: Timer? = Timer()
    private var redTimer: Timer? = Timer()
    // Message sent each second: 1 advances the white timer, 0 the red one
    var what = 1
    /**
     * Every control except explain is gated on this flag through showDial. It is set from the
     * arguments in onCreate, and set to true in memory after a paid balance order.
     */
    var isPayBurn = false
    /**
     * Elapsed seconds, one per handler tick; saved in onStop and reloaded in init.
     */
    private var whiteTime: Long = 0
    private var redTime: Long = 0
    /**
     * When true, the completion listener no longer restarts the white player, so the loop ends
     * when the clip finishes.
     */
    var isWhSto = false
    var isRdSto = false
    var redMp: MediaPlayer? = null
    var whiteMp: MediaPlayer? = null
    var paySucDg: PaySucDg? = null
    /**
     * Built on the thread that constructs the fragment, and the !! throws if that thread has no
     * Looper. Timer threads only post messages here, so the counters and views change only on this
     * thread.
     */
    var handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    whiteTime++
                    if (!isVisible) return
                    // Expects secToTime to give three colon-separated fields, used as hours,
                    // minutes and seconds; fewer fields would throw on the index.
                    val timeList: List<String> = CommonUtil.secToTime(whiteTime).split(":")
                    binding.tvWhHour.text = getString(R.string.hour_b, timeList[0])
                    binding.tvWhMin.text = timeList[1] + "\n" + getString(R.string.min)
                    binding.tvWhMil.text = timeList[2] + "\n" + getString(R.string.second)
                    binding.pbWhite.progress = whiteTime.toInt()
                }
                0 -> {
                    redTime++
                    if (!isVisible) return
                    val timeList: List<String> = CommonUtil.secToTime(redTime).split(":")
                    binding.tvRedHour.text = getString(R.string.hour_b, timeList[0])
                    binding.tvRedMin.text = timeList[1] + "\n" + getString(R.string.min)
                    binding.tvRedMil.text = timeList[2] + "\n" + getString(R.string.second)
                    binding.pbRed.progress = redTime.toInt()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_start -> {
                if (!showDial()) return
                if (!binding.btnStart.isSelected) {
                    // The other toggles are switched off before the new timer is made, because
                    // their stop branches cancel whiteTimer and would cancel the new one if this
                    // ran later.
                    if (binding.tvPink.isSelected) binding.tvPink.performClick()
                    if (binding.tvFirst.isSelected) binding.tvFirst.performClick()
                    // While the white count is at most 720000 the ticks go to white, and beyond
                    // that they go to red. For example, whiteTime 500 gives 1 and whiteTime 720001
                    // gives 0.
                    what = if (whiteTime <= 720000) 1 else 0
                    whiteTimer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            // Reads the field on every run rather than a copy, so the handler gets
                            // whatever what holds when each tick fires.
                            handler.sendEmptyMessage(what)
                        }
                    }
                    whiteTimerTask = task
                    // The first tick comes after one second and then one each second. A cancelled
                    // Timer cannot be scheduled again, which is why each start builds a new one.
                    whiteTimer?.schedule(task, 1000, 1000)
                    binding.btnStart.isSelected = true
                    if (what ==1){
                        whiteMp?.start()
                    }else{
                        redMp?.start()
                    }
                    // Cleared so the completion listener keeps looping the white clip. Only the
                    // white flag is touched here, even when the red player is the one started.
                    isWhSto = false
                } else {
                    // Set before pausing so that a clip which completes at that moment is not
                    // restarted by its listener.
                    isWhSto = true
                    whiteTimer?.cancel()
                    whiteTimerTask?.cancel()
                    whiteTimerTask = null
                    whiteTimer = null
                    binding.btnStart.isSelected = false
                    // The player to pause is chosen by the current what, which matches the player
                    // started by the same toggle.
                    if (what ==1){
                        whiteMp?.pause()
                    }else{
                        redMp?.pause()
                    }
                }
            }

            R.id.btn_zero -> {
                if (!showDial()) return
                // Resets only one counter per press, red first if it is non-zero. With both
                // non-zero, the first press clears red and a second press clears white.
                if (redTime != 0L) {
                    redTime = 0
                    binding.tvRedHour.text = getString(R.string.zerozero)
                    binding.tvRedMin.text = getString(R.string.zerozero)
                    binding.tvRedMil.text = getString(R.string.zerozero)
                    binding.pbRed.progress = 0
                    // Removes the saved red count, so a later init reads 0 unless onStop saves the
                    // value again.
                    PreferenceUtil.clear("sp_red")
                } else {
                    whiteTime = 0
                    binding.tvWhHour.text = getString(R.string.zerozero)
                    binding.tvWhMin.text = getString(R.string.zerozero)
                    binding.tvWhMil.text = getString(R.string.zerozero)
                    binding.pbWhite.progress = 0
                    PreferenceUtil.clear("sp_white")
                }
            }
            R.id.tv_first -> {
                if (!showDial()) return
                if (!binding.tvFirst.isSelected) {
                    if (binding.btnStart.isSelected) binding.btnStart.performClick()
                    if (binding.tvPink.isSelected) binding.tvPink.performClick()
                    // Forces white no matter how large whiteTime is, unlike btn_start, which picks
                    // by the 720000 threshold.
                    what = 1
                    whiteTimer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            handler.sendEmptyMessage(what)
                        }
                    }
                    whiteTimerTask = task
                    whiteTimer?.schedule(task, 1000, 1000)
                    binding.tvFirst.isSelected = true
                    if (what ==1){
                        whiteMp?.start()
                    }else{
                        redMp?.start()
                    }
                    isWhSto = false
                } else {
                    isWhSto = true
                    whiteTimer?.cancel()
                    whiteTimerTask?.cancel()
                    whiteTimerTask = null
                    whiteTimer = null
                    binding.tvFirst.isSelected = false
                    if (what ==1){
                        whiteMp?.pause()
                    }else{
                        redMp?.pause()
                    }
                }
            }
            R.id.tv_pink -> {
                if (!showDial()) return
                if (!binding.tvPink.isSelected) {
                    if (binding.btnStart.isSelected) binding.btnStart.performClick()
                    if (binding.tvFirst.isSelected) binding.tvFirst.performClick()
                    // Forces red ticks and the red player, while still using the shared
                    // whiteTimer.
                    what = 0
                    whiteTimer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            handler.sendEmptyMessage(what)
                        }
                    }
                    whiteTimerTask = task
                    whiteTimer?.schedule(task, 1000, 1000)
                    binding.tvPink.isSelected = true
                    if (what ==1){
                        whiteMp?.start()
                    }else{
                        redMp?.start()
                    }
                    isWhSto = false
                } else {
                    isWhSto = true
                    whiteTimer?.cancel()
                    whiteTimerTask?.cancel()
                    whiteTimerTask = null
                    whiteTimer = null
                    binding.tvPink.isSelected = false
                    if (what ==1){
                        whiteMp?.pause()
                    }else{
                        redMp?.pause()
                    }
                }
            }
            R.id.btn_explain -> showDialog(MyDialogFragment.newInstance(), "MyDialogFragment")
        }
    }

    /**
     * Returns true when paid. Otherwise it shows the payment dialog and returns false, so the
     * calling click does nothing.
     */
    fun showDial(): Boolean {
        if (!isPayBurn) {
            val diaf = BurnPayDialog.newInstance()
            // The payment type passed in is ignored; any choice starts the same order request and
            // closes the dialog.
            diaf.setPayCb(object : BurnPayDialog.PayCb {
                override fun startPay(type: Int) {
                    reqPay()
                    diaf.dismiss()
                }
            })
            showDialog(diaf, "BurnPayDialog")
            return false
        }
        return true
    }

    /**
     * Step one of payment: posts an empty form to create an order, then passes the parsed PayBean
     * to getPayUdRsl. Failures go to handleError.
     */
    fun reqPay() {
        val params: HashMap<String, String> = HashMap()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://api.example/api/user/burning/member/order",
            params,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val payBean: PayBean = gson.fromJson(result, object : TypeToken<PayBean>() {}.type)
                    getPayUdRsl(payBean)
                }

            })
    }

    /**
     * Step two: pays the created order by its number, then passes the parsed BaseBean to
     * getPayBalaInfo.
     */
    fun payByBala(orderNo: String) {
        val params: HashMap<String, String> = HashMap()
        params["orderno"] = orderNo
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://api.example/api/user/music/wallet/pay",
            params,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val payBalaBean: BaseBean<BaseOj> =
                        gson.fromJson(result, object : TypeToken<BaseBean<BaseOj>>() {}.type)
                    getPayBalaInfo(payBalaBean)
                }
            })
    }

    /**
     * Final step: success unlocks the controls and shows the success dialog; failure shows the
     * server message.
     */
    fun getPayBalaInfo(baseBean: BaseBean<BaseOj>) {
        if (baseBean.result) {
            // Uses _binding?. because the view may have been destroyed while the request was in
            // flight.
            _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.pay_suc)) }
            // Only the field changes, not the fragment arguments, so a fragment rebuilt from its
            // arguments gets back the value passed to newInstance.
            isPayBurn = true
            if (paySucDg == null) {
                paySucDg = PaySucDg.newInstance()
            }
            showDialog(paySucDg!!, "PaySucDg")
        } else {
            // The Chinese message is shown only when systemLocale is exactly "cn"; any other
            // locale gets message_en.
            if (CommUtil.systemLocale == "cn"){
                ToastUtil.toastS(baseBean.message)
            }else{
                ToastUtil.toastS(baseBean.message_en)
            }
        }
    }

    /**
     * Goes on to the balance payment only when the order was created. Otherwise it shows the
     * payment-failure snackbar and stops.
     */
    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result) {
            payByBala(rsl.orderno)
        } else {
            _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.payfail)) }
        }
    }

    private fun setAlarm(time_millis: Int, action: String) {
        try {
            val alarmManager =
                MyApp.instance.applicationContext.getSystemService("alarm") as AlarmManager?
            val intent = Intent(action)
            val sender = PendingIntent.getBroadcast(
                MyApp.instance.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            if (alarmManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setWindow(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + time_millis,
                        500,
                        sender
                    )
                } else {
                    alarmManager.setRepeating(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + time_millis,
                        500,
                        sender
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun canalAlarm(action: String) {
        try {
            val intent = Intent(action)
            val sender = PendingIntent.getBroadcast(
                MyApp.instance.applicationContext,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
            val alarmManager =
                MyApp.instance.applicationContext.getSystemService("alarm") as AlarmManager?
            if (alarmManager != null) {
                alarmManager.cancel(sender)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        _binding = FragmentBurnInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this isVisible is false, so handler ticks return before touching binding.
        _binding = null
        isRdSto = true
        isWhSto = true
        // Stops the tick timer, since the toggles that control it go away with the view.
        whiteTimer?.cancel()
        whiteTimerTask?.cancel()
        redTimer?.cancel()
        whiteTimerTask = null
        redTimer = null
        whiteTimer = null
        // The players are released and set to null so that onStart, which checks for null, can
        // create new ones if the view comes back.
        whiteMp?.stop()
        whiteMp?.release()
        whiteMp = null
        redMp?.stop()
        redMp?.release()
        redMp = null
    }

    override fun onStop() {
        super.onStop()
        // Saved on every stop as Long values; init reads them back with a cast to Long, so this
        // type has to stay the same.
        PreferenceUtil.put("sp_white", "whitetime", whiteTime)
        PreferenceUtil.put("sp_red", "redtime", redTime)
    }

    override fun getCmd(cmd: Int, obj: Any?) {}
    override fun onStart() {
        super.onStart()
        // Creates players only when both are missing, so players made in init are not replaced and
        // leaked.
        if (mContext!=null&&whiteMp==null&& redMp==null) {
            whiteMp = MediaPlayer.create(mContext, R.raw.white)
            redMp = MediaPlayer.create(mContext, R.raw.red)
            whiteMp?.setOnCompletionListener {
                if (!isWhSto) {
                    whiteMp?.start()
                }
            }
            redMp?.setOnCompletionListener {
                if (!isRdSto) {
                    redMp?.start()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides the v_post menu item while this fragment is shown; init must call
        // setHasOptionsMenu(true) for this callback to run.
        menu.removeItem(R.id.v_post)
    }

    override fun init() {
        setHasOptionsMenu(true)
        if (mContext!=null){
            whiteMp = MediaPlayer.create(mContext, R.raw.white)
            redMp = MediaPlayer.create(mContext, R.raw.red)
            whiteMp?.setOnCompletionListener {
                if (!isWhSto) {
                    whiteMp?.start()
                }
            }
            redMp?.setOnCompletionListener {
                if (!isRdSto) {
                    redMp?.start()
                }
            }
        }
        // The default 0L keeps the cast valid on first use, before anything has been saved.
        redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
        whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
        binding.btnStart.setOnClickListener(this)
        binding.btnZero.setOnClickListener(this)
        binding.btnExplain.setOnClickListener(this)
        binding.tvFirst.setOnClickListener(this)
        binding.tvPink.setOnClickListener(this)
        binding.btnExplain.setOnClickListener(this)
        // Progress is counted in seconds, so the white bar fills at 72000 ticks (20 hours) and the
        // red bar at 36000 ticks (10 hours).
        binding.pbWhite.max = 72000
        binding.pbRed.max = 36000
        binding.pbWhite.progress = whiteTime.toInt()
        binding.pbRed.progress = redTime.toInt()
        if (redTime > 0) {
            val redList: List<String> = CommonUtil.secToTime(redTime).split(":")
            binding.tvRedHour.text = getString(R.string.hour_b, redList[0])
            binding.tvRedMin.text = redList[1] + "\n" + getString(R.string.min)
            binding.tvRedMil.text = redList[2] + "\n" + getString(R.string.second)
        }
        if (whiteTime > 0) {
            val whList: List<String> = CommonUtil.secToTime(whiteTime).split(":")
            binding.tvWhHour.text = getString(R.string.hour_b, whList[0])
            binding.tvWhMin.text = whList[1] + "\n" + getString(R.string.min)
            binding.tvWhMil.text = whList[2] + "\n" + getString(R.string.second)
        }
        // Shows the payment dialog as soon as the page opens for an unpaid user.
        showDial()
    }

    /**
     * Argument key. It is an instance property, so newInstance must build the fragment before it
     * can read the key.
     */
    private var isPay = "isPay"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean returns false when the key is missing, so a fragment made without
            // newInstance starts unpaid.
            isPayBurn = it.getBoolean(isPay)
        }
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment BurnInFragment.
         */
        fun newInstance(param1: Boolean): BurnInFragment {
            val fragment = BurnInFragment()
            val args = Bundle()
            // Arguments survive recreation of the fragment, so onCreate reads the same paid flag
            // again when the fragment is restored.
            args.putBoolean(fragment.isPay, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
