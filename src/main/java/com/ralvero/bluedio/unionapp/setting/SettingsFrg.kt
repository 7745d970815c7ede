/*
 * Settings screen that fills its controls from stored preferences and writes them back when the
 * user taps them. init styles the clear-storage label and loads the logout, silent and day/night
 * states from the "sp_usr" store. onStart reloads the per-user background switch each time the
 * fragment starts. Every clickable view goes through the single onClick. The binding exists only
 * between onCreateView and onDestroyView, so init and onClick must run inside that window.
 */
package com.ralvero.bluedio.unionapp.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentSettingBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class SettingsFrg: MyBaseFrg(), View.OnClickListener {

    private var _binding: FragmentSettingBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding=FragmentSettingBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }

    override fun init() {
        setHasOptionsMenu(true)
        /*清楚空间字样的处理 ---*/
        val textAppearanceSpan = TextAppearanceSpan(mContext!!, R.style.TextAppearance_AppCompat)
        // The leading newline makes the appended text start on a line below whatever the view
        // already shows.
        val charSequence = "\n" + getString(R.string.clear_what)
        val string = SpannableString(charSequence)
        // Both spans cover the whole string, from 0 to its length, and exclusive bounds keep them
        // from growing if text is later inserted at either edge.
        string.setSpan(textAppearanceSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fontColor = Color.parseColor("#b2bac2")
        string.setSpan(ForegroundColorSpan(fontColor),0,string.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvClearStoryge.append(string)
        /*清楚空间字样的处理 ---*/

        binding.tvClearStoryge.setOnClickListener(this)   //清除缓存
        // The logout entry stays hidden unless ISLOGIN is stored as true; a missing key counts as
        // logged out.
        val isLogin=PreferenceUtil.get("sp_usr","ISLOGIN",false) as Boolean
        if (!isLogin){
            binding.tvLogout.visibility= View.GONE
        }
        binding.tvLogout.setOnClickListener(this)         //登出
        binding.swiDayNight.setOnClickListener(this)      //昼夜模式切换
        binding.swiVolum.setOnClickListener(this)         //静音 响铃
        binding.swiUseBg.setOnClickListener(this)         //是否有背景
        binding.tvWallpaperSet.setOnClickListener(this)   //选择背景

        val issilAll = PreferenceUtil.get(
            "sp_usr",
            "ISSILENT",
            true
        ) as Boolean
        binding.swiVolum.isChecked=issilAll
        val isDayNight = PreferenceUtil.get(
            "sp_usr",
            "DAY_NIGHT",
            false
        ) as Boolean
        // The switch is inverted against the stored flag: DAY_NIGHT true leaves it unchecked,
        // while false or a missing key checks it.
        if (isDayNight)
            binding.swiDayNight.isChecked=false         //夜晚
        else
            binding.swiDayNight.isChecked=true          //白天
    }

    override fun onStart() {
        super.onStart()
        // Read here rather than in init, so the per-user flag, keyed as bguse plus the user id, is
        // read again every time the fragment starts.
        val isUse = PreferenceUtil.get("sp_usr","bguse${getUsrId()}",false) as Boolean
        binding.swiUseBg.isChecked=isUse
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_clear_storyge -> {
                ac?.toFrg(1)
            }
            R.id.tv_logout ->{
                // The alias entry, whose key is built from getUsrId(), is blanked before USR_ID
                // itself is emptied below; entries are overwritten with empty strings or false
                // rather than removed.
                PreferenceUtil.put("sp_usr","alias${getUsrId()}","")
                PreferenceUtil.put("sp_usr","ISLOGIN",false)
                PreferenceUtil.put("sp_usr","LOGIN_NAME","")
                PreferenceUtil.put("sp_usr","TOKEN","")
                PreferenceUtil.put("sp_img","img_token","")
                PreferenceUtil.put("sp_img","head_token","")
                PreferenceUtil.put("sp_usr","USR_ID","")
                ac?.navBack()
                ac?.SetCurrPage(0)
                ConnectManager.getInstance().disConn()
            }
            R.id.swi_day_night->{
                // Passes the opposite of the switch's new state, so checking it passes false; this
                // branch writes no DAY_NIGHT preference itself.
                ac?.dayOrNight(!binding.swiDayNight.isChecked)
            }
            R.id.swi_volum->{
                val isS=binding.swiVolum.isChecked
                PreferenceUtil.put("sp_usr","ISSILENT",isS)
            }
            R.id.swi_use_bg->{
                val isB=binding.swiUseBg.isChecked
                PreferenceUtil.put("sp_usr","bguse${getUsrId()}",isB)
                ac?.canclBa(isB)
                ac?.recreate()
            }
            R.id.tv_wallpaper_set->{
                ac?.toFrg(85,null,14)
            }
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    companion object {
        fun newInstance(): SettingsFrg {
            return SettingsFrg()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes the v_post item from the menu it is handed and adds none;
        // setHasOptionsMenu(true) in init is what makes this callback run.
        menu.removeItem(R.id.v_post)
    }
}
