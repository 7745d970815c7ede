/*
 * Sends either a request addressed to a user id (type 0) or an application addressed to a group id
 * (any other type), each as a Gson-serialized MsgBody through ConnectManager. onCreate reads the
 * type and id that newInstance put in the arguments, and init loads the login name from
 * preferences. The send control is a TextView set as a menu item's action view, and its click
 * calls reqFrid or gpApply depending on the type. Replies reach getCmd as JSON under cmd 26 or 38,
 * and their code selects the message shown.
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
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentChatApplySendBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * A simple [Fragment] subclass.
 * Use the [ChatApplySendFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChatApplySendFragment : MyBaseFrg(), ConnectManager.ConnCmd {

    private var _binding: FragmentChatApplySendBinding? = null
    /**
     * 0 routes the send button to reqFrid and any other value routes it to gpApply; only 1 also
     * hides the remark fields.
     */
    private var type = 0
    /**
     * Holds the target id, which reqFrid sends as userId and gpApply sends as groupId.
     */
    private var usrid: String? = null
    private var loginname = ""

    private val binding: FragmentChatApplySendBinding get() = _binding!!
    var gson = Gson()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChatApplySendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        loginname = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            26 -> {
                val base: BaseResponse = gson.fromJson(
                        obj as String,
                        object : TypeToken<BaseResponse>() {}.type
                )
                // Only the else branch navigates back; the "10035" case puts a Snackbar on
                // binding.root, so the view must still exist when the reply arrives.
                when (base.code) {
                    "10026" -> ToastUtil.toastS(getString(R.string.try_later))
                    "10035" -> SnackbarUtils.Short(binding.root, getString(R.string.frid_yes))
                    "10036" -> ToastUtil.toastS(getString(R.string.apply_refuse))
                    "10037" -> ToastUtil.toastS(getString(R.string.to_frid_black))
                    else -> {
                        ToastUtil.toastS(MyApp.instance.getString(R.string.wait_frid_vali))
                        (ac as MainActivity?)?.navBack()
                    }
                }
            }
            38 -> {
                val base: BaseResponse = gson.fromJson(
                        obj as String,
                        object : TypeToken<BaseResponse>() {}.type
                )
                // For cmd 38, every code except "10026" closes the screen without showing a
                // message.
                when (base.code) {
                    "10026" -> SnackbarUtils.Short(binding.root, getString(R.string.try_later))
                    else -> {
                        (ac as MainActivity?)?.navBack()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start after onCreate has set type, so the fields are hidden again each
        // time the fragment becomes visible.
        if (type == 1) {
            binding.etRemark.visibility = View.GONE
            binding.tvSetRemar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(ARG_PARAM1)
            usrid = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val settingsItem = menu.findItem(R.id.v_post)

        val tv = TextView(mContext).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.GREEN)
            text = getString(R.string.send)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // These padding values are raw pixels, so the visible padding changes with screen
            // density.
            setPadding(16, 16, 16, 0)

            setOnClickListener {
                // type is read when the view is clicked, not when the menu is built.
                if (type == 0) reqFrid() else gpApply()
            }
        }
        // If post_topic has no v_post item, findItem returns null and no send control is attached.
        settingsItem?.actionView = tv
    }

    private fun reqFrid() {
        // Asks MainActivity to reconnect only when disconnected, then sends straight away without
        // waiting here for the connection result.
        if (!ConnectManager.getInstance().isConn()) (ac as MainActivity?)?.reConnChat()
        val bodymsg = MsgBody()
        bodymsg.toNick = loginname
        bodymsg.cmd = 21
        bodymsg.fromUserId = getUsrId()
        bodymsg.dowhat = 5
        bodymsg.type = type
        bodymsg.userId = usrid
        bodymsg.msg = binding.etUsrVali.text.toString()
        bodymsg.sign = binding.etRemark.text.toString()
        ConnectManager.getInstance().send(gson.toJson(bodymsg))
    }

    private fun gpApply() {
        if (!ConnectManager.getInstance().isConn()) {
            // Reconnect with the stored credentials before sending
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            setUsrLogin(PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String)
            // connect receives the id and login the setters just stored, together with the stored
            // TOKEN.
            ConnectManager.getInstance().connect(getUsrId(), null, getUsrLogin(),
                    PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }

        // Unlike reqFrid, this message carries no userId, toNick or sign, and its type is fixed at
        // 2 instead of taken from the fragment's type.
        val bodymsg = MsgBody()
        bodymsg.groupId = usrid
        bodymsg.cmd = 21
        bodymsg.fromUserId = getUsrId()
        bodymsg.dowhat = 14
        bodymsg.type = 2
        bodymsg.msg = binding.etUsrVali.text.toString()
        ConnectManager.getInstance().send(gson.toJson(bodymsg))
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Type of the request.
         * @param id Id of the user or group.
         * @return A new instance of fragment ChatApplySendFragment.
         */
        fun newInstance(param1: Int, id: String) =
                ChatApplySendFragment().apply {
                    // The framework keeps the arguments when it recreates the fragment, so
                    // onCreate can read type and id back from them.
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, id)
                    }
                }
    }
}
