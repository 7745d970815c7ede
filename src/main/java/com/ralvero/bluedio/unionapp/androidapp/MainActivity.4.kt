package com.ralvero.bluedio.unionapp.androidapp

import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.EqData
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ChatMsgFragment
import com.ralvero.bluedio.unionapp.chats.GpChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.forum.TopicFragment
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.loginreg.PerInfoFragment
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.util.LinkedList

class MainActivity : BaseAc(), View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    lateinit var binding: ActivityMainBinding
    val linkedList = LinkedList<Int>()
    private val endNum = 0

    private var frg: Fragment? = null
    private var obF: Any? = null
    var usrId: Any? = null
    /**
     * 返回主页时需要刷新的页面标记，-1 表示无
     */
    private var toWF = -1


    // 获取标题的文字大小
    fun GetToolbatTitleSize(): Float {
        return binding.toolbarTitle.textSize
    }


    /**
     * @param isRf 是否刷新论坛页
     */
    fun navBack(isRf: Boolean = false) {
        Glide.with(MyApp.instance.applicationContext).pauseRequests()
        CommonUtil.hideKeyboard(this)
        binding.toolBar.visibility = View.VISIBLE
        // 是否正在下载,是则弹窗
        if (binding.pbPercent.visibility == View.VISIBLE) {
            val dialog = YesNoDialogFragment.newInstance()
            val ft = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentByTag("YesNoDialogFragment")?.let {
                ft.remove(it)
            }
            ft.addToBackStack(null)
            dialog.show(ft, "YesNoDialogFragment")
            dialog.setTxt(getString(R.string.downloading))
            dialog.setLsn(object : YesNoDialogFragment.Rsl {
                override fun rsl(isYes: Boolean) {
                    dialog.dismiss()
                    if (isYes) {
                        // Hide the bar before calling navBack again so the download check passes
                        // and the dialog does not reopen.
                        binding.pbPercent.visibility = View.GONE
                        navBack()
                    }
                }
            })
            return
        }
        // Mark messages read before leaving a chat screen.
        when (frg) {
            is GpChatFragment -> (frg as GpChatFragment).updateGpRead()
            is ChatFragment -> (frg as ChatFragment).updateFridRead()
        }
        // 999 stands for an empty history, so the previous page is reopened only when the list has
        // entries.
        val lastItem = if (linkedList.isNotEmpty()) linkedList.last else 999
        if (lastItem != 999) {
            // Pop before opening it so the next back press goes one step further.
            linkedList.removeLast()
            toFrg(lastItem, obF)
            return
        }
        linkedList.clear()
        rmFragment()
        binding.frame.visibility = View.GONE
        binding.viewPager2.visibility = View.VISIBLE
        binding.bnv.visibility = View.VISIBLE
        supportActionBar?.let {
            it.setHomeButtonEnabled(false)
            it.setDisplayHomeAsUpEnabled(false)
        }
        val i = binding.viewPager2.currentItem
        titleS(i)
        binding.lnSecChat.visibility = View.GONE
        // Pages 3 to 5 show the second navigation bar, and only page 3 adds the chat bar.
        if (i == 3 || i == 4 || i == 5) {
            binding.lnSecNav.visibility = View.VISIBLE
            if (i == 3) {
                binding.lnSecChat.visibility = View.VISIBLE
            }
        } else {
            binding.lnSecNav.visibility = View.GONE
        }
        // Pages 0 to 2 use the other navigation bar.
        if (i == 0 || i == 1 || i == 2) {
            binding.lnSecNavF.visibility = View.VISIBLE
        } else {
            binding.lnSecNavF.visibility = View.GONE
        }
        if (i == 1) {
            val homeFrg = pageAdapter.getFragment(1) as MainFragment?
            homeFrg?.reqBal()
        }
        if (i == 3) {
            val frg = pageAdapter.getFragment(3) as ChatMsgFragment?
            frg?.setCmdLsn()
        }
        // The forum list reloads only when the caller asks for it, page 4 is showing and the flag
        // was set to 15.
        if (toWF == 15 && i == 4 && isRf) {
            val frg = pageAdapter.getFragment(4) as TopicFragment?
            frg?.refresh()
        }
        else if (toWF == 3 && i == endNum) {
            // endNum is 0, so this reloads the avatar on page 0 when the flag was set to 3.
            val frg = pageAdapter.getFragment(endNum) as PerInfoFragment?
            frg?.loadHead()
        }
        // The refresh flag applies to one return to the main pages only.
        toWF = -1
    }


    fun canclBa(isBg: Boolean) {
        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        val bgPath = PreferenceUtil.get("sp_usr", "bg$usrId", "") as String
        // With no saved background there is nothing to restore or cancel.
        if (bgPath.isBlank()) {
            return
        }
        if (isBg) {
            setBa(bgPath)
        } else {
            // Leaving the custom background restarts the animated view that setBa stopped.
            PreferenceUtil.put("sp_usr", "bguse$usrId", false)
            binding.ivMain.start()
            binding.ivMain.visibility = View.VISIBLE
            binding.frmBg.visibility = View.GONE
        }
    }


    /**
     * 通过背景地址，设置为背景图片
     * @param path 背景图片地址
     */
    fun setBa(path: String) {
        binding.ivMain.stop()
        binding.ivMain.visibility = View.GONE
        binding.frmBg.visibility = View.VISIBLE
        // createFromPath gives null when the file cannot be decoded, which clears the background.
        val drawable = BitmapDrawable.createFromPath(path)
        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        // The path is stored per user, so canclBa can restore it later.
        PreferenceUtil.put("sp_usr", "bg$usrId", path)
        PreferenceUtil.put("sp_usr", "bguse$usrId", false)
        binding.frmBg.background = drawable
        val parm = HashMap<String, String>()
        // The server gets the path relative to the download folder, e.g. "<downLoadPath>/bg/1.jpg"
        // becomes "bg/1.jpg"; a path outside it is sent unchanged.
        parm["cover"] = path.removePrefix(Constances.downLoadPath + "/")
        VolleySingleton.getInstance()
            .addToRequestQueue(1, "https://app.example/api/user/background/save", parm, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                }
            })
    }


    companion object {
        var isFront = false
    }


    override fun onStart() {
        super.onStart()
        binding.ivMain.start(PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean)
    }

    override fun onStop() {
        // Cleared before super so the flag is already false while the activity stops.
        isFront = false
        super.onStop()
        binding.ivMain.stop()
    }

    fun reConnChat() {
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin) {
            return
        }
        // Connect only when logged in and not already connected, so repeated calls open no second
        // connection.
        if (!ConnectManager.getInstance().isConn){
            val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            val loginName = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(
                usrId,
                loginName = loginName,
                token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String,
            )
        }
    }

    private fun reqBurnRecord(){
        val params = HashMap<String, String>()
        VolleySingleton.getInstance()
            .addToRequestQueue(0, "https://app.example/api/user/burning", params, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                }
            })
    }
    private var gson: Gson = Gson()

    private fun initEq(audioSesionId: Int) {
        mEqualizer = Equalizer(0, audioSesionId)
        bassBoost = BassBoost(0, audioSesionId)
        virtualizer = Virtualizer(0, audioSesionId)
        // LoudnessEnhancer needs API 19; resetEq uses the same guard because the field stays null
        // below it.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            loudnessEnhancer = LoudnessEnhancer(audioSesionId)
            // 开启音量增强
            val desclist = AudioEffect.queryEffects()
            // The enhancer is switched on only when the device lists that effect type.
            for (desc in desclist) {
                if (desc.uuid == LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER) {
                    loudnessEnhancer!!.setEnabled(true)
                    break
                }
            }
        }
        numberOfBands = mEqualizer!!.numberOfBands
        bassBoost!!.enabled = true
        virtualizer!!.enabled = true
        val bass = bassBoost!!.properties
        val vir = virtualizer!!.properties
        // Settings are built from the current properties so the other fields are kept and only
        // strength changes.
        val inBass: BassBoost.Settings = BassBoost.Settings(bass.toString())
        val inVir: Virtualizer.Settings = Virtualizer.Settings(vir.toString())
        // Strength uses a 0 to 1000 scale, so 52 is a light effect.
        inBass.strength = 52
        inVir.strength = 52
        bassBoost!!.setProperties(inBass)
        virtualizer!!.setProperties(inVir)

        // 混响
        presetReverb = PresetReverb(0, audioSesionId)
        // With PRESET_NONE the reverb stays enabled but adds nothing until a preset is set.
        presetReverb!!.preset = PresetReverb.PRESET_NONE
        presetReverb!!.enabled = true

        mEqualizer?.enabled = true
    }

    private fun initMd() {

        mMediaPlayer = MediaPlayer()

        // AudioAttributes needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            mMediaPlayer?.setAudioAttributes(builder.build())
        }

    }


    var vipState:VipState? = null
    var bassBoost: BassBoost? = null
    var loudnessEnhancer: LoudnessEnhancer? = null
    var presetReverb: PresetReverb? = null
    private var mEqualizer: Equalizer? = null
    private var virtualizer: Virtualizer? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var numberOfBands: Short = 0

    private fun resetEq() {
        try {
            // The saved preset is keyed by user id.
            val detailEqData = PreferenceUtil.get("SP_EQ", "SOUND_EQ_DEATAIL$usrId", "")
            val eqData: EqData = gson.fromJson(detailEqData.toString(), object : TypeToken<EqData>() {}.type)
            val items: BaseBean = gson.fromJson(eqData.soundSampleBean, object : TypeToken<BaseBean>() {}.type)
            // Each saved sample sets the level of the band with its id.
            for (item in items.items as ArrayList<SoundSampleBean>) {
                mEqualizer!!.setBandLevel(
                    item.id.toShort(),
                    item.lowerEqualizerBandLevel.toShort()
                )
            }
            mMediaPlayer?.setVolume(eqData.leftVol, eqData.rightVol)
            bassBoost!!.setStrength(eqData.bassStrength)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                loudnessEnhancer!!.setTargetGain(eqData.enhanceGain)
            }
            presetReverb!!.preset = eqData.reverePreset
            virtualizer!!.setStrength(eqData.visualizerStrength)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
