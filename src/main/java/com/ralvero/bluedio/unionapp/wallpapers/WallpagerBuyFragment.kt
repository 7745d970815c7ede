/*
 * Shows one wallpaper passed in through newInstance's arguments, and lets the user either buy it
 * or, once bought (active 4), download it and apply or cancel it as the background. The balance
 * comes from reqBurn on every resume. Buying goes through EmojyPayDg, then reqPay, then
 * getPayUdRsl. Download progress, success and failure are posted to handler as messages 1, 2 and
 * 0, which update the activity's progress views. The background path is rebuilt as downLoadPath
 * plus cover in init, in the button listener and in the handler, so those places must stay in
 * step.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import com.android.volley.Request
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentWallpagerBuyBinding
import com.ralvero.bluedio.unionapp.dialog.EmojyPayDg
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File

private const val ARG_PARAM1 = "param1"

class WallpagerBuyFragment : MyBaseFrg() {
    private var _binding: FragmentWallpagerBuyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var emojBean:EmojBean?=null
    /**
     * Written only by reqBurn. Until its first successful response it stays 0.0, so any price
     * above zero sends the buy button to toFrg.
     */
    var balace:Double=0.0
    var paySucDg:PaySucDg?=null

    val requestOption = RequestOptions()
        .placeholder(R.drawable.defaule_bg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one used in newInstance. init dereferences emojBean with !!,
            // so the fragment must be created through newInstance.
            emojBean = it.getParcelable("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWallpagerBuyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        binding.appCompatImageView.setOnClickListener {
            val intent=Intent(mContext,FullImgActivity::class.java)

            // The stored token is Base64-encoded and appended as a query parameter to the
            // full-size image address.
            val  base64= Base64.getBase64("${PreferenceUtil.get("sp_usr", "TOKEN","")}");
            intent.putExtra("imgurl","http://video.headset.example/${emojBean!!.cover}?token=$base64")

            ac?.startActivity(intent)

        }

        Glide.with(mContext!!)
            .load("http://video.headset.example/"+emojBean!!.cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOption)
            .into(binding.appCompatImageView)

        binding.btnBuy.setOnClickListener {
            if(emojBean!!.active==4){//已购买

                // The file is named after the cover and lives in downLoadPath. Its absolute path
                // is also the value stored under "bg" + usrId when it is the active background.
                val fileName=emojBean!!.cover!!
                var file= File("${Constances.downLoadPath}/$fileName")
                val bg= PreferenceUtil.get("sp_usr", "bg"+usrId,"")as String
                val bguse= PreferenceUtil.get("sp_usr", "bguse"+usrId,false)as Boolean

                if(file.exists()){//已下载

                    //如果正在使用
                    if(bguse && bg==file.absolutePath){
                        ac?.canclBa(false)
                        binding?.btnBuy?.text=getString(R.string.use_it)
                    }else{
                        // Applies the background in this order: day/night mode from the inverted
                        // switch, then the path through setBa, then the activity is recreated.
                        ac?.dayOrNight(!binding.swit.isChecked,true)
                        ac?.setBa(file.absolutePath)
                        ac?.recreate()
                    }
                }else{//未下载

                    ac?.GetPbPercent()?.visibility=View.VISIBLE

                    // The callbacks never touch views directly. They post to handler, which runs
                    // on the looper the fragment was constructed on.
                    DownloadUtil.get().download("http://video.headset.example/"+emojBean!!.cover!!, Constances.downLoadPath, "$fileName", object :
                        DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess(file: File) {
                            LogUtil.e("===========",file.absolutePath)
                            // A success message is sent only if the file is found at the expected
                            // path. Otherwise no message follows, and the progress views stay as
                            // they were.
                            if(File("${Constances.downLoadPath}/$fileName").exists()){
                                handler.sendEmptyMessage(2)
                            }
                        }

                        override fun onDownloading(progress: Int) {
                            val message=Message()
                            message.what=1
                            message.arg1=progress
                            handler.sendMessage(message)
                        }

                        override fun onDownloadFailed(e: Exception) {
                            handler.sendEmptyMessage(0)
                        }
                    })
                }
            }else{

                //如果余额>=emojy stickys
                if(balace>= emojBean?.price!!){
                    emojBean?.balance=balace
                    val dg=EmojyPayDg.newInstance(emojBean!!)
                    dg.setRsl(object :EmojyPayDg.Rsl{
                        override fun startPay(type: Int) {
                            // startPay's type argument is ignored. Payment always uses the bean's
                            // id.
                            reqPay(emojBean?.id!!)
                        }
                    })
                    showDialog(dg,"mEmojyPayDg")
                }else{
                    ac?.toFrg(12,balace,84)
                }
            }



        }

        binding.tvTitle.text= emojBean!!.title
        binding.tvPrice.text= emojBean!!.price.toString()

        // Sets the initial button text for a bought wallpaper. It reads "cancle" when the file is
        // the active background, use_it when it is downloaded but not in use, and down_use_it when
        // it is not downloaded. For an unbought wallpaper the layout's text is left as it is.
        if(emojBean!!.active==4){

            val bg= PreferenceUtil.get("sp_usr", "bg"+usrId,"")as String
            val bguse=PreferenceUtil.get("sp_usr", "bguse"+usrId,false)as Boolean
            val fileName=emojBean!!.cover!!
            var file= File("${Constances.downLoadPath}/$fileName")

            if(file.exists()){

                if(bguse && bg==file.absolutePath){
                    binding.btnBuy.setText(R.string.cancle)
                }else{
                    binding.btnBuy.setText(R.string.use_it)
                }
            }else{
                binding.btnBuy.setText(R.string.down_use_it)
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // The switch shows the inverse of the DAY_NIGHT preference. Because this runs on every
        // start, it is re-synced each time the fragment becomes visible.
        binding.swit.isChecked=!(PreferenceUtil.get("sp_usr","DAY_NIGHT", false) as Boolean)
    }

    /**
     * Posts the pack id, parses the reply into PayBean and hands it to getPayUdRsl. Failures are
     * reported only while the fragment is started or resumed.
     */
    fun reqPay(id:String){
        val map=HashMap<String,String>()
        map.put("id",id)
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,"https://headset.example/api/user/chat/emoji/pack/pay",map,object:
            VolleyCallBack {
            override fun onSuccess(result: String) {
                LogUtil.e("","===================0=======")
                val rsl=gson.fromJson<PayBean>(result, object : TypeToken<PayBean>(){}.type)
                getPayUdRsl(rsl)

            }

            override fun onFail(failcode: Throwable) {
                if(lifecycle?.currentState!=Lifecycle.State.STARTED && lifecycle?.currentState!=Lifecycle.State.RESUMED)return

                handleError(failcode)

            }
        })
    }
    /**
     * Code 1 shows the reused success dialog and sets active to 4 locally, so the next button tap
     * takes the download path. Code 4 passes control to toFrg. Code -1 and every other code set a
     * message, which is shown as a Snackbar at the end.
     */
    fun getPayUdRsl(rsl: PayBean) {
        var mStr:String?=null
        when(rsl.code){
            1->{
                if(paySucDg==null){
                    paySucDg= PaySucDg.newInstance()
                }
                showDialog(paySucDg!!,"PaySucDg")
                SnackbarUtils.Short(binding.root,getString(R.string.pay_suc))
                emojBean!!.active=4
                binding.btnBuy.setText(MyApp.instance.getString(R.string.down_use_it))
            }

            4->{//余额不足
                ac?.toFrg(12,"0",84)
            }
            -1->{
                mStr=MyApp.instance.getString(R.string.wait_serv)
            }
            else->{
                mStr=MyApp.instance.getString(R.string.payfail)
            }

        }

        if(mStr!=null)SnackbarUtils.Short(binding.root,mStr)

    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance each time the fragment resumes.
        reqBurn()

    }

    fun reqBurn(){
        val isLogin: Boolean = PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean
        // When not logged in, no request is made, and balace keeps its last value.
        if(!isLogin)return

        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://headset.example/api/user/music/member/state",  HashMap<String,String>(), object : VolleyCallBack {
            override fun onSuccess(result: String) {
                //如果Fragment处于停止或销毁状态，则不要用binding
                if(lifecycle?.currentState==Lifecycle.State.STARTED || lifecycle?.currentState==Lifecycle.State.RESUMED){

                    val rsl=gson .fromJson<VipState>(result,object :TypeToken<VipState>(){}.type)

                    if(rsl?.result==true){
                        rsl.let {
                            balace=it.amount
                        }
                    }else if(rsl.status.equals("logout")){
                        //清除缓存
                        PreferenceUtil.put("sp_usr", "alias"+usrId,"")
                        PreferenceUtil.put("sp_usr", "ISLOGIN",false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME","")
                        PreferenceUtil.put("sp_usr", "TOKEN","")
                        PreferenceUtil.put("sp_img", "img_token", "")
                        PreferenceUtil.put("sp_img", "head_token", "")
                        PreferenceUtil.put("sp_img", "USR_ID", "")
                    }
                }
            }

            override fun onFail(failcode: Throwable) {
                if(lifecycle?.currentState!=Lifecycle.State.STARTED && lifecycle?.currentState!=Lifecycle.State.RESUMED)return

                handleError(failcode)

            }
        })

    }


    /**
     * Created when the fragment is constructed, on Looper.myLooper(), so construction must happen
     * on a thread that has a looper. Message 1 shows the percentage, 2 applies the downloaded
     * file, and 0 reports failure. The callback always returns false.
     */
    val handler= Handler(Looper.myLooper()!!,Handler.Callback {

        when(it.what){
            1->{//下载
                ac?.GetPbPercent()?.visibility=View.VISIBLE
                ac?.GetTvPb()?.visibility=View.VISIBLE
                ac?.GetTvPb()?.text=it.arg1.toString()
            }
            2->{//下载成功
                ToastUtil.toastS( MyApp.instance.getString(R.string.down_suc))
                ac?.GetPbPercent()?.visibility=View.GONE
                ac?.GetTvPb()?.visibility=View.GONE
                // If the view is gone, processing stops after the progress views are hidden, and
                // the background is not applied.
                if(_binding==null) return@Callback false

                val fileName = emojBean!!.cover!!
                var file = File(Constances.downLoadPath + "/" + "$fileName")
                ac?.dayOrNight(!binding.swit.isChecked,true)
                ac?.setBa(file.absolutePath)
                binding.btnBuy.text=getString(R.string.cancle)
                ac?.recreate()
            }
            0->{//下载失败
                ToastUtil.toastS( MyApp.instance.getString(R.string.down_fail))
                ac?.GetPbPercent()?.visibility=View.GONE
                ac?.GetTvPb()?.visibility=View.GONE
            }
        }
        false

    })

    /**
     * One Gson instance is shared by the pay and balance callbacks.
     */
    var gson=Gson()
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: EmojBean) =
            WallpagerBuyFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", param1)
                }
            }
    }
}
