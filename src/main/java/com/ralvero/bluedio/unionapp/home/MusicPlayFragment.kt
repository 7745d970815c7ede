/*
 * Runs the playback screen for one track carried in a HomeBean: it plays the track, pages its
 * comments into MusicPlayAdp, and handles likes, purchases, downloads, sharing and audio focus.
 * onCreate reads the bean from the arguments and points its cover at a downloaded cover file when
 * one exists. init wires up the adapter and endless scrolling, onResume fetches comments and
 * purchase state, and onStart starts playback. The network callbacks feed results back into
 * homeBean, page and payType, which later calls read. Download progress goes through handler
 * messages 0, 1 and 2 before it reaches the views.
 */
package com.ralvero.bluedio.unionapp.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.adapter.MyDivider
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMusicPlayBinding
import com.ralvero.bluedio.unionapp.dialog.MuPayDialog
import com.ralvero.bluedio.unionapp.dialog.MusicCommentRyDg
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.dialog.VipAnnuPayDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.ui.GoodView
import com.ralvero.bluedio.unionapp.ui.GyroscopeObserver
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File

/**
 * Serves as its own adapter callback (MPCb), item click listener, retry listener and click
 * listener, so MusicPlayAdp and the comment dialogs call straight back into the methods below.
 */
class MusicPlayFragment : MyBaseFrg(), LoadMoreRecyclerViewAdapter.RetryLoadMoreListener,
    BaseRecyclerViewAdapter.ItemClickListener, MusicPlayAdp.MPCb, View.OnClickListener {
    /**
     * Holds the view binding from onCreateView until onDestroyView sets it back to null; binding
     * below throws if it is read outside that window.
     */
    private var _binding: FragmentMusicPlayBinding? = null
    private val binding get() = _binding!!
    /**
     * Comes from the arguments in onCreate; the paid branch of downloadMu replaces it with the
     * bean it receives, and downMusic reads that bean.
     */
    var homeBean: HomeBean? = null
    lateinit var musicPlayAdp: MusicPlayAdp
    private var gyroscopeObserver: GyroscopeObserver? = null
    private var goodView: GoodView? = null
    /**
     * Set to true when downMusic starts and back to false when the audio-plus-cover download chain
     * ends, whether it succeeds or fails.
     */
    var isDown = false
    override fun getCmd(cmd: Int, obj: Any?) {

    }
    /**
     * Picks one of three paths. Known VIP state with eqVip set calls toFrg with 88. Known state
     * without eqVip opens the VIP payment dialog. Unknown (null) state asks for it again and tells
     * the user to retry, because nothing can be decided yet.
     */
    override fun toEq() {
        if (ac?.vipState != null && ac?.vipState!!.eqVip) {
            ac?.toFrg(88, from = 2)
        } else if (ac?.vipState != null) {
            showVipPayDg()
        } else {
            ac?.vipState()
            SnackbarUtils.Short(
                binding.root,
                getString(R.string.try_again)
            )
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. Each denied permission is named in a snackbar and
     * counted. Only a count of zero starts downMusic.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
            var isGranted = 0
            resultsMap.forEach {
                if (!it.value) {//权限有没有被允许
                    isGranted++
                    val per = it.key
                    SnackbarUtils.Short(binding.root, "$per is lack")//检测到某个权限不可用
                }
            }
            when (isGranted) {//根据逻辑实现想要做的事件
                0 -> {
                    downMusic()
                }
            }
        }
    /**
     * The checks run in order: API level, login, a one-second click debounce, then payment state.
     * Unpaid tracks open the purchase dialog. Paid tracks are stored in homeBean and downloaded,
     * directly on API 30+ or after the storage permission request on older versions.
     */
    override fun downloadMu(homeBean: HomeBean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            SnackbarUtils.Short(binding.root,getString(R.string.ai_sup_lloipop))
            return
        }
        if (!(PreferenceUtil.get(
                "sp_usr", "ISLOGIN",
                false
            ) as Boolean)
        ) {
            // The return inside run is a non-local return from downloadMu, so a logged-out user
            // goes to toFrg 3 and nothing after it runs.
            run {
                ac?.toFrg(3, from = 2)
                return
            }
        }
        if (fastClick())return
        if (!homeBean.ispay){
            val muPayDialog = MuPayDialog.newInstance(homeBean)
            // Uses a balance of 0.0 when the VIP state has not arrived yet.
            muPayDialog.bal = ac?.vipState?.amount ?: 0.0
            // Resets payType before the dialog opens, so getPayUdRsl acts on the method chosen in
            // this dialog and not on an earlier choice.
            payType = -1
            muPayDialog.payCb= object : MuPayDialog.PayCb{
                override fun startPay(type:Int) {
                    payType = type
                    reqPay(homeBean.id!!)
                    muPayDialog.dismiss()
                }
            }
            showDialog(muPayDialog,"MuPayDialog")
        }else {
            this.homeBean = homeBean
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
               downMusic()
           }else {
               val permission = arrayOf(
                   Manifest.permission.READ_EXTERNAL_STORAGE,
                   Manifest.permission.WRITE_EXTERNAL_STORAGE
               )
               requestPermissionLauncher.launch(permission)
           }
        }
    }
    /**
     * Downloads in two stages. First the audio goes to "<musicname>_<id>_<author>.mp3". Then, if
     * no "<musicname>_<id>_pc_<author>" cover file exists yet, downloadImg fetches the cover. For
     * example, musicname "Rain", id "12" and author "ann" give "Rain_12_ann.mp3" and
     * "Rain_12_pc_ann". A null name part becomes the text "null" through toString.
     */
    fun downMusic() {
        if (homeBean == null)return
        isDown = true
        ac?.GetPbPercent()?.visibility = View.VISIBLE
        DownloadUtil.get().download(homeBean!!.url!!, Constances.downLoadPath, homeBean!!.musicname
                .toString() + "_" + homeBean!!.id.toString() + "_" + homeBean!!.author + ".mp3", object :
            DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                LogUtil.e("===========", file.absolutePath)
                // Has no extension, and must match the name that downloadImg writes and that
                // onCreate looks for.
                val path =
                    "${Constances.downLoadPath}/${homeBean!!.musicname.toString()}_${homeBean!!.id.toString()}_pc_${homeBean!!.author}"
                val file1 = File(path)
                if (file1.exists()) {
                    isDown = false
                    // An existing cover ends the chain at this point with the success message.
                    handler.sendEmptyMessage(2)
                } else downloadImg(homeBean!!)
            }

            // Progress goes to the handler as what=1 with the value in arg1, so the view updates
            // run on the handler's looper and not inside the download callback.
            override fun onDownloading(progress: Int) {
                handler.sendMessage(Message().apply {
                    what = 1
                    arg1 = progress
                })
            }

            override fun onDownloadFailed(e: Exception) {
                handler.sendEmptyMessage(0)
                isDown = false
            }
        })
    }

    /**
     * Creates an order for a single track. The PayBean reply goes to getPayUdRsl, and payType, as
     * set by the purchase dialog, decides what happens next.
     */
    fun reqPay(id: String) {
        val map = HashMap<String, String>()
        map["musicid"] = id
        map["channel"] = "android"
        map["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.POST,
                "https://musicapp.example/api/user/music/order",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        LogUtil.e("","===================0=======")
                        val bean = gson.fromJson<PayBean>(result, object : TypeToken<PayBean>(){}.type)
                        getPayUdRsl(bean)
                    }
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
    }
    var eqPayTp = -1
    /**
     * Creates the yearly membership order without a music id. Its reply is handled by getPayUdRsl
     * too, so the choice is read from payType.
     */
    fun reqEqPay() {
        val map = HashMap<String, String>()
        map["channel"] = "android"
        map["location"] = CommUtil.getSystemLocale()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.POST,
                "https://musicapp.example/api/user/music/member/year/order",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val bean = gson.fromJson<PayBean>(result, object : TypeToken<PayBean>(){}.type)
                        getPayUdRsl(bean)
                    }
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
    }
    /**
     * Pays an existing order number from the wallet balance. The result goes to getPayBalaInfo.
     */
    private fun payByBala(orderNo: String) {
        val map = HashMap<String,String>()
        map["orderno"] = orderNo
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.POST,
                "https://musicapp.example/api/user/music/wallet/pay",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val bean = gson.fromJson<BaseBean<BaseOj>>(result, object : TypeToken<BaseBean<BaseOj>>(){}.type)
                        getPayBalaInfo(bean)
                    }
                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
    }
    /**
     * Holds the payment method picked in a dialog, -1 when none is picked. Only 1 sends a created
     * order to payByBala. Any other value, -1 included, leads to toFrg(12, "0", 2).
     */
    var payType = -1
    /**
     * Follows the same branching as getPayUdRsl, but the branch is chosen by eqPayTp instead of
     * payType.
     */
    fun getPayEqRsl(rsl: PayBean) {
        if (rsl.result){
            if (eqPayTp == 1){
                payByBala(rsl.orderno)
            }else ac?.toFrg(12,"0", 2)
        }else SnackbarUtils.Short(binding.root,getString(R.string.payfail))

    }
    /**
     * A failed order only shows the payfail snackbar. A successful one is paid from the balance
     * when payType is 1, and otherwise leads to toFrg with 12.
     */
    fun getPayUdRsl(rsl: PayBean) {
        if (rsl.result){
            if (payType == 1){
                payByBala(rsl.orderno)
            }else ac?.toFrg(12,"0", 2)
        }else SnackbarUtils.Short(binding.root,getString(R.string.payfail))

    }
    /**
     * Saves the cover without an extension, under the same "_pc_" name that onCreate and downMusic
     * check. Its success ends the download chain, whether it was started by downMusic or called on
     * its own through MPCb.
     */
    override fun downloadImg(homeBean: HomeBean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            SnackbarUtils.Short(binding.root,getString(R.string.ai_sup_lloipop))
            return
        }
        DownloadUtil.get().download(homeBean.cover!!, Constances.downLoadPath, homeBean.musicname
                .toString() + "_" + homeBean.id.toString() + "_pc_" + homeBean.author, object :
            DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                isDown = false
                handler.sendEmptyMessage(2)
            }

            override fun onDownloading(progress: Int) {
                handler.sendMessage(Message().apply {
                    what = 1
                    arg1 = progress
                })

            }

            override fun onDownloadFailed(e: Exception) {
                handler.sendEmptyMessage(0)
                isDown = false
            }
        })
    }

    /**
     * v!! throws if a null view is passed. Only tvMuReply gets this listener in init.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ln_mu_play -> {
                if (mContext != null)CommonUtil.hideKeyboard(mContext as Activity)
            }
            R.id.tv_mu_reply -> {
                val musicRyDg = MusicCommentRyDg.newInstance()
                musicRyDg.musicId = homeBean?.id!!
                // A parentid of 0L opens a top-level reply. onItemClick passes the tapped
                // comment's id instead.
                musicRyDg.parentid = 0L
                musicRyDg.lsn = object: MusicCommentRyDg.IRySucc {
                    override fun isSucc(rsl: Boolean,commentBean: CommentBean.CommentItm) {
                        musicPlayAdp.addCommentlsBean(commentBean)
                        // After addCommentlsBean the list has at least one item, so size-1 is the
                        // new last row.
                        binding.rcyMusicCommeLs.scrollToPosition(musicPlayAdp.mDataList.size-1)
                    }
                    override fun isSuccChild(rsl: Boolean,commentBean: CommentBean.CommentItm2) {
                    }
                    override fun cancle() {
                        CommonUtil.hideKeyboard(mContext as Activity?)
                    }

                }
                showDialog(musicRyDg,"MusicCommentRyDg")
            }
        }
    }

    /**
     * Inside apply, HOMEBEAN is the new instance's own key property. That is the same key onCreate
     * reads the parcelable back with.
     */
    companion object {
        fun newInstance(homeBean: HomeBean,) =
            MusicPlayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(HOMEBEAN, homeBean)
                }
            }
    }


    /**
     * Shared by downloadMu and isLike. A like tapped within a second of a download tap is
     * therefore also rejected.
     */
    private var lastClic: Long = 0
    // Clicks within one second of the last accepted click are ignored
    private fun fastClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        // Example: lastClic 10000 and a click at 10600 give 600 < 1000, so the click is rejected.
        // lastClic stays 10000, which means rejected clicks do not extend the window.
        if (currentClickTime - lastClic < 1000) {
            return true
        }
        lastClic = currentClickTime
        return false
    }

    /**
     * Kept so that hadAddLikeRsp can set the selected state of the same view once the server
     * answers.
     */
    var tvLike: TextView? = null
    /**
     * Logged-out users are sent to toFrg 3. Otherwise the heart and count flip right away before
     * the request is sent, and the server's result then sets the final selected state.
     */
    override fun isLike(tv: TextView) {
        tvLike = tv
        if (PreferenceUtil.get(
                "sp_usr", "ISLOGIN",
                false
            ) as Boolean
        ) {
            if (fastClick()){
                SnackbarUtils.Short(binding.root,getString(R.string.too_quick))
                return
            }
            tv.isSelected = !tv.isSelected
            if (tv.isSelected) {
                // The text must hold a plain integer. For example, "7" becomes "8" when liked and
                // "6" when unliked.
                tv.text = (tv.text.toString().toInt() + 1).toString()
                if (null == goodView)goodView = GoodView(mContext!!)
                // reset clears the previous animation, so the same GoodView can show "+1" again.
                goodView?.reset()
                goodView?.setTextInfo("+1", Color.parseColor("#f7a937"), 12)
                goodView?.show(tv)
            } else tv.text = (tv.text.toString().toInt() - 1).toString()
            val map = HashMap<String, String>()
            map["musicid"] = homeBean!!.id!!
            VolleySingleton.getInstance()
                .addToRequestQueue(
                    Request.Method.GET,
                    "https://musicapp.example/api/user/favorite/music",
                    map,
                    object : VolleyCallBack {
                        override fun onSuccess(result: String) {
                            val bean =
                                gson.fromJson<BaseBean<BaseOj>>(result, object :
                                    TypeToken<BaseBean<BaseOj>>() {}.type)
                            hadAddLikeRsp(bean)
                        }

                        override fun onFail(error: Throwable) {
                            handleError(error)
                        }
                    })
        } else ac?.toFrg(3, from = 2)
    }

    /**
     * The selected state follows the server's result flag, whatever the tap set it to.
     */
    fun hadAddLikeRsp(rsl: BaseBean<BaseOj>) {
        tvLike?.isSelected = rsl.result
    }

    /**
     * One Gson instance is shared by all the response parsers below.
     */
    val gson = Gson()
   /**
    * Only AUDIOFOCUS_LOSS does anything: it broadcasts a music service command intent with command
    * "pause". Every other focus change is only logged.
    */
   private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        LogUtil.e(TAG!!,"=========focusChange8888888888888888==="+focusChange)
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Pause playback
                val i = Intent("com.android.music.musicservicecommand")
                i.putExtra("command", "pause")
                mContext?.sendBroadcast(i)
                LogUtil.e(TAG!!,"=========AUDIOFOCUS_LOSS==="+focusChange)
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                LogUtil.e(TAG!!,"=========AUDIOFOCUS_GAIN==="+focusChange)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                LogUtil.e(TAG!!,"=========AUDIOFOCUS_LOSS_TRANSIENT==="+focusChange)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                LogUtil.e(TAG!!,"=========AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK==="+focusChange)
            }
            else -> {
                LogUtil.e(TAG!!,"=========focusChange==="+focusChange)
            }
        }
    }
    /**
     * false stops the current music and requests focus; true plays and abandons focus. On API 26+
     * it builds an AudioFocusRequest for AUDIOFOCUS_GAIN and falls back to the stream-based calls
     * if that throws. Older versions use the stream-based calls with AUDIOFOCUS_GAIN_TRANSIENT.
     */
    private fun isMusic(isM: Boolean){
        // Returns without doing anything when no AudioManager is available.
        val audioManager = ac?.audioManager?:return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build()

                if (!isM){
                    ac?.stopMusic()
                    audioManager.requestAudioFocus(focusRequest)
                }else {
                    playMusic()
                    audioManager.abandonAudioFocusRequest(focusRequest)
                }
            }catch (e:Exception){
                // Fall back to the older focus API
                if (!isM){
                    ac?.stopMusic()
                    audioManager.requestAudioFocus(audioFocusChangeListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                }else{
                    playMusic()
                    audioManager.abandonAudioFocus(audioFocusChangeListener)
                }
            }
        }else {
            if (!isM){
                ac?.stopMusic()
                audioManager.requestAudioFocus(audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }else{
                playMusic()
                audioManager.abandonAudioFocus(audioFocusChangeListener)
            }
        }
    }
    /**
     * Price example: start at 35; burningVip lowers it to 30; eqVip then subtracts 5. So both
     * flags give 25, eqVip alone gives 30, and neither gives 35. The dialog is created once and
     * reused, and its PayCb and balance are set again on every call.
     */
    private fun showVipPayDg() {
        if (ac?.vipState == null)return
        if (null == muPayDialog)muPayDialog = VipAnnuPayDialog.newInstance()
        var vipP = 35
        if (ac?.vipState!!.burningVip)vipP = 30
        if (ac?.vipState!!.eqVip)vipP -= 5
        muPayDialog?.setVipV(vipP)
        payType = -1
        muPayDialog?.setPayCb(object : VipAnnuPayDialog.PayCb{
            override fun startPay(type:Int) {
                this@MusicPlayFragment.payType = type
                // Type 0 calls toFrg with the wallet amount and 999. Any other type creates a
                // membership order through reqEqPay.
                if (type == 0)ac?.toFrg(12,ac?.vipState!!.amount,
                        999)
                else reqEqPay()
                muPayDialog?.dismiss()
            }

        })
        if (null != muPayDialog)muPayDialog!!.setBal(ac?.vipState!!.amount)
        showDialog(muPayDialog!!,"VipAnnuPayDialog")
    }

    /**
     * Takes audio focus, which stops the current music, and pauses the Alexa player if it is
     * playing, so that only this track sounds.
     */
    override fun play() {
        isMusic(false)
        val albPlayer = AlexaAudioPlayer.getInstance()
        if (albPlayer.isPlaying)albPlayer.pause()
        playMusic()

    }
    private fun playMusic(){
        // && binds tighter than ||. Playback is blocked when VIP state or homeBean is missing, or
        // when the user has neither musicVip nor canplay and is not the author. Example: musicVip
        // false, canplay false, author "ann", login "bob" shows the dialog. Login "ann" plays.
        // Missing VIP state with a matching author also falls through and plays.
        if (ac?.vipState == null || homeBean == null || (!ac!!.vipState!!.musicVip && !homeBean!!.canplay) && homeBean?.author != getUsrLogin()){
            if (homeBean == null){
                musicPlayAdp.isPlay = false
                showVipPayDg()
                return
            }else if (homeBean!!.author != getUsrLogin()) {
                musicPlayAdp.isPlay = false
                showVipPayDg()
                return
            }
        }
        // Uses the mp3 that downMusic saved under the same name when it exists; otherwise it
        // streams homeBean.url.
        val path =
            "${Constances.downLoadPath}/${homeBean!!.musicname.toString()}_${homeBean!!.id.toString()}_${homeBean!!.author}.mp3"
        val file = File(path)
        val purl = if (file.exists()){
            "${Constances.downLoadPath}/${homeBean!!.musicname.toString()}_${homeBean!!.id.toString()}_${homeBean!!.author}.mp3"
        }else homeBean!!.url!!
        // The adapter's isPlay takes the boolean that playMusic returns.
        musicPlayAdp.isPlay = ac?.playMusic(purl, musicname = if (homeBean != null)homeBean?.musicname else null)!!
    }

    override fun stop() {
        ac?.stopMusic()
    }

    /**
     * Returns when mContext is null. A tapped comment opens the reply dialog with that comment as
     * parent, and the child reply is inserted under the row at pos. Other item types are ignored.
     */
    override fun onItemClick(t: Any, pos: Int) {
        mContext?:return
        when(t){
           is  CommentBean.CommentItm -> {
               val musicRyDg = MusicCommentRyDg.newInstance()
               musicRyDg.musicId = t.musicid!!
               musicRyDg.parentid = t.id
               musicRyDg.lsn = object : MusicCommentRyDg.IRySucc {
                   override fun isSucc(rsl: Boolean,commentBean: CommentBean.CommentItm) {
                   }

                   override fun isSuccChild(rsl: Boolean,commentBean: CommentBean.CommentItm2) {
                       musicPlayAdp.addCommentItmBean(commentBean,pos)
                   }

                   override fun cancle() {
                       CommonUtil.hideKeyboard(ac)
                   }

               }
               showDialog(musicRyDg,"MusicCommentRyDgItem")
            }
            else ->{

            }
        }
    }

    override fun loadMore() {

    }

    /**
     * Asks for the same page again, because page only advances after a successful response.
     */
    override fun onRetryLoadMore() {
        req()
    }
    /**
     * The comment total from the last response, set in handleResponse.
     */
    var total = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMusicPlayBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Drops queued download messages before the view is released, so that stale progress or result
     * messages do not run after it.
     */
    override fun onDestroyView() {
        handler.removeMessages(0)
        handler.removeMessages(1)
        handler.removeMessages(2)
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sets up the comment list and the adapter, with this passed for all three of its callback
     * roles. It also gives the adapter a gyroscope observer limited to π/9 radians (20°), and
     * registers endless scrolling for the next comment page.
     */
    override fun init() {
        SnackbarUtils.ShortInfo(binding.root, getString(R.string.push_bluedio))
        setHasOptionsMenu(true)
        musicPlayAdp = MusicPlayAdp(this, this,this)
        binding.rcyMusicCommeLs.layoutManager = LinearLayoutManager(mContext!!,RecyclerView.VERTICAL,false)
        binding.rcyMusicCommeLs.addItemDecoration(
            MyDivider(
                mContext!!,
                LinearLayoutManager.VERTICAL
            )
        )
        musicPlayAdp.homeBean = homeBean
        binding.rcyMusicCommeLs.adapter = musicPlayAdp
        gyroscopeObserver = GyroscopeObserver()
        gyroscopeObserver!!.setMaxRotateRadian(Math.PI / 9)
        musicPlayAdp.gyroscopeObserver = gyroscopeObserver!!
        if (null != mContext)goodView =  GoodView(mContext!!)
        binding.tvMuReply.setOnClickListener(this)
        binding.rcyMusicCommeLs.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyMusicCommeLs.layoutManager!!) {
            override fun onLoadMore() {
                // isNone means the last page has been loaded. isLoading is set here and cleared in
                // handleResponse.
                if (musicPlayAdp.isNone)return
                if (!musicPlayAdp.isLoading)musicPlayAdp.isLoading = true
                req()
            }

            // Pauses Glide while the list is dragged or settling and resumes it when the list is
            // idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //开启Glide加载图片
                        Glide.with(mContext!!).resumeRequests()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        //停止Glide加载图片
                        Glide.with(mContext!!).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        //停止Glide加载图片
                        Glide.with(mContext!!).pauseRequests()
                    }
                }
            }

        })
    }
    /**
     * Message codes are 0 for failure, 1 for progress (value in arg1) and 2 for success. It runs
     * on the looper of the thread that constructs the fragment. Returning false leaves the message
     * unhandled as far as Handler is concerned.
     */
    val handler = Handler { msg: Message ->
        when (msg.what) {
            0 -> {
                ToastUtil.toastS(MyApp.getInstance().getString(R.string.down_fail))
                ac?.GetPbPercent()?.visibility = View.GONE
                ac?.GetTvPb()?.visibility = View.GONE
            }
            1 -> {
                ac?.GetPbPercent()?.visibility = View.VISIBLE
                ac?.GetTvPb()?.visibility = View.VISIBLE
                // Shows the raw arg1 number with no unit.
                ac?.GetTvPb()?.text = msg.arg1.toString()
            }
            2 -> {
                ToastUtil.toastS(MyApp.getInstance().getString(R.string.down_suc))
                ac?.GetPbPercent()?.visibility = View.GONE
                ac?.GetTvPb()?.visibility = View.GONE
            }
        }
        false
    }
    /**
     * Both dialogs are created lazily and reused.
     */
    var muPayDialog: VipAnnuPayDialog? = null
    var paySucDg: PaySucDg? = null
    /**
     * Asks for fresh VIP state, tries to play, and resizes the toolbar title after 1000 ms.
     */
    override fun onStart() {
        super.onStart()
        ac?.vipState()
        playMusic()
        handler.postDelayed({
            ac?.SetToolbatTitleSize(16f)
        },1000)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e(TAG!!,"==============onHiddenChanged==========="+hidden+"=")
    }
    /**
     * Clears menu items added by other screens before it inflates the share menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.share, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
             homeBean = it.getParcelable<HomeBean>(HOMEBEAN)
        }
        // Without a bean there is nothing to look up, so the cover swap is skipped.
        homeBean?:return
        // A cover saved as "<musicname>_<id>_pc_<author>" replaces the remote cover URL.
        val path =
        "${Constances.downLoadPath}/${homeBean?.musicname}_${homeBean?.id}_pc_${homeBean?.author}"
        val file = File(path)
        if (file.exists()){
            // The cover changes from the remote URL to the local file path, so later reads of
            // cover, the share link included, get that path.
            if (null != homeBean)homeBean?.cover = "${Constances.downLoadPath}/${homeBean?.musicname}_${homeBean?.id}_pc_${homeBean?.author}"
        }
    }
    /**
     * Runs for any selected item, because the menu only offers sharing. removePrefix leaves the
     * cover and url unchanged when the host prefix is missing. A downloaded mp3 is attached
     * through FileProvider as audio/mpeg, and the intent grants read access so that the receiving
     * app can open it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(
            Intent.EXTRA_TEXT,
            "https://musicapp.example/music/playmusic?img=" + homeBean!!.cover!!.removePrefix("http://video.musicapp.example/") + "&mc=" + homeBean!!.url!!.removePrefix("http://video.musicapp.example/")
        )
        share.putExtra(
            Intent.EXTRA_SUBJECT,
            "https://musicapp.example/music/playmusic?img=" + homeBean!!.cover!!.removePrefix("http://video.musicapp.example/") + "&mc=" + homeBean!!.url!!.removePrefix("http://video.musicapp.example/")
        )
        share.type = "image/*"
        // Stays empty when no download exists, and the isNotBlank check then skips the attachment.
        var path = ""
        val mPath =
            "${Constances.downLoadPath}/${homeBean!!.musicname.toString()}_${homeBean!!.id.toString()}_${homeBean!!.author}.mp3"
        val file = File(mPath)
        path = if (file.exists()){
            "${Constances.downLoadPath}/${homeBean!!.musicname.toString()}_${homeBean!!.id.toString()}_${homeBean!!.author}.mp3"
        }else ""
        val imageFile: File = File(path)
        if (path.isNotBlank() && imageFile.exists() && imageFile.isFile) {
            share.type = "audio/mpeg"
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(mContext!!, "com.ralvero.bluedio.unionapp.provider", imageFile)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        ac?.startActivity(
            Intent.createChooser(
                share,
                "share"
            )
        )
        return true
    }

    /**
     * Reloads comments and purchase state and refreshes VIP state each time the screen resumes.
     * The gyroscope registered here is unregistered in onStop.
     */
    override fun onResume() {
        super.onResume()
        req()
        reqMuBy()
        ac?.vipState()
        if (null != mContext && null != gyroscopeObserver)gyroscopeObserver!!.register(mContext!!)
    }

    override fun onStop() {
        super.onStop()
        gyroscopeObserver?.unregister()
    }
    /**
     * page starts at 0. The first successful reply makes it 1, which handleResponse treats as the
     * first page; later replies append. Twenty comments are asked for per request.
     */
    fun req() {
        if (musicPlayAdp.isNone)return
        val map = HashMap<String, String>()
        map["musicid"] = homeBean!!.id!!
        map["page"] = page.toString()
        map["pageSize"] = "20"
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://musicapp.example/api/info/music/item",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val bean =
                            gson.fromJson<BaseBean<CommentBean>>(result, object :
                                TypeToken<BaseBean<CommentBean>>() {}.type)
                        handleResponse(bean)
                    }

                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
    }
    /**
     * Skips the request when the track is already marked paid. The reply's result flag becomes
     * ispay.
     */
    private fun reqMuBy() {
        homeBean?:return
        if (homeBean!!.ispay)return
        val map = HashMap<String, String>()
        map["musicid"] = homeBean!!.id!!
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://musicapp.example/api/user/music/item/state",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        val bean =
                            gson.fromJson<BaseBean<BaseOj>>(result, object :
                                TypeToken<BaseBean<BaseOj>>() {}.type)
                        getPayInfo(bean)
                    }

                    override fun onFail(error: Throwable) {
                        handleError(error)
                    }
                })
    }
    fun getPayInfo(baseBean: BaseBean<BaseOj>) {
        homeBean?.ispay = baseBean.result
    }
    /**
     * A success shows the snackbar only while the view exists, marks the track paid, refreshes VIP
     * state and shows the reused success dialog. A failure shows message when the locale is "cn"
     * and message_en otherwise.
     */
    fun getPayBalaInfo(baseBean: BaseBean<BaseOj>) {
        if (baseBean.result){
            if (_binding != null)SnackbarUtils.Short(binding.lnMuPlay,getString(R.string.pay_suc))
            homeBean?.ispay = true
            ac?.vipState()
            if (paySucDg == null)paySucDg = PaySucDg.newInstance()
            showDialog(paySucDg!!,"PaySucDg")
        }else {
            if (CommUtil.getSystemLocale() == "cn")ToastUtil.toastS(baseBean.message)
            else ToastUtil.toastS(baseBean.message_en)
        }
    }
    var page = 0
    /**
     * Always clears isLoading. page advances on every successful reply before the empty check, and
     * an empty reply sets isNone, which stops req and load-more. The first page copies the counts,
     * favorite, play count and paid state into homeBean and replaces the list; later pages are
     * appended. A failed reply leaves page unchanged, so the next request asks for the same page.
     */
    fun handleResponse(rsl: BaseBean<CommentBean>) {
        musicPlayAdp.isLoading = false
        if (rsl.result && null != rsl.item){
            page++
            total = rsl.item!!.total
            if (total == 0 || rsl.item?.comments == null || rsl.item?.comments!!.size <= 0){
                musicPlayAdp.isNone = true
                return
            }
            if (page == 1){
                homeBean?.criticno = total.toString()
                homeBean?.hasfavorite = rsl.hasfavorite
                homeBean?.playcount = rsl.playcount
                homeBean?.ispay = rsl.ispay
                musicPlayAdp.homeBean = homeBean
                musicPlayAdp.loadCommentlsBean(rsl.item!!.comments!!,true)
            }else{
                musicPlayAdp.loadCommentlsBean(rsl.item!!.comments!!)
            }
            musicPlayAdp.total = rsl.item!!.total.toLong()
        }
    }

    /**
     * The argument key shared by newInstance and onCreate.
     */
    private val HOMEBEAN = "homeBean"
}
