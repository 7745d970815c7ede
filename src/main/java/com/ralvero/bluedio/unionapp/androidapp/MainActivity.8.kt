package com.ralvero.bluedio.unionapp.androidapp

import android.app.ActivityManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.emojiss.EmojiUpFragment
import com.ralvero.bluedio.unionapp.forum.PostFragment
import com.ralvero.bluedio.unionapp.loginreg.PersonDetailFragment
import com.ralvero.bluedio.unionapp.music.MuscUplFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import kotlin.system.exitProcess
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MainActivity : BaseAc(), View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    private val REQUEST_CAPTURE = 101//调用照相机返回图片文件
    private val REQUEST_PICK = 102//调用相册返回
    private var cameraPath: String?=null//保存图片路径

    private var exitTime: Long = 0

    var frg: Fragment? = null

    //摇一摇
    private lateinit var mSensorManager: SensorManager
    private lateinit var sensor: Sensor
    private lateinit var mSensorEventListener:MainSensorEventListener

    companion object{
        /**
         * Process-wide flag shared by every instance through the companion accessors below.
         */
        private var isFront= false
        private const val MESSAGE_RECEIVED_ACTION = "com.gzzhlx.messageinfo"
        const val REQUEST_DIALOG_PERMISION = 12//权限申请
        const val MSG_SUCCESS = 0
        const val MSG_FAILURE = 1

        fun isFront():Boolean{
            return isFront
        }
        fun setFront(mIsFront:Boolean){
            isFront=mIsFront
        }
        fun getMESSAGE_RECEIVED_ACTION():String{
            return MESSAGE_RECEIVED_ACTION
        }
    }

    lateinit var binding: ActivityMainBinding

    /**
     * Compresses the image at path into pathOut with Luban, then routes the result by the stored
     * IMGOWN handler id. ignoreBy(100) leaves files under 100 KB uncompressed, and the filter
     * accepts every path. Progress views are shown in onStart and hidden on error or failure.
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
                        // its last page (getEndNum). On any other page it falls through to the
                        // image_chat name. Ids 5 and any unlisted id also get the image_chat name.
                        val name: String
                        if(binding.viewPager2.currentItem==getEndNum() &&handlId==0){
                            name = "head_" + PreferenceUtil.get("sp_usr","USR_ID","") + ".png"
                        }else if(handlId==2){
                            name = "forum_${System.currentTimeMillis()}"
                        }else if(handlId== 3){
                            name = "comment_${System.currentTimeMillis()}"
                        }else if(handlId== 4){
                            name = "forum_${System.currentTimeMillis()}"
                        }else if(handlId== 6){
                            // The .gif suffix is added only when pathOut ends with "gif", ignoring
                            // case. Other timestamped names carry no extension, e.g.
                            // image_emoji_1700000000000.
                            name = if(pathOut.endsWith("gif",true))"image_emoji_${System.currentTimeMillis()}.gif"
                            else "image_emoji_${System.currentTimeMillis()}"
                        }else if(handlId== 7){
                            name = "head_" + PreferenceUtil.get("sp_usr","USR_ID","") + ".png"
                        }else if(handlId== 9){
                            name = if(pathOut.endsWith("gif",true))"chat_group_${System.currentTimeMillis()}.gif"
                            else "chat_group_${System.currentTimeMillis()}"
                        }else{
                            name = if(pathOut.endsWith("gif",true))"image_chat_${System.currentTimeMillis()}.gif"
                            else "image_chat_${System.currentTimeMillis()}"
                        }
                        try {
                            // A null file throws here and lands in the catch below, which hides
                            // progress and shows the upload-failed toast.
                            val pathComp=file!!.absolutePath
                            if(file.exists()){
                                // Ids 4 to 7 hand the file to the current fragment only if frg is
                                // the matching type. Otherwise the result is dropped after
                                // progress is hidden. All other ids upload directly.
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

                    override fun onStart() {
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.tvPb.text ="0%"
                    }

                    override fun onError(e: Throwable) {
                        SnackbarUtils.Short(binding.toolbarTitle,getString(R.string.load_failed))
                        binding.pbPercent.visibility = View.GONE
                        binding.pbPercent.isIndeterminate=false
                        binding.tvPb.visibility= View.GONE
                    }
                }).launch()
    }

    /**
     * Two presses within 2000 ms are needed to quit. exitTime starts at 0, so the first press
     * always only shows the hint.
     */
    private fun exitApp(){
        if(System.currentTimeMillis()-exitTime>2000){
            // Each early press restarts the 2-second window from now.
            exitTime = System.currentTimeMillis()
            ToastUtil.toastS(getString(R.string.exit_app))
        }else{
            // Classic and BLE links are closed before the process is killed, since exitProcess(0)
            // skips normal teardown.
            BrConn.getInstance().disconnect()
            BleConn.getInstance().disConn()
            val actM:ActivityManager=MyApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            actM.killBackgroundProcesses(packageName)
            exitProcess(0)
        }
    }
}
