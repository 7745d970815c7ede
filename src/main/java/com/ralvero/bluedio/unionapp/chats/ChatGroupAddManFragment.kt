/*
 * Lets the user pick friends to add to the group whose id arrives in the fragment arguments.
 * onStart sends a friend-list request through ConnectManager, and replies come back to getCmd as
 * JSON strings. Command 32 refills frids, the list shared with ChatGpAddManAdapter, and command 38
 * reports the result of the add. The menu's add action joins the checked friends' ids into one
 * message, while its search action opens another screen with the same groupId. Before each send,
 * both request methods reconnect with stored credentials if there is no connection.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentChatGroupAddManBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * newInstance stores the group id under this key, and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"
class ChatGroupAddManFragment :
    MyBaseFrg() {
    private var chatGpAddManAdapter: ChatGpAddManAdapter? = null
    private var _binding: FragmentChatGroupAddManBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    var groupId: String? = null
    /**
     * init hands this same list instance to the adapter, so clearing and refilling it in place and
     * then notifying is enough to update the screen.
     */
    val frids = ArrayList<ChatFrid>()
    var gson=Gson()
    companion object {

        fun newInstance(id: String) = ChatGroupAddManFragment().apply {
            arguments = Bundle().apply { putString(ARG_PARAM1, id) }
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            // friend list reply
            32 -> {
                val bean=gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String,object :
                    TypeToken<ChatBaseBean<ChatFrid>>(){}.type)
                frids.clear()
                // This throws if a reply arrives without a data field.
                frids.addAll(bean.data!!)
                chatGpAddManAdapter?.notifyDataSetChanged()
            }
            // result of adding members to the group
            38 -> {
                val bean=gson.fromJson<BaseResponse>(obj as String,object :
                    TypeToken<BaseResponse>(){}.type)
                // Only code "10025" counts as success and returns to the previous screen. Any
                // other code shows the failure toast and keeps the selection.
                when(bean.code){
                    "10025"->{
                        ac?.navBack()
                    }
                    else->{
                        ToastUtil.toastS(getString(R.string.add_fail))
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatGroupAddManBinding.inflate(inflater, container, false)
        return binding.root

    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)
        val llm = LinearLayoutManager(mContext)
        binding.rcyGroupAdd.layoutManager = llm
        chatGpAddManAdapter = ChatGpAddManAdapter(frids)
        binding.rcyGroupAdd.adapter = chatGpAddManAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops items from another screen's menu showing up next to this one's.
        menu.clear()
        inflater.inflate(R.menu.addandsearch, menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_seachr_add -> {
                addMan()
            }
            R.id.menu_item_search -> {
                // Passes groupId so that the opened screen works on the same group.
                ac?.toFrg(
                    35,
                    groupId,
                    23,
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Requesting here, not in init, reloads the friend list every time the fragment becomes
        // visible again, for example after returning from the search screen.
        reqFrid()
    }
    private  fun addMan() {
        // The reconnect branch also reloads usrId from the "sp_usr" preferences. When already
        // connected, fromUserId uses whatever usrId the base class already holds.
        if(!ConnectManager.instance.isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin =
                PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
       val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.cmd=21
        msgBody.dowhat=14
        msgBody.type=0
        msgBody.groupId=groupId

        // comma-separated ids of the checked friends
        var men=""
        frids.forEach {
            if (it.ischeck) {
                men = if (men.isEmpty()) it.friendid else men + "," + it.friendid
            }
        }
        // If no friend is checked, this navigates back without sending anything.
        if (men.isBlank()) {
            ac?.navBack()
            return
        }
        msgBody.userId = men
        ConnectManager.instance.send(
            gson.toJson(
                msgBody
            )
        )
    }
    private  fun reqFrid() {
        if(!ConnectManager.instance.isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin =
                PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.cmd=21
        // This request carries no groupId, unlike the add message built in addMan.
        msgBody.dowhat=11
        msgBody.type=0
        ConnectManager.instance.send(
            gson.toJson(
                msgBody
            )
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was created without arguments, groupId stays null and the add message
        // carries a null groupId.
        arguments?.let {
            groupId = it.getString(ARG_PARAM1)
        }
    }

}
