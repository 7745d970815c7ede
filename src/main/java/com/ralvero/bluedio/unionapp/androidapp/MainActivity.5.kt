package com.ralvero.bluedio.unionapp.androidapp

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Build
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.ImgUpToken
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File

class MainActivity : BaseAc(), View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    companion object {
        var isFront: Boolean = false
    }

    lateinit var binding: ActivityMainBinding

    var gson: Gson = Gson()

    /**
     * 0 is the first pager page. Several upload decisions compare the current page against it.
     */
    private val endNum:Int=0

    private var obF: Any? = null

    var mMediaPlayer: MediaPlayer? = null

    private var musicPath: String? = null
    var usrId: Any? = null
    private var musicName: String? = null
    private var whoPlay = 0
    private var solo = 0

    fun playMusicSolo(mupath: String?): Boolean {
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        if (mupath == null) return false
        // Calling this while playing stops playback and returns false, so a second call works as a
        // stop toggle.
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.stop()
            return false
        }
        if (mMediaPlayer == null) initMd()

        // 99 marks solo playback. The menu icon does not animate for it.
        solo = 99
        if (mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.stop()
        }
        mMediaPlayer?.reset()
        mMediaPlayer?.setDataSource(mupath)
        // The EQ needs the session id of a prepared player, so it is applied in the prepared
        // callback. The setting is stored per user id.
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

    fun stopMusicSolo() {
        mMediaPlayer?.stop()
        solo = 0
    }

    fun playMusic(mupath: String? = null, whoPl: Int = 0, musicname: String? = null): Boolean {
        // Any burn mode other than 2 is stopped before normal playback.
        if (burnTye != 2) stopBurn()
        whoPlay = whoPl
        musicName = musicname
        // Unlike playMusicSolo, this never creates the player and returns false without one.
        if (mMediaPlayer == null) return false
        if (mupath == null) return false

        // The same path resumes instead of restarting. playMusicSolo does not update musicPath, so
        // a solo track never counts as current.
        if (mupath == musicPath) {
            if (!mMediaPlayer!!.isPlaying) mMediaPlayer?.start()
            return true // 已经是当前路径音乐
        }

        mMediaPlayer?.reset()
        musicPath = mupath
        mMediaPlayer?.setDataSource(mupath)
        mMediaPlayer?.setOnPreparedListener { mp ->
            mp.start()
            if (musicname != null) {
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
            // In burn mode 2 the track repeats while situTime is at most burnTime. Otherwise the
            // elapsed value is saved.
            if (burnTye == 2 && situTime <= burnTime)
            mMediaPlayer?.start()
            else PreferenceUtil.put("sp_situ", "situtime", situTime)
        }
        mMediaPlayer?.prepareAsync()
        return true
    }

    /**
     * Pauses rather than stops, so a later playMusic with the same path can resume with start().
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

    private var animationDrawable: AnimationDrawable? = null


    override fun onResume() {
        super.onResume()

        isFront = true
        // Keeps the menu icon animation in step with actual playback when returning to the screen.
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            if (animationDrawable != null && !animationDrawable!!.isRunning) animationDrawable?.start()
        } else {
            if (animationDrawable != null && animationDrawable!!.isRunning) animationDrawable?.stop()
        }

        val usrId = PreferenceUtil.get("sp_usr", "USR_ID", "")
        val userPath = PreferenceUtil.get("sp_usr", "bg$usrId", "") as String
        val isUse = PreferenceUtil.get("sp_usr", "bguse$usrId", false) as Boolean
        // With a custom background enabled, the saved image is used. A blank path falls back to a
        // solid red.
        if (isUse) {
            if (userPath.isNotBlank()) setBa(userPath)
            else binding.apply {
                mainConstrain.setBackgroundColor(Color.parseColor("#FF0000"))
            }
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.play_menu, menu)

        val item = menu?.findItem(R.id.menu_item_play)

        val imageView = AppCompatImageView(this)

        // setPaddingRelative exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            imageView.setPaddingRelative(0, 0, 100, 0)
        }

        imageView.setBackgroundResource(R.drawable.play_ani)//加载动画资源文件
        item?.actionView = imageView
        // The cast requires play_ani to be an animation-list drawable.
        animationDrawable =
            imageView.background as AnimationDrawable

        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying && solo!=99) {
                animationDrawable?.apply { if (!isRunning) start() }
            }
        }

        imageView.setOnClickListener {
            // The icon opens fragment 2 for whoPlay 0 and fragment 13 otherwise, passing obF
            // along.
            if (whoPlay == 0)
                toFrg(
                    2,
                    obF
                )
            else toFrg(13, obF)
        }

        return true
    }

    private var headt: String? = null
    var burnTye=0

    fun getImgTk(headtk: String) {
        // Tokens are requested only when logged in. A response that fails to parse is silently
        // ignored.
        if (PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean) {
            headt = headtk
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
                            handleResponse(ob)
                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }

    @Volatile
    private var isCancelled = false
    private var isUpload = false
    var sendData: GroupSendData? =null

    private fun upToQiniu(path: String, keyn: String) {
        if (isUpload) {
            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.wait_serv))
            return
        }
        // The upload's cancel check reads this flag, so it is cleared first. Otherwise a stale
        // cancel would stop the new upload at once.
        isCancelled = false
        // Both configs match except that HTTPS is forced only from Lollipop on.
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
        val uploadManager = UploadManager(config)
        val isClass= PreferenceUtil.get("sp_chat", "IMGOWN", 0) as Int
        // The head token is used on the first page with IMGOWN 0, or for group uploads (7). Every
        // other upload uses the image token.
        val token = if ((binding.viewPager2.currentItem == endNum&&isClass==0)||isClass==7) PreferenceUtil.get("sp_img", "head_token", "") as String
        else PreferenceUtil.get("sp_img", "img_token", "") as String
        uploadManager.put(path, keyn, token, { key, info, response ->
            this.isUpload = false
            if (info != null && info.isOK) {
                // The page-dependent default only applies when IMGOWN is absent. A stored 0 stays
                // 0.
                var imgOwn = isClass
                if (imgOwn == 0) {
                    imgOwn = PreferenceUtil.get("sp_chat", "IMGOWN", if (binding.viewPager2.currentItem == endNum) 0 else 1) as Int
                }
                when (imgOwn) {
                    0 -> {
                        toFrg(R.string.sys_img, "$key&${File(path).name}")
                    }
                    1 -> {
                        toFrg(R.string.sys_img, "$key&${File(path).name}")
                    }
                    2 -> {
                        toFrg(R.string.group_cache, keyn)
                    }
                    3 -> {
                        toFrg(R.string.usr_cache, keyn)
                    }
                    // Case 4 only rewrites IMGOWN for the next upload and routes nothing.
                    4 -> {
                        PreferenceUtil.put(
                            "sp_chat",
                            "IMGOWN",
                            if (binding.viewPager2.currentItem == endNum) 0 else 2
                        )
                    }
                    5 -> {
                        toFrg(R.string.sys_img, "$key&$keyn")
                    }
                    6 -> {
                        toFrg(R.string.sys_img, "$key&$keyn")
                    }
                    7 -> {
                        val frRun=currentFrg(this)
                        if(frRun==null) {
                            // IMGOWN goes back to 0 even when no fragment is shown. Otherwise
                            // later uploads would keep going to the group path.
                            PreferenceUtil.put("sp_chat", "IMGOWN", 0)
                            return@put
                        }
                        (frRun as GroupFrg).putGrPro(key)
                        PreferenceUtil.put("sp_chat", "IMGOWN", 0)
                    }
                }
            } else {
                dis_load()
                SnackbarUtils.Short(
                    binding.toolbarTitle,
                    getString(R.string.file_servno)
                )
            }
        },
            UploadOptions(null, null, false,
                { _, percent ->
                    // Shows the upload progress in the view that belongs to the upload target
                    runOnUiThread {
                        var imgOwn = isClass
                        if (imgOwn==0) {
                            imgOwn = PreferenceUtil.get("sp_chat", "IMGOWN", if (binding.viewPager2.currentItem == endNum) 0 else 1) as Int
                        }
                       // The progress target depends on IMGOWN. If no view is found, the update is
                       // dropped.
                       val view= (when (imgOwn) {
                        7->{
                            val frRun=currentFrg(this)
                            if(frRun==null) {
                                PreferenceUtil.put("sp_chat", "IMGOWN", 0)
                                return@runOnUiThread
                            }
                            val frgRoot = (frRun as GroupFrg).view
                            frgRoot?.findViewById<View>(R.id.grouppro)
                        }8->{
                            (((currentFrg(this) as GARecFrg).rvAdapter?.getViewByPosition(situTime,R.id.transimg)
                                    ?:
                                            (currentFrg(this) as BurnFrg).rvAdapter!!.getViewByPosition(situTime,R.id.transimg))
                                    as? ImageView?)?.apply {
                                BurnFrg.instans?.downloadimg=this
                            }
                        }
                        else -> {
                            // Index 4 uses the pager itself. Other values use that child of the
                            // pager's RecyclerView.
                            var view: View? = if(index == 4)binding.viewPager2 else binding.viewPager2.recyclerView!!.getChildAt(index)
                            // Slot by target: 4 uses child 0, 2 and 3 use the file_process view, 1
                            // and 6 use child 2, and all others use child 1.
                            view = if (imgOwn==4)(view as? LinearLayout)?.getChildAt(0) as? LinearLayout?
                            else if(imgOwn==2|| imgOwn==3) view?.findViewById<View>(R.id.file_process) else
                                if (imgOwn==1||imgOwn==6)(view as? LinearLayout)?.getChildAt(2) as? LinearLayout?
                                else (view as? LinearLayout)?.getChildAt(1) as? LinearLayout?
                            view
                        }
                           }) ?: return@runOnUiThread
                           if (view is LinearLayout) {
                               // The percent label is child 1 of the chosen layout.
                               val proTex = view.getChildAt(1) as? TextView
                               proTex?.let {
                                   if (it.visibility == View.GONE) it.visibility = View.VISIBLE
                                   val proT = it.text
                                   var pro: Int
                                   // A blank label, or one containing ".", is not a step counter
                                   // yet, so it takes the reported value directly. For example,
                                   // 0.374 becomes "37%".
                                   if (proT.toString().contains(".") || proT.isNullOrBlank()) {
                                       pro = (percent * 100).toInt()
                                       when (pro) {
                                           // At 100 the label is removed from its layout, not just
                                           // left showing "100%".
                                           100 -> {
                                               view.removeView(it)
                                               return@runOnUiThread
                                           }
                                       }
                                       it.text = "$pro%"
                                   } else {
                                       // A label that already holds a whole percent advances by
                                       // one per callback and never passes the reported value. For
                                       // example, "40%" with percent 0.45 shows "41%", then "42%"
                                       // on the next callback.
                                       pro = proT.toString().replace("%", "").toInt()
                                       // At "99%" the label jumps straight to the reported value
                                       // instead of stepping, so it can reach "100%" here.
                                       if (pro == 99) {
                                           val rls = "${(percent * 100).toInt()}%"
                                           it.text = rls
                                           return@runOnUiThread
                                       }
                                       if (pro >= (percent * 100).toInt()) return@runOnUiThread
                                       pro += 1
                                       it.text = "$pro%"
                                   }
                               }
                           } else {
                               val proTex =
                                   if (view is ImageView) BurnFrg.instans!!.timetv else view as? TextView
                               proTex?.let {
                                   if (it.visibility == View.GONE) it.visibility = View.VISIBLE
                                   val proT = it.text
                                   var pro: Int
                                   if (proT.toString().contains(".") || proT.isNullOrBlank()) {
                                       pro = (percent * 100).toInt()
                                       when (pro) {
                                           // Here 100 leaves the last text in place, because this
                                           // label is not a child to remove.
                                           100 -> {
                                               return@runOnUiThread
                                           }
                                       }
                                       it.text = "$pro%"
                                   } else {
                                       pro = proT.toString().replace("%", "").toInt()
                                       if (pro == 99) {
                                           val rls = "${(percent * 100).toInt()}%"
                                           it.text = rls
                                           return@runOnUiThread
                                       }
                                       if (pro >= (percent * 100).toInt()) return@runOnUiThread
                                       pro += 1
                                       it.text = "$pro%"
                                   }
                               }
                           }
                        }

                },{ isCancelled }
            ))
    }
}
