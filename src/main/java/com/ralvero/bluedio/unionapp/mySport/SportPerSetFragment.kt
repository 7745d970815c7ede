/*
 * Shows a settings screen for the user's sport profile, with two switches and two links to other
 * screens. The rank switch posts its new state to the server and writes it to the "sp_usr"
 * preferences only after the server reports success. The barrage switch is stored locally at once.
 * Each time the fragment starts, it fetches the user's body info and copies gender, weight,
 * height, step length, region, rank and birth date into the same preferences, each key suffixed
 * with usrId. Most network callbacks first check that the lifecycle is started or resumed; the
 * save handler needs this because it reads the binding, which is null after onDestroyView.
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
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BalanceBean
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSportPerSetBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.util.HashMap

class SportPerSetFragment : MyBaseFrg(), View.OnClickListener {
    companion object {
        fun newInstance(): SportPerSetFragment {
            return SportPerSetFragment()
        }
    }

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, so reading binding outside that span throws.
     */
    private var _binding: FragmentSportPerSetBinding? = null
    private val binding
        get() = _binding!!

    /**
     * One parser shared by the save and fetch responses.
     */
    val gson = Gson()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSportPerSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance lives
        // on.
        _binding = null
    }

    override fun init() {
        // The options menu is enabled only so onCreateOptionsMenu can clear it, which leaves this
        // screen with no menu items.
        setHasOptionsMenu(true)
        binding.tvBI.setOnClickListener(this)
        binding.tvLoc.setOnClickListener(this)
        binding.swiRank.setOnClickListener(this)
        binding.swiBarrage.setOnClickListener(this)
        // Both switches start from the values cached under the current usrId, with false passed as
        // the fallback when no value is stored.
        binding.swiRank.isChecked = PreferenceUtil.get("sp_usr",
            "USR_ADD_RANK" + usrId, false) as Boolean
        binding.swiBarrage.isChecked = PreferenceUtil.get("sp_usr",
            "USR_BANDGE" + usrId, false) as Boolean
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun getCmd(cmd: Int, obj: Any?) {}

    override fun onClick(v: View?) {
        when(v?.id){
            // By the time onClick runs, the switch has already toggled, so isChecked is the new
            // state to send: 1 for on, 0 for off.
            R.id.swi_rank -> {
                if (binding.swiRank.isChecked) {
                    reqSave(1)
                } else {
                    reqSave(0)
                }
                // Without a login, reqSave sends nothing, so the toggle is undone here. With a
                // login, the switch is locked until a request callback makes it clickable again.
                if (TextUtils.isEmpty(usrLogin)) {
                    binding.swiRank.isChecked = !binding.swiRank.isChecked
                } else {
                    binding.swiRank.isClickable = false
                }
            }
            R.id.swi_barrage -> {
                // The barrage setting never goes to the server and is saved as soon as it is
                // tapped.
                PreferenceUtil.put("sp_usr", "USR_BANDGE" + usrId,
                    binding.swiBarrage.isChecked)
            }
            R.id.tv_b_i -> {
                // The safe call makes this tap a no-op when ac is null.
                val ac = this.ac
                ac?.toFrg(47, null, 46)
            }
            R.id.tv_loc -> {
                val ac = this.ac
                ac?.toFrg(48, null, 46)
            }
        }
    }

    private fun reqSave(isAddRank: Int) {
        // Repeats the onClick login check so that no request is built for a logged-out user.
        if (TextUtils.isEmpty(usrLogin)) return
        val map = HashMap<String, String>()
        map["rank"] = isAddRank.toString()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://sportapp.example/api/user/sport/body/info/save", map, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // Skips all view work once the fragment is no longer started or resumed, since the
                // binding may already be null.
                if(lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED) return
                val bean: BalanceBean = gson.fromJson(result, object : TypeToken<BalanceBean>(){}.type)
                binding.swiRank.isClickable = true
                // Only a successful result copies the switch state into the cached rank setting.
                if (bean.result) {
                    ToastUtil.toastS(getString(R.string.upload_succ))
                    PreferenceUtil.put("sp_usr",
                        "USR_ADD_RANK" + usrId, binding.swiRank.isChecked)
                } else {
                    ToastUtil.toastS(getString(R.string.failed))
                }
            }

            override fun onFail(error: Throwable) {
                if(lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED) return
                // Unlocks the switch after a failure as well; its checked state stays as the user
                // left it.
                handleError(error)
                binding.swiRank.isClickable = true
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the cached profile every time the fragment becomes started, not only on first
        // creation.
        reqPerInfo()
    }

    private fun reqPerInfo() {
        if (TextUtils.isEmpty(usrLogin)) return
        val map = HashMap<String, String>()
        // The device locale is sent as the location parameter.
        map["location"] = CommUtil.systemLocale
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,
            "https://sportapp.example/api/user/sport/body/info", map, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // This handler writes only to preferences and reads no views.
                val preBean: SportPerStaticBean = gson.fromJson(result, object : TypeToken<SportPerStaticBean>(){}.type)
                if (preBean.result) {
                    PreferenceUtil.put("sp_usr", "USR_SEX" + usrId, preBean.item?.gender)
                    PreferenceUtil.put("sp_usr", "USR_WEIGHT" + usrId, preBean.item?.weight)
                    PreferenceUtil.put("sp_usr", "USR_HEIGHT" + usrId, preBean.item?.height)
                    // Step length is converted to a string, while the other fields are stored as
                    // parsed; any of them is null when item is null.
                    PreferenceUtil.put("sp_usr", "USR_STEPSIZE" + usrId, preBean.item?.length?.toString())
                    PreferenceUtil.put("sp_usr", "USR_COUNTRT" + usrId, preBean.item?.region)
                    // The server's rank value replaces the locally cached switch state, but the
                    // switch on screen is not changed here.
                    PreferenceUtil.put("sp_usr",
                        "USR_ADD_RANK" + usrId, preBean.item?.rank)
                    // A birth date is stored only when age is present, after formatToDataTimeNotH
                    // converts it.
                    preBean.item?.age?.let {
                        PreferenceUtil.put("sp_usr", "USR_BORN" + usrId,
                            CommonUtil.formatToDataTimeNotH(it))
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if(lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED) return
                handleError(error)
            }
        })
    }
}
