/*
 * A search screen that sends the typed query over ConnectManager as a JSON MsgBody and shows the
 * replies, which arrive as JSON strings through getCmd. The type (0, 1 or 2) and optional groupId
 * are read in onCreate from the arguments that newInstance writes. Together they choose the
 * adapter, the query hint and the type field sent with each request. Tapping a user either
 * requests adding them to groupId or navigates away, and tapping a group navigates. Both send
 * paths first reconnect with credentials from preferences when the connection is down.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSearchGroupChatBinding
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchGroupChatFragment : MyBaseFrg(),
    ChatFridSearchAdpt.ItmClk, ChatGpSearchAdpt.ItmClk {
    private var _binding: FragmentSearchGroupChatBinding? = null
    private val binding get() = _binding!!
    private var chatFriL:ChatFridSearchAdpt? = null
    private var chatGpSearchAdpt:ChatGpSearchAdpt? = null
    /**
     * Types 0 and 2 search users and type 1 searches groups; type 2 is sent as 0 when searching
     * but as 1 when adding a member.
     */
    private var type: Int = 0
    /**
     * When non-null, tapping a user sends an add-member request for this group instead of
     * navigating.
     */
    private var groupId: String? = null
    /**
     * Holds the last non-blank query text, which reqFrid sends as toNick.
     */
    var k = ""
    var gson: Gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchGroupChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun init() {
        // Needed so onCreateOptionsMenu is called, where the inherited menu is cleared.
        setHasOptionsMenu(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        binding.rcySearch.layoutManager = linearLayoutManager
        // Types 0 and 2 get the user adapter. Type 1 gets the group adapter, so results
        // for the other kind are dropped by the ?. calls in getCmd.
        if (type == 0 || type == 2) {
            chatFriL = ChatFridSearchAdpt()
            chatFriL!!.itmClk = this
            binding.rcySearch.adapter = chatFriL
        } else {
            chatGpSearchAdpt = ChatGpSearchAdpt()
            chatGpSearchAdpt!!.itmClk = this
            binding.rcySearch.adapter = chatGpSearchAdpt
        }
        // SearchView's inner text field may not be found, hence the ?. calls on it below.
        val searchSrcTextId = R.id.search_src_text
        val searchEditText = binding.searv
            .findViewById<SearchView.SearchAutoComplete>(searchSrcTextId)
        // Collapsing and then expanding opens the text field straight away instead of leaving the
        // view as an icon.
        binding.searv.onActionViewCollapsed()
        binding.searv.onActionViewExpanded()
        // A true DAY_NIGHT preference gives black query and hint text, otherwise white.
        val daynight = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (daynight) {
            searchEditText?.setHintTextColor(Color.BLACK)
            searchEditText?.setTextColor(Color.BLACK)
        } else {
            searchEditText?.setHintTextColor(Color.WHITE)
            searchEditText?.setTextColor(Color.WHITE)
        }
        when (type) {
            0 -> {
                // In type 0, a groupId switches the hint to the add-member text.
                if (groupId == null) {
                    binding.searv.queryHint = getString(R.string.select_frid)
                } else {
                    binding.searv.queryHint = getString(R.string.gp_add_man)
                }
            }
            1 -> {
                binding.searv.queryHint = getString(R.string.select_group)
            }
            2 -> {
                binding.searv.queryHint = getString(R.string.gp_add_man)
            }
        }
        binding.searv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!, "=====quert$newText")
                if (newText == null) {
                    return false
                }
                // Each text change starts its own coroutine that waits 500 ms and then sends the
                // text it captured. Typing "a" then "ab" quickly therefore sends two requests, one
                // for each.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500L)
                    if (!newText.isBlank()) {
                        k = newText
                        reqFrid()
                    }
                }
                // Returning false leaves SearchView's default handling in place.
                return false
            }
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
        binding.imbBack.setOnClickListener {
            ac?.navBack()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            38 -> {
                // A null reply throws an NPE with the message a failed String cast would give.
                if (obj == null) {
                    throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                }
                val statusType: Type = object : TypeToken<BaseResponse?>() {}.type
                val resu = gson.fromJson<BaseResponse>(obj as String, statusType)
                // Code "10025" shows the wait-for-validation toast, and any other code shows the
                // failure toast.
                if (resu.code == "10025") {
                    ToastUtil.toastS(getString(R.string.wait_valid))
                } else {
                    ToastUtil.toastS(getString(R.string.add_fail))
                }
            }
            // A null data field throws. Each reply replaces the earlier results (addFrid clears).
            33 -> {
                val trRes50: Type = object : TypeToken<ChatBaseBean<User?>?>() {}.type
                val ub = gson.fromJson<ChatBaseBean<User>>(obj as String, trRes50)
                chatFriL?.addFrid(ub.data!!)
            }
            // The group adapter exists only for type 1, so in other modes these results are
            // dropped.
            34 -> {
                val typef: Type = object : TypeToken<ChatBaseBean<Group?>?>() {}.type
                val reGps = gson.fromJson<ChatBaseBean<Group>>(obj as String, typef)
                chatGpSearchAdpt?.addFrid(reGps.data!!)
            }
        }
    }

    fun reqFrid() {
        // usrId is reloaded from preferences only when disconnected; otherwise the value already
        // held is sent.
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null, usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgBody = MsgBody()
        msgBody.toNick = k
        msgBody.cmd = 21 //方法
        msgBody.dowhat = 12 //请求用户
        msgBody.fromUserId = usrId
        // Mapping 2 to 0 makes type 2 search users exactly as type 0 does.
        if (type == 2) {
            msgBody.type = 0
        } else {
            msgBody.type = type
        }
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    /**
     * With a groupId the tapped user's id goes to addMan, whose id must be non-null; otherwise the
     * activity navigates with the user.
     */
    override fun chatMsgClk(frid: User) {
        if (groupId != null) {
            addMan(frid.id!!)
        } else {
            ac?.toFrg(20, frid, 34)
        }
    }

    override fun chatMsgClk(gp: Group) {
        ac?.toFrg(20, gp, 19)
    }

    /**
     * Sends dowhat 14 with groupId and the chosen user id. For example, type 0 with a groupId
     * sends type 0, while type 2 sends type 1.
     */
    private fun addMan(usrid: String) {
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val msg = MsgBody()
        msg.fromUserId = usrId
        msg.cmd = 21
        msg.dowhat = 14
        if (type == 2) {
            msg.type = 1
        } else {
            msg.type = 0
        }
        msg.groupId = groupId
        msg.userId = usrid
        ConnectManager.getInstance().send(gson.toJson(msg))
    }

    /**
     * Removing every item leaves this screen with an empty options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    companion object {
        /**
         * groupId may be null, in which case getString in onCreate reads it back as null.
         */
        fun newInstance(type: Int, groupId: String?): SearchGroupChatFragment {
            val fragment = SearchGroupChatFragment()
            val args = Bundle()
            args.putInt(SEARCHTYPE, type)
            args.putString(GROUP, groupId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type stays 0 and groupId stays null, which is the select-friend mode.
        if (arguments != null) {
            type = requireArguments().getInt(SEARCHTYPE)
            groupId = requireArguments().getString(GROUP)
        }
    }
}
