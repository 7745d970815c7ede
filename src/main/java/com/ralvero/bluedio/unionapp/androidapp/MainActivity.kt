package com.ralvero.bluedio.unionapp.androidapp

import android.animation.ValueAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.page.BurnInFragmentOne
import com.ralvero.bluedio.unionapp.ui.Shimmer
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {
    interface Rsl{
        fun rsl(o:Any?)
    }

    private lateinit var binding: ActivityMainBinding

    var  isTakePic = false
    var isPickPic = false

    private val pushMsgs= arrayListOf<String>()
    private val pushMsgsBot= arrayListOf<String>()
    private val pushMsgsTop= arrayListOf<String>()

    private var isStartTop = false
    private var isStartBot = false
    private var isStart = false
    private var isUpload = false
    @Volatile
    private var isCancelled = false

    private val tag="MainActivity"

    private var vipState: VipState? = null

    var situTime = 0L
    var whiteTime = 0L
    
    var redTime = 0L

    /***烧机 */
    private var whiteTimerTask:TimerTask?=null
    private var whoPlay=0
    private var musicPath =""
        set(value) {field =  value   }
    private var musicName: String? = null

    private var checkType = 0
    var whiteMp: MediaPlayer? = null
    var redMp: MediaPlayer? = null

    private var  fragmentArg: Any? = null

    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var loudnessEnhancer: LoudnessEnhancer? = null
    private var equalizer: Equalizer? = null
    private var presetReverb:PresetReverb?=null

    /**
     * Resets every tab label to grey so the caller can then highlight just the selected one in
     * orange.
     */
    fun changColr() {
        binding.apply {
            tvMsg.setExampleColor(Color.parseColor("#cbcbcb"))
            tvAll.setTextColor(Color.parseColor("#cbcbcb"))
            tvMyMusic.setTextColor(Color.parseColor("#cbcbcb"))
            tvAllMusc.setTextColor(Color.parseColor("#cbcbcb"))
            tvForum.setTextColor(Color.parseColor("#cbcbcb"))
            tvVdLs.setTextColor(Color.parseColor("#cbcbcb"))
            tvReco.setTextColor(Color.parseColor("#cbcbcb"))
        }
    }
    private var toUsr: User? = null
    private var from = -1
    private var shopDi: ShopDetail.ShopDetailItem? = null


    /**
     * Holds Int values in insertion order; a LinkedList allows cheap adds and removes at either
     * end.
     */
    private  val  linkedList= LinkedList<Int>()
    private var burnTye=0
    lateinit var pageAdapter: PageAdapter
    private var animationDrawable: AnimationDrawable? = null
    private val shimmer= Shimmer()
    private var currentGroup: Group? = null
    private var starBurn=false
    /**
     * Initial value is read when the activity object is constructed, with an empty string as the
     * default.
     */
    private var usrId:Any? = PreferenceUtil.get("sp_usr","USR_ID","")
    lateinit var audioManager: AudioManager
    private var shopDetsItm: ArrayList<ShopDetail.ShopDetailItem>? = null
    private var exitTime=0L
    private var solo=0
    private var pg = 0.0
    private var  headt=""
    private var sportAni: ValueAnimator?=null
    private var sportAniTop: ValueAnimator?=null
    private var sportAniBot: ValueAnimator?=null
    private var gson= Gson()

    /**
     * The launchers are created in property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val requestStartEditImageActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onStartEditImageResult(it)
        }
    private val requestMultiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onMultiplePermissionResult(it)
        }

    private var rsl:Rsl?=null

    private var imgPath =""

    private var imgUri: Uri = Uri.EMPTY

    // 通知栏消息推送
    private var mMessageReceiver: MessageReceiver? = null

    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_EXTRAS = "extras"
        val MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"
        /**
         * Declared in the companion, so one flag is shared by every instance of the activity.
         */
        var isFront = false
    }

    private var resultLauncherTakePicture: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            onTakePictureResult(it)
        }
    private var resultLauncherPickPicture: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            onPickPictureResult(it)
        }

    private val endNum =  6

    /**
     * Animates a float from 15 to 30.
     */
    private  val animator=  ValueAnimator.ofFloat(15.0F, 30.0F)

    var toWF = -1

    private var tagFragmet = ""

    private var whiteTimer: Timer = Timer()

    /**
     * 2 * 3600 * 1000 = 7,200,000, the value each burn counter must exceed.
     */
    var burnTime = 2 * 3600 * 1000L



    private var what=1
    var frg: Fragment?=null
    private var  mMediaPlayer: MediaPlayer?=null
    /**
     * Handler() with no Looper binds to the thread that builds the activity (the main thread), so
     * handleMessage runs on the UI thread and may update fragment views.
     */
    private var  handlerBurn= object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages that arrive while the activity is neither STARTED nor RESUMED are dropped,
            // so no burn counter advances while it is in the background.
            if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED){
            }else{
                return
            }
            // msg.what selects the counter: 0 is red, 1 is white, 2 is situ. Each message adds
            // exactly one.
            when(msg.what){
                0->{
                    redTime ++
                    if(redTime > burnTime){
                        PreferenceUtil.put("sp_red", "redtime", redTime)
                        if (toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                            (frg as BurnInFragmentOne).ClickIvBurnPlay()
                        }
                    }
                    // The fragment is touched only while toWF is 11 and frg is a
                    // BurnInFragmentOne. The `is` check already excludes null, so the cast cannot
                    // fail here.
                    if(toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                        val burnRed = CommonUtil.secToTime(redTime)
                        (frg as BurnInFragmentOne).setTvBurnTime(burnRed)
                    }
                }
                1->{
                    whiteTime++
                    if(whiteTime > burnTime){
                        PreferenceUtil.put("sp_white", "whitetime", whiteTime)
                        if (toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                            (frg as BurnInFragmentOne).ClickIvBurnPlay()
                        }
                    }
                    if(toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                        val burnWhite = CommonUtil.secToTime(whiteTime)
                        (frg as BurnInFragmentOne).setTvBurnTime(burnWhite)
                    }
                }
                2->{
                    situTime ++
                    if(situTime > burnTime){
                        PreferenceUtil.put("sp_situ", "situtime", situTime)
                        if (toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                            (frg as BurnInFragmentOne).ClickIvBurnPlay()
                        }
                    }
                    if(toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                        val burnSitu = CommonUtil.secToTime(situTime)
                        (frg as BurnInFragmentOne).setTvBurnTime(burnSitu)
                    }
                }
                else->{
                }

            }
        }
    }

    private var jobScheduler: JobScheduler? =null
    private var alarmMgr: AlarmManager? = null
    private lateinit var alarmIntent: PendingIntent
    private var forumlsBean: ForumlsBean?=null
    private var homeBean: HomeBean?=null
    private var emojBean: EmojBean?=null

    private var  numberOfBands:Short=0

    private  var sendData:GroupSendData?=null


    override fun onClick(v: View?) {
        // Tab page indices: reco 0, all music 1, my music 2, msg 3, forum 4, video list 5.
        when (v?.id) {
            R.id.tv_msg -> {
                changColr()
                binding.tvMsg.setExampleColor(Color.parseColor("#f7a937"))
                SetCurrPage(3)
            }
            R.id.tv_my_music -> {
                changColr()
                binding.tvMyMusic.setTextColor(Color.parseColor("#f7a937"))
                SetCurrPage(2)
            }
            R.id.tv_any_gp -> {
                // These three shortcuts act only while page 3 is showing; on any other page the
                // click does nothing.
                if(binding.viewPager2.currentItem==3){
                    // The `as Boolean` cast throws if the stored value is not a Boolean; false is
                    // passed as the default.
                    val login=PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean
                   if(login){
                       toFrg(21, from = 999)
                   }else{
                       // Logged-out users are sent to 3 instead of the requested page, with the
                       // same from value.
                       toFrg(3, from = 999)
                   }
                }
            }
            R.id.tv_frid_circl -> {
                if(binding.viewPager2.currentItem==3){
                    val login=PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean
                    if(login){
                        toFrg(67, from = 999)
                    }else{
                        toFrg(3, from = 999)
                    }
                }
            }
            R.id.tv_my_group -> {
                if(binding.viewPager2.currentItem==3){
                    val login=PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean
                    if(login){
                        toFrg(32, from = 999)
                    }else{
                        toFrg(3, from = 999)
                    }
                }

            }

            R.id.tv_reco -> {
               changColr()
               binding.tvReco.setTextColor(Color.parseColor("#f7a937"))
               SetCurrPage(0)
           }
            R.id.tv_all_musc -> {
                changColr()
                binding.tvAllMusc.setTextColor(Color.parseColor("#f7a937"))
                SetCurrPage(1)
            }
            R.id.tv_forum -> {
                changColr()
                binding.tvForum.setTextColor(Color.parseColor("#f7a937"))
                SetCurrPage(4)
            }
            R.id.tv_vd_ls -> {
                changColr()
                binding.tvVdLs.setTextColor(Color.parseColor("#f7a937"))
                SetCurrPage(5)
            }
        }
    }
    
    private var prevMenuItem: MenuItem? = null


    inner class  MessageReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Any failure, including a missing extras string hitting !!, is caught and discarded,
            // so a malformed push is silently ignored.
            try {
                // Only this action is handled; other broadcasts reaching the receiver do nothing.
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    // Strips every backslash, then removes the {"item":" prefix wherever it occurs
                    // and a trailing "}. For example, {"item":"{\"a\":1}"} becomes {"a":1}.
                    val extras = intent.getStringExtra(KEY_EXTRAS)!!.toString().replace("\\","",true).replace("{\"item\":\"","",false).removeSuffix("\"}")
                    setCostomMsg(extras)
                }
            } catch (e: Exception) {
            }
        }
    }

}
