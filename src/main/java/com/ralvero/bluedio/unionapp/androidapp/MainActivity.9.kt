package com.ralvero.bluedio.unionapp.androidapp

import android.animation.ValueAnimator
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ServiceChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.page.SmartVoiceFrg
import com.ralvero.bluedio.unionapp.util.FileUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.io.File

class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {
    lateinit var binding: ActivityMainBinding

    private var isPickPic: Boolean = false

    private var checkType = 0

    private var imgPath: String? = null

    private var isTakePic: Boolean = false

    private var mMediaPlayer: MediaPlayer? = null

    private val animator: ValueAnimator = ValueAnimator()

    var toWF: Int = 0
    var frg: Fragment? = null
    var from = 0

    var gp: Group? = null

    var forumlsBean: ForumlsBean? = null
    var emojBean: EmojBean?= null

    var homeBean: HomeBean? = null
    private val tag = javaClass.simpleName


    /**
     * Volume keys always drive the music stream with the system volume UI, and returning true
     * keeps the platform from also adjusting the ringer stream. Any exception in a branch falls
     * back to the default key handling.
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


                KeyEvent.KEYCODE_BACK -> {
                    if (frg is MusicPlayFragment) {
                        var musicPlayFg = frg as MusicPlayFragment
                        if (musicPlayFg.isDown()) {
                            // While a download is running, back asks for confirmation instead of
                            // leaving the music page.
                            val dialogFragment: YesNoDialogFragment =
                                YesNoDialogFragment.newInstance()
                            val transaction = supportFragmentManager.beginTransaction()
                            // Any earlier dialog under the same tag is removed in the same
                            // transaction, so repeated back presses never stack two dialogs.
                            val tr = supportFragmentManager.findFragmentByTag("YesNoDialogFragment")

                            if (tr != null) {
                                transaction.remove(tr);
                            }

                            // Putting the dialog on the back stack lets the next back press
                            // dismiss it.
                            transaction.addToBackStack(null)
                            dialogFragment.show(transaction, "YesNoDialogFragment")
                            var str = getString(R.string.downloading)
                            dialogFragment.setTxt(str)
                            dialogFragment.setLsn(DownloadListener(dialogFragment,this))

                        } else {
                            navBack()
                        }
                        // Back is always consumed on the music page, whether or not the dialog was
                        // shown.
                        return true
                    } else if (frg is  ChatFragment) {
                        // A true result means the chat page closed one of its own views, so that
                        // press ends here; otherwise it falls through to page navigation.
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
                    val currPage = binding.viewPager2.currentItem
                    // A value other than -1 means the page was reached through navigation and goes
                    // back that way; otherwise the pager steps back one page (2 becomes 1), and
                    // only page 0 exits the app.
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
                    // Pause is never consumed, so the default handler still sees the key after the
                    // snackbar.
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
                            // With no Alexa player, play resumes the local media player and hands
                            // the key on when there is nothing to resume.
                            if (voiceFrg.audioPlayerAlexa == null) {
                                if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying()) {
                                    mMediaPlayer?.start()

                                } else {
                                    return super.onKeyDown(keyCode, event)
                                }
                            } else if (voiceFrg.isAlexaPause()) {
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
            return true

        } catch (e: Exception) {
            super.onKeyDown(keyCode, event)
        }

    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "Bluedio_PNG_" + timeStamp + "_"
        val dir = FileUtil.getFile(MyApp.instance.applicationContext, "img")
        // createTempFile adds a unique string between prefix and suffix, so two captures in the
        // same millisecond still get different files, e.g. Bluedio_PNG_1700000000000_<unique>.png.
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".png",  /* suffix */
            dir /* directory */
        )

        // The path is kept so the captured image can be found after the camera returns.
        imgPath = image.absolutePath
        return image
    }

    fun takePic(type: Int = 0) {
        // The type and the mutually exclusive take/pick flags are set before the permission check,
        // so whichever path continues after permissions knows what was asked for.
        checkType = type
        isTakePic = true
        isPickPic = false
        checkPermissions()
    }

    fun selectPic(type: Int = 0) {
        checkType = type
        isTakePic = false
        isPickPic = true
        checkPermissions()
    }

    fun headShow() {
        // A title already at 30 needs no animation.
        if (binding.toolbarTitle.textSize == 30.0f) {
            return
        }
        // Stopping a running animation first keeps two animations from setting the title size at
        // the same time.
        animator.cancel()
        animator.addUpdateListener { animation ->
            binding
                .toolbarTitle.textSize = animation.animatedValue as Float
        }
        animator.duration = 1000
        animator.start()
    }
}
