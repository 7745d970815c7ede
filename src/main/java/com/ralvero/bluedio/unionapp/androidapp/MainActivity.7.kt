package com.ralvero.bluedio.unionapp.androidapp

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.BuildConfig
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.ImgUpToken
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.imageeditor.EditImageActivity
import com.ralvero.bluedio.unionapp.ui.Shimmer
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.FileUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback{

    private lateinit var binding: ActivityMainBinding

    private var mMessageReceiver: MessageReceiver? = null

    private var whiteTimer: Timer? = null
    @Volatile
    var isCancelled: Boolean = false



    private var whiteTimerTask: TimerTask? = null

    private var alarmMgr: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    private var jobScheduler: JobScheduler?=null


    var prevMenuItem: MenuItem? = null

    private var whiteMp : MediaPlayer ?= null
    private var redMp : MediaPlayer ?= null
    private var mMediaPlayer : MediaPlayer ?= null


    private var checkType:Int = 0

    private var isTakePic = false
    private var isPickPic = false


    private var imgUri: Uri? = null

    private val shimmer = Shimmer()

    private var headt:String?= null

    val endNum = 6



     companion object {
         /**
          * This is held in the companion, so the flag is shared by all instances in the process.
          */
         private var isFront = true
         fun isFront() = isFront
         fun setFront(isFront: Boolean) {
             this.isFront = isFront
         }

          /**
           * Prefixing the action with the application id keeps it distinct from other apps'
           * actions.
           */
          val MESSAGE_RECEIVED_ACTION = BuildConfig.APPLICATION_ID + ".MESSAGE_RECEIVED"

    }







    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    // A missing "extras" makes !! throw, and the empty catch drops that message
                    // silently.
                    val extras = intent.getStringExtra("extras")!!
                    // Strip the escaped {"item":"..."} wrapper from the pushed message
                    val showMsg = extras.toString().replace("\\", "", true).replace("{\"item\":\"", "")
                    setCostomMsg(showMsg.removeSuffix("\"}"))
                }
            }catch (_: Exception){

            }
        }
    }

     var imgPath: String = ""







    fun checkPermissions() {
          // The pick branch wins if isPickPic and isTakePic are both set. From API 30 the picker
          // launches without a permission request.
          if(isPickPic){
                if(android.os.Build.VERSION.SDK_INT>=30){
                    // IMGOWN and MSGTYPE are saved before launching so that uploadImg can read
                    // them once the result returns.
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



    fun uploadImg(path: String, keyn: String) {
        val type =
            PreferenceUtil.get("sp_chat", "MSGTYPE", "1").toString()
        val own =
            PreferenceUtil.get("sp_chat", "IMGOWN",0) as Int
        // Types 12, 13, 14, 1 and 15 always go through the editor. Types 10, 11 and 8 do only when
        // MSGTYPE is "1". Any other type uploads directly.
        if((type=="1"&&( own== 10||own== 11||own==8))||own==12||own==13||own==14||own==1|| own==15 ) {
            // GIFs skip the editor even when their type would use it.
            if (path.endsWith("gif", true)) {
                upToQiniu(path, keyn)
                return
            }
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
     * Launchers are registered as property initializers because AndroidX throws
     * IllegalStateException if registerForActivityResult is called once the activity is STARTED.
     */
    private var resultLauncherTakePicture: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            onTakePictureResult(this, result)
        }
    private var resultLauncherPickPicture: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onPickPictureResult(this, uri)
        }
    private val requestMultiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
            onMultiplePermissionsResult(this, resultsMap)
        }
    private val requestStartEditImageActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditImageResult(this, result)
        }

    private fun onPickPictureResult(activity: MainActivity, uri: Uri?) {
        // GetContent returns null when the user cancels.
        val path = uri ?: return
        val filePath = CommonUtil.getPathFromURI(path)
        val file = File(filePath)
        // A path that does not resolve to an existing file is ignored without feedback.
        if(file.exists()){
        val compessPath = file.absolutePath
        activity.comressImg(compessPath, FileUtil.getAbsoluteDir(activity.applicationContext,"img"),path,1)}
    }

    private fun onEditImageResult(activity: MainActivity,result: ActivityResult) {
        // 500 is treated as the editor's success code. Any other code leaves the progress views as
        // they are.
        if (result.resultCode == 500) {
            val path = result.data?.getStringExtra("imgpath")
            if (path==null||path.isEmpty()) {
                activity.binding.pbPercent.isIndeterminate = false
                activity.binding.pbPercent.visibility = View.GONE
                activity.binding.tvPb.visibility = View.GONE
                return
            }
            // The upload key is the path minus Constances.commPath. If the prefix is absent, the
            // full path becomes the key.
            activity.upToQiniu(path, path.removePrefix(Constances.commPath))
        }
    }

    private fun onTakePictureResult(
        activity: MainActivity,
        result: Boolean
    ) {
        // TakePicture reports true only when the camera wrote to the Uri. The file path is taken
        // from imgPath.
        if (result) {
            val path = activity.imgPath
            activity.comressImg(path, FileUtil.getAbsoluteDir(activity.applicationContext,"img"),activity.imgUri,0)
        }
    }

    private fun onMultiplePermissionsResult(
        activity: MainActivity,
        resultsMap: Map<String, Boolean>
    ) {
        // Counts denied permissions. One denial shows a snackbar per missing permission and
        // launches nothing.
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
                // The authority must match the provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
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
        shimmer.cancel()
        mMediaPlayer?.pause()
        mMediaPlayer?.release()
        // JobScheduler exists only from API 21.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            jobScheduler?.cancelAll()

        alarmMgr?.cancel(alarmIntent)
        whiteTimerTask = null
        whiteTimer  = null
        ConnectManager.instance.disConn()
        whiteMp?.stop()
        whiteMp?.release()
        whiteMp  = null
        redMp?.stop()
        redMp?.release()
        redMp =  null
        // The receiver is unregistered before super.onDestroy so it no longer receives broadcasts.
        if (mMessageReceiver!=null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.unregisterReceiver(mMessageReceiver!!)
        }
        super.onDestroy()
    }

    fun titleS(position: Int) {
        binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        when (position) {
            0 -> binding.toolbarTitle.text = getString(R.string.recomm)
            1 -> binding.toolbarTitle.text = getString(R.string.all_music)
            2 -> binding.toolbarTitle.text = getString(R.string.mine)
            3 -> binding.toolbarTitle.text = getString(R.string.msg)
            4 -> binding.toolbarTitle.text = getString(R.string.forum)
            5 -> binding.toolbarTitle.text = getString(R.string.video)
            // Positions outside 0..endNum leave the title text unchanged, though the size is still
            // set to 26sp.
            endNum -> binding.toolbarTitle.text = getString(R.string.person)
        }
    }

    fun handleError(error: Throwable) {
        LogUtil.e("",error.toString())

        // A snackbar is shown only when offline. Other errors are only logged.
        if (!NetWorkUtil.isNetworkConnected()){
            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.not_net))
        }
    }



    fun handleResponse(ob: ImgUpToken) {
        if (ob.result) {
            // A null headt also differs from "", so only an empty headt stores img_token.
            if(headt!="")
            PreferenceUtil.put("sp_img", "head_token", ob.token)
            else  PreferenceUtil.put("sp_img", "img_token", ob.token)
        }
        else if(ob.status=="logout"){

            SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.ylogin_yet))
            // On logout, the login flag, name and token are cleared together.
            PreferenceUtil.put("sp_usr", "ISLOGIN", false)
            PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
            PreferenceUtil.put("sp_usr", "TOKEN", "")
        }
    }


    fun showDialog() {
        try {
            val mp = packageManager.getPackageInfo(packageName, 0)
            val verCode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                // toInt keeps only the low 32 bits of longVersionCode.
                mp.longVersionCode.toInt()
            else
                mp.versionCode
            val url = PreferenceUtil.get("sp_update","url","") as String
            val desc = if (CommUtil.getSystemLocale() == "en")
                PreferenceUtil.get("sp_update","descEn","") as String
            else
                PreferenceUtil.get("sp_update","desc","") as String
            val replace:Boolean = PreferenceUtil.get("sp_update","replace",false) as Boolean
            val code:Int = PreferenceUtil.get("sp_update","version_code",0) as Int
                    // With no stored version_code the default 0 never exceeds verCode, so no
                    // dialog appears.
                    if (verCode < code) {
                        val fm = supportFragmentManager
                        val ft = fm.beginTransaction()
                        val prev = fm.findFragmentByTag("updateDialogFragment")
                        // Removing any existing dialog with this tag keeps only one update dialog
                        // shown.
                        if (prev != null) {
                            ft.remove(prev)
                        }
                        // Adding to the back stack makes Back pop the dialog transaction.
                        ft.addToBackStack(null)
                        val dialog: UpdateDialogFragment = UpdateDialogFragment.newInstance()
                        dialog.setUrl(url, desc, replace)
                        dialog.show(ft, "updateDialogFragment")
                    }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
