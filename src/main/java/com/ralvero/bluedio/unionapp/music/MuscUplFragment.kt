/*
 * Lets the user enter a music entry (name, description, cover image and audio file) and posts it
 * to a save endpoint, either as a new entry or as an edit of an existing one. newInstance puts the
 * record to edit into the arguments, onCreate reads it back, and init prefills the form and both
 * remote paths from it. Choosing a cover or audio file opens a dialog and passes the local path to
 * the host's uploadImg, after writing a different IMGOWN value to preferences for each. addImgUrl
 * and uplaodRst store the remote paths that commi later sends, and commi checks all four values
 * before posting.
 */
package com.ralvero.bluedio.unionapp.music

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.databinding.DialogMuscUplBinding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MuscUplFragment : MyBaseFrg(), View.OnClickListener {
    private var _binding: DialogMuscUplBinding? = null
    /**
     * Throws if used after onDestroyView has cleared _binding, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Record being edited, or null for a new upload; onCreate sets it from the arguments, and init
     * reads it afterwards.
     */
    var myMyPer: MyMusicBean.MyMusciPer? = null
    var myTPSeleDialog: PicSeleDialog? = null
    var songListDialog: SongListDialog? = null
    /**
     * file_url and img_url are the remote paths commi sends; selPath keeps the local path of the
     * last song picked in SongListDialog.
     */
    var file_url = ""
    var selPath = ""
    var img_url = ""

    //设置封面占位图
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)
    val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMuscUplBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    /**
     * 设置已上传的音乐文件路径
     */
    fun uplaodRst(path: String) {
        file_url = path
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {
        //取消
        binding.btnCancle.setOnClickListener(this)
        binding.tvMuCove.setOnClickListener(this)
        binding.ivMusCover.setOnClickListener(this)
        binding.btnUpload.setOnClickListener(this)
        binding.ivMusFile.setOnClickListener(this)
        binding.tvFileMp3.setOnClickListener(this)
        // Prefills only when editing; the cover is loaded from a fixed server base plus the
        // record's relative cover name, and url and cover are asserted non-null, so a record
        // missing either throws here.
        myMyPer?.let {
            val manager: RequestManager = Glide.with(this.requireActivity())
            manager.load("http://video.musicvendor.example/" + it.cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(binding.ivMusCover)
            binding.etMuName.setText(it.musicname)
            binding.teDesc.setText(it.description)
            // Keeping the existing paths lets commi resubmit without a new upload.
            file_url = it.url!!
            img_url = it.cover!!
        }
    }

    fun addImgUrl(url: String) {
        img_url = url
    }

    /**
     * 显示封面并上传；tp为1时先把视图中的图片保存到文件再上传
     */
    fun refreVal(path: String, uri: Uri, name: String, tp: Int) {
        binding.ivMusCover.setImageURI(uri)
        // Writes 5 under IMGOWN before the cover upload; the audio selection writes 998 to the
        // same key, so whichever ran last is the stored value.
        PreferenceUtil.put("sp_chat", "IMGOWN", 5)
        if (tp == 1) {
            // This coroutine is not tied to the fragment lifecycle; after the delay it stops if
            // the view is gone.
            CoroutineScope(Dispatchers.Main).launch {
                // Waits so the ImageView has drawn the new image before it is captured as a
                // bitmap.
                delay(1000)
                val icon = CommUtil.getBitmapFromView(_binding?.ivMusCover ?: return@launch)
                // Saves to the app files directory as "<current millis>.png", so each capture gets
                // its own file.
                val saveIcon =
                    MyApp.instance
                        .getFilesDir()
                        .toString() + "/" + System.currentTimeMillis() + ".png"
                // If no bitmap could be taken from the view, nothing is saved or uploaded and the
                // user is not told.
                if (icon != null) {
                    CommUtil.saveBitmap(icon, saveIcon)
                    ac?.uploadImg(
                        saveIcon,
                        name
                    )
                }
            }
        } else
            ac?.uploadImg(path, name)
    }

    /**
     * Checks run in order (audio file, cover, name, description); the first blank one shows its
     * toast and stops the submit.
     */
    fun commi() {
        if (file_url.isBlank()) {
            ToastUtil.toastS(getString(R.string.upload_file))
            return
        }
        if (img_url.isBlank()) {
            ToastUtil.toastS(getString(R.string.upload_img))
            return
        }
        val musName = binding.etMuName.text.toString()
        if (musName.isBlank()) {
            ToastUtil.toastS(getString(R.string.upload_musc_name))
            return
        }
        val desc = binding.teDesc.text.toString()
        if (desc.isBlank()) {
            ToastUtil.toastS(getString(R.string.input))
            return
        }
        val map = HashMap<String, String>()
        map["musicname"] = musName
        map["filename"] = file_url
        map["cover"] = img_url
        map["desc"] = desc
        // The id is sent only when editing an existing record.
        myMyPer?.let {
            map["id"] = it.id!!
        }
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.POST,
                "https://musicvendor.example/api/user/music/save",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        // The reply can arrive after the user has left; it is ignored unless the
                        // fragment is at least STARTED.
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
                        val beanB =
                            gson.fromJson<BaseBean<String>>(
                                result,
                                object : TypeToken<BaseBean<String>?>() {}.type
                            )
                        // Success goes back; a failure shows the status text, and the status
                        // "logout" additionally opens another screen through toFrg.
                        if (beanB.result)
                            ac?.navBack()
                        else {
                            ToastUtil.toastS(beanB.status)
                            if (beanB.status == "logout")
                                ac?.toFrg(3, "api/user/own/music/list")
                        }
                    }

                    override fun onFail(error: Throwable) {
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) return
                        handleError(error)
                    }
                }
            )
    }

    companion object {
        /**
         * Stores the record under the key "path", which onCreate reads back.
         */
        internal fun newInstance(myMyPer: MyMusicBean.MyMusciPer?): MuscUplFragment {
            val fragment = MuscUplFragment()
            val bundle = Bundle()
            bundle.putParcelable("path", myMyPer)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.btn_cancle -> ac?.navBack()
                R.id.tv_mu_cove,
                R.id.iv_mus_cover -> {
                    // The dialog is created once and reused, and its listener is set again on each
                    // click; type 0 calls selectPic and any other value calls takePic, both with
                    // 5.
                    if (myTPSeleDialog == null)
                        myTPSeleDialog = PicSeleDialog.newInstance()
                    myTPSeleDialog?.setVdSelDia(object : PicSeleDialog.TPSelDia {
                        override fun selTp(type: Int) {
                            if (type == 0)
                                ac?.selectPic(5)
                            else
                                ac?.takePic(5)
                        }
                    })
                    showDialog(myTPSeleDialog!!, "PicSeleDialog")
                }

                R.id.iv_mus_file,
                R.id.tv_file_mp3 -> {
                    if (songListDialog == null) songListDialog = SongListDialog.newInstance()
                    songListDialog?.musicSele = object : SongListDialog.MusicSele {
                        override fun musicSel(isSel: Boolean, path: String?) {
                            // The dialog closes whether or not a song was chosen; the upload
                            // happens only when isSel is true and path is non-null, with the
                            // current millis as its name.
                            songListDialog?.dismiss()
                            if (isSel && path != null) {
                                selPath = path
                                PreferenceUtil.put("sp_chat", "IMGOWN", 998)//上传音乐
                                ac?.uploadImg(
                                    path,
                                    System.currentTimeMillis().toString()
                                )
                            }
                        }
                    }
                    showDialog(songListDialog!!, "SongListDialog")
                }

                R.id.btn_upload -> commi()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            myMyPer = it.getParcelable("path")
        }
    }

}
