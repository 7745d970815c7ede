/*
 * Hosts the app's single-activity UI. A ViewPager2 shows top pages 0 to endNum, driven by the
 * bottom navigation and the tab labels, and a frame above it shows one detail fragment that toFrg
 * picks by a numeric page code. Navigation state is shared through toWF (the code on screen, -1
 * while the pager shows), frg, obF and linkedList. linkedList is a stack of origin codes that
 * navBack pops to reopen earlier pages before it falls back to the pager. The activity also owns
 * one shared MediaPlayer with its audio effects, the burn-in players whose one-second Timer ticks
 * feed handlerBurn and saved counters, and three sliding message banners. Images go from takePic
 * or selectPic through permissions, capture or pick, Luban compression and an optional editor into
 * upToQiniu; the stored IMGOWN id picks the file name and the fragment that gets the result, and
 * is then reset to 0.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.service.AlarmReceiver
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.EqData
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.unionapp.BuildConfig
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.bean.ImgUpToken
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.chats.ChargeTrafficFragment
import com.ralvero.bluedio.unionapp.chats.Chat2BlackFragment
import com.ralvero.bluedio.unionapp.chats.ChatApplySendFragment
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ChatFridApplyFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupAddManFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupCreateFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupLsFragment
import com.ralvero.bluedio.unionapp.chats.ChatMsgFragment
import com.ralvero.bluedio.unionapp.chats.ChatNewsFragment
import com.ralvero.bluedio.unionapp.chats.ChatPerInfoFragment
import com.ralvero.bluedio.unionapp.chats.ChatRecoPerInfoFragment
import com.ralvero.bluedio.unionapp.chats.ChatUsrInfFragment
import com.ralvero.bluedio.unionapp.chats.CloudChargeFragment
import com.ralvero.bluedio.unionapp.chats.FriendLsFragment
import com.ralvero.bluedio.unionapp.chats.GpAnnoucFragment
import com.ralvero.bluedio.unionapp.chats.GpChatFragment
import com.ralvero.bluedio.unionapp.chats.GpEditFragment
import com.ralvero.bluedio.unionapp.chats.GpFileAddFragment
import com.ralvero.bluedio.unionapp.chats.GpFileLsFragment
import com.ralvero.bluedio.unionapp.chats.GpInfoFragment
import com.ralvero.bluedio.unionapp.chats.GpNameFragment
import com.ralvero.bluedio.unionapp.chats.GpNewAddFragment
import com.ralvero.bluedio.unionapp.chats.HeartBeat
import com.ralvero.bluedio.unionapp.chats.MyColleFragment
import com.ralvero.bluedio.unionapp.chats.SearchGroupChatFragment
import com.ralvero.bluedio.unionapp.chats.ServiceChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiMainFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUp1Fragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUpFragment
import com.ralvero.bluedio.unionapp.emojiss.MyEmojiFragment
import com.ralvero.bluedio.unionapp.eq.EqFragment
import com.ralvero.bluedio.unionapp.forum.CommentFragment
import com.ralvero.bluedio.unionapp.forum.PostFragment
import com.ralvero.bluedio.unionapp.forum.PosterFragment
import com.ralvero.bluedio.unionapp.forum.SearchFragment
import com.ralvero.bluedio.unionapp.forum.TopicFragment
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.home.MainRecommFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayOfflineFragment
import com.ralvero.bluedio.unionapp.home.VdPlayFragment
import com.ralvero.bluedio.unionapp.imageeditor.EditImageActivity
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.loginreg.BalancePayFragment
import com.ralvero.bluedio.unionapp.loginreg.FriendCircleFragment
import com.ralvero.bluedio.unionapp.loginreg.LoginFragment
import com.ralvero.bluedio.unionapp.loginreg.PerCastratioiFragment
import com.ralvero.bluedio.unionapp.loginreg.PerInfoFragment
import com.ralvero.bluedio.unionapp.loginreg.PerSetFragment
import com.ralvero.bluedio.unionapp.loginreg.PersonDetailFragment
import com.ralvero.bluedio.unionapp.loginreg.PersonHomeFragment
import com.ralvero.bluedio.unionapp.loginreg.RegisterFragment
import com.ralvero.bluedio.unionapp.loginreg.ServiceItemFragment
import com.ralvero.bluedio.unionapp.loginreg.VipPayFragment
import com.ralvero.bluedio.unionapp.manulf.ManulFragment
import com.ralvero.bluedio.unionapp.music.ManMusicFragment
import com.ralvero.bluedio.unionapp.music.MuscUplFragment
import com.ralvero.bluedio.unionapp.music.MyEarnMainFragment
import com.ralvero.bluedio.unionapp.music.MyMusicFragment
import com.ralvero.bluedio.unionapp.myCloud.CloudFolderFragment
import com.ralvero.bluedio.unionapp.myCloud.ManCloudFragment
import com.ralvero.bluedio.unionapp.myCloud.MyCloudFragment
import com.ralvero.bluedio.unionapp.myShop.AddrEdtFragment
import com.ralvero.bluedio.unionapp.myShop.ShopCartFragment
import com.ralvero.bluedio.unionapp.myShop.ShopCartOdCmpFragment
import com.ralvero.bluedio.unionapp.myShop.ShopDetailFragment
import com.ralvero.bluedio.unionapp.mySport.SportBodyStaticFragment
import com.ralvero.bluedio.unionapp.mySport.SportCountrySelectFragment
import com.ralvero.bluedio.unionapp.mySport.SportHistoryFragment
import com.ralvero.bluedio.unionapp.mySport.SportHistyDetFragment
import com.ralvero.bluedio.unionapp.mySport.SportMainFragment
import com.ralvero.bluedio.unionapp.mySport.SportPerInfoFragment
import com.ralvero.bluedio.unionapp.mySport.SportPerSetFragment
import com.ralvero.bluedio.unionapp.page.BurnInFragmentOne
import com.ralvero.bluedio.unionapp.page.ConnDevFragment
import com.ralvero.bluedio.unionapp.page.SmartVoiceFrg
import com.ralvero.bluedio.unionapp.page.SongListFrg
import com.ralvero.bluedio.unionapp.receiver.HeartRecevier
import com.ralvero.bluedio.unionapp.setting.FileManagerFragment
import com.ralvero.bluedio.unionapp.setting.SettingsFrg
import com.ralvero.bluedio.unionapp.ui.Shimmer
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.FileUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import com.ralvero.bluedio.unionapp.wallpapers.MyWallpaperFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpagerBuyFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperBuyLsFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperMainFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperUploadFragment
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlin.system.exitProcess
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Also registered in init as the click listener for the tab labels and section links, so onClick
 * below dispatches on the view id.
 */
