/*
 * Lets the user create or edit a wallpaper entry: it shows a cover image and a title, and posts
 * them to the save endpoint. onCreate reads an optional EmojBean from the arguments. init then
 * wires the clicks and prefills the cover and title from that bean. Picking a new cover goes
 * through the host activity. upWall receives the image's URL and local path, shows the image and
 * keeps the URL. reqAddWallpaper sends that URL and the title, plus the bean's id when editing,
 * and navigates back on success.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentWallpaperUploadBinding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class WallpaperUploadFragment : MyBaseFrg() {

    /**
     * newInstance stores the optional bean under the key "path", and onCreate reads it back with
     * that same key, so the two must change together.
     */
    companion object {
        @JvmStatic
        fun newInstance(emojBean: EmojBean?) =
            WallpaperUploadFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("path", emojBean)
                }
            }
    }

    private var _binding: FragmentWallpaperUploadBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Parses the save reply in reqAddWallpaper.
     */
    val gson = Gson()
    /**
     * Null means a new entry; when non-null, init prefills from it and its id is sent with the
     * save.
     */
    var emojBean: EmojBean? = null
    /**
     * Sent as "cover" in the save request; it stays empty until upWall sets it.
     */
    var url = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWallpaperUploadBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every step here uses binding, so this must run while the view exists.
     */
    override fun init() {
        setHasOptionsMenu(true)

        // Tapping frm leaves the screen through the host activity.
        binding.frm.setOnClickListener { ac?.navBack() }
        // Consume clicks so they don't fall through to the backdrop
        binding.constraintLayout.setOnClickListener { }
        binding.btnUpload.setOnClickListener { reqAddWallpaper() }
        binding.ivMusCover.setOnClickListener {
            val dialog = PicSeleDialog.newInstance()
            dialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
                override fun selTp(type: Int) {
                    // Type 0 picks from the gallery and any other type uses the camera; both pass
                    // the same request code 15 to the host.
                    if (type == 0) {
                        ac?.selectPic(15)
                    } else {
                        ac?.takePic(15)
                    }
                    dialog.dismiss()
                }
            })
            showDialog(dialog, "PicSeleDialog")
        }

        if (emojBean != null) {
            // The bean's cover is a relative path joined onto a fixed host; mContext must be
            // non-null here.
            Glide.with(mContext!!).load("http://video.headset-vendor.example/" + emojBean!!.cover).into(binding.ivMusCover)
            binding.etMuName.setText(emojBean!!.title)
        }

    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu so no inherited items show on this screen.
        menu.clear()
    }

    /**
     * Rejects a blank title with a snackbar and sends nothing; otherwise it posts the form map,
     * and the reply decides between leaving and showing a failure message.
     */
    private fun reqAddWallpaper() {
        val title = binding.etMuName.text.toString()
        if (title.isBlank()) {
            SnackbarUtils.Short(binding.root, getString(R.string.input_title))
            return
        }
        val map = HashMap<String, String>()
        map.put("cover", url)
        map.put("title", title)
        if (emojBean != null) {
            // Editing sends the existing id; the !! throws if the bean has no id.
            map.put("id", emojBean!!.id!!)
        }
        map.put("title", title)
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://headset-vendor.example/api/user/store/background/save", map, object : VolleyCallBack {
            override fun onSuccess(result: String) {
                // Replies that arrive in any state other than CREATED, STARTED or RESUMED are
                // dropped before binding or resources are touched, as are replies arriving after the
                // view is destroyed.
                if (_binding == null || (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED)) {
                    return
                }
                // The TypeToken keeps the generic type so Gson can build BaseBean<EmojBean>; only
                // its result flag is read.
                val bean = gson.fromJson<BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                if (bean.result) {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                    ac?.navBack()
                } else {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_fail))
                }
            }

            override fun onFail(error: Throwable) {
                // The same state filter as onSuccess, but without the binding check, runs before
                // the error goes to handleError.
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
                    return
                }
                handleError(error)
            }
        })

    }

    /**
     * Shows the local image right away from path, and records url for the next save.
     */
    fun upWall(url: String, path: String) {
        binding.ivMusCover.setImageURI(Uri.parse(path))
        this.url = url
    }

    /**
     * Runs before init, so emojBean is set by the time init prefills the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            emojBean = it.getParcelable("path")
        }
    }

}
