/*
 * Bottom sheet with a ruler picker for one integer body setting: weight, height or step size,
 * chosen by tp. Each setting is stored per user as a string under its own preference key. The
 * caller must set the title, unit text, min, max and tp before the view is created, because init
 * reads them only once. init shows the stored value (or minV), moves the ruler to it and records
 * ruler changes in wt. Sure saves wt under the key for tp and then calls the ToSetHWS callback.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrinia.rulerpicker.RulerValuePickerListener
import com.ralvero.bluedio.unionapp.databinding.DialogSportSetHwsBinding
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportSetHWSDg : BottomSheetDialogFragment(){
    companion object {
        fun newInstance(): SportSetHWSDg {
            return SportSetHWSDg()
        }
    }
    internal var _binding: DialogSportSetHwsBinding?=null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    internal val binding get() = _binding!!

    /**
     * Set to true in dismiss(). The ruler listener checks it so that it stops updating the text
     * afterwards.
     */
    var isDismmis = false

    lateinit var viw:View

    private var title = ""
    private var unitTv = ""
    private var minV = 0
    private var maxV = 220
    /**
     * The last value reported by onValueChange. It starts at 0 and is the value Sure saves.
     */
    internal var wt= 0
    private val usrName = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
    var usrSex = "2019-01-01"

    /**
     * @tp 0:weight; 1:height; 2:step size;
     */
    private var tp = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSportSetHwsBinding.inflate(inflater,container,false)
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

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getUnitTv(): String {
        return unitTv
    }

    fun setUnitTv(unitTv: String) {
        this.unitTv = unitTv
    }

    fun getMaxV(): Int {
        return maxV
    }

    fun setMaxV(maxV: Int) {
        this.maxV = maxV
    }

    fun getMinV(): Int {
        return minV
    }

    fun setMinV(minV: Int) {
        this.minV = minV
    }

    fun getTp(): Int {
        return tp
    }

    fun setTp(tp: Int) {
        this.tp = tp
    }

    fun init(){
        binding.tvTitle.text = title
        binding.tvCancle.setOnClickListener{
            dismissAllowingStateLoss()
        }
        binding.tvSure.setOnClickListener{
            // A tp other than 0, 1 or 2 saves nothing, but the callback still fires.
            when(tp){
                0-> PreferenceUtil.put("sp_usr","USR_WEIGHT$usrName",(wt).toString())
                1-> PreferenceUtil.put("sp_usr","USR_HEIGHT$usrName",(wt).toString())
                2-> PreferenceUtil.put("sp_usr","USR_STEPSIZE$usrName",(wt).toString())
            }
            toSetHWS?.toSetHWS()
            dismissAllowingStateLoss()
        }
        binding.rvWeight.setMinMaxValue(minV,maxV)
        binding.rvWeight.setValuePickerListener(object : RulerValuePickerListener{
            override fun onIntermediateValueChange(selectedValue: Int) {

            }

            override fun onValueChange(selectedValue: Int) {
                wt = selectedValue
                // The text update is posted to the main thread. Both the dismissed flag and the
                // null check on _binding guard against the view having been destroyed by the time
                // the update runs.
                CoroutineScope(Dispatchers.Main).launch {
                    if (!isDismmis){
                        if (_binding!=null) {
                            binding.tvVal.text = wt.toString()
                            binding.tvVal.append(unitTv)
                        }
                    }
                }
            }
        })
        when(tp){
            0->{
                // The value is stored as wt.toString(), so it reads back as an integer string that
                // toInt passes to the ruler. The display shows the number followed by the unit, so
                // "65" and "kg" give "65kg".
                PreferenceUtil.get("sp_usr","USR_WEIGHT$usrName",(minV.toString())).toString().apply {
                    binding.tvVal.text = this
                    binding.tvVal.append(unitTv)
                    binding.rvWeight.selectValue(this.toInt())
                }
            }
            1->{
                PreferenceUtil.get("sp_usr","USR_HEIGHT$usrName",(minV.toString())).toString().apply {
                    binding.tvVal.text = this
                    binding.tvVal.append(unitTv)
                    binding.rvWeight.selectValue(this.toInt())
                }
            }
            2->{
                PreferenceUtil.get("sp_usr","USR_STEPSIZE$usrName",(minV.toString())).toString().apply {
                    binding.tvVal.text = this
                    binding.tvVal.append(unitTv)
                    binding.rvWeight.selectValue(this.toInt())
                }
            }
        }

        // Makes the stored birth date available through usrSex. The default is a date string
        // formatted from a fixed offset before the current time.
        usrSex = PreferenceUtil.get("sp_usr","USR_BORN$usrName",CommonUtil.formatToDataTimeNotH(System.currentTimeMillis()-788400000000)!!) as String
    }

    override fun dismiss() {
        isDismmis = true
        super.dismiss()
    }

    var toSetHWS: ToSetHWS? = null
    @JvmName("setToSetHWSFun") fun setToSetHWS(toSetHWS: ToSetHWS?) { this.toSetHWS = toSetHWS }

    interface ToSetHWS{
        fun toSetHWS()
    }
}
