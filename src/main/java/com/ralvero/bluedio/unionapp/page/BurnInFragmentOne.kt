/*
 * Runs a burn-in playback screen: it shows which sound source is picked (white noise, pink noise
 * or a third source), the stored time for that source, and a play/stop button with a frame
 * animation. The three times are read from preferences in init and read again whenever the time or
 * source dialog reports back, and ac's burnTye picks which time and label are shown. Playing is
 * gated by isPayBurn, which comes from the fragment arguments. If it is false, tapping play opens
 * a pay dialog that POSTs an order, pays that order by balance and, on success, marks the fragment
 * paid.
 */
package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.databinding.FragmentBurnInFragmentOneBinding
import com.ralvero.bluedio.unionapp.dialog.BurnPayDialog
import com.ralvero.bluedio.unionapp.dialog.BurnSelMuDg
import com.ralvero.bluedio.unionapp.dialog.BurnTimeSetDg
import com.ralvero.bluedio.unionapp.dialog.ExplainBurnDialogFragment
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * All four clickable views share this one listener, and onClick tells them apart by view id.
 */
class BurnInFragmentOne : MyBaseFrg(), View.OnClickListener {

    /**
     * Set from the arguments in onCreate and set to true after a balance payment succeeds; while
     * it is false, showDial blocks the play button.
     */
    private var isPayBurn : Boolean = false
    /**
     * Cached per-source times shown through CommonUtil.secToTime: redTime goes with burnTye 1,
     * whiteTime with 0, and situTime with 2 or any other value.
     */
    private var redTime: Long = 0
    private var whiteTime: Long = 0
    private var situTime: Long = 0
    /**
     * Created the first time a payment succeeds and reused for every later success.
     */
    var paySucDg: PaySucDg? = null

    val gson = Gson()

    /**
     * Bundle key used by both newInstance and onCreate; newInstance reaches it through the new
     * instance inside apply.
     */
    private val isPay = "isPay"

    /**
     * Keeps the play button's current animation so it can be stopped before a fresh drawable
     * replaces it.
     */
    private var animationDrawable: AnimationDrawable? = null

    private var _binding: FragmentBurnInFragmentOneBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    companion object {

        fun newInstance(param1: Boolean) = BurnInFragmentOne().apply {
            arguments = Bundle().apply {
                putBoolean(isPay, param1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBurnInFragmentOneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view tree is not held by the fragment.
        _binding = null
    }

    /**
     * Sets the click listeners and loads all three times from preferences; the label starts with
     * whiteTime, and onStart sets it again from burnTye.
     */
    override fun init() {

        // Needed so that onCreateOptionsMenu is called, which empties the menu.
        setHasOptionsMenu(true)

        binding.tvHourSet.setOnClickListener(this)
        binding.tvBurnMusic.setOnClickListener(this)
        binding.tvBurnExplain.setOnClickListener(this)
        binding.ivBurnPlay.setOnClickListener(this)

        // Each source has its own preference file and key, with 0L returned when nothing is
        // stored.
        redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
        whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
        situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long

        binding.tvBurnTime.text = CommonUtil.secToTime(whiteTime)
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * Returns without changing anything unless the fragment is STARTED or RESUMED, states in which
     * the view and binding exist; onStart rewrites the label anyway.
     */
    fun setTvBurnTime(time: String) {
        if (this.lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        binding.tvBurnTime.text = time
    }

    /**
     * Uses the same lifecycle guard, then performClick runs the iv_burn_play branch of onClick
     * exactly as a user tap would, toggling between start and stop.
     */
    fun ClickIvBurnPlay(){
        if (this.lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        binding.ivBurnPlay.performClick()
    }

    override fun onStart() {
        super.onStart()

        ac?.initBurnMd()

        // The button is shown as playing if redMp or whiteMp is playing, or if mMediaPlayer is
        // playing while burnTye is 2; mMediaPlayer playing under another burnTye does not count.
        // If nothing matches, the button is left as it was.
        if (
            (ac?.redMp?.isPlaying == true  || ac?.whiteMp?.isPlaying == true) ||
            (ac?.mMediaPlayer?.isPlaying == true && ac?.burnTye==2)
        ) {
            binding.ivBurnPlay.setImageResource(R.drawable.brun_ani)
            // The old animation is stopped first, and the drawable just set by setImageResource is
            // cast so it can be started.
            animationDrawable?.stop()
            animationDrawable = null
            animationDrawable = binding.ivBurnPlay.drawable as AnimationDrawable?
            if (animationDrawable != null) {
                if (!animationDrawable!!.isRunning) {
                    animationDrawable?.start()
                }
            }
            // isSelected is the play-state flag that onClick reads to choose between start and
            // stop.
            binding.ivBurnPlay.isSelected = true
        }

        // The else branch covers a null burnTye, for example when ac is null; it sets the time
        // from situTime but leaves the name label unchanged.
        when(ac?.burnTye){
            1 ->{
                binding.tvBurnMuName.text = getString(R.string.bluedio_pink_noise)
                binding.tvBurnTime.text = CommonUtil.secToTime(redTime)
            }

            0 ->{
                binding.tvBurnMuName.text = getString(R.string.bluedio_white_noise)
                binding.tvBurnTime.text = CommonUtil.secToTime(whiteTime)
            }

            2 ->{
                binding.tvBurnMuName.text = getString(R.string.burn_third_mu)
                binding.tvBurnTime.text = CommonUtil.secToTime(situTime)
            }

            else -> {
                binding.tvBurnTime.text = CommonUtil.secToTime(situTime)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, isPayBurn stays false and play stays behind the pay dialog.
        arguments?.let {
            isPayBurn = it.getBoolean(isPay)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_hour_set -> {
                // The !! throws if ac or its burnTye is null.
                val dg = BurnTimeSetDg.newInstance(ac?.burnTye!!)
                dg.setTime = (object : BurnTimeSetDg.SetTime {
                    override fun setTime(time: Long, isZero: Boolean) {
                        // Stores the chosen time on ac, then reads all three times back from
                        // preferences instead of using time, so the label shows what is stored.
                        ac?.burnTime = time
                        redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
                        whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
                        situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long
                        when (ac?.burnTye) {
                            0 -> {
                                binding.tvBurnTime.text = CommonUtil.secToTime(whiteTime)

                            }
                            1 -> {
                                binding.tvBurnTime.text = CommonUtil.secToTime(redTime)
                            }
                            else -> {
                                binding.tvBurnTime.text = CommonUtil.secToTime(situTime)
                            }
                        }
                    }

                    // Resets only the current source, in both the local cache and ac. The label
                    // gets the literal "0" rather than secToTime's format.
                    override fun zero() {
                        when (ac?.burnTye) {
                            0 -> {
                                whiteTime = 0
                                ac?.whiteTime = 0
                            }
                            1 -> {
                                redTime = 0
                                ac?.redTime = 0
                            }
                            else -> {
                                situTime = 0
                                ac?.situTime = 0
                            }
                        }
                        binding.tvBurnTime.text = "0"
                    }

                })
                showDialog(dg, "BurnTimeSetDg")
            }
            R.id.tv_burn_music -> {
                val dg = BurnSelMuDg.newInstance()
                dg.selMuType = (object : BurnSelMuDg.SelMuType {
                    override fun selType(type: Int) {
                        redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
                        whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
                        situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long

                        // The type and playing states are captured once, before anything below
                        // changes them.
                        val burnTye = ac?.burnTye
                        val isPlayRed = ac?.redMp?.isPlaying
                        val isPlayWhite = ac?.whiteMp?.isPlaying
                        val isPlayCloud = ac?.mMediaPlayer?.isPlaying
                        // Types 0, 1 and 2 select a source directly; type 3 always opens screen 17
                        // through toFrg and switches to source 2.
                        when (type) {

                            1 -> {
                                // Picking the source that is already active returns with nothing
                                // stopped or relabelled.
                                if (burnTye == 1) {
                                    return
                                }
                                // Tapping the play button in code sends playback through the same
                                // iv_burn_play branch a user tap uses, which stops it when the
                                // button is selected, before the source changes. The else-if reads
                                // ac's burnTye live, not the captured value.
                                if (isPlayRed == true || isPlayWhite == true) {
                                    binding.ivBurnPlay.performClick()
                                } else if (isPlayCloud == true && ac?.burnTye == 2) {
                                    binding.ivBurnPlay.performClick()
                                }
                                binding.tvBurnMuName.text = getString(R.string.bluedio_pink_noise)
                                ac?.burnTye = 1
                                binding.tvBurnTime.text = CommonUtil.secToTime(redTime)
                            }
                            2 -> {
                                if (burnTye == 2) {
                                    return
                                }
                                if (isPlayRed == true || isPlayWhite == true) {
                                    binding.ivBurnPlay.performClick()
                                } else if (isPlayCloud == true && ac?.burnTye == 2) {
                                    binding.ivBurnPlay.performClick()
                                }
                                // With no homeBean, the user is told to pick music and sent to
                                // screen 17, but burnTye is still set to 2 below.
                                if (ac?.homeBean == null) {
                                    SnackbarUtils.Short(binding.root, getString(R.string.select_music))
                                    ac?.toFrg(17, null, 11)
                                }
                                ac?.burnTye = 2
                                binding.tvBurnTime.text = CommonUtil.secToTime(situTime)
                                binding.tvBurnMuName.text = getString(R.string.burn_third_mu)
                            }
                            // Unlike the other types, there is no early return, so this runs even
                            // when source 2 is already active.
                            3 -> {
                                if (isPlayRed == true || isPlayWhite == true) {
                                    binding.ivBurnPlay.performClick()
                                } else if (isPlayCloud == true && ac?.burnTye == 2) {
                                    binding.ivBurnPlay.performClick()
                                }
                                ac?.toFrg(17, null, 11)
                                ac?.burnTye = 2
                                binding.tvBurnTime.text = CommonUtil.secToTime(situTime)
                                binding.tvBurnMuName.text = getString(R.string.burn_third_mu)
                            }
                            0 -> {
                                if (burnTye == 0) {
                                    return
                                }
                                if (isPlayRed == true || isPlayWhite == true) {
                                    binding.ivBurnPlay.performClick()
                                } else if (isPlayCloud == true && ac?.burnTye == 2) {
                                    binding.ivBurnPlay.performClick()
                                }
                                binding.tvBurnMuName.text = getString(R.string.bluedio_white_noise)
                                ac?.burnTye = 0

                                binding.tvBurnTime.text = CommonUtil.secToTime(whiteTime)
                            }
                        }
                    }
                })
                showDialog(dg, "BurnSelMuDg")
            }
            R.id.tv_burn_explain -> {
                showDialog(ExplainBurnDialogFragment.newInstance(), "ExplainBurnDialogFragment")
            }
            R.id.iv_burn_play -> {
                // showDial returns false while unpaid, after opening the pay dialog, so neither
                // start nor stop runs.
                if (!showDial())
                    return
                // An unselected button means stopped, so this path starts playback; the else path
                // stops it.
                if (!binding.ivBurnPlay.isSelected) {
                    // Source 2 cannot start without homeBean; the user is sent to screen 17
                    // instead.
                    if (ac?.burnTye == 2 && ac?.homeBean == null) {
                        SnackbarUtils.Short(binding.root, getString(R.string.select_music))
                        ac?.toFrg(17, null, 11)
                        return
                    }
                    var bluetoothManager: BluetoothManager? = null
                    // BluetoothManager is only requested on API 18 and above. A null result only
                    // shows the no_device message, and the start continues.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        bluetoothManager =
                            mContext?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                    }
                    if (bluetoothManager == null) {
                        SnackbarUtils.Short(binding.root, getString(R.string.no_device))

                    }
                    binding.ivBurnPlay.setImageResource(R.drawable.brun_ani)
                    animationDrawable?.stop()
                    animationDrawable = null
                    animationDrawable = binding.ivBurnPlay.drawable as AnimationDrawable?
                    if (animationDrawable != null) {
                        if (!animationDrawable!!.isRunning) {
                            animationDrawable?.start()
                        }
                    }
                    // The button is marked selected before ac?.startBurn() runs, so a second tap
                    // takes the stop path.
                    binding.ivBurnPlay.isSelected = true
                    ac?.startBurn()
                } else {
                    // Swaps in the static stop image, which also removes the animated drawable
                    // from the button.
                    binding.ivBurnPlay.setImageResource(R.drawable.ic_burn_stop)
                    ac?.stopBurn()
                    binding.ivBurnPlay.isSelected = false
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items other fragments or the activity added while this page is shown.
        menu.clear()
    }

    /**
     * Returns true when paid. Otherwise it shows BurnPayDialog and returns false; the dialog's
     * startPay ignores its type, calls reqPay and dismisses itself.
     */
    private fun showDial(): Boolean {
        if (!isPayBurn) {
            val burnPayDialog = BurnPayDialog.newInstance()
            burnPayDialog.setPayCb(object : BurnPayDialog.PayCb {
                override fun startPay(type: Int) {
                    reqPay()
                    burnPayDialog.dismiss()
                }
            })
            showDialog(burnPayDialog, "burnPayDialog")

            return false
        }
        return true
    }

    /**
     * First step of the pay chain: it POSTs an empty form to the order endpoint, parses the reply
     * into PayBean with Gson and passes it to getPayUdRsl. Network errors go to handleError.
     */
    fun reqPay() {

        val map = HashMap<String,String>()

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,  "https://shop.example/api/user/burning/member/order", map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val payBean = gson.fromJson<PayBean>(
                        result,
                        object : TypeToken<PayBean>() {}.type
                    )
                    getPayUdRsl(payBean)
                }

            })
    }

    // 支付
    private fun payByBala(orderNo: String) {

        val map = HashMap<String,String>()

        // The order number from reqPay's reply is the only form field.
        map["orderno"] = orderNo

        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST, "https://shop.example/api/user/music/wallet/pay", map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // The reply is parsed as a generic BaseBean wrapping BaseOj and handed to
                    // getPayBalaInfo.
                    val payBalaInfo =
                        gson.fromJson<BaseBean<BaseOj>>(
                            result,
                            object : TypeToken<BaseBean<BaseOj>>() {}.type
                        )
                    getPayBalaInfo(payBalaInfo)
                }

            })
    }

    /**
     * Last step of the pay chain: when result is true, it confirms, shows the reused success
     * dialog, sets isPayBurn and asks ac to refresh the member state.
     */
    fun getPayBalaInfo(baseBean: BaseBean<BaseOj>) {
        if (baseBean.result) {
            SnackbarUtils.Short(binding.root, getString(R.string.pay_suc))
            if (paySucDg == null) {
                paySucDg = PaySucDg.newInstance()
            }
            showDialog(paySucDg!!, "PaySucDg")
            // The member state is fetched again, so a new instance opened with a song is paid too.
            isPayBurn = true
            ac?.vipState()
        } else {
            // The error text comes from message when CommUtil.systemLocale is "cn" and from
            // message_en for any other locale.
            if (CommUtil.systemLocale == "cn") {
                ToastUtil.toastS(baseBean.message)
            } else {
                ToastUtil.toastS(baseBean.message_en)
            }
        }
    }

    /**
     * Middle step of the pay chain: only a true result goes on to pay rsl.orderno by balance;
     * false shows the payfail message and ends the chain.
     */
    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result) {
            payByBala(rsl.orderno)
        } else {
            SnackbarUtils.Short(binding.root, getString(R.string.payfail))
        }
    }

}
