/*
 * Lets the user pick friends and send each of them a card holding the User passed to newInstance.
 * onStart calls reqFrid, which sends a friend-list request through ConnectManager. The reply comes
 * back through getCmd code 32, replaces frids and refreshes the adapter that shows them. The
 * menu's send view calls sendTo, which sends one message per checked friend. getCmd code 12 then
 * shows a success toast, and code 38 either navigates back or reports failure, depending on the
 * response code.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentChatGroupAddManBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

private const val ARG_PARAM1 = "param1"

class ChatRecoPerInfoFragment : MyBaseFrg() {
    private var _binding: FragmentChatGroupAddManBinding? = null
    private val binding get() = _binding!!
    var usr: User? = null
    private var chatGpAddManAdapter:ChatGpAddManAdapter? = null
    /**
     * The same list is handed to ChatGpAddManAdapter, and sendTo reads each entry's ischeck flag
     * to pick recipients.
     */
    val frids = arrayListOf<ChatFrid>()
    var gson: Gson = Gson()
    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            32 -> {
                // Replaces the whole list with the reply's data; a reply without data throws at
                // the !! below.
                val bean: ChatBaseBean<ChatFrid> = gson.fromJson(obj as String,  object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type)
                frids.clear()
                frids.addAll(bean.data!!)
                chatGpAddManAdapter?.notifyDataSetChanged()
            }
            12 -> {
                ToastUtil.toastS(getString(R.string.send_succ))
            }
            38 -> {
                val bs: BaseResponse = gson.fromJson(obj as String,  object : TypeToken<BaseResponse>() {}.type)
                // Only this exact code string pops back; any other code, including null, shows the
                // failure toast.
                if(bs.code == "10025"){
                    ac?.navBack()
                }else{
                    ToastUtil.toastS(getString(R.string.add_fail))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatGroupAddManBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        // Required for onCreateOptionsMenu to be called, which is where the send button is
        // created.
        setHasOptionsMenu(true)
        val  mylayoutmanager = LinearLayoutManager(mContext)
        binding.rcyGroupAdd.layoutManager = mylayoutmanager
        chatGpAddManAdapter = ChatGpAddManAdapter(frids)
        binding.rcyGroupAdd.setAdapter(chatGpAddManAdapter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so items from earlier menus do not remain; if v_post is missing from
        // post_topic, no send view is attached.
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val item = menu.findItem(R.id.v_post)
        val view = TextView(mContext)
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(Color.GREEN)
        view.text = getString(R.string.send)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        view.setPadding(16, 16, 16, 0)

        view.setOnClickListener {
            sendTo()
        }

        item?.actionView = view
    }

    private fun sendTo() {
        // With no connection, a connect is started with the stored credentials and this send is
        // abandoned, so the user has to tap send again.
        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr","USR_ID","")  as String
            usrLogin = PreferenceUtil.get("sp_usr","LOGIN_NAME","") as String
            ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr","TOKEN","") as String)
            SnackbarUtils.  Short (binding.root, getString(R.string.try_again))
            return
        }
        // Builds a comma list of checked friend ids. For example, with a and c checked and b
        // unchecked, ids becomes "a,c", which is split into two separate sends. The first checked
        // friend's id must be non-null.
        var ids = ""
        for (frid in frids)
            if (frid.ischeck && ids.isEmpty()) {
                ids = frid.friendid!!
            } else if (frid.ischeck) {
                ids = ids + "," + frid.friendid
            }
        // With nothing checked, ids stays empty, so only a prompt to select friends is shown.
        if (ids.isBlank()) {
            SnackbarUtils.  Short (binding.root, getString(R.string.please_sel_frid))
        } else {
            val sids = ids.split(",").toTypedArray()
            for (sid in sids) {
                val sendData = GroupSendData()
                sendData.chatType = 2
                // The recommended user is serialized as the content; the sender id is usrId and
                // the alias is read from preferences under "alias" plus usrId.
                sendData.content = gson.toJson(usr)
                sendData.from = usrId
                sendData.fromalias = PreferenceUtil.get("sp_usr","alias$usrId","") as String
                sendData.to = sid
                sendData.msgType = "6"
                sendData.cmd = 11
                sendData.nick = PreferenceUtil.get("sp_usr","LOGIN_NAME","") as String
                //打包要发送的消息
                ConnectManager.instance.send(gson.toJson(sendData))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        reqFrid()
    }

    private fun reqFrid() {
        // usrId is reloaded from preferences only when disconnected; the request below is sent
        // right after connect is called, without waiting for the connection.
        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr","USR_ID","")  as String
            usrLogin = PreferenceUtil.get("sp_usr","LOGIN_NAME","") as String
            ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }
        val frdData = MsgBody()
        frdData.fromUserId = usrId
        frdData.cmd = 21
        frdData.dowhat = 11
        frdData.type = 0
        ConnectManager.instance.send(gson.toJson(frdData))
    }

    companion object {
        fun newInstance(usr:User) =
            ChatRecoPerInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, usr)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads back the User that newInstance stored; otherwise usr stays null and is
            // serialized as null in every card sent.
            usr = it.getParcelable(ARG_PARAM1)
        }
    }
}
