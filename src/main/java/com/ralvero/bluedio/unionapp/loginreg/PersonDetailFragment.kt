/*
 * Shows the signed-in user's profile (avatar, alias, gender, signature, area, account and a VIP
 * crown) and sends edits to the server. init registers this fragment as the click listener for the
 * editable views. onClick opens a dialog, and on confirmation the change goes out through reqMdNm
 * or reqMdOther as a POST. reqPerInfo reloads the gender on every onStart and after updatePer. The
 * avatar is read from a local file when one exists; otherwise it is fetched remotely, saved to
 * that same file and recorded in PreferenceUtil, so later opens take the local path. Every network
 * callback returns early once the lifecycle is below STARTED.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.android.volley.Request
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.databinding.FragmentPersonDetailBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.dialog.SportSetSexDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.File
import java.util.Random

/**
 * Acts as its own View.OnClickListener, so init registers one instance on all five clickable views
 * and onClick tells them apart by view id.
 */
class PersonDetailFragment : MyBaseFrg(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance() = PersonDetailFragment()
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the asynchronous callbacks below check
     * it because they can arrive after the view is gone.
     */
    private var _binding : FragmentPersonDetailBinding? = null
    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * One dialog instance is shared by alias and signature editing; each click replaces its Rsl
     * listener, so the confirmed text goes to whichever field opened it.
     */
    var edNmDg: EdNmDg?=null
    val requestOption= RequestOptions().placeholder(R.drawable.head_def)
    var gson: Gson = Gson()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPersonDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onClick(v: View?) {
        // A null view is ignored by the safe call.
        v?.run {
            when(id){
                R.id.iv_per->{
                    var picSeleDialog=PicSeleDialog.newInstance()
                    picSeleDialog.setVdSelDia(object :PicSeleDialog.TPSelDia{
                        override fun selTp(type: Int) {
                            // A type of 0 calls selectPic and any other value calls takePic, both
                            // with the same argument; the dialog is dismissed either way.
                            if(type==0) {
                                ac?.selectPic(7)
                            }else{
                                ac?.takePic(7)
                            }
                            picSeleDialog.dismiss()
                        }
                    })
                    showDialog(picSeleDialog,"PicSeleDialog")
                }
                R.id.tv_usrname->{
                    // Created lazily on first use and then kept for later clicks.
                    if(edNmDg==null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.setRsl(object :EdNmDg.Rsl{
                        override fun toMd(nm: String) {
                            reqMdNm(nm)
                        }
                    })
                    showDialog(edNmDg!!,"EdNmDg")
                }
                R.id.tv_gender->{
                    var dg=SportSetSexDg.newInstance()
                    dg.isCancelable=false
                    dg.setToSet(object :SportSetSexDg.ToSetSex{
                        override fun toSetSex() {
                            // Reads the stored gender for this user (0 when no entry exists) and
                            // sends it as text, so a stored 1 is posted as "1", which reqMdOther's
                            // success branch maps to the woman label.
                            var strGender=PreferenceUtil.get("sp_usr","USR_SEX"+getUsrId(),0) as Int
                            reqMdOther(gender = strGender.toString())
                        }
                    })
                    showDialog(dg,"SportSetSexDg")
                }
                R.id.tv_sign->{
                    if(edNmDg==null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.setRsl(object :EdNmDg.Rsl{
                        override fun toMd(nm: String) {
                            reqMdOther(signature = nm)
                        }
                    })
                    showDialog(edNmDg!!,"EdNmDg")
                }
                R.id.tv_area->{
                    ac?.toFrg(48,null,74)
                }
            }
        }
    }

    /**
     * Shows the stored area name, saves only the stored country code through reqMdOther, then
     * reloads profile info; the two requests run independently, so their responses may arrive in
     * either order.
     */
    fun updatePer(){
        binding.tvArea.text=
                PreferenceUtil.get("sp_usr","USR_COUNTRT"+getUsrId(),"").toString()
        reqMdOther(iso= PreferenceUtil.get("sp_usr","USR_COUNTRT_CODE"+getUsrId(),"").toString())
        reqPerInfo()
    }
    override fun init(){
        setHasOptionsMenu(true)
        binding.ivPer.setOnClickListener(this)
        binding.tvUsrname.setOnClickListener(this)
        binding.tvGender.setOnClickListener(this)
        binding.tvSign.setOnClickListener(this)
        binding.tvArea.setOnClickListener(this)
        // Falls back to an empty label when no area has been stored for this user.
        binding.tvArea.text=
            PreferenceUtil.get("sp_usr","USR_COUNTRT"+getUsrId(),"").toString()
        binding.tvUsrname.text=getUsrAlias()
        binding.tvAcconut.text=getUsrLogin()
        // This per-user file path is also the target that the remote-load listener and refreVal
        // write to.
        var file= File(Constances.downLoadPath+"/head_"+getUsrId()+".png")
        if(file.exists()){
            // A local copy exists, so it is loaded with the shared placeholder and no network
            // request is made.
            Glide.with(binding.ivPer).load(file).apply(requestOption).into(binding.ivPer)
        }else {
            // Random query parameter bypasses cached copies of the remote avatar
            Glide.with(binding.ivPer)
                .load("http://video.example/head_" + getUsrId() + ".png?k=" + Random().nextInt())
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object :RequestListener<Drawable>
                { override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // The loaded drawable is converted to a bitmap and written to the same
                        // head_<id>.png path, and USR_HEAD records it, so the next init takes the
                        // local-file branch.
                        val bitmap = resource?.let { CommUtil.getBitmapFromDrawable(it) }
                        val s = Constances.downLoadPath + "/head_" + getUsrId() + ".png"
                        bitmap?.let {
                            CommUtil.saveBitmap(it, s)
                            PreferenceUtil.put("sp_usr", "USR_HEAD" + getUsrId(), s)
                        }
                        // Returning false lets Glide go on to place the drawable into the view.
                        return false
                    } override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    )
                    : Boolean {
                        // Returning false leaves failure handling to Glide, so the placeholder
                        // from the request options stays in place.
                        return false
                    } }).apply(requestOption.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(binding.ivPer)
        }
        // Levels 1 to 4 each pick a crown drawable; a higher level such as 5 makes the view
        // visible without setting an image, and a null state or a level of 0 or below hides it.
        if(ac!!.vipState!=null&&ac!!.vipState!!.level>0){
            binding.ivVip.visibility=View.VISIBLE
            when(ac!!.vipState!!.level){
                1-> {
                    binding.ivVip.setImageResource(R.drawable.ic_crown1)
                }
                2-> {
                    binding.ivVip.setImageResource(R.drawable.ic_crown2)
                }
                3-> {
                    binding.ivVip.setImageResource(R.drawable.ic_crown3)
                }
                4-> {
                    binding.ivVip.setImageResource(R.drawable.ic_crown4)
                }
            }
        }else{
            binding.ivVip.visibility=View.GONE
        }
    }

    /**
     * Posts the new alias; a true result stores it under "alias"+user id and shows it, and a false
     * result puts back the alias from getUsrAlias.
     */
    fun reqMdNm(alias:String){
        val map= HashMap<String,String>()
        map["alias"]=alias
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://api.example/api/user/modify/alias",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // A response that arrives after the fragment has stopped is dropped.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        return
                    }
                    handleError(error)
                }
                override fun onSuccess(result: String) {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                        return
                    }
                    // The view may already be destroyed even while the lifecycle check passes, so
                    // the binding is checked before any UI update.
                    _binding ?: return
                    // The anonymous TypeToken subclass keeps the generic String argument, so Gson
                    // can build BaseBean<String>.
                    var bean=gson.fromJson<BaseBean<String>>(result, object:TypeToken<BaseBean<String>>(){}.type)
                    if(bean.result) {
                        PreferenceUtil.put("sp_usr", "alias" + getUsrId(), alias)
                        binding.tvUsrname.text = alias
                    }else{
                        binding.tvUsrname.text = getUsrAlias()
                    }
                }
            }
        )
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the gender label is refetched each time the
        // fragment becomes visible.
        reqPerInfo()
    }

    fun reqPerInfo(){
        val map= HashMap<String,String>()
        // The system locale is sent as the location query parameter.
        map["location"]=CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://api.example/api/user/sport/body/info",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        return
                    }
                    _binding ?: return
                    handleError(error)
                }
                override fun onSuccess(result: String) {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                        return
                    }
                    _binding ?: return
                    var bean=gson.fromJson<SportPerStaticBean>(result, object:TypeToken<SportPerStaticBean>(){}.type)
                    if(bean.result) {
                        // Only 0 and 1 map to labels; any other gender value leaves the current
                        // text unchanged.
                        when(bean.item!!.gender){
                            0->{
                                binding.tvGender.text=MyApp.instance.getString((R.string.fragment_person_info_sex_info_man))
                            }
                            1->{
                                binding.tvGender.text=MyApp.instance.getString((R.string.fragment_person_info_sex_info_woman))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Blank arguments are left out of the request, so a signature-only or iso-only save leaves
     * the gender as it is.
     */
    fun reqMdOther(gender:String="",signature:String="",iso:String=""){
        // Only the non-blank arguments become form fields, e.g. gender="1" alone posts {gender=1};
        // with all three blank an empty form is still posted.
        val map= HashMap<String,String>()
        if(gender.isNotBlank()) {
            map["gender"] = gender
        }
        if(signature.isNotBlank()) {
            map["remark"] = signature
        }
        if(iso.isNotBlank()) {
            map["iso"] = iso
        }
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://api.example/api/user/sport/body/info/save",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        return
                    }
                    handleError(error)
                }
                override fun onSuccess(result: String) {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                        return
                    }
                    var bean=gson.fromJson<BaseBean<String>>(result, object:TypeToken<BaseBean<String>>(){}.type)
                    if(bean.result) {
                        // Compares the string argument, so saves that pass only a signature or iso
                        // (blank gender) leave the gender label as it is.
                        if(gender=="0"){
                            binding.tvGender.text=getString((R.string.fragment_person_info_sex_info_man))
                        }else if(gender=="1"){
                            binding.tvGender.text=getString((R.string.fragment_person_info_sex_info_woman))
                        }
                        // The signature label changes only when this call carried a signature.
                        if(signature.isNotBlank()) {
                            binding.tvSign.text=signature
                        }
                    }else{
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                            return
                        }
                        binding.tvUsrname.text = getUsrAlias()
                    }
                }
            }
        )
    }
    /**
     * Shows the chosen image at once from its Uri, copies the source file over the per-user avatar
     * file and records its path, then passes the path and name to uploadImg.
     */
    fun refreVal(path:String,uri:Uri,name:String){
        binding.ivPer.setImageURI(uri)
        // The user id here is read straight from the USR_ID preference, defaulting to an empty
        // string.
        var id=PreferenceUtil.get("sp_usr","USR_ID","") as String
        var file=File(Constances.downLoadPath+"/head_"+id+".png")
        var file1 = File(path)
        if(file1.exists()) {
            // overwrite=true replaces any earlier avatar at that path; if the source file is
            // missing, nothing is copied but the upload call below still runs.
            file1.copyTo(file, true)
            PreferenceUtil.put("sp_usr","USR_HEAD"+id, Constances.downLoadPath+"/head_"+id+".png")
        }
        ac?.uploadImg(path,name)
    }
}
