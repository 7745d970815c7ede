/*
 * Lets the user write either a new forum topic, when no topic id argument is given, or a reply to
 * an existing topic, with optional attached images. Images are picked through a dialog that asks
 * the host activity to choose or capture a picture, and the activity hands the file back through
 * refreVal, which places it at the slot stored in point. On submit, commi checks the fields, then
 * upLoadImg sends the images one at a time through the activity. Each returned name comes back
 * through addImgUrl, which starts the next upload or, once all are back, calls addTop. addTop
 * appends an image tag per name to the body, posts to the topic or comment endpoint, and the
 * response handlers clear the images and navigate.
 */
package com.ralvero.bluedio.unionapp.forum

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.ImgAddAdp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.ImgUpBean
import com.ralvero.bluedio.unionapp.databinding.FragmentPostBinding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

class PostFragment : MyBaseFrg(), ImgAddAdp.ImgAddLsn {

    companion object {
        /**
         * When topicId is null no arguments are set, so onCreate leaves topicId at -1 and the
         * screen opens in new-topic mode.
         */
        fun newInstance(topicId: Long?): PostFragment {
            val fragment = PostFragment()
            topicId?.let {
                val bundle = Bundle()
                bundle.putLong("topicId", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentPostBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!


    lateinit var gridLayoutManager: GridLayoutManager
    var imgAddAdp: ImgAddAdp? = null
    /**
     * Index of the image slot last tapped in addImg or delImg; refreVal places the next picked
     * image at this index.
     */
    var point = 0


    override fun getCmd(cmd: Int, obj: Any?) {

    }

    /**
     * Stores the tapped slot before opening the picker; choice 0 asks the activity to select a
     * picture, any other choice asks it to take one, both with the argument 4.
     */
    override fun addImg(pos: Int) {
        point = pos
        PicSeleDialog.newInstance().run {
            setVdSelDia(object : PicSeleDialog.TPSelDia {
                override fun selTp(tp: Int) {
                    if (tp == 0) {
                        ac?.selectPic(4)
                    } else {
                        ac?.takePic(4)
                    }

                }
            })
            showDialog(this, "PicSeleDialog")
        }
    }

    /**
     * -1 means a new topic and any value of 0 or more means a reply to that topic; several
     * branches below test topicId < 0 to pick the mode.
     */
    var topicId: Long = -1
    /**
     * Server names of the images uploaded so far in the current submission, in upload order; its
     * size is also the index of the next image to send.
     */
    private val imgAr = ArrayList<String>()
    /**
     * Set while an upload chain is running, so a second submit tap returns from upLoadImg without
     * starting another chain.
     */
    var uploading = false
    val gson = Gson()
    /**
     * Example with three images: after the first name arrives imgAr holds 1 of 3, so upNextImg
     * sends imgArl[1]; when the third arrives the sizes match and addTop posts.
     */
    fun addImgUrl(usr: String) {
        imgAr.add(usr)
        // submit once every selected image has been uploaded
        if (imgAr.size == imgAddAdp!!.imgArl.size) {
            uploading = false
            addTop()
        } else upNextImg()
    }

    /**
     * MainActivity uploads one file at a time, so each image is sent once the previous one is back.
     */
    private fun upNextImg() {
        // The count of names already returned is the index of the next image, so images go out in
        // adapter order.
        val imgBean = imgAddAdp!!.imgArl[imgAr.size]
        PreferenceUtil.put("sp_chat", "IMGOWN", 2)
        ac?.uploadImg(imgBean.locPath, imgBean.name)
    }


    /**
     * Clearing imgAr makes each submission start again from image 0; with no images the post is
     * sent at once through addTop.
     */
    private fun upLoadImg() {
        if (uploading) return
        imgAr.clear()

        var hasImg = false
        imgAddAdp?.run {
            if (imgArl.size != 0) {
                hasImg = true
                uploading = true
                upNextImg()
            }
        }
        if (!hasImg) {
            addTop()
        }

    }


    override fun delImg(pos: Int) {
        point = pos
        // A null bean with the flag true asks the adapter to drop the image at pos.
        imgAddAdp?.refre(null, pos, true)
    }


    /**
     * Builds the bean for a picked file and gives it to the adapter at the slot stored in point.
     */
    fun refreVal(absPath: String, name: String, uri: Uri, tp: Int) {
        val chatImgBean = ImgUpBean()
        chatImgBean.run {
            locPath = absPath
            // The this@run labels are needed because name and tp are also parameter names of
            // refreVal.
            this@run.name = name
            this@run.tp = tp
            this@run.imgUri = uri
        }
        imgAddAdp?.refre(chatImgBean, point)

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        binding.etTitle.requestFocus()
        // The keyboard's Next action on the title moves focus to the body field.
        binding.etTitle.setOnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                binding.etText.requestFocus()
                true
            } else {
                false
            }

        }

        // The title field is shown only for a new topic, since a reply has no title.
        if (topicId < 0) {
            binding.postTitle.text = getString(R.string.post)
            binding.textInputLayout.visibility = View.VISIBLE
        } else {
            binding.postTitle.text = getString(R.string.reply)
            binding.textInputLayout.visibility = View.GONE
        }
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Marks the post button as selected only when the body is not blank and, for a new
            // topic, the title is not blank too; it runs only on body edits.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isBlank() || (binding.etTitle.text.toString().isBlank() && topicId < 0))
                    binding.imbPost.isSelected = false
                else binding.imbPost.isSelected = true
            }

        })

