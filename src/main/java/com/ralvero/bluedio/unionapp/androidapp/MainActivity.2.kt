package com.ralvero.bluedio.unionapp.androidapp

import android.animation.ValueAnimator
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    var mMediaPlayer: MediaPlayer? = null

    lateinit var audioManager: AudioManager

    val tag = MainActivity::class.java.simpleName

    lateinit var pageAdapter: PageAdapter

    lateinit var binding: ActivityMainBinding

    //体育推送信息
    private val pushMsgs = ArrayList<String>()
    var isStart = false
    private var sportAni: ValueAnimator? = null

    private val pushMsgsBot = ArrayList<String>()
    var isStartBot = false
    private var sportAniBot: ValueAnimator? = null

    private val pushMsgsTop = ArrayList<String>()
    private var isStartTop = false
    private var sportAniTop: ValueAnimator? = null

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
     * Queues a message and runs it across tvSportPush. isAdd is true only when replaying the head
     * of the queue, so that message is not appended a second time.
     */
    fun sportPust(tv: String, isAdd: Boolean = false) {
        val id = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        // The badge flag is stored per user under "USR_BANDGE" plus the user id. When it is set,
        // the banner is hidden, its animation is dropped and the message is not queued.
        val badge = PreferenceUtil.get("sp_usr", "USR_BANDGE" + id, false) as Boolean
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
            // Long is needed because 0xFF181719 exceeds Int.MAX_VALUE; toInt() keeps the low 32
            // bits as ARGB, so the alpha is 0xFF and the background is fully opaque.
            var colorId: Long = 0xFF181719
            val color = colorId.toInt()
            binding.tvSportPush.setBackgroundColor(color)
        } else {
            // Alpha here is 0xf2, which is 242 of 255, so the light background is about 95%
            // opaque.
            var colorId: Long = 0xf2f2f2f2
            val color = colorId.toInt()
            binding.tvSportPush.setBackgroundColor(color)
        }
        binding.tvSportPush.setText(tv)
        // The banner slides from x=0 to the screen width over 6000 ms, so it leaves by the right
        // edge.
        sportAni = ValueAnimator.ofFloat(0F, CommUtil.screenWitdth + 0F).setDuration(6000)
        sportAni?.addUpdateListener {
            val value: Float = it.animatedValue as Float
            binding.tvSportPush.setX(value)
            // The end of a run is detected inside the update listener. Once the final position is
            // reached, the next queued message starts.
            if (value == CommUtil.screenWitdth.toFloat()) {
                isStart = false
                sportAni?.removeAllUpdateListeners()
                sportAni = null
                if (pushMsgs.size > 0) {
                    sportPust(pushMsgs[0], true)
                }
            }
        }
        if (!isStart) {
            // remove() drops only the first equal entry. Duplicate texts stay queued and play once
            // each.
            pushMsgs.remove(tv)
            isStart = true
            sportAni?.start()
        }
    }

    /**
     * Hides all three banners and detaches their animators. The pending queues are left as they
     * are.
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
     * Same queueing as sportPust, but the text runs right to left, from the screen width to minus
     * the view width, so it fully leaves the left edge.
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
            // Same colours as the main banner: opaque dark when DAY_NIGHT is set, and 0xf2 alpha
            // light otherwise.
            var colorId: Long = 0xFF181719
            val color = colorId.toInt()
            binding.tvSportPushBot.setBackgroundColor(color)
        } else {
            var colorId: Long = 0xf2f2f2f2
            val color = colorId.toInt()
            binding.tvSportPushBot.setBackgroundColor(color)
        }
        binding.tvSportPushBot.setText(tv)
        val width = binding.tvSportPushBot.getWidth()
        sportAniBot = ValueAnimator.ofFloat(CommUtil.screenWitdth + 0F, 0F - width)
            .setDuration(6000)
        sportAniBot?.addUpdateListener {
            val value: Float = it.animatedValue as Float
            binding.tvSportPushBot.setX(value)
            // The view is hidden here, unlike the main banner, which stays visible after its run.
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
     * Same right-to-left queue as sportPustBot, but no background colour is applied.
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
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //注册推送通知接收器
        registerMessageReceiver()

        // When DAY_NIGHT is set, the page uses a light background with dark text (see changColr).
        // Otherwise it uses a black background with light text.
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            setTheme(R.style.DayAppTheme)
            binding.mainConstrain.setBackgroundColor(Color.parseColor("#f2f2f2"))
        } else {
            binding.mainConstrain.setBackgroundColor(Color.BLACK)
            setTheme(R.style.AppTheme)
        }

        init()
    }
}
