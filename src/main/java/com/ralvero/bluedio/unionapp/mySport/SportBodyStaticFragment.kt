/*
 * Shows and edits the signed-in user's body data (birth date, sex, weight, height and step size)
 * and syncs it with the sport server. Local preferences in "sp_usr", keyed by field name plus
 * usrId, are the shared store. onStart fetches the server copy, writes it into those preferences
 * and then fills the views from them. Each dialog's callback reads its own key back the same way.
 * The save button posts the stored values. Both requests run only when usrLogin is non-empty.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSportBodyStaticBinding
import com.ralvero.bluedio.unionapp.dialog.SportSetBornDg
import com.ralvero.bluedio.unionapp.dialog.SportSetHWSDg
import com.ralvero.bluedio.unionapp.dialog.SportSetSexDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.util.HashMap
import java.util.Locale

class SportBodyStaticFragment : MyBaseFrg(), View.OnClickListener {
    companion object {
        fun newInstance(): SportBodyStaticFragment {
            return SportBodyStaticFragment()
        }
    }
    private var _binding: FragmentSportBodyStaticBinding? = null
    /**
     * Throws if used while _binding is null, that is before onCreateView or after onDestroyView.
     * For this reason, most network callbacks check the lifecycle state before they touch it.
     */
    private val binding get() = _binding!!
    /**
     * One Gson instance is shared by the fetch and the save callbacks.
     */
    val gson = Gson()
    override fun init() {
        // Turns on the options-menu callbacks, so that onCreateOptionsMenu runs and can empty the
        // menu.
        setHasOptionsMenu(true)
        // Each caption and its value view are wired in pairs, and onClick maps both ids of a pair
        // to the same dialog.
        binding.tvB.setOnClickListener(this)
        binding.tvBR.setOnClickListener(this)
        binding.tvS.setOnClickListener(this)
        binding.tvSR.setOnClickListener(this)
        binding.tvW.setOnClickListener(this)
        binding.tvWR.setOnClickListener(this)
        binding.tvH.setOnClickListener(this)
        binding.tvHR.setOnClickListener(this)
        binding.tvSs.setOnClickListener(this)
        binding.tvSsR.setOnClickListener(this)
        binding.btnSav.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSportBodyStaticBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * All commands from the base class are ignored here.
     */
    override fun getCmd(cmd: Int, data: Any?) { }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears every item in the menu passed in, so no options show while this fragment has the
        // menu.
        menu.clear()
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment fetches again and repaints with the
        // server values.
        reqPerInfo()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id) {
                R.id.tv_b,R.id.tv_b_r -> {
                    val dg = SportSetBornDg.newInstance()
                    dg.toSetBorn = object : SportSetBornDg.ToSetBorn {
                        // Shows whatever is stored under USR_BORN for this user after the dialog
                        // calls back.
                        override fun toSetBorn() {
                            // default birth date is 25 years before now
                            binding.tvBR.text = PreferenceUtil.get("sp_usr", "USR_BORN" + usrId, CommonUtil.formatToDataTimeNotH(System.currentTimeMillis() - 788400000L * 1000)!!)
                                as String
                        }
                    }
                    showDialog(dg,"SportSetBornDg")
                }
                R.id.tv_w,R.id.tv_w_r -> {
                    val dg = SportSetHWSDg.newInstance()
                    dg.setTitle(getString(R.string.my_weight))
                    dg.setUnitTv("Kg")
                    dg.setMaxV(200)
                    dg.setMinV(20)
                    // In this file, type 0 is used for weight, 1 for height and 2 for step size.
                    // The same dialog class is configured per field by its title, unit and limits.
                    dg.setTp(0)
                    dg.toSetHWS = object: SportSetHWSDg.ToSetHWS {
                        override fun toSetHWS() {
                            // Falls back to "0" here, while the fetch repaint falls back to "60".
                            binding.tvWR.text = PreferenceUtil.get("sp_usr","USR_WEIGHT"+usrId,"0").toString()
                            binding.tvWR.append(" Kg")
                        }
                    }
                    showDialog(dg,"SportSetH")
                }
                R.id.tv_s,R.id.tv_s_r -> {
                    val dg = SportSetSexDg.newInstance()
                    // Back press and touches outside cannot dismiss the sex dialog.
                    dg.isCancelable = false
                    dg.toSet = object : SportSetSexDg.ToSetSex {
                        override fun toSetSex() {
                            // The cast requires USR_SEX to hold an Int. A value of 0 shows the
                            // male label, and any other value shows the female label.
                            if ((PreferenceUtil.get("sp_usr", "USR_SEX" + usrId, 0)
                                    as Int) == 0
                            ) {
                                binding.tvSR.text = getString(R.string.fragment_person_info_sex_info_man)
                            } else {
                                binding.tvSR.text =
                                    getString(R.string.fragment_person_info_sex_info_woman)
                            }
                        }
                    }
                    showDialog(dg,"SportSetSexDg")
                }
                R.id.tv_h,R.id.tv_h_r -> {
                    val dg = SportSetHWSDg.newInstance()
                    dg.setTitle(getString(R.string.my_height))
                    dg.setUnitTv("cm")
                    dg.setMaxV(240)
                    dg.setMinV(40)
                    dg.setTp(1)
                    dg.toSetHWS = object: SportSetHWSDg.ToSetHWS {
                        override fun toSetHWS() {
                            binding.tvHR.text = PreferenceUtil.get("sp_usr","USR_HEIGHT"+usrId,"170").toString()
                            binding.tvHR.append(" cm")
                        }
                    }
                    showDialog(dg,"SportSetW")
                }

                R.id.tv_ss,R.id.tv_ss_r -> {
                    val dg = SportSetHWSDg.newInstance()
                    dg.setTitle(getString(R.string.my_step_size))
                    dg.setUnitTv("cm")
                    dg.setMaxV(100)
                    dg.setMinV(20)
                    dg.setTp(2)
                    dg.toSetHWS = object: SportSetHWSDg.ToSetHWS {
                        override fun toSetHWS() {
                            binding.tvSsR.text = PreferenceUtil.get("sp_usr","USR_STEPSIZE"+usrId,"60").toString()
                            binding.tvSsR.append(" cm")
                        }
                    }
                    showDialog(dg,"SportSetSS")
                }
                R.id.btn_sav -> {
                    reqSave()
                }
            }
        }
    }

    private fun reqSave(){
        // With no login nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(usrLogin)) {
            val url = "https://sport-api.example/api/user/sport/body/info/save"
            val params = HashMap<String, String>()
            // Sends the stored birth-date string as "age", or, if none is stored, the default date
            // 788400000 s × 1000 = ms, which is 25 × 365 × 86400 seconds before now.
            params["age"] = PreferenceUtil.get(
                "sp_usr",
                "USR_BORN" + usrId,
                CommonUtil.formatToDataTimeNotH(System.currentTimeMillis() - 788400000L * 1000)!!
            ) as String
            // If nothing is stored, these fall back to gender 0, height 170, weight 60 and step
            // length 60, so a user who never edited still sends these numbers.
            params["gender"] = PreferenceUtil.get("sp_usr", "USR_SEX" + usrId, 0).toString()
            params["height"] = PreferenceUtil.get("sp_usr", "USR_HEIGHT" + usrId, "170").toString()
            params["weight"] = PreferenceUtil.get("sp_usr", "USR_WEIGHT" + usrId, "60").toString()
            params["length"] = PreferenceUtil.get("sp_usr", "USR_STEPSIZE" + usrId, "60").toString()
            // Falls back to the device locale's region code when no country code is stored for the
            // user.
            params["iso"] = PreferenceUtil.get(
                "sp_usr",
                "USR_COUNTRT_CODE" + usrId,
                Locale.getDefault().country
            ) as String
            
            VolleySingleton.getInstance().addToRequestQueue(
                Request.Method.POST,
                url,
                params,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        // The response can arrive after the user has left. Only STARTED or RESUMED
                        // let it go on, so getString and the toasts are not used on a stopped
                        // fragment.
                        if (!(lifecycle.currentState ==Lifecycle.State.STARTED||lifecycle.currentState ==Lifecycle.State.RESUMED)) {
                            return
                        }
                        val rslReg: BalanceBean = gson.fromJson(
                            result,
                            SaveRegRsl().type
                        )
                        // Only the result flag decides between the success and failure toasts.
                        if (rslReg.result) {
                            ToastUtil.toastS(getString(R.string.upload_succ))
                        } else {
                            ToastUtil.toastS(getString(R.string.upload_fail))
                        }

                    }

                    override fun onFail(error: Throwable) {
                        if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                            return
                        }
                        handleError(error)
                    }
                })
        }
    }

    private fun reqPerInfo(){
        if (!TextUtils.isEmpty(usrLogin)) {
            val url = "https://sport-api.example/api/user/sport/body/info"
            val params = HashMap<String, String>()
            // The only request parameter is CommUtil.systemLocale.
            params["location"] = CommUtil.systemLocale
            VolleySingleton.getInstance().addToRequestQueue(
                Request.Method.GET,
                url,
                params,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val rslReg: SportPerStaticBean = gson.fromJson(
                            result,
                            PerInfoRegRsl().type
                        )
                        // Preferences are written before the lifecycle check. The local copy is
                        // therefore updated even when the fragment is no longer visible, and the
                        // next repaint will show it.
                        if (rslReg.result) {//保存数据到本地
                            PreferenceUtil.put("sp_usr", "USR_SEX" + usrId, rslReg.item?.gender)
                            PreferenceUtil.put("sp_usr", "USR_WEIGHT" + usrId, rslReg.item?.weight)
                            PreferenceUtil.put("sp_usr", "USR_HEIGHT" + usrId, rslReg.item?.height)
                            // The step length and age are written only when present, so an absent
                            // field keeps the value already stored. Sex, weight, height, region
                            // and rank are written whatever their value.
                            if (rslReg.item?.length != null) PreferenceUtil.put(
                                "sp_usr",
                                "USR_STEPSIZE" + usrId,
                                rslReg.item?.length.toString()
                            )
                            PreferenceUtil.put("sp_usr", "USR_COUNTRT" + usrId, rslReg.item?.region)
                            // The region and rank are stored but not shown by this fragment.
                            PreferenceUtil.put("sp_usr", "USR_ADD_RANK" + usrId, rslReg.item?.rank)
                            // The age is passed to the same formatter used for the default birth
                            // date and stored as the formatted string.
                            if (rslReg.item?.age != null) PreferenceUtil.put(
                                "sp_usr",
                                "USR_BORN" + usrId,
                                CommonUtil.formatToDataTimeNotH(rslReg.item?.age!!)
                            )
                        }
                        // The repaint below needs a live binding, so it stops here unless the
                        // fragment is STARTED or RESUMED.
                        if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                            return
                        }
                        // Views are filled from preferences, not from the response. When result is
                        // false they show older stored values or the defaults. For example, a
                        // server height of 180 is stored first and then shown as "180 cm".
                        if((PreferenceUtil.get("sp_usr", "USR_SEX"+usrId,0) as Int) == 0) {
                            binding.tvSR.text = getString(R.string.fragment_person_info_sex_info_man)
                        }else{
                            binding.tvSR.text = getString(R.string.fragment_person_info_sex_info_woman)
                        }
                        binding.tvWR.text = PreferenceUtil.get("sp_usr","USR_WEIGHT"+usrId,"60").toString()
                        binding.tvWR.append(" Kg")
                        // Uses the same 25-year default birth date as the dialog callback and
                        // reqSave.
                        binding.tvBR.text = PreferenceUtil.get("sp_usr","USR_BORN"+usrId,CommonUtil.formatToDataTimeNotH(System.currentTimeMillis()-788400000L*1000)!!) as String
                        binding.tvHR.text = PreferenceUtil.get("sp_usr","USR_HEIGHT"+usrId,"170").toString()
                        binding.tvHR.append(" cm")
                        binding.tvSsR.text = PreferenceUtil.get("sp_usr","USR_STEPSIZE"+usrId,"60").toString()
                        binding.tvSsR.append(" cm")
                    }
                    // Unlike the save request, failure here goes to handleError without a
                    // lifecycle check.
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
        }
    }
}