        binding.btnCancle.setOnClickListener {

            // With no uploaded names and both fields empty, it leaves without asking: a new topic
            // goes back and a reply goes to toFrg(8); otherwise it asks for confirmation first.
            if (imgAr.size <= 0 && TextUtils.isEmpty(binding.etTitle.text.toString()) && TextUtils.isEmpty(binding.etText.text.toString())) {
                if (topicId < 0) {
                    imgAddAdp?.deleAll()
                    ac?.navBack()
                } else {
                    imgAddAdp?.deleAll()
                    ac?.toFrg(8)
                }
            } else {


                val yesno = YesNoDialogFragment.newInstance().apply {
                    // Any earlier YesNoDialogFragment in the parent manager is removed in the same
                    // transaction, so only one is shown; the transaction is put on the back stack.
                    show(this@PostFragment.parentFragmentManager.beginTransaction().apply {
                        val fragment = this@PostFragment.parentFragmentManager.findFragmentByTag("YesNoDialogFragment")
                        if (fragment != null)
                            remove(fragment)
                        addToBackStack(null)
                    }, "YesNoDialogFragment")
                    setTxt(this@PostFragment.getString(R.string.is_quit))
                    setLsn(object : YesNoDialogFragment.Rsl {
                        override fun getRsl(yes: Boolean) {
                            dismiss()
                            // Confirming clears the images and goes back in both modes.
                            if (yes) {

                                imgAddAdp?.deleAll()
                                this@PostFragment.ac?.navBack()

                            }
                        }
                    })
                }
            }

        }

        // Images are shown two per row.
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyImg.layoutManager = gridLayoutManager
        binding.rcyImg.itemAnimator = DefaultItemAnimator()
        imgAddAdp = ImgAddAdp(this)
        binding.rcyImg.adapter = imgAddAdp
        binding.imbPost.setOnClickListener { commi() }

    }

    /**
     * Removes these items from the menu while this screen is shown; no menu is inflated here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.apply {
            removeItem(R.id.v_post)
            removeItem(R.id.menu_item_s)
            removeItem(R.id.menu_item_bussiness)
            removeItem(R.id.menu_item_download)
            removeItem(R.id.menu_item_like)
            removeItem(R.id.menu_item_all)
        }

    }

    private fun commi() {
        // A title is required only for a new topic; the body is required in both modes, and a
        // failed check shows the error and stops before any upload.
        if (topicId < 0 && TextUtils.isEmpty(binding.etTitle.text.toString())) {
            binding.etTitle.error = getString(R.string.error_field_required)
            return
        }
        if (TextUtils.isEmpty(binding.etText.text.toString())) {
            binding.etText.error = getString(R.string.error_field_required)
            return
        }

        upLoadImg()
    }

    private fun addTop() {
        var txt = binding.etText.text.toString()
        // Example: body "hi" with names a.jpg and b.jpg becomes "hi" followed by two img tags, one
        // for each name, in upload order.
        for (img in imgAr) {
            txt += "<img src=\"http://video.forum.example/$img\"/>"
        }
        if (topicId < 0) {
            // Forum 2 is used when the system locale is "cn", forum 3 for any other locale.
            val fid = if (CommUtil.systemLocale == "cn") 2 else 3
            val params: HashMap<String, String> = HashMap()
            params["location"] = CommUtil.systemLocale
            params["forumid"] = fid.toString()
            params["title"] = binding.etTitle.text.toString()
            params["context"] = txt

            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://forum.example/api/topic/item/save", params, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Results are dropped unless the fragment is STARTED or RESUMED, so no error
                    // handling or navigation runs after the user has left.
                    if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                        return
                    }
                    // The anonymous TypeToken subclass keeps the generic type, so Gson can parse
                    // the BaseBean<ForumlsBean> wrapper.
                    val typeOfT = object : TypeToken<BaseBean<ForumlsBean>>() {

                    }.type
                    val rsl = gson.fromJson<BaseBean<ForumlsBean>>(result, typeOfT)
                    handleResponse(rsl)
                }

            })
        } else {
            val params: HashMap<String, String> = HashMap()
            params["topicid"] = topicId.toString()
            // parentid is not reassigned in this class, so it is sent as 0.
            params["parentid"] = parentid.toString()
            params["context"] = txt

            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://forum.example/api/commit/item/save", params, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) {
                        return
                    }
                    val typeOfT = object : TypeToken<BaseBean<CommentBean>>() {

                    }.type
                    val rsl = gson.fromJson<BaseBean<CommentBean>>(result, typeOfT)
                    handleResponseComment(rsl)
                }

            })
        }


    }

    /**
     * On success it clears the images and goes to toFrg(8); on failure it shows the status text,
     * and the status "logout" also leads to toFrg(3, null, 15).
     */
    private fun handleResponseComment(rsl: BaseBean<CommentBean>) {
        if (rsl.result) {

            imgAddAdp?.deleAll()
            ac?.toFrg(8)

        } else {
            ToastUtil.toastS(rsl.status)
            if (rsl.status == "logout") {
                ac?.toFrg(3, null, 15)
            }
        }
    }

    /**
     * Same as handleResponseComment, except that success goes back with navBack(true).
     */
    private fun handleResponse(rsl: BaseBean<ForumlsBean>) {
        if (rsl.result) {

            imgAddAdp?.deleAll()
            ac?.navBack(true)

        } else {
            ToastUtil.toastS(rsl.status)
            if (rsl.status == "logout") {
                ac?.toFrg(3, null, 15)
            }
        }
    }

    private var parentid: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset first so a fragment created without arguments stays in new-topic mode; the bundle
        // is only made when newInstance gets a topic id.
        topicId = -1
        arguments?.let {
            topicId = it.getLong("topicId")
        }
    }
}
