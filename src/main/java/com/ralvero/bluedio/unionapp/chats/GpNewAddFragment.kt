/*
 * Edits a group's announcement. The announcement field starts with gp's existing annoucement text,
 * and the edited text is sent over the chat connection when the menu's confirm view is tapped. gp
 * may be null because newInstance accepts a nullable Group. Replies for commands 39, 49 and 47 are
 * handled the same way: code "10026" shows an error snackbar, and anything else navigates back.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentGpNewAddBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

private const val ARG_PARAM1 = "param1"


class GpNewAddFragment : MyBaseFrg() {
    private var _binding: FragmentGpNewAddBinding? = null
    /**
     * Nullable because newInstance may store a null Group; the code below reads it only through
     * null checks or safe calls.
     */
    private var gp: Group? = null
    var gson = Gson()

    override fun getCmd(cmd: Int, obj: Any?) {
        // Any other cmd value is ignored; each of the three handled codes expects obj to be the
        // reply's JSON String.
        when (cmd) {
            39 -> {
                val bean = gson.fromJson<BaseResponse>(obj as String,
                    object : TypeToken<BaseResponse?>() {}.type)
                if (bean.code == "10026") {
                    SnackbarUtils.Short(binding.root, getString(R.string.some_error))
                } else {
                    ac?.navBack()
                }
            }
            49 -> {
                val bean = gson.fromJson<BaseResponse>(obj as String,
                    object : TypeToken<BaseResponse?>() {}.type)
                if (bean.code == "10026") {
                    SnackbarUtils.Short(binding.root, getString(R.string.some_error))
                } else {
                    ac?.navBack()
                }
            }
            47 -> {
                val bean = gson.fromJson<BaseResponse>(obj as String,
                    object : TypeToken<BaseResponse?>() {}.type)
                if (bean.code == "10026") {
                    SnackbarUtils.Short(binding.root, getString(R.string.some_error))
                } else {
                    ac?.navBack()
                }
            }
        }
    }

    /**
     * Throws if read while _binding is null, for example before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentGpNewAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        // Both checks are needed because gp and its annoucement may each be null; in either case
        // the field keeps its layout default.
        if (gp != null) {
            if (gp!!.annoucement != null) {
                binding.etGpAnnouc.setText(gp!!.annoucement)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gp = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val menuItem = menu.findItem(R.id.v_post)
        val iv = TextView(mContext)
        iv.setTextColor(Color.WHITE)
        iv.setBackgroundColor(Color.GREEN)
        iv.text = getString(R.string.sure)
        iv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        iv.setPadding(16, 16, 16, 0)
        iv.setOnClickListener { upGpAnnouc() }
        menuItem?.actionView = iv
    }

    private fun upGpAnnouc() {
        // Reconnects with the credentials saved in "sp_usr" only when disconnected, and refreshes
        // usrId in that case only.
        if (!ConnectManager.getInstance().isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId,
                usrLogin = usrLogin,
                token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val bodyGet = MsgBody()
        bodyGet.cmd = 21
        bodyGet.fromUserId = usrId
        bodyGet.groupId = gp?.group_id
        // This dowhat value differs from the 15 used by GpNameFragment.upGpName; the rest of the
        // message is built the same way.
        bodyGet.dowhat = 17
        // without a user id the announcement goes to the group, otherwise to that user
        if (gp?.id.isNullOrBlank()) {
            bodyGet.type = 1
        } else {
            // isNullOrBlank is also true when gp itself is null. For example, an id of "  " gives
            // type 1 and no userId, while an id of "42" gives type 6 and userId "42".
            bodyGet.type = 6
            bodyGet.userId = gp?.id
        }
        // The text is read at tap time, so it includes any edits made after init filled it in.
        bodyGet.msg = binding.etGpAnnouc.text.toString()
        ConnectManager.getInstance().send(gson.toJson(bodyGet))

    }

    companion object {
        fun newInstance(gp: Group?) =
            GpNewAddFragment().apply {
                arguments = Bundle().apply {
                    // putParcelable accepts null, in which case onCreate reads gp back as null.
                    putParcelable(ARG_PARAM1, gp)
                }
            }
    }
}
