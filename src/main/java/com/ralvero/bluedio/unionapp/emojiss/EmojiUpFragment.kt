/*
 * Adds uploaded images to an existing emoji pack whose EmojBean arrives in the arguments. The
 * ImgAddAdp grid calls addImg and delImg, which record the slot in point; refreVal later fills
 * that slot with the picked image. Submit calls upLoadImg, which starts one uploadImg per adapter
 * image. Each resulting URL is fed back through addImgUrl, and once the number of collected URLs
 * equals the number of images, reqAddEmoji posts them with the pack id. On success, and also on
 * Cancel, linkedList is cleared before navBack.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.ImgAddAdp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.ImgUpBean
import com.ralvero.bluedio.unionapp.databinding.FragmentEmojiUpBinding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class EmojiUpFragment : MyBaseFrg(), ImgAddAdp.ImgAddLsn {
    private var _binding: FragmentEmojiUpBinding? = null
    private val binding get() = _binding!!

    var gridLayoutManager: GridLayoutManager? = null
    var imgAddAdp: ImgAddAdp? = null
    /**
     * Required: init and reqAddEmoji dereference it with !!, so the fragment must be created
     * through newInstance.
     */
    var emojBean: EmojBean? = null
    /**
     * Position handed to refre when a picked image arrives: the slot addImg or delImg was called
     * for.
     */
    var point = 0
    /**
     * Uploaded image URLs for the current submit round, in arrival order.
     */
    val imgAr = ArrayList<String>()
    val gson = Gson()
    /**
     * Placeholder shown while Glide loads the pack cover.
     */
    val requestOption = RequestOptions().placeholder(R.drawable.defaule_bg)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "path" key holds the whole EmojBean, matching what newInstance stores.
            emojBean = it.getParcelable<EmojBean>("path")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmojiUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(emoji: EmojBean) = EmojiUpFragment().apply {
            arguments = Bundle().apply {
                putParcelable("path", emoji)
            }
        }
    }

    override fun addImg(pos: Int) {
        point = pos
        val dialog = PicSeleDialog.newInstance()
        dialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
            override fun selTp(type: Int) {
                if (type == 0) {
                    ac?.selectPic(6)
                } else {
                    ac?.takePic(6)
                }
            }
        })

        showDialog(dialog, "PicSeleDialog")
    }

    override fun delImg(pos: Int) {
        point = pos
        // Clears the slot by passing a null bean with the flag true.
        imgAddAdp?.refre(null, pos, true)
    }

    fun addImgUrl(url: String) {
        imgAr.add(url)
        // Example: with 3 images, the first two URLs only accumulate and the third triggers the
        // request; a fourth URL would not match the count again, so it sends nothing.
        if (imgAr.size == imgAddAdp!!.imgArl.size) {
            reqAddEmoji()
        }
    }

    fun refreVal(path: String, uri: Uri, name: String, tp: Int) {
        val imgUpBean = ImgUpBean()
        imgUpBean.locPath = path
        imgUpBean.name = name
        imgUpBean.tp = tp
        imgUpBean.imgUri = uri
        // Targets the slot recorded by the most recent addImg or delImg call.
        imgAddAdp?.refre(imgUpBean, point)
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    fun upLoadImg() {
        // Cleared first so URLs from an earlier round do not count toward this one's total.
        imgAr.clear()
        // With no adapter or no images, nothing is uploaded and reqAddEmoji is never reached.
        if (imgAddAdp == null || imgAddAdp!!.imgArl.size == 0) {
            return
        }

        for (bean in imgAddAdp!!.imgArl) {
            // The same value is written before every upload.
            PreferenceUtil.put("sp_chat", "IMGOWN", 6)//参数记录
            ac?.uploadImg(bean.locPath, bean.name)
        }

    }

    fun reqAddEmoji() {
        // join the uploaded image urls with commas
        var url = ""
        // Example: ["a","b","c"] becomes "a,b,c"; an empty list leaves url as "".
        for ((i, p) in imgAr.withIndex()) {
            if (i == 0) {
                url = p
                continue
            }
            url = "$url,$p"
        }
        val paramas = HashMap<String, String>()
        // Throws if the pack or its id is null.
        paramas["packid"] = emojBean!!.id!!
        paramas["url"] = url
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://service.example/api/user/chat/emoji/save", paramas, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // Unlike the other states, CREATED is excluded here, because the branches below
                // read binding directly.
                if (lifecycle.currentState === Lifecycle.State.STARTED
                    || lifecycle.currentState === Lifecycle.State.RESUMED
                ) {
                    val base = gson.fromJson<BaseBean<String>>(
                        result,
                        object : TypeToken<BaseBean<String>>() {

                        }.type
                    )
                    if (base.result) {
                        SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                        ac?.linkedList?.clear()
                        ac?.navBack()
                    } else {
                        SnackbarUtils.Short(binding.root, getString(R.string.upload_fail))
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if (lifecycle.currentState === Lifecycle.State.STARTED
                    || lifecycle.currentState === Lifecycle.State.RESUMED
                ) {
                    handleError(error)
                }
            }
        })
    }

    override fun init() {
        setHasOptionsMenu(true)
        // Two-column grid for the image slots.
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyEmojUp.layoutManager = gridLayoutManager
        binding.rcyEmojUp.itemAnimator = DefaultItemAnimator()
        imgAddAdp = ImgAddAdp(this)
        binding.rcyEmojUp.adapter = imgAddAdp
        imgAddAdp?.setLimit(true)
        // A local path is shown directly when the bean carries one; otherwise the cover key is
        // appended to the remote base URL.
        if (emojBean!!.path != null) {
            binding.ivPack.setImageURI(Uri.parse(emojBean!!.path))
        } else {
            Glide.with(mContext!!)
                .load("http://video.service.example/" + emojBean!!.cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOption)
                .into(binding.ivPack)
        }

        binding.btnCancle.setOnClickListener {
            ac?.linkedList?.clear()
            ac?.navBack()
        }

        // Submit only starts the uploads; the save request follows from addImgUrl once every URL
        // is back.
        binding.btnSubmit.setOnClickListener { upLoadImg() }

    }


}
