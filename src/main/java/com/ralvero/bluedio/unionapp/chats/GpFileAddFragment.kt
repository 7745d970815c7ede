/*
 * Screen for adding a file to a group chat: the user picks a track in SongListDialog, and the
 * chosen path is passed to the host activity's uploadImg. uplaodRst then records the uploaded path
 * and swaps the add icon for the upload label. The confirm button runs regUpMusci, which checks
 * the form and sends a group message through the ConnectManager singleton as Gson JSON. getCmd
 * handles the command-56 reply, either showing a toast or navigating back. Submitting only
 * succeeds after uplaodRst has set url, and the group id must arrive through newInstance
 * arguments.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentGpFileAddBinding
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * Bundle key for the group id; newInstance writes it and onCreate reads it.
 */
private const val ARG_PARAM1 = "param1"

class GpFileAddFragment : MyBaseFrg(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below relies on
     * this.
     */
    private var _binding: FragmentGpFileAddBinding? = null


    private var gpId: String? = null
    val gson = Gson()
    /**
     * Only command 56 is handled, and its payload is cast to String, so a payload of any other
     * type throws ClassCastException.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            // Server reply to the upload request; code "10026" means it failed
            56 -> {
                val baseRes = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )

                if (baseRes.code == "10026") {
                    val string = getString(
                        R.string.upload_fail
                    )
                    ToastUtil.toastS(string)


                } else {
                    // Any code other than the failure code counts as success and leaves the
                    // screen.
                    getAc()?.navBack()

                }

            }
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.iv_add -> {
                // The dialog is created once and reused, but its listener is replaced on every
                // tap.
                if (songListDialog == null) {
                    songListDialog = SongListDialog.newInstance()
                }
                songListDialog?.musicSele = (object : SongListDialog.MusicSele {
                    override fun musicSel(isSel: Boolean, selPath: String?) {
                        songListDialog?.dismiss()

                        if (isSel && selPath != null) {
                            this@GpFileAddFragment.selPath = selPath;
                            // This preference is written before every upload starts, whatever the
                            // dialog returns later.
                            PreferenceUtil.put("sp_chat", "IMGOWN", 999)
                            // The current time in milliseconds, as a string, is passed as the
                            // upload's second argument.
                            getAc()?.uploadImg(selPath, System.currentTimeMillis().toString())
                        }
                    }
                })
                showDialog(songListDialog!!, "SongListDialog")
            }
            R.id.btn_sure -> {
                regUpMusci()
            }
        }

    }

    /**
     * Throws NullPointerException if used after onDestroyView, for example when uplaodRst is
     * called once the view is gone.
     */
    private val binding get() = _binding!!

    var selPath = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGpFileAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    var songListDialog:SongListDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    var url: String? =null
    /**
     * Stores the uploaded path that regUpMusci requires, then hides the add icon so no second file
     * is picked.
     */
    fun uplaodRst(path: String) {
        url = path
        binding.tvUpload.visibility = View.VISIBLE
        binding.ivAdd.visibility = View.GONE


    }

    /**
     * A reconnect is started before validation, so it runs even when a field is then rejected. The
     * message is sent right after connect returns, without waiting for the connection. Fields are
     * checked in order (title, file name, author, then url), and only the first failure is shown.
     */
    private fun regUpMusci() {

        if (!ConnectManager.getInstance().isConn()) {
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            setUsrLogin(PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String)
            ConnectManager.getInstance().connect(
                getUsrId(), null, getUsrLogin(),
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }

        val title = binding.etTitle.text.toString()
        val fileName = binding.etFileName.text.toString()
        val author = binding.etAuthor.text.toString()
        if (title.isBlank()) {
            binding.etTitle.error = getString(R.string.input_title)
            return
        }
        if (fileName.isBlank()) {
            binding.etFileName.error = getString(R.string.input_file_name)
            return
        }
        if (author.isBlank()) {
            binding.etAuthor.error = getString(R.string.input_author)
            return
        }
        // Covers both cases: no upload yet (null) and a blank path.
        if (url==null|| url!!.isBlank()){
            ToastUtil.toastS(getString(R.string.upload_file))
            return
        }

        // The title goes into sign and the file name into msg; the stored upload path is prefixed
        // to form the url field.
        val body = MsgBody()
        body.cmd = 21
        body.type = 0
        body.dowhat = 20
        body.groupId = gpId
        body.fromUserId = getUsrId()
        body.sign = title
        body.msg = fileName
        body.author = author
        body.url = "http://media.example/$url"


        ConnectManager.getInstance().send(gson.toJson(body))

    }


    override fun init() {

        setHasOptionsMenu(true)
        binding.ivAdd.setOnClickListener(this)
        binding.btnSure.setOnClickListener(this)



    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Clears items that other components added, so this screen shows no options menu.
        menu.clear()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments gpId stays null, and the sent body then carries a null groupId.
        arguments?.let {
            gpId = it.getString(ARG_PARAM1)
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment for the given group.
         *
         * @param gpId Id of the group.
         * @return A new instance of fragment GpFileAddFragment.
         */
        fun newInstance(gpId: String) =
            GpFileAddFragment().apply {
                // The id is passed through arguments rather than a constructor, so it is restored
                // when the fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, gpId)
                }
            }
    }


}
