/*
 * Lets the user pick hours and minutes and add them to a stored white or red burn time, or reset
 * that time to zero. onCreate reads burnType from the arguments set by newInstance. init then
 * loads the three stored totals, in seconds, from preferences and shows the one matching the type.
 * Confirming sends the new total and a first-time flag through setTime; only the zero reset writes
 * preferences here. For any other type the time is displayed but never changed.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogBurnTimeSetBinding
import com.ralvero.bluedio.unionapp.ui.NumberPickerView
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class BurnTimeSetDg : DialogFragment(), View.OnClickListener,
    NumberPickerView.OnValueChangeListener {


    /**
     * Argument key for the burn type, shared by newInstance and onCreate.
     */
    private val isWhitess = "isWhitess"
    private var _binding: DialogBurnTimeSetBinding? = null
    /**
     * One of the BURN_TYPE_* codes; it stays 0, meaning white, when no arguments are given.
     */
    var burnType = 0
    /**
     * Stored totals in seconds, loaded in init; situTime is only displayed.
     */
    var redTime = 0L
    var whiteTime = 0L
    var situTime = 0L
    /**
     * Receives confirmed totals and zero events; if it is null, confirm just closes the dialog.
     */
    var setTime: SetTime? = null

    public interface SetTime {
        public fun setTime(curTime: Long, isSet: Boolean)
        public fun zero()
    }

    override fun onClick(p0: View?) {

        p0?.let {
            when (it.id) {
                R.id.tv_cancle -> {
                    dismiss()
                }
                R.id.tv_sure -> {
                    // Picked time in seconds, e.g. 2 h 30 min gives 9000. The flag is
                    // true only when nothing was recorded before.
                    if (burnType == BURN_TYPE_WHITE) {
                        if (whiteTime == 0L) {
                            // nothing recorded yet: pass the picked time alone
                            setTime?.setTime(
                                (binding.npH.value * 60 + binding.npMinu.value.toLong()) * 60,
                                true
                            )
                        } else {
                            // add the picked time to the recorded one
                            setTime?.setTime(
                                whiteTime + (binding.npH.value * 60 + binding.npMinu.value.toLong()) * 60,
                                false
                            )
                        }
                    } else if (burnType == BURN_TYPE_RED) {
                        if (redTime == 0L) {
                            // nothing recorded yet: pass the picked time alone
                            setTime?.setTime(
                                (binding.npH.value * 60 + binding.npMinu.value.toLong()) * 60,
                                true
                            )
                        } else {
                            // add the picked time to the recorded one
                            setTime?.setTime(
                                redTime + (binding.npH.value * 60 + binding.npMinu.value.toLong()) * 60,
                                false
                            )
                        }
                    }
                    // For types other than white and red nothing is sent, and the dialog simply
                    // closes.
                    dismiss()
                }
                // Resets the matching total in memory, in preferences and on the label; the dialog
                // stays open.
                R.id.tv_zero -> {
                    if (burnType == BURN_TYPE_RED) {
                        redTime = 0L
                        PreferenceUtil.put("sp_red", "redtime", 0L)
                        binding.tvBurnWht.text = getString(R.string.pink_time) + " : "+0
                    } else if (burnType == BURN_TYPE_WHITE) {
                        whiteTime = 0L
                        PreferenceUtil.put("sp_white", "whitetime", 0L)
                        binding.tvBurnWht.text = getString(R.string.white_time) + " : "+0
                    }
                    // Called for every type, even when nothing was reset above.
                    setTime?.zero()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getTheme())

        arguments?.let {
            // getInt gives 0 for a missing key, which is the white type.
            burnType = it.getInt(isWhitess)
        }


    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBurnTimeSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        // The casts rely on the preferences returning Long for these keys with a 0L default.
        redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
        whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
        situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long
        binding.tvZero.setOnClickListener(this)
        binding.tvSure.setOnClickListener(this)
        binding.tvCancle.setOnClickListener(this)
        // Label arrays sized to the ranges set below: 24 entries for hours 1 to 24 and 61 for
        // minutes 0 to 60.
        val hour = Array(24) { "" }
        for (h in 1..24) {
            hour[h - 1] = h.toString()
        }
        val d2 = Array(61) { "" }
        for (h in 0..60) {
            d2[h] = h.toString()
        }
        binding.npMinu.displayedValues = d2
        binding.npH.displayedValues = hour
        // A zero or negative total shows a plain "0" instead of a formatted time.
        val redTimes: String = if (redTime > 0) {
            CommonUtil.secToTime(redTime)
        } else {
            "0"
        }
        val whiteTimes: String = if (whiteTime > 0) {
            CommonUtil.secToTime(whiteTime)
        } else {
            "0"
        }
        val situTimes: String = if (situTime > 0) {
            CommonUtil.secToTime(situTime)
        } else {
            "0"
        }
        if (burnType == BURN_TYPE_WHITE) {
            binding.tvBurnWht.text = getString(R.string.white_time) +" : "+ whiteTimes
        } else if (burnType == BURN_TYPE_RED) {
            binding.tvBurnWht.text = getString(R.string.pink_time) +" : "+ redTimes
        } else {
            binding.tvBurnWht.text = getString(R.string.situ_time) +" : "+ situTimes
        }

        // Hours cannot be 0, so confirming without touching the pickers adds 3600 seconds, and 1 h
        // 60 min gives (60 + 60) * 60 = 7200.
        binding.npH.minValue = 1
        binding.npH.maxValue = 24
        binding.npH.value = 1
        binding.npMinu.minValue = 0
        binding.npMinu.maxValue = 60
        binding.npMinu.value = 0

    }

    /**
     * Changes are not tracked; the pickers are read only when the user confirms.
     */
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
    }

    /**
     * Widens the dialog window to full screen width once it exists.
     */
    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        val window: Window? = dialog?.getWindow()
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
    }

    /**
     * super.show only schedules the fragment, so on a fresh instance the view does not exist yet
     * and the early return skips the update, leaving init to set the label. The label is refreshed
     * only when the view already exists, and it uses the in-memory totals, not freshly read
     * preferences.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        val redTimes: String = if (redTime > 0) {
            CommonUtil.secToTime(redTime)
        } else {
            "0"
        }

        val whiteTimes: String = if (whiteTime > 0) {
            CommonUtil.secToTime(whiteTime)
        } else {
            "0"
        }

        if (_binding==null)return
        if (burnType == BURN_TYPE_WHITE) {
            binding.tvBurnWht.text = getString(R.string.white_time) + " : "+whiteTimes
        } else if (burnType == BURN_TYPE_RED) {
            binding.tvBurnWht.text = getString(R.string.pink_time) + " : "+ redTimes
        }


    }

    companion object {

        /**
         * param1 is a BURN_TYPE_* code stored in the arguments, so it is restored when the
         * fragment is recreated.
         */
        public fun newInstance(param1: Int): BurnTimeSetDg {
            var dg = BurnTimeSetDg()
            var bundle = Bundle()

            dg.arguments = bundle.also {
                it.putInt(dg.isWhitess, param1)
            }
            return dg
        }
    }
}
