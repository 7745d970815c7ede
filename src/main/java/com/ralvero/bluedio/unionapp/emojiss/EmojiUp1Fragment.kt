/*
 * Builds a new emoji pack from a picked cover image and a typed title, then posts it to the
 * server. The cover's local path and key arrive from outside through addImgUrl, which stores them
 * in path and keyn. The Next button is enabled only while both the title and keyn are non-blank.
 * reqAddEmoji then sends the pack, and on success it copies the local path onto the returned
 * EmojBean and passes it to toFrg. init and addImgUrl read binding, so they may only run while the
 * view exists.
 */
package com.ralvero.bluedio.unionapp.emojiss

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentEmojiUp1Binding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class EmojiUp1Fragment : MyBaseFrg() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentEmojiUp1Binding? = null
    private val binding get() = _binding!!

    /**
     * Cover key sent as "cover"; it stays blank until addImgUrl runs, and while blank it keeps
     * Next disabled.
     */
    var keyn = ""
    /**
     * Local image path, shown in the upload button and copied onto the server's returned item.
     */
    var path = ""
    val gson=Gson()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmojiUp1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = EmojiUp1Fragment().apply {

        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {
        binding.imbUp.setOnClickListener {
            val dialog = PicSeleDialog.newInstance()
            dialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
                // Type 0 calls selectPic and any other value calls takePic, both with the code 3.
                override fun selTp(type: Int) {
                    if (type == 0) {
                        ac?.selectPic(3)//封面图片
                    } else {
                        ac?.takePic(3)
                    }
                }
            })
            showDialog(dialog, "PicSeleDialog")
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Example: with title "Cats" and keyn "", Next stays disabled; once keyn is set,
                // the next edit enables it.
                binding.btnNext.isEnabled = !(s.isNullOrBlank()||keyn.isBlank())
            }
        })

        binding.btnNext.setOnClickListener { reqAddEmoji() }

    }

    fun addImgUrl(path: String, keyn: String) {
        this.keyn = keyn
        this.path = path

        // Text changes alone trigger afterTextChanged, so a title typed before the image arrived
        // needs this recheck to enable Next.
        binding.btnNext.isEnabled=!(binding.etName.text.toString().isBlank())
        binding.imbUp.setImageURI(Uri.parse(path))
    }

    fun reqAddEmoji() {
        val paramas = HashMap<String, String>()
        paramas["cover"] = keyn
        paramas["title"] = binding.etName.text.toString()
        // Price is always the fixed string "2".
        paramas["price"] = "2"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://service.example/api/user/chat/emoji/pack/save", paramas, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // The reply can arrive after the fragment is gone; a DESTROYED or INITIALIZED
                // state drops it, while CREATED still handles it.
                if (lifecycle.currentState === Lifecycle.State.STARTED
                    || lifecycle.currentState === Lifecycle.State.RESUMED
                    || lifecycle.currentState === Lifecycle.State.CREATED
                ) {
                    val emojBeanBase = gson.fromJson<BaseBean<EmojBean>>(
                        result,
                        object : TypeToken<BaseBean<EmojBean>>() {

                        }.type
                    )
                    if (emojBeanBase.result) {
                        // item is nullable, so path is set only when the server returned one.
                        emojBeanBase.item?.path=path
                        ac?.toFrg(71,emojBeanBase.item,79)
                    } else {
                        // In the CREATED state the view may already be destroyed, so the snackbar
                        // is skipped when _binding is null.
                        _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.upload_fail)) }
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if (lifecycle.currentState === Lifecycle.State.STARTED
                    || lifecycle.currentState === Lifecycle.State.RESUMED
                    || lifecycle.currentState === Lifecycle.State.CREATED
                ) {
                    handleError(error)
                }
            }
        })

    }


}
