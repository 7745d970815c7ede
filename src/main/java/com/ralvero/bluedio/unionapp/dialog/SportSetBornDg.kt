/*
 * Bottom sheet for picking a birth year and month, stored per user under "USR_BORN" plus the user
 * id. That id is read from preferences when the dialog object is created. init loads the stored
 * date, or a default based on the current time, and fills the two pickers from it. Sure writes
 * year-month-01 back and then notifies the ToSetBorn callback.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogSportSetBornBinding
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class SportSetBornDg : BottomSheetDialogFragment(){
    companion object {
        fun newInstance(): SportSetBornDg {
            return SportSetBornDg()
        }
    }
    private var _binding: DialogSportSetBornBinding? = null
    private val binding get() = _binding!!

    lateinit var viw:View
    private val usrName = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
    private var usrSex = "2019-01-01"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSportSetBornBinding.inflate(inflater, container, false)
        viw = binding.root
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

    fun init(){
        binding.tvCancle.setOnClickListener{
            dismissAllowingStateLoss()
        }
        binding.tvSure.setOnClickListener{
            // The month is not zero-padded, so 1995 and 3 are saved as "1995-3-01". init parses it
            // back with split and toInt.
            PreferenceUtil.put("sp_usr","USR_BORN$usrName","${binding.npY.value}-${binding.npM.value}-01")
            toSetBorn?.toSetBorn()
            dismissAllowingStateLoss()
        }
        // The stored or default string must have the year and month as its first two "-"-separated
        // parts, because the lines below read indexes [0] and [1] and call toInt on them.
        usrSex = PreferenceUtil.get("sp_usr","USR_BORN$usrName", CommonUtil.formatToDataTimeNotH(System.currentTimeMillis()-788400000000)!!) as String
        var i = 1980
        // Holds labels "1980" through "2017", with each label's index equal to its value minus
        // 1980. The picker range 1980..2016 uses only the first 37 of them.
        val ss = Array(38){""}
        do {
            ss[i-1980] = "$i"
            i++
        } while (i<=2017)
        binding.npY.displayedValues = ss
        binding.npY.minValue = 1980
        binding.npY.maxValue = 2016
        binding.npY.value = usrSex.split("-")[0].toInt()
        var j = 1
        val ss1 = Array(13){""}
        do {
            ss1[j-1] = "$j"
            j++
        } while (j<=12)
        binding.npM.displayedValues = ss1
        binding.npM.minValue = 1
        binding.npM.maxValue = 12
        binding.npM.value = usrSex.split("-")[1].toInt()
    }

    var toSetBorn:ToSetBorn? = null
    @JvmName("setToSetBornFun") fun setToSetBorn(toSetBorn: ToSetBorn?) { this.toSetBorn = toSetBorn }

    interface ToSetBorn{
        fun toSetBorn()
    }

}