class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Single-method callback; vipState() hands the parsed VipState to whatever object is stored in
     * the rsl field after a successful request.
     */
    interface Rsl{
        fun rsl(o:Any?)
    }

    /**
     * Assigned in onCreate before init runs; touching it earlier throws because the property is
     * lateinit.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * With isPickPic, records which image flow takePic or selectPic started; each of those sets
     * one true and the other false, and checkPermissions and onMultiplePermissionsResult branch on
     * them.
     */
    var  isTakePic = false
    var isPickPic = false

    /**
     * Pending texts for the first banner. sportPust adds a text unless isAdd is set, and removes
     * it when its animation starts, so the list holds only messages still waiting.
     */
    private val pushMsgs= arrayListOf<String>()
    /**
     * Pending texts for the bottom banner, handled by sportPustBot like pushMsgs.
     */
    private val pushMsgsBot= arrayListOf<String>()
    /**
     * Pending texts for the top banner, handled by sportPustTop like pushMsgs.
     */
    private val pushMsgsTop= arrayListOf<String>()

    /**
     * True while the top banner animation runs; a new text that arrives meanwhile stays queued
     * until the running slide ends.
     */
    private var isStartTop = false
    /**
     * True while the bottom banner animation runs; same role as isStartTop for the bottom banner.
     */
    private var isStartBot = false
    /**
     * True while the first banner animation runs; same role as isStartTop for tvSportPush.
     */
    private var isStart = false
    /**
     * Guard read at the start of upToQiniu; the progress callback sets it true and the completion
     * callback sets it false, so a second upload is refused only after the first progress report.
     */
    private var isUpload = false
    @Volatile
    var isCancelled = false

    private val tag="MainActivity"

    /**
     * Filled by vipState() on success; page 11 reads burningVip from it when no Boolean is passed
     * to toFrg.
     */
    var vipState: VipState? = null

    /**
     * Seconds counted for burn type 2; handlerBurn adds one per tick, and the value is saved under
     * sp_situ/situtime.
     */
    var situTime = 0L
    /**
     * Seconds counted for burn type 0, saved under sp_white/whitetime by handlerBurn, the white
     * player's completion listener and stopBurn.
     */
    var whiteTime = 0L
    
    /**
     * Seconds counted for burn type 1, saved under sp_red/redtime in the same places as whiteTime.
     */
    var redTime = 0L

    /***烧机 */
    private var whiteTimerTask:TimerTask?=null
    /**
     * Chooses where the toolbar play icon leads: 0 opens page 2, any other value opens page 13;
     * playMusic stores its whoPl argument here.
     */
    private var whoPlay=0
    /**
     * Path currently loaded in mMediaPlayer. playMusic compares against it to resume instead of
     * reloading, and playMusicSolo clears it.
     */
    private var musicPath =""
        set(value) {field =  value   }
    /**
     * Track name used as the value of the PlayMusic and StopMusic analytics events.
     */
    private var musicName: String? = null

    /**
     * Handler id that takePic and selectPic store; it is written to the IMGOWN preference just
     * before the picker or camera starts.
     */
    var checkType = 0
    /**
     * Burn-in players built once by initBurnMd from the white and red raw resources; onDestroy
     * stops, releases and clears both.
     */
    var whiteMp: MediaPlayer? = null
    var redMp: MediaPlayer? = null

    private var  fragmentArg: Any? = null

    /**
     * Audio effects bound to the shared player's session. initEq releases and rebuilds them for
     * each prepared track while the EQ preference is on, and resetEq applies saved values to them.
     */
    var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    var loudnessEnhancer: LoudnessEnhancer? = null
    private var mEqualizer: Equalizer? = null
    var presetReverb:PresetReverb?=null

    /**
     * Last User passed to toFrg. Pages 30, 72, 75, 76, 82, 83, 86 and some cases of 81 fall back
     * to it when their argument is not a User.
     */
    private var toUsr: User? = null
    /**
     * Origin code of the latest toFrg call; when the login redirect applies it is overwritten with
     * the page that was asked for.
     */
    var from = -1
    /**
     * Last ShopDetailItem passed to toFrg; page 53 uses it when called with a null argument.
     */
    private var shopDi: ShopDetail.ShopDetailItem? = null


    /**
     * Stack of origin page codes. toFrg pushes its from argument unless it is -1, and navBack pops
     * the last entry to reopen that page. An entry of 999 on top makes navBack clear the stack and
     * return to the pager.
     */
    val  linkedList= LinkedList<Int>()
    /**
     * Burn mode. 0 plays whiteMp and counts whiteTime with tick code 1. 1 plays redMp and counts
     * redTime with tick code 0. 2 plays homeBean's track through mMediaPlayer and counts situTime
     * with tick code 2.
     */
    var burnTye=0
    lateinit var pageAdapter: PageAdapter
    /**
     * Play-icon animation created in onCreateOptionsMenu; onResume starts or stops it to match
     * whether mMediaPlayer is playing.
     */
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Title shimmer started on toolbarTitle at the end of init and cancelled in onDestroy.
     */
    private val shimmer= Shimmer()
    private var currentGroup: Group? = null
    /**
     * Set by startBurn for burn types 0 and 1. stopBurn returns at once unless this is true or
     * burnTye is 2.
     */
    var starBurn=false
    /**
     * Read once when the activity is built; playMusic and playMusicSolo refresh it before building
     * the SOUND_EQ preference keys, and vipState uses it for the alias key.
     */
    var usrId:Any? = PreferenceUtil.get("sp_usr","USR_ID","")
    /**
     * Set in init and used by onKeyDown to move the music stream volume.
     */
    lateinit var audioManager: AudioManager
    /**
     * Last cart list passed to page 55; reused when that page is opened again with a null
     * argument.
     */
    private var shopDetsItm: ArrayList<ShopDetail.ShopDetailItem>? = null
    /**
     * Time of the last back press on page 0 that showed the exit toast; exitApp quits when the
     * next press comes within 2000 ms of it.
     */
    private var exitTime=0L
    /**
     * Set to 99 by playMusicSolo and page 39, and reset to 0 by toFrg; onCreateOptionsMenu does
     * not start the play animation while it is 99.
     */
    private var solo=0
    /**
     * Last upload progress. The reported fraction is rounded to two decimals, e.g. 0.4567 becomes
     * 0.46, shown in tvPb and reset to 0.0 when the upload ends.
     */
    private var pg = 0.0
    /**
     * Key passed to the latest successful getImgTk request; handleResponse stores the token as
     * head_token when it is non-empty and as img_token otherwise.
     */
    private var  headt=""
    /**
     * Animators for the three banners. A null value means no slide is running or the slide has
     * finished.
     */
    private var sportAni: ValueAnimator?=null
    private var sportAniTop: ValueAnimator?=null
    private var sportAniBot: ValueAnimator?=null
    private var gson= Gson()

    /**
     * Receiver of vipState results; while null, the result is only kept in the vipState field.
     */
    var rsl:Rsl?=null

    /**
     * Absolute path of the camera temp file, set by createImageFile; onTakePictureResult
     * compresses this file once the camera reports success.
     */
    var imgPath =""

    /**
     * FileProvider content URI for that same file. It is given to the camera contract and later
     * passed through comressImg to the fragments' refreVal methods.
     */
    var imgUri: Uri = Uri.EMPTY

    // 通知栏消息推送
    private var mMessageReceiver: MessageReceiver? = null

    /**
     * Keys and codes shared with other classes, plus the foreground flag and its accessors.
     */
    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_EXTRAS = "extras"
        const val REQUEST_DIALOG_PERMISION = 12//权限申请
        const val MSG_SUCCESS = 0
        const val MSG_FAILURE = 1
        /**
         * Action that MessageReceiver filters on; other classes read it through
         * getMESSAGE_RECEIVED_ACTION because the field is private.
         */
        private val MESSAGE_RECEIVED_ACTION = "com.ralvero.bluedio.unionapp.MESSAGE_RECEIVED_ACTION"
        /**
         * True from onResume until onStop. The JvmName annotations rename the generated getter and
         * setter, which would otherwise clash on the JVM with the explicit isFront() and
         * setFront() below.
         */
        @get:JvmName("isFrontFlag") @set:JvmName("setFrontFlag")
        var isFront = false

        fun isFront(): Boolean {
            return isFront
        }

        fun setFront(front: Boolean) {
            isFront = front
        }

        fun getMESSAGE_RECEIVED_ACTION(): String {
            return MESSAGE_RECEIVED_ACTION
        }
    }

    /**
     * Index of the last pager page (the person page). It appears in the bottom-nav mapping,
     * titleS, and the upload token and file-name choices.
     */
    val endNum =  6

    /**
     * Title text size animation from 15 to 30, run over 1000 ms by headShow.
     */
    private  val animator=  ValueAnimator.ofFloat(15.0F, 30.0F)

    /**
     * Code of the page shown in the frame, or -1 while the pager is visible. Back handling
     * branches on it, and navBack resets it to -1 after its refresh checks.
     */
    var toWF = -1

    /**
     * Tag used when the current frame fragment is added; rmFragment finds fragments by these tags,
     * so a tag here needs a matching entry there.
     */
    private var tagFragmet = ""

    /**
     * Timer that starts handlerBurn ticks; created by startBurn and cancelled and cleared in
     * stopBurn and onDestroy.
     */
    private var whiteTimer: Timer? = null

    /**
     * 2 * 3600 = 7,200 seconds, the value each burn counter must exceed.
     */
    var burnTime = 2 * 3600L



    /**
     * Tick code the burn timer posts: 0 red, 1 white, 2 situ. It also decides which burn player
     * startBurn starts and stopBurn pauses.
     */
    private var what=1
    /**
     * Fragment currently in the frame. Upload, compression, key and back callbacks check its class
     * before calling into it, so a result for a page that is gone is dropped.
     */
    var frg: Fragment?=null
    /**
     * Shared music player, created lazily by initMd from toFrg pages 2, 11, 13 and 41 or from
     * playMusicSolo, and released in onDestroy.
     */
    var  mMediaPlayer: MediaPlayer?=null
    /**
     * Built with the no-argument Handler constructor while the activity is created, so it uses the
     * main looper. Ticks posted from the Timer thread are therefore handled on the UI thread,
     * where fragment calls are allowed.
     */
    private var  handlerBurn= object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ticks that arrive while the activity is not started or resumed are dropped, so the
            // counters do not grow while the screen is stopped.
            if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED){
            }else{
                return
            }
            when(msg.what){
                0->{
                    // One tick adds one second. Once the counter passes burnTime (e.g. 7200
                    // becomes 7201), it is saved and the burn fragment's play control is toggled;
                    // the check runs again on each later tick while the timer lives.
                    redTime ++
                    if(redTime > burnTime){
                        PreferenceUtil.put("sp_red", "redtime", redTime)
                        if (toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                            (frg as BurnInFragmentOne).ClickIvBurnPlay()
                        }
                    }
                    // The time label is updated only while page 11 is open with BurnInFragmentOne
                    // in the frame.
                    if(toWF == 11 && frg != null && frg is BurnInFragmentOne) {
                        val burnRed = CommonUtil.secToTime(redTime)
                        (frg as BurnInFragmentOne).setTvBurnTime(burnRed)
                    }
                }
                1->{
                    // Same steps as case 0, for the white counter and its preference.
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
                    // Same steps as case 0, for the situ counter used by burn type 2.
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

    /**
     * Periodic keep-alive scheduling from initJob: JobScheduler on API 21 and later, an
     * AlarmManager PendingIntent below it; onDestroy cancels whichever is set.
     */
    private var jobScheduler: JobScheduler? =null
    private var alarmMgr: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    /**
     * Beans remembered from toFrg arguments. Page 8 needs forumlsBean, pages 2 and 13 need
     * homeBean, and pages 80 and 84 fall back to emojBean.
     */
    var forumlsBean: ForumlsBean?=null
    var homeBean: HomeBean?=null
    var emojBean: EmojBean?=null
    /**
     * Last Group passed to toFrg, except on pages 37 and 38. Pages 18, 24, 25, 28, 29 and 39 read
     * it, and several of them assert it is non-null.
     */
    var gp: Group? = null
    /**
     * Argument of the last toFrg call, except on pages 37 and 38; navBack and the toolbar play
     * icon pass it back to toFrg.
     */
    private var obF: Any? = null
    /**
     * Empty animator that toFrg cancels each time it opens a page.
     */
    private val sy = ValueAnimator()

    /**
     * Band count read from the equalizer each time initEq builds one.
     */
    private var  numberOfBands:Short=0

    /**
     * Last chat message sent after an image upload; cleared when an upload fails.
     */
    var sendData:GroupSendData?=null


    /**
     * Tab labels first reset every label colour with changColr, then highlight the tapped one and
     * move the pager. The three section links act only while page 3 is shown; they open pages 21,
     * 67 or 32 when logged in and login page 3 otherwise, with from 999.
     */
    override fun onClick(v: View?) {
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
                // from = 999 pushes 999 onto linkedList, so backing out of the opened page returns
                // straight to the pager instead of reopening an earlier frame page.
                if(binding.viewPager2.currentItem==3){
                    val login=PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean
                   if(login){
                       toFrg(21, from = 999)
                   }else{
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


    /**
     * Inner class so it can call setCostomMsg on this activity. Any exception, such as a missing
     * extra or bad JSON in setCostomMsg, is swallowed.
     */
    inner class  MessageReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    // Unwraps the JSON in the item field. For {"item":"{\"id\":\"5\"}"}, removing
                    // backslashes gives {"item":"{"id":"5"}"}, removing the wrapper start gives
                    // {"id":"5"}"}, and removing the trailing "} gives {"id":"5"}.
                    val extras = intent.getStringExtra(KEY_EXTRAS)!!.toString().replace("\\","",true).replace("{\"item\":\"","",false).removeSuffix("\"}")
                    setCostomMsg(extras)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Launchers are registered in property initializers because the Activity Result API needs
     * registration before the activity reaches STARTED; each one forwards its result to a private
     * handler below.
     */
    private var resultLauncherTakePicture: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            onTakePictureResult(this, result)
        }
    /**
     * Gallery picker for a MIME type; the handler gets a null Uri when nothing is picked.
     */
    private var resultLauncherPickPicture: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onPickPictureResult(this, uri)
        }
    /**
     * Asks for several runtime permissions in one prompt; the result map pairs each permission
     * with whether it was granted.
     */
    private val requestMultiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
            onMultiplePermissionsResult(this, resultsMap)
        }
    /**
     * Opens EditImageActivity; onEditImageResult handles only result code 500.
     */
    private val requestStartEditImageActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditImageResult(this, result)
        }

    /**
     * Resets the six tab labels to the unselected colour for the stored DAY_NIGHT flag; callers
     * then paint the selected one orange.
     */
    fun changColr() {
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            binding.tvForum.setTextColor(Color.parseColor("#181719"))
            binding.tvVdLs.setTextColor(Color.parseColor("#181719"))
            binding.tvMsg.exampleColor = Color.parseColor("#181719")
            binding.tvReco.setTextColor(Color.parseColor("#181719"))
            binding.tvAllMusc.setTextColor(Color.parseColor("#181719"))
            binding.tvMyMusic.setTextColor(Color.parseColor("#181719"))
        } else {
            binding.tvForum.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvVdLs.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvMsg.exampleColor = Color.parseColor("#f2f2f2")
            binding.tvReco.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvAllMusc.setTextColor(Color.parseColor("#f2f2f2"))
            binding.tvMyMusic.setTextColor(Color.parseColor("#f2f2f2"))
        }
    }

    /**
     * Slides tvSportPush from x = 0 to the screen width over 6000 ms. When that slide ends it
     * starts the next queued text, so texts show one after another. Callers pass isAdd = true when
     * replaying a queued text so it is not added again.
     */
    fun sportPust(tv: String, isAdd: Boolean = false) {
        val id = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        val badge = PreferenceUtil.get("sp_usr", "USR_BANDGE" + id, false) as Boolean
        // A stored USR_BANDGE flag for the current user hides the banner and drops its animation;
        // the queue is left as it is.
        if (badge) {
            binding.tvSportPush.visibility = View.GONE
            isStart = false
            sportAni?.removeAllUpdateListeners()
            sportAni = null
            return
        }
        if (tv.isNullOrBlank()) {
            return
        }
        if (!isAdd) {
            pushMsgs.add(tv)
        }
        binding.tvSportPush.visibility = View.VISIBLE
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            // The ARGB value is larger than Int.MAX_VALUE, so the hex literal is a Long; toInt()
            // keeps the low 32 bits, which is the signed colour int setBackgroundColor expects.
            var colorId: Long = 0xFF181719
            val color = colorId.toInt()
            binding.tvSportPush.setBackgroundColor(color)
        } else {
            var colorId: Long = 0xf2f2f2f2
            val color = colorId.toInt()
            binding.tvSportPush.setBackgroundColor(color)
        }
        binding.tvSportPush.setText(tv)
        sportAni = ValueAnimator.ofFloat(0F, CommUtil.screenWitdth + 0F).setDuration(6000)
        sportAni?.addUpdateListener {
            val value: Float = it.animatedValue as Float
            binding.tvSportPush.setX(value)
            // Finishing is detected when the animated value equals the end value, which
            // ValueAnimator reports on the final frame; the banner stays at that position.
            if (value == CommUtil.screenWitdth.toFloat()) {
                isStart = false
                sportAni?.removeAllUpdateListeners()
                sportAni = null
                if (pushMsgs.size > 0) {
                    sportPust(pushMsgs[0], true)
                }
            }
        }
        // When a slide is already running, the new animator is not started and the text waits in
        // pushMsgs. Otherwise the first equal entry is removed from the queue before the slide
        // starts.
        if (!isStart) {
            pushMsgs.remove(tv)
            isStart = true
            sportAni?.start()
        }
    }

    /**
     * Hides all three banners and drops their animators; the pending queues are kept and are
     * replayed on the next banner call.
     */
    fun clearPusBandge() {
        binding.tvSportPushBot.visibility = View.GONE
        isStartBot = false
        sportAniBot?.removeAllUpdateListeners()
        sportAniBot = null

        binding.tvSportPushTop.visibility = View.GONE
        isStartTop = false
        sportAniTop?.removeAllUpdateListeners()
        sportAniTop = null

        binding.tvSportPush.visibility = View.GONE
        isStart = false
        sportAni?.removeAllUpdateListeners()
        sportAni = null
    }

    /**
     * Same queueing as sportPust, but slides tvSportPushBot from the right edge to minus its
     * width, so the text leaves on the left, and hides the view when done.
     */
    fun sportPustBot(tv: String, isAdd: Boolean = false) {
        val id = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        val badge = PreferenceUtil.get("sp_usr", "USR_BANDGE" + id, false) as Boolean
        if (badge) {
            binding.tvSportPushBot.visibility = View.GONE
            isStartBot = false
            sportAniBot?.removeAllUpdateListeners()
            sportAniBot = null
            return
        }
        if (!isAdd) {
            pushMsgsBot.add(tv)
        }
        binding.tvSportPushBot.visibility = View.VISIBLE
        if (PreferenceUtil.get(
                "sp_usr",
                "DAY_NIGHT",
                false
            ) as Boolean
        ) {
            var colorId: Long = 0xFF181719
            val color = colorId.toInt()
            binding.tvSportPushBot.setBackgroundColor(color)
        } else {
            var colorId: Long = 0xf2f2f2f2
            val color = colorId.toInt()
            binding.tvSportPushBot.setBackgroundColor(color)
        }
        binding.tvSportPushBot.setText(tv)
        // Width as currently laid out; the slide ends at minus this value.
        val width = binding.tvSportPushBot.getWidth()
        sportAniBot = ValueAnimator.ofFloat(CommUtil.screenWitdth + 0F, 0F - width)
            .setDuration(6000)
        sportAniBot?.addUpdateListener {
            val value: Float = it.animatedValue as Float
            binding.tvSportPushBot.setX(value)
            if (value == 0F - width) {
                binding.tvSportPushBot.visibility = View.GONE
                isStartBot = false
                sportAniBot?.removeAllUpdateListeners()
                sportAniBot = null
                if (pushMsgsBot.size > 0) {
                    sportPustBot(pushMsgsBot[0], true)
                }
            }
        }
        if (!isStartBot) {
            pushMsgsBot.remove(tv)
            isStartBot = true
            sportAniBot?.start()
        }
    }

    /**
     * Same as sportPustBot for tvSportPushTop, without setting a background colour.
     */
    fun sportPustTop(tv: String, isAdd: Boolean = false) {
        val id = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        val badge = PreferenceUtil.get("sp_usr", "USR_BANDGE" + id, false) as Boolean
        if (badge) {
            binding.tvSportPushTop.visibility = View.GONE
            isStartTop = false
            sportAniTop?.removeAllUpdateListeners()
            sportAniTop = null
            return
        }
        if (!isAdd) {
            pushMsgsTop.add(tv)
        }
        binding.tvSportPushTop.visibility = View.VISIBLE
        binding.tvSportPushTop.setText(tv)
        val width = binding.tvSportPushTop.getWidth()
        sportAniTop = ValueAnimator.ofFloat(CommUtil.screenWitdth + 0F, 0F - width)
            .setDuration(6000)
        sportAniTop?.addUpdateListener {
            val value: Float = it.animatedValue as Float
            binding.tvSportPushTop.setX(value)
            if (value == 0F - width) {
                binding.tvSportPushTop.visibility = View.GONE
                isStartTop = false
                sportAniTop?.removeAllUpdateListeners()
                sportAniTop = null
                if (pushMsgsTop.size > 0) {
                    sportPustTop(pushMsgsTop[0], true)
                }
            }
        }
        if (!isStartTop) {
            pushMsgsTop.remove(tv)
            isStartTop = true
            sportAniTop?.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before any view is inflated, so the inflated views use it.
        setTheme(if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) R.style.DayAppTheme else R.style.AppTheme)
        // super.onCreate runs after setTheme and before the binding is inflated.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //注册推送通知接收器
        registerMessageReceiver()

        // The stored DAY_NIGHT flag picks a light background when true and black otherwise.
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            binding.mainConstrain.setBackgroundColor(Color.parseColor("#f2f2f2"))
        } else {
            binding.mainConstrain.setBackgroundColor(Color.BLACK)
        }

        // init needs binding, so it runs after setContentView.
        init()
    }

    fun init() {
        // Removes any frame fragments the fragment manager restored after recreation, e.g. after
        // dayOrNight calls recreate().
        rmFragment()


        actionBar?.setDisplayHomeAsUpEnabled(true)
        pageAdapter = PageAdapter(this)

        audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        binding.viewPager2.adapter = pageAdapter
        binding.bnv.itemIconTintList = null
        // Keeps up to six pages on each side of the current one alive, so pageAdapter.getFragment
        // calls for other pages in this class can reach them.
        binding.viewPager2.offscreenPageLimit = 6
        // Bottom navigation: community jumps to page 4 without smooth scrolling, home goes to page
        // 0 and refreshes recommendations, person goes to endNum. Returning true lets the item be
        // shown as selected.
        binding.bnv.setOnItemSelectedListener { item ->
            when (item.itemId) {

                R.id.nv_commu -> { //社区
                    binding!!.viewPager2.setCurrentItem(4, false)
                    true
                }

                R.id.nv_home -> { //主页
                    SetCurrPage(0)
                    (pageAdapter.getFragment(0) as MainRecommFragment?)?.refVal()
                    true
                }

                R.id.nv_per -> { //我的
                    SetCurrPage(endNum)
                    true
                }
                else -> false
            }
        }


        // Tapping the title works like the back key: close the frame page, else go to the previous
        // pager page, and on page 0 start the double-press exit.
        binding.toolbarTitle.setOnClickListener(View.OnClickListener {
            val item: Int = binding.viewPager2.getCurrentItem()
            if (toWF != -1) {
                navBack()
            } else if (item != 0) {
                SetCurrPage(item - 1)
            } else if (item == 0) {
                exitApp()
            }
        })



        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            // Runs on each pager page change. A visible download bar first shows the confirm
            // dialog, replacing any dialog under the same tag. The bottom item and section rows
            // then follow the page group: 0 to 2, 3 to 5, and endNum.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Positions beyond endNum are ignored.
                if (position > endNum) return
                if (binding.pbPercent!!.visibility == View.VISIBLE) {
                    val fragment: YesNoDialogFragment = YesNoDialogFragment.newInstance()
                    val ft: FragmentTransaction = supportFragmentManager
                        .beginTransaction()
                    val prev = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    ft.addToBackStack(null)
                    fragment.show(ft, "YesNoDialogFragment")
                    fragment.setTxt(getString(R.string.downloading))
                    fragment.setLsn(PageSelectedRsl(fragment, this@MainActivity))
                }
                CommonUtil.hideKeyboard(this@MainActivity)

                // On the first change prevMenuItem is still null, so item 0 is unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem?.setChecked(false)
                } else {
                    binding.bnv.menu.getItem(0).setChecked(false)
                }
                when (position) {
                    0, 1, 2 -> {
                        changColr()
                        when (position) {
                            0 -> binding.tvReco.setTextColor(Color.parseColor("#f7a937"))

                            1 -> {
                                // Page 1 asks its MainFragment to refresh whenever it is selected.
                                binding.tvAllMusc.setTextColor(Color.parseColor("#f7a937"))
                                (pageAdapter.getFragment(1) as MainFragment?)?.reqBal()
                            }

                            2 -> binding.tvMyMusic.setTextColor(Color.parseColor("#f7a937"))
                        }
                        binding.lnSecNav.visibility = View.GONE
                        binding.lnSecChat.visibility = View.GONE
                        binding.lnSecNavF.visibility = View.VISIBLE
                        binding.bnv.menu.getItem(0).setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(0)
                    }

                    3, 4, 5 -> {
                        changColr()
                        binding.lnSecChat.visibility = View.GONE
                        when (position) {
                            3 -> {
                                // The chat link row shows only on page 3 in this group.
                                binding.lnSecChat.visibility = View.VISIBLE
                                binding.tvMsg.setExampleColor(Color.parseColor("#f7a937"))
                            }

                            4 -> binding.tvForum.setTextColor(Color.parseColor("#f7a937"))

                            5 -> binding.tvVdLs.setTextColor(Color.parseColor("#f7a937"))
                        }
                        binding.lnSecNav.visibility = View.VISIBLE
                        binding.lnSecNavF.visibility = View.GONE
                        binding.bnv.menu.getItem(1)
                            .setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(1)
                    }

                    endNum -> {
                        binding.lnSecNav.visibility = View.GONE
                        binding.lnSecNavF.visibility = View.GONE
                        binding.lnSecChat.visibility = View.GONE
                        binding.bnv.menu.getItem(2).setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(2)
                        (pageAdapter.getFragment(endNum) as PerInfoFragment?)?.loadHead()
                    }
                }

                titleS(position)
            }
        })

        // Checks the stored update info and may show the update dialog.
        showDialog()




        // The toolbar title stays empty because toolbarTitle is a separate text view set by titleS
        // and toFrg.
        binding.toolBar.setTitle("")
        setSupportActionBar(binding.toolBar)
        supportActionBar?.run {
            this.setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        // The outer if has no braces, so the inner if/else runs only while the frame is visible;
        // otherwise the navigation tap does nothing. A downloading MusicPlayFragment asks for
        // confirmation before going back.
        binding.toolBar.setNavigationOnClickListener(View.OnClickListener { //设置返回键可用

            if (binding.frame.getVisibility() == View.VISIBLE)
                if (frg is MusicPlayFragment && (frg as MusicPlayFragment).isDown) {
                    val fragment: YesNoDialogFragment = YesNoDialogFragment.newInstance()
                    val ft: FragmentTransaction = supportFragmentManager
                        .beginTransaction()
                    val prev = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    ft.addToBackStack(null)
                    fragment.show(ft, "YesNoDialogFragment")
                    fragment.setTxt(getString(R.string.downloading))
                    fragment.setLsn(NavBackRsl(fragment, this@MainActivity))
                } else navBack()
        })
        // Fetches the image upload token at start-up; getImgTk does nothing when the user is not
        // logged in.
        getImgTk("")
        // Sets up the periodic keep-alive job or alarm.
        initJob()

        binding.tvForum.setOnClickListener(this@MainActivity)
        binding.tvMsg.setOnClickListener(this@MainActivity)
        binding.tvVdLs.setOnClickListener(this@MainActivity)
        binding.tvReco.setOnClickListener(this@MainActivity)
        binding.tvAllMusc.setOnClickListener(this@MainActivity)
        binding.tvMyMusic.setOnClickListener(this@MainActivity)
        binding.tvAnyGp.setOnClickListener(this@MainActivity)
        binding.tvMyGroup.setOnClickListener(this@MainActivity)
        binding.tvFridCircl.setOnClickListener(this@MainActivity)
        shimmer.start(binding.toolbarTitle)
    }

    /**
     * Default ViewPager2 setCurrentItem, which scrolls smoothly; onPageSelected then updates the
     * title and rows.
     */
    fun SetCurrPage(pos: Int) {
        binding!!.viewPager2.setCurrentItem(pos)
    }

    fun SetToolbatTitleSize(size: Float) {
        binding!!.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun GetToolbar(): Toolbar {
        return binding.toolBar
    }

    fun GetPbPercent(): ProgressBar {
        return binding.pbPercent
    }

    fun GetTvPb(): TextView {
        return binding.tvPb
    }

    // 获取标题的文字大小
    fun GetToolbatTitleSize(): Float {
        return binding.toolbarTitle.textSize
    }


    /**
     * @param isRf 是否刷新论坛页
     */
    fun navBack(isRf: Boolean = false) {
        // Pauses Glide requests on the application context.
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
                override fun getRsl(isYes: Boolean) {
                    dialog.dismiss()
                    if (isYes) {
                        binding.pbPercent.visibility = View.GONE
                        navBack()
                    }
                }
            })
            return
        }
        // Chat pages save their read state before they are left.
        when (frg) {
            is GpChatFragment -> (frg as GpChatFragment).updateGpRead()
            is ChatFragment -> (frg as ChatFragment).updateFridRead()
        }
        // An empty stack counts as 999. For example, with linkedList [5, 24], 24 is popped and
        // toFrg(24, obF) reopens the group chat, leaving [5]; toFrg is called with from = -1, so
        // nothing is pushed.
        val lastItem = if (linkedList.isNotEmpty()) linkedList.last else 999
        if (lastItem != 999) {
            linkedList.removeLast()
            toFrg(lastItem, obF)
            return
        }
        // Returning to the pager: the stack is cleared, frame fragments are removed, and the pager
        // and bottom bar are shown again.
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
        // Restores the section rows for the current page in the same way onPageSelected does.
        if (i == 3 || i == 4 || i == 5) {
            binding.lnSecNav.visibility = View.VISIBLE
            if (i == 3) {
                binding.lnSecChat.visibility = View.VISIBLE
            }
        } else {
            binding.lnSecNav.visibility = View.GONE
        }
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
        // These refreshes compare toWF before it is reset, so they depend on which frame page is
        // being closed: the topic page (15) with isRf set, or the login page (3) when back on
        // endNum.
        if (toWF == 15 && i == 4 && isRf) {
            val frg = pageAdapter.getFragment(4) as TopicFragment?
            frg?.refresh()
        }
        else if (toWF == 3 && i == endNum) {
            val frg = pageAdapter.getFragment(endNum) as PerInfoFragment?
            frg?.loadHead()
        }
        // Reset last, after the checks above have read it.
        toWF = -1
    }


    /**
     * Re-applies the saved background when isBg is true. Otherwise marks it unused for this user
     * and brings back the animated ivMain. With no saved path it does nothing.
     */
    fun canclBa(isBg: Boolean) {
        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        val bgPath = PreferenceUtil.get("sp_usr", "bg$usrId", "") as String
        if (bgPath.isBlank()) {
            return
        }
        if (isBg) {
            setBa(bgPath)
        } else {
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
        // Stops and hides the animated background before the image frame replaces it.
        binding.ivMain.stop()
        binding.ivMain.visibility = View.GONE
        binding.frmBg.visibility = View.VISIBLE
        // createFromPath returns null for a file that cannot be decoded, which leaves frmBg with
        // no background.
        val drawable = BitmapDrawable.createFromPath(path)
        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        // The path and the in-use flag are stored per user id; onResume reads both and calls setBa
        // again, which sends this POST again.
        PreferenceUtil.put("sp_usr", "bg$usrId", path)
        PreferenceUtil.put("sp_usr", "bguse$usrId", true)
        binding.frmBg.background = drawable
        val parm = HashMap<String, String>()
        // The server receives the path relative to Constances.downLoadPath. If downLoadPath is D,
        // then D/bg/a.png is sent as bg/a.png; a path outside D is sent unchanged.
        parm["cover"] = path.removePrefix(Constances.downLoadPath + "/")
        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.POST, "https://app.example/api/user/background/save", parm, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                }
            })
    }


    override fun onStart() {
        super.onStart()
        // Restarts the animated background with the day/night flag; onStop stops it.
        binding.ivMain.start(PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean)
    }

    override fun onStop() {
        // The flag is cleared before super.onStop().
        isFront = false
        super.onStop()
        binding.ivMain.stop()
    }

    /**
     * Opens the chat connection with the stored id, login name and token, but only when logged in
     * and ConnectManager reports no connection.
     */
    fun reConnChat() {
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin) {
            return
        }
        if (!ConnectManager.getInstance().isConn){
            val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            val loginName = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(
                usrId,
                usrLogin = loginName,
                token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String,
            )
        }
    }

    /**
     * Burn-in record request; its response is not used, and only failures reach handleError.
     */
    private fun reqBurnRecord(){
        val params = HashMap<String, String>()
        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.GET, "https://app.example/api/user/burning", params, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                }
            })
    }

    private fun initEq(audioSesionId: Int) {
        // Effects from the previous track are released first, so only one set stays attached to
        // the player.
        mEqualizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        loudnessEnhancer?.release()
        presetReverb?.release()
        // Priority 0 on the track's session id.
        mEqualizer = Equalizer(0, audioSesionId)
        bassBoost = BassBoost(0, audioSesionId)
        virtualizer = Virtualizer(0, audioSesionId)
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            // 开启音量增强
            val desclist = AudioEffect.queryEffects()
            // The enhancer is made and switched on only when the device lists that effect type;
            // its constructor throws otherwise.
            for (desc in desclist) {
                // LoudnessEnhancer is created only when the device lists that effect type.
                if (desc.type == LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER) {
                    loudnessEnhancer = LoudnessEnhancer(audioSesionId)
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
        // Each Settings object is built from the toString() of the effect's current properties, so
        // only the strength changes; 52 is used for both bass and virtualizer before resetEq
        // applies saved values.
        val inBass: BassBoost.Settings = BassBoost.Settings(bass.toString())
        val inVir: Virtualizer.Settings = Virtualizer.Settings(vir.toString())
        inBass.strength = 52
        inVir.strength = 52
        bassBoost!!.setProperties(inBass)
        virtualizer!!.setProperties(inVir)

        // 混响
        presetReverb = PresetReverb(0, audioSesionId)
        // The reverb starts with no preset; resetEq may set one from saved data.
        presetReverb!!.preset = PresetReverb.PRESET_NONE
        presetReverb!!.enabled = true

        mEqualizer?.enabled = true
    }

    private fun initMd() {

        // setAudioAttributes is called on the new player before any data source or prepare, the
        // order MediaPlayer needs.
        mMediaPlayer = MediaPlayer()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            mMediaPlayer?.setAudioAttributes(builder.build())
        }

    }

    /**
     * Applies the user's saved EQ from preference SOUND_EQ_DEATAIL<usrId>. That JSON holds the
     * volumes and effect strengths plus a nested JSON string of per-band samples, parsed in a
     * second step. Any exception, e.g. missing data or effects not yet built, is printed and the
     * initEq defaults stay.
     */
    private fun resetEq() {
        try {
            val detailEqData = PreferenceUtil.get("SP_EQ", "SOUND_EQ_DEATAIL$usrId", "")
            val eqData: EqData = gson.fromJson(detailEqData.toString(), object : TypeToken<EqData>() {}.type)
            val items: BaseBean<SoundSampleBean> = gson.fromJson(eqData.soundSampleBean, object : TypeToken<BaseBean<SoundSampleBean>>() {}.type)
            // Each saved sample sets the band with its id to the level of its slider position.
            for (item in items.items!!) {
                // A slider at process 0 or 1 gives level 0. Above that the level is
                // lowerEqualizerBandLevel*100 plus (process-2)*max/19: lower -15, max 3000,
                // process 12 gives -1500 + 1578 (truncated) = 78.
                mEqualizer!!.setBandLevel(
                    item.id.toShort(),
                    (if (item.process < 2) 0 else item.lowerEqualizerBandLevel * 100 + ((item.process - 2) * item.max / 19).toInt()).toShort()
                )
            }
            // Sets the saved left and right channel volumes on the player.
            mMediaPlayer?.setVolume(eqData.leftVol, eqData.rightVol)
            bassBoost!!.setStrength(eqData.bassStrength)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                loudnessEnhancer?.setTargetGain(eqData.enhanceGain)
            }
            presetReverb!!.preset = eqData.reverePreset
            virtualizer!!.setStrength(eqData.visualizerStrength)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays a path without making it the current track. If the player is already playing, the call
     * stops it and returns false, so a second call works as stop. A null path returns false.
     * setDataSource may throw for a bad path, and nothing here catches it.
     */
    fun playMusicSolo(mupath: String?): Boolean {
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        if (mupath == null) return false
        // Clearing musicPath makes a later playMusic with any path reload the player instead of
        // resuming.
        musicPath = ""
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.stop()
            return false
        }
        if (mMediaPlayer == null) initMd()

        // 99 keeps onCreateOptionsMenu from starting the play animation for this playback.
        solo = 99
        if (mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.stop()
        }
        // reset() returns the player to the idle state, which setDataSource requires after stop or
        // a previous track.
        mMediaPlayer?.reset()
        mMediaPlayer?.setDataSource(mupath)
        // Playback and EQ set-up wait for asynchronous preparation; the EQ is rebuilt only when
        // the user's SOUND_EQ flag is on.
        mMediaPlayer?.setOnPreparedListener { mp ->
            mp.start()
            val eqb =
                PreferenceUtil.get("SP_EQ", "SOUND_EQ$usrId", false) as Boolean
            if (eqb) {
                initEq(mp.audioSessionId)
                resetEq()
            }
        }
        mMediaPlayer?.prepareAsync()
        return true
    }

    /**
     * Stops the shared player and clears solo; musicPath is not touched.
     */
    fun stopMusicSolo() {
        mMediaPlayer?.stop()
        solo = 0
    }

    /**
     * Main track player. It returns false when the player has not been created or the path is
     * null. Burn modes 0 and 1 are stopped first; mode 2 plays through this player. whoPl and
     * musicname are stored before the null checks.
     */
    fun playMusic(mupath: String? = null, whoPl: Int = 0, musicname: String? = null): Boolean {
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        if (burnTye != 2) stopBurn()
        whoPlay = whoPl
        musicName = musicname
        if (mMediaPlayer == null) return false
        if (mupath == null) return false

        // The same path resumes instead of restarting. playMusicSolo clears musicPath, so
        // a solo track never counts as current.
        if (mupath == musicPath) {
            // Same path: a paused track continues from where stopMusic paused it.
            if (!mMediaPlayer!!.isPlaying) mMediaPlayer?.start()
            return true // 已经是当前路径音乐
        }

        mMediaPlayer?.reset()
        // musicPath changes before preparation, so a second call with this path resumes instead of
        // reloading.
        musicPath = mupath
        mMediaPlayer?.setDataSource(mupath)
        mMediaPlayer?.setOnPreparedListener { mp ->
            mp.start()
            if (musicname != null) {
                // An analytics event is logged only when a name is given.
                val pusic = CountEvent("PlayMusic")
                pusic.addKeyValue("music_play", musicName)
                JAnalyticsInterface.onEvent(this, pusic)
            }

            val eqb =
                PreferenceUtil.get("SP_EQ", "SOUND_EQ$usrId", false) as Boolean
            if (eqb) {
                initEq(mp.audioSessionId)
                resetEq()
            }
        }
        mMediaPlayer?.setOnCompletionListener {
            // While burn mode 2 runs, the track restarts on completion until situTime passes
            // burnTime; e.g. 7000 restarts, 7201 saves the counter instead.
            if (burnTye == 2 && situTime <= burnTime)
            mMediaPlayer?.start()
            else PreferenceUtil.put("sp_situ", "situtime", situTime)
        }
        mMediaPlayer?.prepareAsync()
        return true
    }

    /**
     * Pauses instead of stopping, so the player stays prepared and playMusic with the same path
     * can resume it with start().
     */
    fun stopMusic() {
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.pause()
            if (musicName != null) {
                val pusic = CountEvent("StopMusic")
                pusic.addKeyValue("music_stop", musicName)
                JAnalyticsInterface.onEvent(this, pusic)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        isFront = true
        // Keeps the toolbar play animation in step with the player after returning to the screen.
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            if (animationDrawable != null && !animationDrawable!!.isRunning) animationDrawable?.start()
        } else {
            if (animationDrawable != null && animationDrawable!!.isRunning) animationDrawable?.stop()
        }

        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        val userPath = PreferenceUtil.get("sp_usr", "bg$usrId", "") as String
        val isUse = PreferenceUtil.get("sp_usr", "bguse$usrId", false) as Boolean
        // Re-applies the saved background when the in-use flag is set; with the flag set but no
        // path, the root turns red.
        if (isUse) {
            if (userPath.isNotBlank()) setBa(userPath)
            else binding.apply {
                mainConstrain.setBackgroundColor(Color.parseColor("#FF0000"))
            }
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared and inflated again on each call.
        menu?.clear()
        menuInflater.inflate(R.menu.play_menu, menu)

        val item = menu?.findItem(R.id.menu_item_play)

        // The play menu item's view is replaced with an image view whose background is the
        // play_ani animation drawable.
        val imageView = AppCompatImageView(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            imageView.setPaddingRelative(0, 0, 100, 0)
        }

        imageView.setBackgroundResource(R.drawable.play_ani)//加载动画资源文件
        item?.actionView = imageView
        animationDrawable =
            imageView.background as AnimationDrawable

        if (mMediaPlayer != null) {
            // The animation starts only for non-solo playback.
            if (mMediaPlayer!!.isPlaying && solo!=99) {
                animationDrawable?.apply { if (!isRunning) start() }
            }
        }

        // Opens the online player (2) or the offline player (13) by whoPlay, passing obF back.
        imageView.setOnClickListener {
            if (whoPlay == 0)
                toFrg(
                    2,
                    obF
                )
            else toFrg(13, obF)
        }

        return true
    }

    /**
     * Requests an upload token only when logged in. On a parsed reply, headt is set to the key
     * before handleResponse, which saves the token as head_token for a non-empty key and as
     * img_token otherwise; parse errors are ignored.
     */
    fun getImgTk(headtk: String) {
        if (PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean) {
            val params = HashMap<String, String>()
            params["key"] = headtk
            VolleySingleton.getInstance().addToRequestQueue(
                Request.Method.GET, "https://headset.example/api/user/qiniu/uptoken",
                params,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }

                    override fun onSuccess(result: String) {
                        try {
                            val ob: ImgUpToken = gson.fromJson(
                                result,
                                object : TypeToken<ImgUpToken>() {}.type
                            )
                            headt = headtk
                            handleResponse(ob)
                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }

    /**
     * Uploads the file at path under keyn and sends the key to whatever consumes the IMGOWN type. Each
     * type reaches its target only when frg is the expected fragment class; otherwise the key
     * is dropped, except for types 10 and 11, which still send their chat message. Types 0, 7 and
     * any unlisted value fall through to the final else branch.
     */
    @SuppressLint("SetTextI18n")
    fun upToQiniu(path: String, keyn: String) {
        // A second upload is refused with a message while isUpload is true.
        if (isUpload) {
            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.wait_serv))
            return
        }
        //设置标识
        val type = PreferenceUtil.get("sp_chat", "IMGOWN", 0) as Int
        isCancelled = false
        // The two builders differ only in useHttps, which is set on API 21 and later.
        val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小。 默认256K
                .putThreshold(1024 * 1024)  // 启用分片上传阀值。默认512K
                .connectTimeout(10)           // 链接超时。默认10秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时。默认60秒
                .zone(FixedZone.zone0).build() // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
        } else {
            Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小。 默认256K
                .putThreshold(1024 * 1024)  // 启用分片上传阀值。默认512K
                .connectTimeout(10)           // 链接超时。默认10秒
                .responseTimeout(60)          // 服务器响应超时。默认60秒
                .zone(FixedZone.zone0).build() // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
        }
        // The head token is used on the last page with IMGOWN 0, or for IMGOWN 7. Every other
        // upload uses the image token.
        val bp = if ((binding.viewPager2.currentItem == endNum && type == 0) || type == 7) PreferenceUtil.get("sp_img", "head_token", "") as String
        else PreferenceUtil.get("sp_img", "img_token", "") as String

        // A new UploadManager is created for each upload.
        val uploadManager =  UploadManager(config)
        // Uploads the file at path under key keyn with token bp. The first lambda is the
        // completion callback, which routes the key by type; UploadOptions supplies the progress
        // display and the cancellation check.
        uploadManager.put(
            path,
            keyn,
            bp,
            { key, info, response ->
                isUpload = false
                if (info!!.isOK) {
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.upload_succ))
                    // Types 10 and 11 send the uploaded key as a chat message through
                    // ConnectManager. Type 10 is a group message to admin in
                    // ConnectManager.group_id, with chatType 1. Type 11 is a private message to
                    // the stored towho id, with chatType 2. Both use msgType from MSGTYPE (default
                    // "1").
                    if (type == 10) {

                        val myFragment = frg
                        if (myFragment is GpChatFragment) {
                            myFragment.setChatLsn()
                        }

                        //修改标识
                        PreferenceUtil.put(
                            "sp_chat",
                            "IMGOWN",
                            0  //设置对方消息，不改为自己
                        )

                        //改为发消息发给后台
                        val msgType =
                            PreferenceUtil.get("sp_chat", "MSGTYPE", "1")
                                .toString()
                        val gson = Gson()
                        sendData = GroupSendData()
                        // msgType comes from the preference, stored as a string.
                        sendData!!.msgType =
                            msgType //0文本 1图片 2视频 3掷色子 4抛硬币 5自说自话 7图文 8动态表情 9进群公告
                        sendData!!.cmd = 11  //设置发送消息模式
                        sendData!!.nick =
                            PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                        sendData!!.from =
                            PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                        //发送上传好的图片链接
                        sendData!!.content = keyn
                        sendData!!.chatType = 1 //聊天类型
                        sendData!!.group_id = ConnectManager.getInstance().group_id
                        sendData!!.to = "admin"
                        ConnectManager.getInstance().send(gson.toJson(sendData))

                    } else if (type == 11) {//1对1聊

                        val myFragment = frg
                        if (myFragment is ChatFragment) {
                            myFragment.setChatLsn()
                        }

                        //修改标识
                        PreferenceUtil.put(
                            "sp_chat",
                            "IMGOWN",
                            0  //设置对方消息，不改为自己
                        )

                        //改为发消息发给对方
                        val msgType =
                            PreferenceUtil.get("sp_chat", "MSGTYPE", "1")
                                .toString()
                        val gson = Gson()
                        sendData = GroupSendData()
                        sendData!!.msgType =
                            msgType //0文本 1图片 2视频 3掷色子 4抛硬币 5自说自话 7图文 8动态表情 9进群公告
                        sendData!!.cmd = 11  //设置发送消息模式
                        sendData!!.nick =
                            PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                        sendData!!.from =
                            PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                        //发送上传好的图片链接
                        sendData!!.content = keyn
                        sendData!!.chatType = 2 //聊天类型
                        sendData!!.to =
                            PreferenceUtil.get("sp_chat", "towho", "")
                                .toString()  //发给对方
                        ConnectManager.getInstance().send(gson.toJson(sendData))


                    } else if (type == 1) {//表情图
                        val myFragment = frg
                        if (myFragment is EmojiDetailFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 2) { //普通帖子
                        val myFragment = frg
                        if (myFragment is PostFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 3) {  //表情包上传
                        val myFragment = frg
                        if (myFragment is EmojiUp1Fragment) {
                            myFragment.addImgUrl(path, keyn)
                        }
                    } else if (type == 4) { //投票
                        val myFragment = frg
                        if (myFragment is PostFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 5) { //本地歌曲上传
                        val myFragment = frg
                        if (myFragment is MuscUplFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 6) {
                        val myFragment = frg
                        if (myFragment is EmojiUpFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 8) { //收藏
                        val myFragment = frg
                        if (myFragment is MyColleFragment) {
                            myFragment.reqCollAdd(keyn)
                        } else if (myFragment is MyCloudFragment) {
                            myFragment.reqCollAdd(keyn)
                        } else if (myFragment is CloudFolderFragment) {
                            myFragment.reqCollAdd(keyn)
                        }
                    } else if (type == 9) {
                        val myFragment = frg
                        if (myFragment is ChatGroupCreateFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 12) { //表情包封面
                        val myFragment = frg
                        if (myFragment is EmojiDetailFragment) {
                            myFragment.mdCover(keyn, path)
                        }
                    } else if (type == 13) { //个人聊天收藏
                        val myFragment = frg
                        if (myFragment is ChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        } else if (myFragment is ServiceChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        }
                    } else if (type == 14) { //群消息聊天收藏
                        val myFragment = frg
                        if (myFragment is GpChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        }
                    } else if (type == 15) { //壁纸上传
                        val myFragment = frg
                        if (myFragment is WallpaperUploadFragment) {
                            myFragment.upWall(keyn, path)
                        }
                    } else if (type == 999) { //上传大堂内容
                        val myFragment = frg
                        if (myFragment is GpFileAddFragment) {
                            myFragment.uplaodRst(keyn)
                        }
                    } else if (type == 998) { //上传本地歌曲
                        val myFragment = frg
                        if (myFragment is MuscUplFragment) {
                            myFragment.uplaodRst(keyn)
                        }
                    } else {
                        // Only acts while the pager is on its last page (endNum).
                        if (binding.viewPager2.currentItem == endNum) {
                            //处理路径，分开保存
                            if (path.endsWith(
                                    "head_" + PreferenceUtil.get(
                                        "sp_usr",
                                        "USR_ID",
                                        ""
                                    ) + ".png",
                                    true
                                )
                            ) {
                                PreferenceUtil.put(
                                    "sp_usr",
                                    "USR_HEAD" + PreferenceUtil.get(
                                        "sp_usr",
                                        "USR_ID",
                                        ""
                                    ) as String,
                                    path
                                )

                            }
                            //加载该Frg
                            var fr = pageAdapter.getFragment(endNum)
                            if (fr is PerInfoFragment) {
                                fr.loadHead()
                            }
                        }
                    }
                } else {
                    // On failure, a fresh token is fetched for the same kind of upload: the head
                    // key for the person page with type 0 or for type 7, the image token
                    // otherwise. The file is not sent again here; the next upToQiniu call uses the
                    // new token.
                    if ((binding.viewPager2.currentItem == endNum && type == 0) || (type == 7)) { //个人中心 或者壁纸管理设置
                        //重获token 再上传
                        getImgTk("head_" + PreferenceUtil.get(
                            "sp_usr",
                            "USR_ID",
                            ""
                        ) + ".png")
                    } else {
                        getImgTk("")
                    }

                    // Clears the pending message and the post page's uploading flag, so that page
                    // can start another upload.
                    sendData = null
                    (frg as? PostFragment)?.uploading = false
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.upload_fail))
                }
                // After success or failure, progress and IMGOWN go back to 0, so later uploads use
                // the default routing unless a caller sets IMGOWN again.
                pg = 0.0
                PreferenceUtil.put(
                    "sp_chat",
                    "IMGOWN",
                    0  //设置对方消息
                )

                // Progress views are changed through runOnUiThread.
                runOnUiThread {
                    binding.pbPercent.visibility = View.GONE
                    binding.pbPercent.isIndeterminate = false
                    binding.tvPb.visibility = View.GONE
                }
            }, UploadOptions(
                null, null, false,
                { s, percent ->
                    isUpload = true
                    // A zero fraction leaves pg at its previous value.
                    if (percent > 0) {
                        pg = (percent * 100).roundToInt() / 100.0
                    }
                    runOnUiThread {
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.pbPercent.isIndeterminate = true
                        // Forum posts (type 2) use white text at night and black by day; other
                        // types use black at night and light grey by day.
                        if (type == 2) {
                            if (PreferenceUtil.get(
                                    "sp_usr",
                                    "DAY_NIGHT",
                                    false
                                ) as Boolean
                            ) {
                                binding.tvPb.setTextColor(Color.WHITE)
                            } else {
                                binding.tvPb.setTextColor(Color.BLACK)
                            }
                        } else {
                            if (PreferenceUtil.get(
                                    "sp_usr",
                                    "DAY_NIGHT",
                                    false
                                ) as Boolean
                            ) {
                                binding.tvPb.setTextColor(Color.BLACK)
                            } else {
                                binding.tvPb.setTextColor(Color.parseColor("#f2f2f2"))
                            }
                        }
                        binding.tvPb.visibility = View.VISIBLE
                        val tx = "$pg%"
                        binding.tvPb.text = tx
                    }
                },
                {
                    // Cancellation check polled by the uploader; setting isCancelled to true stops
                    // the upload.
                    isCancelled
                }
            )
        )
    }

    /**
     * Starts the picker or camera flow chosen by takePic or selectPic. Picking on API 30 and up
     * needs no storage permission and launches the gallery at once, after storing IMGOWN and, for
     * chat and collection types 10, 11 and 8, MSGTYPE "1". Every other path asks for permissions,
     * and onMultiplePermissionsResult continues.
     */
    fun checkPermissions() {
          if(isPickPic){
                if(android.os.Build.VERSION.SDK_INT>=30){
                    PreferenceUtil.put("sp_chat", "IMGOWN", checkType)
                    if (checkType == 10 || checkType == 11 || checkType == 8)
                        PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                    resultLauncherPickPicture.launch("image/*")
                }else {
                    val permissions = arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                    requestMultiplePermissionLauncher.launch(permissions)
                }
              return
          }
        // The camera needs CAMERA alone from API 30 (R) and also the storage permissions below it.
        val permissions = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            arrayOf(
                Manifest.permission.CAMERA,
            )
        }else{
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
        requestMultiplePermissionLauncher.launch(permissions)
    }



    /**
     * Routes a compressed image. Chat and collection images (MSGTYPE "1" with IMGOWN 10, 11 or 8)
     * and IMGOWN 12, 13, 14, 1 and 15 open the image editor first; GIF files among them skip the
     * editor. Everything else is uploaded straight away under keyn.
     */
    fun uploadImg(path: String, keyn: String) {
        val type =
            PreferenceUtil.get("sp_chat", "MSGTYPE", "1").toString()
        val own =
            PreferenceUtil.get("sp_chat", "IMGOWN",0) as Int
        if((type=="1"&&( own== 10||own== 11||own==8))||own==12||own==13||own==14||own==1|| own==15 ) {
            if (path.endsWith("gif", true)) {
                upToQiniu(path, keyn)
                return
            }
            // The progress views are hidden while the editor is open; onEditImageResult starts the
            // upload afterwards.
            binding.pbPercent.isIndeterminate = false
            binding.pbPercent.visibility = View.GONE
            binding.tvPb.visibility = View.GONE

            val intent = Intent(this, EditImageActivity::class.java)

            intent.putExtra("url", path)

            requestStartEditImageActivityLauncher.launch(intent)
        }else {
            upToQiniu(path, keyn)
        }

    }

    /**
     * A null Uri, e.g. when nothing is picked, ends the flow. The picked file is compressed into
     * the app's img folder with tp 1; a path that does not resolve to an existing file stops here.
     */
    private fun onPickPictureResult(activity: MainActivity, uri: Uri?) {
        val path = uri ?: return
        val filePath = CommonUtil.getPathFromURI(path)
        val file = File(filePath)
        if(file.exists()){
        val compessPath = file.absolutePath
        activity.comressImg(compessPath, FileUtil.getAbsoluteDir(activity.applicationContext,"img"),path,1)}
    }

    /**
     * Only result code 500 continues. A missing or empty imgpath hides the progress views.
     * Otherwise the edited file is uploaded with Constances.commPath removed from the front of its
     * path as the key, e.g. C/img/x.png with commPath C gives /img/x.png.
     */
    private fun onEditImageResult(activity: MainActivity,result: ActivityResult) {
        if (result.resultCode == 500) {
            val path = result.data?.getStringExtra("imgpath")
            if (path==null||path.isEmpty()) {
                activity.binding.pbPercent.isIndeterminate = false
                activity.binding.pbPercent.visibility = View.GONE
                activity.binding.tvPb.visibility = View.GONE
                return
            }
            activity.upToQiniu(path, path.removePrefix(Constances.commPath))
        }
    }

    /**
     * result is true when the camera saved into imgUri; the file at imgPath is then compressed
     * with tp 0.
     */
    private fun onTakePictureResult(
        activity: MainActivity,
        result: Boolean
    ) {
        if (result) {
            val path = activity.imgPath
            activity.comressImg(path, FileUtil.getAbsoluteDir(activity.applicationContext,"img"),activity.imgUri,0)
        }
    }

    /**
     * Counts denied permissions and shows a message naming each one; the flow continues only when
     * none was denied. The camera path creates the temp file, gets a FileProvider URI for the
     * app's provider authority, starts the camera, then stores IMGOWN; the pick path stores IMGOWN
     * and MSGTYPE, then opens the gallery.
     */
    private fun onMultiplePermissionsResult(
        activity: MainActivity,
        resultsMap: Map<String, Boolean>
    ) {
        var isAllow = 0
        for ((key, value) in resultsMap) {
            if (!value) {
                isAllow += 1
                SnackbarUtils.Short(activity.binding.root, "$key is lack")
            }
        }
        if (isAllow == 0) {
            if (activity.isTakePic) {
                if(activity.checkType==10||activity.checkType==11||activity.checkType==8)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                // createImageFile also sets imgPath, which onTakePictureResult later reads.
                val uri = FileProvider.getUriForFile(
                    activity.applicationContext,
                    "com.ralvero.bluedio.unionapp.provider",
                    activity.createImageFile()
                )
                activity.imgUri = uri
                activity.resultLauncherTakePicture.launch(uri)
                PreferenceUtil.put("sp_chat", "IMGOWN", activity.checkType)
            } else if (activity.isPickPic) {
                PreferenceUtil.put("sp_chat", "IMGOWN", activity.checkType)
                if(activity.checkType==10||activity.checkType==11||activity.checkType==8)
                    PreferenceUtil.put("sp_chat", "MSGTYPE", "1")
                activity.resultLauncherPickPicture.launch("image/*")
            }
        }
    }

    override fun onDestroy() {
        // Releases, in order: the shimmer, the shared player, the keep-alive job or alarm, the
        // burn timer, the chat connection, both burn players and the local receiver;
        // super.onDestroy runs last.
        shimmer.cancel()
        mMediaPlayer?.pause()
        mMediaPlayer?.release()
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            jobScheduler?.cancelAll()

        alarmIntent?.let { alarmMgr?.cancel(it) }
        whiteTimer?.cancel()
        whiteTimerTask = null
        whiteTimer  = null
        ConnectManager.instance.disConn()
        whiteMp?.stop()
        whiteMp?.release()
        whiteMp  = null
        redMp?.stop()
        redMp?.release()
        redMp =  null
        if (mMessageReceiver!=null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.unregisterReceiver(mMessageReceiver!!)
        }
        super.onDestroy()
    }

    /**
     * Pager title: resets the size to 26 sp, then sets the text for positions 0 to endNum; any
     * other position keeps the old text.
     */
    fun titleS(position: Int) {
        binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        when (position) {
            0 -> binding.toolbarTitle.text = getString(R.string.recomm)
            1 -> binding.toolbarTitle.text = getString(R.string.all_music)
            2 -> binding.toolbarTitle.text = getString(R.string.mine)
            3 -> binding.toolbarTitle.text = getString(R.string.msg)
            4 -> binding.toolbarTitle.text = getString(R.string.forum)
            5 -> binding.toolbarTitle.text = getString(R.string.video)
            endNum -> binding.toolbarTitle.text = getString(R.string.person)
        }
    }

    /**
     * Logs the error; a message is shown only when NetWorkUtil reports no network, so other
     * failures are silent.
     */
    fun handleError(error: Throwable) {
        LogUtil.e("",error.toString())

        if (!NetWorkUtil.isNetworkConnected()){
            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.not_net))
        }
    }



    /**
     * A positive result stores the token in the head or image slot chosen by headt. A logout
     * status clears the login flag, name and token. Any other reply is ignored.
     */
    fun handleResponse(ob: ImgUpToken) {
        if (ob.result) {
            if(headt!="")
            PreferenceUtil.put("sp_img", "head_token", ob.token)
            else  PreferenceUtil.put("sp_img", "img_token", ob.token)
        }
        else if(ob.status=="logout"){

            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.ylogin_yet))
            PreferenceUtil.put("sp_usr", "ISLOGIN", false)
            PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
            PreferenceUtil.put("sp_usr", "TOKEN", "")
        }
    }


    /**
     * Shows the update dialog when the stored version_code is higher than the installed one,
     * replacing any dialog with the same tag. Any exception is printed and no dialog appears.
     */
    fun showDialog() {
        try {
            val mp = packageManager.getPackageInfo(packageName, 0)
            // longVersionCode (API 28 and up) is narrowed to Int for the comparison.
            val verCode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                mp.longVersionCode.toInt()
            else
                mp.versionCode
            val url = PreferenceUtil.get("sp_update","url","") as String
            // Locale "en" picks the English description.
            val desc = if (CommUtil.getSystemLocale() == "en")
                PreferenceUtil.get("sp_update","descEn","") as String
            else
                PreferenceUtil.get("sp_update","desc","") as String
            val replace:Boolean = PreferenceUtil.get("sp_update","replace",false) as Boolean
            val code:Int = PreferenceUtil.get("sp_update","version_code",0) as Int
                    if (verCode < code) {
                        val fm = supportFragmentManager
                        val ft = fm.beginTransaction()
                        val prev = fm.findFragmentByTag("updateDialogFragment")
                        if (prev != null) {
                            ft.remove(prev)
                        }
                        ft.addToBackStack(null)
                        val dialog: UpdateDialogFragment = UpdateDialogFragment.newInstance()
                        dialog.setUrl(url, desc, replace)
                        dialog.show(ft, "updateDialogFragment")
                    }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compresses with Luban into pathOut. Files under 100 KB are left as they are, and the filter
     * accepts every input. The IMGOWN id then picks the upload name and decides whether the file
     * is uploaded now or handed to a fragment.
     */
    private fun comressImg(path: String, pathOut: String, uri: Uri,tp:Int){
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(pathOut)
                .filter { s-> true}
                .setCompressListener(object :OnCompressListener{
                    override fun onSuccess(file: File?) {
                        // the stored handler id decides the upload file name and who receives the result
                        val handlId=PreferenceUtil.get("sp_chat","IMGOWN",0) as Int

                        // Handler id 0 gives a head_<USR_ID>.png name only when the pager is on
                        // its last page (endNum). On any other page it falls through to the
                        // image_chat name. Ids 5 and any unlisted id also get the image_chat name.
                        val name: String
                        if(binding.viewPager2.currentItem==endNum &&handlId==0){
                            name = "head_" + PreferenceUtil.get("sp_usr","USR_ID","") + ".png"
                        }else if(handlId==2){
                            // Ids 2 and 4 share the forum_ prefix; id 3 uses comment_, e.g.
                            // comment_1700000000000.
                            name = "forum_${System.currentTimeMillis()}"
                        }else if(handlId== 3){
                            name = "comment_${System.currentTimeMillis()}"
                        }else if(handlId== 4){
                            name = "forum_${System.currentTimeMillis()}"
                        }else if(handlId== 6){
                            // The .gif suffix is added only when path ends with "gif", ignoring
                            // case. Other timestamped names carry no extension, e.g.
                            // image_emoji_1700000000000.
                            name = if(path.endsWith("gif",true))"image_emoji_${System.currentTimeMillis()}.gif"
                            else "image_emoji_${System.currentTimeMillis()}"
                        }else if(handlId== 7){
                            name = "head_" + PreferenceUtil.get("sp_usr","USR_ID","") + ".png"
                        }else if(handlId== 9){
                            name = if(path.endsWith("gif",true))"chat_group_${System.currentTimeMillis()}.gif"
                            else "chat_group_${System.currentTimeMillis()}"
                        }else{
                            name = if(path.endsWith("gif",true))"image_chat_${System.currentTimeMillis()}.gif"
                            else "image_chat_${System.currentTimeMillis()}"
                        }
                        try {
                            // A null result throws here and goes to the catch below, which shows
                            // the upload failure toast.
                            val pathComp=file!!.absolutePath
                            if(file.exists()){
                                // Ids 4, 5, 6 and 7 hand the compressed file, name and Uri to
                                // their fragment's refreVal for a later upload; every other id
                                // uploads now through uploadImg.
                                when(handlId){
                                    4->{
                                        binding.pbPercent.isIndeterminate=false
                                        binding.pbPercent.visibility = View.GONE
                                        binding.tvPb.visibility= View.GONE
                                        if(frg is PostFragment)(frg as PostFragment).refreVal(pathComp,name,uri,tp)
                                    }
                                    5->{
                                        binding.pbPercent.isIndeterminate=false
                                        binding.pbPercent.visibility = View.GONE
                                        binding.tvPb.visibility= View.GONE
                                        if(frg is MuscUplFragment)(frg as MuscUplFragment).refreVal(pathComp,uri,name,tp)
                                    }
                                    6->{
                                        binding.pbPercent.isIndeterminate=false
                                        binding.pbPercent.visibility = View.GONE
                                        binding.tvPb.visibility= View.GONE
                                        if(frg is EmojiUpFragment)(frg as EmojiUpFragment).refreVal(pathComp,uri,name,tp)
                                    }
                                    7->{
                                        binding.pbPercent.isIndeterminate=false
                                        binding.pbPercent.visibility = View.GONE
                                        binding.tvPb.visibility= View.GONE
                                        if(frg is PersonDetailFragment)(frg as PersonDetailFragment).refreVal(pathComp,uri,name)
                                    }
                                    else->{uploadImg(pathComp, name)}
                                }
                            }else{
                                binding.pbPercent.isIndeterminate=false
                                binding.pbPercent.visibility = View.GONE
                                binding.tvPb.visibility= View.GONE
                                ToastUtil.toastS(getString(R.string.upload_fail))
                            }
                        }catch (ex:Exception){
                            binding.pbPercent.isIndeterminate=false
                            binding.pbPercent.visibility = View.GONE
                            binding.tvPb.visibility= View.GONE
                            ToastUtil.toastS(getString(R.string.upload_fail))
                        }
                    }

                    // Shows the progress bar and resets its label to 0%.
                    override fun onStart() {
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.tvPb.text ="0%"
                    }

                    // Compression failure: message shown and progress views hidden; nothing is
                    // uploaded.
                    override fun onError(e: Throwable) {
                        SnackbarUtils.Short(binding.toolbarTitle,getString(R.string.load_failed))
                        binding.pbPercent.visibility = View.GONE
                        binding.pbPercent.isIndeterminate=false
                        binding.tvPb.visibility= View.GONE
                    }
                }).launch()
    }

    /**
     * Double-press exit. A press more than 2000 ms after the stored time only records it and shows
     * the toast, e.g. presses at 10000 and 12500 ms. A second press within 2000 ms, e.g. 10000
     * then 11500 ms, disconnects both Bluetooth connection classes and ends the process.
     */
    private fun exitApp(){
        if(System.currentTimeMillis()-exitTime>2000){
            exitTime = System.currentTimeMillis()
            ToastUtil.toastS(getString(R.string.exit_app))
        }else{
            BrConn.getInstance().disconnect()
            BleConn.getInstance().disConn()
            val actM:ActivityManager=MyApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            actM.killBackgroundProcesses(packageName)
            exitProcess(0)
        }
    }

    /**
     * Volume keys move the music stream with the system volume UI and are consumed. Back is
     * handled here. Media pause and play act only while SmartVoiceFrg is in the frame. Any
     * exception falls back to the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtil.e(tag, "========keyCode=====$keyCode")
        return try {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                    )
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI
                    )
                }


                // A MusicPlayFragment that is downloading asks for confirmation; otherwise
                // navBack. Either way the key is consumed. When a chat page's hideV reports true,
                // the key is consumed with no navigation.
                KeyEvent.KEYCODE_BACK -> {
                    if (frg is MusicPlayFragment) {
                        var musicPlayFg = frg as MusicPlayFragment
                        if (musicPlayFg.isDown) {
                            val dialogFragment: YesNoDialogFragment =
                                YesNoDialogFragment.newInstance()
                            val transaction = supportFragmentManager.beginTransaction()
                            val tr = supportFragmentManager.findFragmentByTag("YesNoDialogFragment")

                            if (tr != null) {
                                transaction.remove(tr);
                            }

                            transaction.addToBackStack(null)
                            dialogFragment.show(transaction, "YesNoDialogFragment")
                            var str = getString(R.string.downloading)
                            dialogFragment.setTxt(str)
                            dialogFragment.setLsn(KeyDownRsl(dialogFragment,this))

                        } else {
                            navBack()
                        }
                        return true
                    } else if (frg is  ChatFragment) {
                        var hide = (frg as ChatFragment).hideV()
                        if (hide) {
                            return true
                        }
                    }else if (frg is ServiceChatFragment) {
                        var hide = (frg as ServiceChatFragment).hideV()
                        if (hide) {
                            return true
                        }
                    }
                    // Otherwise back works like the title tap: close the frame page, step the
                    // pager back, or start the exit double-press.
                    val currPage = binding.viewPager2.currentItem
                    if (toWF != -1) {
                        navBack()
                    } else if (currPage != 0) {
                        SetCurrPage(currPage - 1)
                    } else {
                        exitApp()
                    }
                }

                /**
                 * 暂停
                 */
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    SnackbarUtils.Short(binding.root, getString(R.string.stop))

                    if (frg is SmartVoiceFrg) {
                        var frager = (frg as SmartVoiceFrg)

                        if (frager == null) {
                            val player: AlexaAudioPlayer =
                                AlexaAudioPlayer.getInstance()
                            if (player.isPlaying()) {
                                player.pause()
                            }
                        } else {
                            (frg as SmartVoiceFrg).StopAudioAlexa()
                        }

                        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying()) {
                            mMediaPlayer?.pause()
                        }
                    }
                    // Pause always returns the default handler's result, so other receivers still
                    // see the key.
                    return super.onKeyDown(keyCode, event)
                }

                /**
                 * 开始
                 */
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    SnackbarUtils.Short(binding.root, getString(R.string.start))
                    if (frg is SmartVoiceFrg) {
                        val voiceFrg = (frg as SmartVoiceFrg)
                        if (voiceFrg == null) {
                            val player: AlexaAudioPlayer =
                                AlexaAudioPlayer.getInstance()
                            if (!player.isPlaying()) {
                                player.start()
                            }
                            if (!player.isPlaying()) {
                                if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying()) {
                                    mMediaPlayer?.start()

                                } else {
                                    return super.onKeyDown(keyCode, event)
                                }
                            }
                        } else {
                            // With no voice player, the shared music player is resumed if it is
                            // not playing; otherwise the key goes to the default handler.
                            if (voiceFrg.audioPlayerAlexa == null) {
                                if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying()) {
                                    mMediaPlayer?.start()

                                } else {
                                    return super.onKeyDown(keyCode, event)
                                }
                            } else if (voiceFrg.isAlexaPause) {
                                voiceFrg.StarAudioAlexa()
                            } else if (!voiceFrg.audioPlayerAlexa!!
                                    .isPlaying()
                            ) {
                                return super.onKeyDown(keyCode, event)
                            }
                        }
                    }
                }
                else -> return super.onKeyDown(keyCode, event)
            }
            // Keys handled without an earlier return are reported as consumed.
            return true

        } catch (e: Exception) {
            super.onKeyDown(keyCode, event)
        }

    }

    /**
     * Creates an empty PNG in the app's img folder; createTempFile puts random digits between the
     * timestamp prefix and the .png suffix, so names do not collide. It sets imgPath, which
     * onTakePictureResult later reads.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "Bluedio_PNG_" + timeStamp + "_"
        val dir = FileUtil.getFile(MyApp.instance.applicationContext, "img")
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".png",  /* suffix */
            dir /* directory */
        )

        imgPath = image.absolutePath
        return image
    }

    /**
     * Flags and checkType must be set before checkPermissions, which reads them to choose the
     * camera path.
     */
    fun takePic(type: Int = 0) {
        checkType = type
        isTakePic = true
        isPickPic = false
        checkPermissions()
    }

    /**
     * Same as takePic but for the gallery path.
     */
    fun selectPic(type: Int = 0) {
        checkType = type
        isTakePic = false
        isPickPic = true
        checkPermissions()
    }

    fun headShow() {
        // textSize is in pixels, so dividing by scaledDensity gives sp; e.g. 60 px at density 2.0
        // is 30 sp, which means the title is already full size and nothing runs.
        if (binding.toolbarTitle.textSize / resources.displayMetrics.scaledDensity == 30.0f) {
            return
        }
        animator.cancel()
        // The textSize setter takes sp, so the title grows from 15 to 30 sp over one second.
        animator.addUpdateListener { animation ->
            binding
                .toolbarTitle.textSize = animation.animatedValue as Float
        }
        animator.duration = 1000
        animator.start()
    }

    /**
     * Opens the fragment for the given page number in the frame.
     *
     * @param pages the page to open
     * @param ob the data handed to the page
     * @param from the page this one was opened from, -1 for none
     */
    fun toFrg(pages: Int, ob: Any? = null, from: Int = -1) {
        solo = 0
        CommonUtil.hideKeyboard(this)
        // Page 2 without a HomeBean is refused while no homeBean is stored, unless it is opened
        // from the burn page (from 11).
        if (pages == 2 && (ob == null || ob !is HomeBean)) {
            if (homeBean == null && from != 11) {
                SnackbarUtils.Short(binding.root, getString(R.string.select_music))
                return
            }
        }
        sy.cancel()
        // toWF is set before the login check so the redirect can overwrite it; the when below
        // switches on toWF, not pages.
        toWF = pages

        // Records the page this one was opened from. Nothing is recorded when `from` is -1, and
        // the entry is added even when the login redirect applies.
        if (from != -1) linkedList.add(from)
        this.from = from
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin) { // pages that need a login open the login page instead
            // Example: toFrg(24, g, 3) while logged out pushes 3, stores g in gp, sets toWF to 3
            // and from to 24, and shows the login page.
            when(pages) {
                in 18..33, in 37..40 -> {
                    toWF = 3
                    this.from = pages
                }
            }
        }
        binding.lnSecNav.visibility = View.GONE
        binding.lnSecNavF.visibility = View.GONE
        binding.lnSecChat.visibility = View.GONE
        // Typed arguments are cached for pages that are later opened without one.
        if (ob is HomeBean) {
            homeBean=ob
        }
        else if(ob is ForumlsBean){
            forumlsBean=ob
         }
         else if(ob is Group){
             if(pages!=38&&pages!=37) gp=ob
         }
        else if(ob is User){
            toUsr=ob
        }else if(ob is ShopDetail.ShopDetailItem){
            shopDi=ob
        } else if(ob is EmojBean){
            emojBean=ob
        }
        // Toolbar shown by default; pages 15, 16, 17, 19, 34, 35, 36, 52, 68 and 82 hide it.
        binding.toolBar.visibility= View.VISIBLE
        // The previous frame fragment is removed before the new one is added.
        rmFragment()
        val actionBar = supportActionBar
        actionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        if(pages!=38&&pages!=37)obF=ob
         binding.frame.visibility= View.VISIBLE
        binding.viewPager2.visibility= View.GONE
        binding.bnv.visibility= View.GONE
        // Frame titles default to 16 sp; some pages set 20 sp.
        binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        when (toWF) {
            0 -> {
                binding.toolbarTitle.text= getString(R.string.manual)
                frg = ManulFragment.newInstance()
                tagFragmet= "ManulFragment"
            }
            1 -> {
                binding.toolbarTitle.text= getString(R.string.file_mg)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = FileManagerFragment.newInstance()
                tagFragmet= "FileManagerFragment"
            }
            2 -> {
                if(mMediaPlayer==null) {
                    initMd()
                }
                if(homeBean==null){
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.select_music))
                    return
                }
                else{
                    // Opening the player stops any burn-in and returns burnTye to 0.
                    stopBurn()
                    burnTye=0
                    binding.toolbarTitle.text= homeBean?.musicname
                    frg = MusicPlayFragment.newInstance(homeBean!!)
                    tagFragmet="MusicPlayFragment"
                }
            }
            3 -> {
                binding.toolbarTitle.text= getString(R.string.login)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = LoginFragment.newInstance()
                tagFragmet= "loginFragment"
            }
            4 -> {
                binding.toolbarTitle.text= getString(R.string.action_register)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = RegisterFragment.newInstance()
                tagFragmet= "RegisterFragment"
            }
            5 -> {
                binding.toolbarTitle.text= getString(R.string.vip_member)
                frg = VipPayFragment.newInstance()
                tagFragmet= "VipPayFragment"
            }

            6 -> {
                binding.toolbarTitle.text= getString(R.string.chat_with_service)
                frg = ServiceChatFragment.newInstance()
                tagFragmet= "ServiceChatFragment"
            }
            7 -> {
                binding.toolbarTitle.text= getString(R.string.service_item)
                frg = ServiceItemFragment.newInstance()
                 tagFragmet= "ServiceItemFragment"
            }

            8 -> {
                if(forumlsBean==null) return
                binding.toolbarTitle.text= getString(R.string.bluedio_commu)
                frg = CommentFragment.newInstance(forumlsBean)
                tagFragmet= "CommentFragment"
            }

            9 -> {
                binding.toolbarTitle.text= getString(R.string.forum)
                frg = TopicFragment.newInstance()
                tagFragmet= "TopicFragment"
            }

            10 -> {
                binding.toolbarTitle.text= getString(R.string.ai)
                frg = SmartVoiceFrg.newInstance()
                tagFragmet= "SmartVoiceFrg"
            }
            11 -> {
                binding.toolbarTitle.text= getString(R.string.burn)
                 // A Boolean `ob` goes straight to the fragment. Any other value opens it with the
                 // user's burn-in membership from the member state and makes sure the player exists.
                 frg =if(ob is Boolean)
                     // A Boolean argument is passed straight to the fragment; any other value uses
                     // the member state (see below).
                     BurnInFragmentOne.newInstance(ob)
                 else {
                     if(mMediaPlayer==null) {
                         initMd()
                     }
                     BurnInFragmentOne.newInstance(vipState?.burningVip == true)
                 }

                // Opening the burn page also sends the burn record request.
                reqBurnRecord()
                tagFragmet= "BurnInFragmentOne"
            }
            12 -> {
                binding.toolbarTitle.text= getString(R.string.bal_charge)
                // The argument is passed as its string form, including "null" when none is given.
                frg = BalancePayFragment.newInstance(ob.toString())
                tagFragmet= "BalancePayFragment"
            }
            13 -> {
                if(mMediaPlayer==null) {
                    initMd()
                }
                if(homeBean==null){
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.select_music))
                    return
                }
                else{
                    stopBurn()
                    burnTye=0
                    binding.toolbarTitle.text= homeBean?.musicname
                    frg = MusicPlayOfflineFragment.newInstance(homeBean!!)
                    tagFragmet="MusicPlayOfflineFragment"
                }
            }
            14 -> {
                binding.toolbarTitle.text= getString(R.string.sett)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = SettingsFrg.newInstance()
                tagFragmet= "SettingsFrg"
            }

            15 -> {
                binding.toolBar.visibility=View.GONE
                // The argument must be a Long topic id or null; any other type throws here.
                val topicId = ob as Long?
                frg = PostFragment.newInstance(topicId)
                tagFragmet= "PostFragment"
            }

            16 -> {
                binding.toolBar.visibility=View.GONE
                frg = SearchFragment.newInstance()
                tagFragmet= "SearchFragment"
            }

            17 -> {
                binding. toolBar.visibility=View.GONE
                frg = MainFragment.newInstance()
                 (frg as MainFragment).reqBal()
                 tagFragmet= "MainFragment"
            }

            18 -> {
                binding.toolbarTitle.text= gp?.name+"-"+getString(R.string.black_ls)
                frg = ChatFridApplyFragment.newInstance(gp)
                tagFragmet= "ChatFridApplyFragment"
            }

            19 -> {
                binding.toolBar.visibility=View.GONE
                frg = SearchGroupChatFragment.newInstance(1,null)
                tagFragmet= "SearchGroupChatFragment"
            }

            20 -> {
                if (ob is User) {
                    // Apply type 0 with the user's id for a User argument, type 1 with the group
                    // id for a Group; any other argument leaves frg unchanged.
                    frg = ChatApplySendFragment.newInstance(0, ob.id!!)
                    binding.toolbarTitle.text= getString(R.string.frid_apply)
                    tagFragmet= "ChatApplySendFragment"
                } else if (ob is Group) {
                    binding.toolbarTitle.text= getString(R.string.gp_apply)
                    frg = ChatApplySendFragment.newInstance(1, ob.group_id!!)
                    tagFragmet= "ChatApplySendFragment"
                }
            }
            21 -> {
                binding.toolbarTitle.text= getString(R.string.offic_gp)
                frg = ChatGroupLsFragment.newInstance(1)
                tagFragmet= "ChatGroupLsFragment"
            }
            22 -> {
                binding.toolbarTitle.text= getString(R.string.create_group)
                frg = ChatGroupCreateFragment.newInstance()
                tagFragmet= "ChatGroupCreateFragment"
            }

            23 -> {
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                frg = ChatGroupAddManFragment.newInstance(ob as String)
                tagFragmet= "ChatGroupAddManFragment"
            }
            24 -> {
                // Without a stored group the stack is cleared and navBack returns to the pager.
                if(gp==null){
                    linkedList.clear()
                    navBack()
                    return
                }
                binding.toolbarTitle.text= gp?.name
                frg = GpChatFragment.newInstance(gp!!)
                tagFragmet="GpChatFragment"
            }
            25 -> {
                binding.toolbarTitle.text= gp?.name+" "+getString(R.string.info)
                frg = GpInfoFragment.newInstance(gp!!)
                tagFragmet= "GpInfoFragment"
            }
            26 -> {
                val usr = ob as User
                binding.toolbarTitle.text= usr.nick+" "+getString(R.string.info)
                frg = ChatUsrInfFragment.newInstance(usr)
                tagFragmet= "ChatUsrInfFragment"
            }

            27 -> {
                binding.toolbarTitle.text= getString(R.string.to_black)
                val usr = ob as User
                frg = Chat2BlackFragment.newInstance(usr.type, usr)
                tagFragmet= "Chat2BlackFragment"
            }

            28 -> {
                binding.toolbarTitle.text= getString(R.string.complain)
                frg = GpAnnoucFragment.newInstance(gp)
                tagFragmet= "GpAnnoucFragment"
            }
            29 -> {
                binding.toolbarTitle.text= getString(R.string.modify_gp_name)
                frg = GpNameFragment.newInstance(gp!!)
                tagFragmet= "GpNameFragment"
            }
            30 -> {
                if(ob is User){
                    // A User argument opens that chat; otherwise the chat opens with toUsr, which
                    // must be set.
                    binding.toolbarTitle.text=  ob.nick
                    frg = ChatFragment.newInstance(ob)
                }else{
                    binding.toolbarTitle.text=  toUsr?.nick
                    frg = ChatFragment.newInstance(toUsr!!)
                }
                tagFragmet="ChatFragment"
            }

            31 -> {
                binding.toolbarTitle.text= getString(R.string.friendls)
                frg = FriendLsFragment.newInstance()
                tagFragmet="FriendLsFragment"
            }

            32 -> {
                binding.toolbarTitle.text= getString(R.string.my_groups)
                frg = ChatGroupLsFragment.newInstance(0)
                tagFragmet= "ChatGroupLsFragment"
            }

            33 -> {
                binding.toolbarTitle.text= getString(R.string.new_frid)
                frg = ChatFridApplyFragment.newInstance(null)
                tagFragmet= "ChatFridApplyFragment"
            }
            34 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.select_frid)
                frg = SearchGroupChatFragment.newInstance(0,null)
                tagFragmet= "SearchGroupChatFragment"
            }
            35 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                frg = SearchGroupChatFragment.newInstance(0,ob as String)
                tagFragmet= "SearchGroupChatFragment"
            }
            36 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                frg = SearchGroupChatFragment.newInstance(2,ob as String)
                tagFragmet= "SearchGroupChatFragment"
            }
            37 -> {
                binding.toolbarTitle.text= getString(R.string.group_news)
                frg = ChatNewsFragment.newInstance(ob as ArrayList<ChatNewsBean>)
                tagFragmet= "ChatNewsFragment"
            }
            38 -> {
                // Page 38 shows the modify title when the group already has an announcement and
                // the add title otherwise; 37 and 38 leave gp and obF as they were.
                binding.toolbarTitle.text=
                    if(ob!=null&&(ob as Group).annoucement!=null)
                      getString(R.string.modify_gp_annouce)
                    else  getString(R.string.add_gp_news)
                frg = GpNewAddFragment.newInstance(ob as Group?)
                tagFragmet= "ChatNewsFragment"
            }
            39 -> {
                // Group files set solo to 99, which stops the toolbar play animation from
                // starting. A Group argument is used, else the stored gp.
                solo=99
                binding.toolbarTitle.text= getString(R.string.gp_file)
                frg = GpFileLsFragment.newInstance(ob as? Group ?: gp!!)
                tagFragmet= "GpFileLsFragment"
            }
            40 -> {
                binding.toolbarTitle.text= getString(R.string.add_gp_file)
                frg = GpFileAddFragment.newInstance((ob as Group).group_id!!)
                tagFragmet= "GpFileAddFragment"
            }
            41->{
                if(mMediaPlayer==null) {
                    initMd()
                }
                binding.toolbarTitle.text= getString(R.string.songs)
                frg = SongListFrg.newInstance()
                tagFragmet= "SongListFrg"
            }
            42 -> {
                binding.toolbarTitle.text= getString(R.string.conn_bluedio)
                frg = ConnDevFragment.newInstance()
                tagFragmet= "ConnDevFragment"
            }
            43 -> {
                binding.toolbarTitle.text= getString(R.string.step)
                frg = SportMainFragment.newInstance()
                tagFragmet= "SportMainFragment"
            }
            44 -> {
                binding.toolbarTitle.text= getString(R.string.my_main)
                frg = SportPerInfoFragment.newInstance()
                tagFragmet= "SportPerInfoFragment"
            }
            45 -> {
                binding.toolbarTitle.text= getString(R.string.sport_track)
                frg = SportHistoryFragment.newInstance()
                tagFragmet= "SportHistoryFragment"
            }
            46 -> {
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = SportPerSetFragment.newInstance()
                tagFragmet= "SportPerSetFragment"
            }
            47 -> {
                binding.toolbarTitle.text= getString(R.string.body_statics)
                frg = SportBodyStaticFragment.newInstance()
                tagFragmet= "SportBodyStaticFragment"
            }
            48 -> {
                binding.toolbarTitle.text= getString(R.string.select_countries)
                frg = SportCountrySelectFragment.newInstance()
                tagFragmet= "SportCountrySelectFragment"
            }
            49 -> {
                val his = ob as String
                binding.toolbarTitle.text= his+" "+getString(R.string.sport_detial)
                frg = SportHistyDetFragment.newInstance(his)
                tagFragmet= "SportHistyDetFragment"
            }
            50 -> {
                val yo = ob as HomeRecoBean.HomeYoutube
                binding.toolbarTitle.text= yo.title
                frg = VdPlayFragment.newInstance(yo)
                tagFragmet= "VdPlayFragment"
            }

            51 -> {
                binding.toolbarTitle.text= getString(R.string.my_artic)
                frg = MyMusicFragment.newInstance()
                tagFragmet= "MyMusicFragment"
            }
            52 -> {
                binding.toolBar.visibility=View.GONE
                frg = MuscUplFragment.newInstance(ob as MyMusicBean.MyMusciPer?)
                tagFragmet= "MuscUplFragment"
            }

            53 -> {
                // A non-null argument must be a ShopDetailItem; otherwise the stored shopDi is
                // used.
                frg = if(ob!=null)  ShopDetailFragment.newInstance((ob as ShopDetail.ShopDetailItem).id!!)
                else  ShopDetailFragment.newInstance(shopDi!!.id!!)
                tagFragmet= "ShopDetailFragment"
            }
            54 -> {
                frg = ShopCartFragment.newInstance()
                tagFragmet= "ShopCartFragment"
            }
            55 -> {
                // A non-null argument is saved as shopDetsItm for later calls without one.
                frg =if(ob!=null) {
                    shopDetsItm= ob as ArrayList<ShopDetail.ShopDetailItem>?
                    ShopCartOdCmpFragment.newInstance(ob as ArrayList<ShopDetail.ShopDetailItem>)
                }
                else  ShopCartOdCmpFragment.newInstance(shopDetsItm!!)
                tagFragmet= "ShopCartOdCmpFragment"
            }
            56 -> {
                binding.toolbarTitle.text= "\u9009\u62e9\u6536\u8d27\u5730\u5740"
                frg = AddrEdtFragment.newInstance()
                tagFragmet= "AddrEdtFragment"
            }
            57 -> {
                binding.toolbarTitle.text= getString(R.string.info)
                frg = ChatPerInfoFragment.newInstance(ob as User)
                tagFragmet= "ChatPerInfoFragment"
            }
            58 -> {
                binding.toolbarTitle.text= getString(R.string.to_frid_per)
                frg = ChatRecoPerInfoFragment.newInstance(ob as User)
                tagFragmet= "ChatRecoPerInfoFragment"
            }
            59 -> {
                binding.toolbarTitle.text= getString(R.string.my_collect)
                frg = MyColleFragment.newInstance(ob)
                tagFragmet= "MyColleFragment"
            }
            64->{
                binding.toolbarTitle.text= getString(R.string.traffic_buy)
                // A VipState argument is passed on; anything else opens the page with null.
                frg =if(ob is VipState) ChargeTrafficFragment.newInstance(ob)
                else ChargeTrafficFragment.newInstance(null)
                tagFragmet= "ChargeTrafficFragment"
            }
            65->{
                binding.toolbarTitle.text= getString(R.string.storage_buy)
                frg = CloudChargeFragment.newInstance()
                tagFragmet= "CloudChargeFragment"
            }
            66->{
                binding.toolbarTitle.text= getString(R.string.my_earing)
                frg = MyEarnMainFragment.newInstance()
                tagFragmet= "MyEarnMainFragment"
            }
            67->{
                binding.toolbarTitle.text= getString(R.string.frid_circle)
                frg = FriendCircleFragment.newInstance()
                tagFragmet= "FriendCircleFragment"
            }
            68->{
                binding.toolBar.visibility=View.GONE
                frg = WallpaperUploadFragment.newInstance(ob  as EmojBean?)
                 tagFragmet= "WallpaperUploadFragment"
            }
            69->{
                binding.toolbarTitle.text= getString(R.string.my_wallpaper)
                frg = MyWallpaperFragment.newInstance()
                tagFragmet= "MyWallpaperFragment"
            }
            70->{
                binding.toolbarTitle.text= getString(R.string.emoji_article)
                frg = MyEmojiFragment.newInstance()
                tagFragmet= "MyEmojiFragment"
            }
            71->{
                binding.toolbarTitle.text= getString(R.string.emoji_article)
                frg = EmojiUpFragment.newInstance(ob as EmojBean)
                tagFragmet= "EmojiUpFragment"
            }
            72->{
                binding.toolbarTitle.text= getString(R.string.per_main)
                frg = if(ob is User) PersonHomeFragment.newInstance(ob)
                else PersonHomeFragment.newInstance(toUsr!!)
                tagFragmet= "PersonHomeFragment"
            }
            73->{
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = PerSetFragment.newInstance(ob  as User)
                tagFragmet= "PerSetFragment"
            }
            74->{
                binding.toolbarTitle.text= getString(R.string.per_info)
                frg = PersonDetailFragment.newInstance()
                tagFragmet= "PersonDetailFragment"
            }
            75->{
                binding.toolbarTitle.text= getString(R.string.per_info)
                frg = if(ob is User) PerCastratioiFragment.newInstance(ob)
                else PerCastratioiFragment.newInstance(toUsr!!)
                tagFragmet= "PerCastratioiFragment"
            }
            76->{
                // title shows the alias, or the user name when there is no alias
                if(ob is User){
                    // Title is the alias plus the posts suffix, or the username when the alias is
                    // null or blank.
                    binding.toolbarTitle.text= if(ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.whospost)
                                               else ob.alias+getString(R.string.whospost)
                    frg = PosterFragment.newInstance(ob)
                }
                else{
                    binding.toolbarTitle.text= if(toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.whospost)
                    else toUsr!!.alias+getString(R.string.whospost)
                    frg = PosterFragment.newInstance(toUsr!!)
                }
                tagFragmet= "PosterFragment"
            }
            77->{
                binding.toolbarTitle.text= getString(R.string.my_cloud)
                frg = MyCloudFragment.newInstance()
                tagFragmet= "MyCloudFragment"
            }
            78->{
                val cc=ob as ChatColle
                binding.toolbarTitle.text= cc.colle!!.filegroup
                frg = CloudFolderFragment.newInstance(cc)
                tagFragmet= "CloudFolderFragment"
            }
            79->{
                binding.toolbarTitle.text= getString(R.string.emoji_pack_up)
                frg = EmojiUp1Fragment.newInstance()
                tagFragmet= "EmojiUp1Fragment"
            }
            80->{
                if(ob is EmojBean){
                    binding.toolbarTitle.text= ob.title
                    frg = EmojiDetailFragment.newInstance(ob)
                }
                else{
                    frg = EmojiDetailFragment.newInstance(emojBean)
                }
                tagFragmet= "EmojiDetailFragment"
            }
            81 -> {
                // Title: a non-null argument that is not a type-2 User shows "<alias or
                // username>'s emoji pack". A non-User argument uses toUsr when it is set and not
                // type 2. A null argument or a type-2 User shows the emoji shop title.
                binding.toolbarTitle.text=
                    if(  ob != null && (ob !is User || ob.type!=2))
                    {
                        if(ob is User) {
                            if(!ob.alias.isNullOrBlank())  getString(R.string.ones_pack_emoji,ob.alias)
                            else getString(R.string.ones_pack_emoji,ob.username)
                        }
                        else {
                            if( toUsr!=null&&toUsr!!.type!=2)  getString(R.string.ones_pack_emoji,toUsr?.username)
                            else getString(R.string.emojy_shop)
                        }
                    }
                    else getString(R.string.emojy_shop)
                // The fragment gets the argument itself when it is null or a User, else toUsr.
                frg = if(ob==null||(ob is User)) EmojiMainFragment.newInstance(ob as User?)
                else  EmojiMainFragment.newInstance(toUsr)
                tagFragmet= "EmojiMainFragment"
            }
            82->{
                binding.toolBar.visibility=View.GONE
                frg=if(ob is User) ManCloudFragment.newInstance(ob)
                else ManCloudFragment.newInstance(toUsr!!)
                 tagFragmet= "ManCloudFragment"
            }
            83->{
                binding.toolbarTitle.text=  if(ob is User) {
                    if( ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.musics)
                    else ob.alias!!+getString(R.string.musics)
                }
                else  {
                    if( toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.musics)
                    else toUsr!!.alias!!+getString(R.string.musics)
                }
                frg = if(ob is User) ManMusicFragment.newInstance(ob)
                else ManMusicFragment.newInstance(toUsr!!)
                tagFragmet= "ManMusicFragment"
            }
            84->{
                if(ob is EmojBean){
                    binding.toolbarTitle.text= ob.title
                    frg = WallpagerBuyFragment.newInstance(ob)
                }
                else{
                    binding.toolbarTitle.text= emojBean!!.title
                    frg = WallpagerBuyFragment.newInstance(emojBean!!)
                }
                tagFragmet= "WallpagerBuyFragment"
            }
            85->{
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = WallpaperBuyLsFragment.newInstance()
                tagFragmet= "WallpaperBuyLsFragment"
            }
            86->{
                 binding.toolbarTitle.text=  if(ob is User) {
                    if( ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.wallpaper)
                    else ob.alias!!+getString(R.string.wallpaper)
                }
                else  {
                    if( toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.wallpaper)
                    else toUsr!!.alias!!+getString(R.string.wallpaper)
                }
                frg = if(ob is User) WallpaperMainFragment.newInstance(ob)
                else WallpaperMainFragment.newInstance(toUsr!!)
                tagFragmet= "WallpaperMainFragment"
            }
            87->{
                 binding.toolbarTitle.text=getString(R.string.gp_edit)
                frg=GpEditFragment.newInstance()
                tagFragmet= "GpEditFragment"
            }

            88->{
                 binding.toolbarTitle.text=getString(R.string.eq)
                // The equalizer page needs the shared player to exist, because its session id is
                // read here.
                frg=EqFragment.newInstance(mMediaPlayer!!.audioSessionId)
                tagFragmet= "EqFragment"
            }
        }
        // a fragment not attached to this activity is removed first
        val activity = frg?.activity
        // A fragment reported as added while its host is null or another activity is removed
        // first, so the add below starts from a clean state.
        if (activity == null || activity != this) {
            if (frg?.isAdded == true) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(frg!!).commitAllowingStateLoss()
            }
        }
        // add the fragment to the frame and show it
        frg?.run {
            // commitAllowingStateLoss lets navigation happen after state saving without throwing,
            // at the cost of this change possibly not being in saved state.
            val beginTransaction = supportFragmentManager.beginTransaction().add(
                R.id.frame, this,
                tagFragmet
            )
            beginTransaction.show(frg!!).commitAllowingStateLoss()
        }
    }

    // 切换日夜间模式 isRe= true,不再重启
    fun dayOrNight(mode: Boolean, isRe: Boolean = false) {
        // 夜间
        if (mode) {
            setTheme(R.style.AppTheme)
            binding.mainConstrain.setBackgroundColor(Color.BLACK)
        } else { // 日间
            binding.mainConstrain.setBackgroundColor(Color.parseColor("#222222"))
            setTheme(R.style.DayAppTheme)
        }
        PreferenceUtil.put("sp_usr", "DAY_NIGHT", mode)
        if (!isRe) recreate()
    }

    // 移除fragment
    private fun rmFragment() {
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // music/me
        supportFragmentManager.findFragmentByTag("ManulFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FileManagerFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("loginFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MusicPlayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MusicPlayOfflineFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("RegisterFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("VipPayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ServiceChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ServiceItemFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("TopicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CommentFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SmartVoiceFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ConnDevFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("BurnInFragmentOne")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("BalancePayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SettingsFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PostFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SearchFragment")?.let {
            fragmentTransaction
                .remove(it)
        }

        // Chat
        supportFragmentManager.findFragmentByTag("MainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatFridApplyFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SearchGroupChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatApplySendFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupCreateFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatGroupAddManFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatUsrInfFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("Chat2BlackFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpAnnoucFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpNameFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FriendLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatNewsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpFileLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpFileAddFragment")?.let {
            fragmentTransaction
                .remove(it)
        }

        // music
        supportFragmentManager.findFragmentByTag("SongListFrg")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportHistoryFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportPerSetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportBodyStaticFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportCountrySelectFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("SportHistyDetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("VdPlayFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyMusicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MuscUplFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopCartFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ShopCartOdCmpFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("AddrEdtFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChatRecoPerInfoFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyColleFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ChargeTrafficFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CloudChargeFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyEarnMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("FriendCircleFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperUploadFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyWallpaperFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyEmojiFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiUpFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PersonHomeFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PerSetFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PersonDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PerCastratioiFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("PosterFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("MyCloudFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("CloudFolderFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiUp1Fragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiDetailFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EmojiMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ManCloudFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("ManMusicFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpagerBuyFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperBuyLsFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("WallpaperMainFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("GpEditFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        supportFragmentManager.findFragmentByTag("EqFragment")?.let {
            fragmentTransaction
                .remove(it)
        }
        // One commit for all removals, allowed after the state is saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    // 初始化保活->无通知栏消息及心跳
    fun initJob() {
        if (Build.VERSION.SDK_INT >= 21) {
            val componentName = ComponentName(this, HeartBeat::class.java)

            val info = JobInfo.Builder(1, componentName)
                .setPeriodic((1000 * 25).toLong())
                .build()
            if (jobScheduler == null) {
                jobScheduler =
                    getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler//获取系统JobScheduler服务
                jobScheduler?.schedule(info) //开始定时执行该系统任务
            } else {
                jobScheduler?.cancelAll()//重新定时任务
                jobScheduler?.schedule(info) //开始定时执行该系统任务
            }
        } else {
            if (alarmMgr == null) {
                alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The broadcast PendingIntent is kept so onDestroy can cancel the alarm with it.
                alarmIntent = Intent(this, AlarmReceiver::class.java).let { intent ->
                    PendingIntent.getBroadcast(this, 0, intent, 0)
                }
                // Disable a receiver
                val receiver = ComponentName(this, HeartRecevier::class.java)
                packageManager.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                alarmMgr?.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    1000 * 60.toLong(), alarmIntent!!
                )
            }
        }
    }

    // 烧机音频:未达时长则循环播放,否则记录已播时长
    fun initBurnMd() {
        if (whiteMp == null && redMp == null) {
            whiteMp = MediaPlayer.create(this, R.raw.white)
            redMp = MediaPlayer.create(this, R.raw.red)
            whiteMp?.setOnCompletionListener { player ->
                if (burnTye != 0 || whiteTime > burnTime) {
                    PreferenceUtil.put("sp_white", "whitetime", whiteTime)
                    return@setOnCompletionListener
                }
                whiteMp?.start()
            }
            redMp?.setOnCompletionListener { player ->
                if (burnTye != 1 || redTime > burnTime) {
                    PreferenceUtil.put("sp_red", "redtime", redTime)
                    return@setOnCompletionListener
                }
                redMp?.start()
            }
        }
    }

    /**
     * Starts burn-in for burnTye. Mode 2 loads situTime and plays homeBean's track, which must be
     * set. Modes 0 and 1 pause music, load their saved counter and pick their tick code. Initial
     * delay and period are both 1000 ms. initBurnMd must have run for the white or red player to
     * start; without it only the counter runs.
     */
    fun startBurn() {
        if (burnTye == 2) {
            situTime = PreferenceUtil.get("sp_situ", "situtime", 0L) as Long
            playMusic(
                homeBean!!.url,
                0,
                homeBean?.musicname
            )
            what = 2
        } else {
            starBurn = true
            stopMusic()
        }
        if (burnTye == 1) {
            redTime = PreferenceUtil.get("sp_red", "redtime", 0L) as Long
            what = 0
        } else if (burnTye == 0) {
            whiteTime = PreferenceUtil.get("sp_white", "whitetime", 0L) as Long
            what = 1
        }
        // A new Timer is created on each call; stopBurn and onDestroy cancel the one held in
        // whiteTimer.
        whiteTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                handlerBurn.sendEmptyMessage(what)
            }
        }
        whiteTimerTask = timerTask
        whiteTimer?.schedule(timerTask, 1000, 1000)
        if (what == 1) whiteMp?.start() else if (what == 0) redMp?.start()
    }

    /**
     * 获取VIP状态
     */
    fun vipState() {
        val islogin = PreferenceUtil.get(
            "sp_usr",
            "ISLOGIN",
            false
        ) as Boolean
        if (!islogin) return
        val map = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://api.vendor.example/api/user/music/member/state",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Parsed without a try, so a malformed body throws inside the callback.
                    val regRsl = gson.fromJson<VipState>(
                        result,
                        object : TypeToken<VipState?>() {}.type
                    )
                    if (regRsl.result) {
                        this@MainActivity.vipState = regRsl
                        rsl?.rsl(regRsl);
                    } else if (regRsl.status == "logout") {
                        PreferenceUtil.put(
                            "sp_usr",
                            "alias" + usrId,
                            ""
                        )
                        PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                        PreferenceUtil.put("sp_usr", "TOKEN", "")
                        PreferenceUtil.put("sp_img", "img_token", "")
                        PreferenceUtil.put("sp_img", "head_token", "")
                        PreferenceUtil.put("sp_usr", "USR_ID", "")
                    }
                }
            })
    }

    /**
     * Does nothing unless a type 0/1 burn was started or burnTye is 2. Otherwise it cancels the
     * tick timer, pauses the burn player picked by the last tick code, and saves the counter for
     * burnTye; mode 2 also pauses the shared player.
     */
    fun stopBurn() {
        if (!starBurn && burnTye != 2) return
        starBurn = false
        whiteTimer?.cancel()
        whiteTimerTask?.cancel()
        whiteTimerTask = null
        whiteTimer = null
        if (what == 1) whiteMp?.pause() else if (what == 0) redMp?.pause()
        when (burnTye) {
            1 -> PreferenceUtil.put(
                "sp_red",
                "redtime",
                redTime
            )

            0 -> PreferenceUtil.put(
                "sp_white",
                "whitetime",
                whiteTime
            )

            2 -> {
                stopMusic()
                PreferenceUtil.put("sp_situ", "situtime", situTime)
            }
        }
        SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.stop_burn))
    }

    //注册广播
    private fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        filter.addAction(MESSAGE_RECEIVED_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver!!, filter)
    }

    /**
     * 设置自定义消息
     */
    fun setCostomMsg(msg: String) {
        val user = gson.fromJson<User>(
            msg,
            object : TypeToken<User?>() {}.type
        )
        toFrg(30, user, 999)
    }
}
