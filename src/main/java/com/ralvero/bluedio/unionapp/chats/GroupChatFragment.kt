/*
 * Shows a group chat screen. It reloads stored group history from the local chat database, sends
 * typed text to the group as JSON through the shared ConnectManager, and appends incoming messages
 * and member changes that arrive through getCmd. Login state is read from the SP_USR preferences:
 * when it says logged in, onStart and onResume show the chat views and reconnect if the connection
 * is down; otherwise only the login button is shown. Views are reached through binding, which is
 * valid only between onCreateView and onDestroyView, so callbacks that may run later use _binding
 * instead. msgList is the adapter's own list, so every change to it must be followed by an adapter
 * notify call.
 */
package com.ralvero.bluedio.unionapp.chats

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ChatSend
import com.ralvero.bluedio.chats.bean.GroupChatFriend
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.UsrLogin
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.main.FridAdapter
import com.ralvero.bluedio.chats.main.Msg
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances.ISLOGIN
import com.ralvero.bluedio.unionapp.base.Constances.LOGIN
import com.ralvero.bluedio.unionapp.base.Constances.LOGIN_NAME
import com.ralvero.bluedio.unionapp.base.Constances.MANUL
import com.ralvero.bluedio.unionapp.base.Constances.SP_USR
import com.ralvero.bluedio.unionapp.base.Constances.TOKER
import com.ralvero.bluedio.unionapp.base.Constances.USR_ID
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentGroupChatBinding
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

class GroupChatFragment : MyBaseFrg() {
    /**聊天数据存储*/
    private val msgList get() = adapter.msgList
    lateinit var adapter: GroupChatAdapter
    lateinit var fridAdapter: FridAdapter
    /**
     * Created without a looper argument, so posted work runs on the thread that constructed the
     * fragment; fetchChatDataFromDb relies on this to get back from its worker thread.
     */
    val handler = Handler()
    /**
     * Overwritten by every cmd 9, 10 or 18 payload; once non-null, isShowLogin and onStart stop
     * sending the cmd "17" UsrLogin request on reconnect.
     */
    var groupChatFriend: GroupChatFriend? = null
    val gson = Gson()
    /**
     * "-1" marks an unknown group; it is replaced by the group from a cmd 9 payload, or by
     * ConnectManager's group_id at the first send.
     */
    var group_id = "-1"

    /**
     * Uses binding throughout, so it must run after onCreateView has inflated the layout.
     */
    override fun init() {
        if (ConnectManager.instance.mDb == null)
            ConnectManager.instance.mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
        binding.btnChatGroupLogin.setOnClickListener {
            ac?.toFrg(LOGIN)
        }
        binding.ibAdd.setOnClickListener {
            // When connected, this asks for the picture source. Type 0 picks from the gallery and
            // any other type takes a photo. When disconnected, it starts a reconnect with the
            // stored login name and token, and the user must tap again.
            if (ConnectManager.instance.isConn) {
                val dialog = MyTPSeleDialog.newInstance()
                dialog.vdSelDia = (object : MyTPSeleDialog.TPSelDia {
                    override fun selTp(type: Int) {
                        if (type == 0)
                            ac?.selectPic(1)
                        else
                            ac?.takePic(1)
                    }
                })
                showDialog(dialog, "MyTPSeleDialogchat")
            } else {
                usrLogin = PreferenceUtil
                        .get(SP_USR, LOGIN_NAME, "") as String
                ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil
                        .get(SP_USR, TOKER, "") as String)
                ToastUtil.toastS(getString(R.string.try_again))
            }
        }
        setHasOptionsMenu(true)

        val layoutManager = LinearLayoutManager(mContext)
        val manager = LinearLayoutManager(mContext)
        binding.rcyChat.layoutManager = layoutManager
        binding.rcyRightFrids.layoutManager = manager
        fridAdapter = FridAdapter()
        binding.rcyRightFrids.adapter = fridAdapter

        adapter = GroupChatAdapter()
        // The new adapter's list is cleared before attaching, so nothing shows until the delayed
        // database load fills it.
        msgList.clear()
        binding.rcyChat.adapter = adapter
        adapter.itmClk = object : GroupChatAdapter.ItmClk {
            override fun imgClk(img: String) {
                val intent = Intent(mContext, FullImgActivity::class.java)
                intent.putExtra("imgurl", img)
                mContext?.startActivity(intent)
            }

            override fun fridInfo(chm: ChatMsg) {

            }

            override fun saveTo(msg: ChatMsg, view: View, emoji: Int) {}
            override fun playVd(msg: ChatMsg) {}
            override fun playVoice(msg: ChatMsg, pos: Int) {}
            override fun imgErro() {}
            override fun reqImgTk() {}
            override fun hide() {}
            override fun addFrid(msg: ChatMsg) {}
        }
        binding.btnSend.setOnClickListener {
            if (ConnectManager.instance.isConn) {
                val text = binding.etInput.text.toString()
                // Only an exactly empty string is skipped; text made only of spaces is still sent.
                if ("" != text) {
                    // The input is cleared before sending. Nothing is added to msgList here; the
                    // list grows only through getCmd case 11 or a database reload.
                    binding.etInput.setText("")
                    val chatSend = GroupSendData()
                    chatSend.chatType = 1
                    chatSend.content = text
                    chatSend.from = usrId
                    // Resolves the group lazily, so a group learned from a cmd 9 payload takes
                    // precedence over ConnectManager's value.
                    if ("-1" == group_id)
                        group_id = ConnectManager.instance.group_id
                    chatSend.group_id = group_id
                    chatSend.to = "admin"
                    chatSend.msgType = "0"
                    chatSend.dowhat = 0
                    chatSend.toNick = "1000"
                    chatSend.cmd = 11
                    chatSend.nick = PreferenceUtil
                            .get(SP_USR, LOGIN_NAME, "") as String
                    ConnectManager.instance.send(gson.toJson(chatSend))
                }
            } else {
                usrLogin = PreferenceUtil
                        .get(SP_USR, LOGIN_NAME, "") as String
                ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil
                        .get(SP_USR, TOKER, "") as String)
                SnackbarUtils.Short(binding.root, "try again")
            }
        }
        // The first history load runs 500 ms after init rather than at once.
        handler.postDelayed(object :Runnable{
            override fun run() {
                fetchChatDataFromDb()
            }
        }, 500)
    }

    /**
     * Queries up to the DAO's getGroupAll for the stored USR_ID with the argument "200" on a new
     * thread, then swaps the result into msgList on the handler's thread. A null or empty result
     * leaves the list empty but still refreshes the view.
     */
    private fun fetchChatDataFromDb() {
        object :Thread(){
            override fun run() {
                if (ConnectManager.instance.mDb == null)
                    ConnectManager.instance.mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
                val gList = ConnectManager.instance.mDb?.chatDataDao()?.getGroupAll(
                        PreferenceUtil.get(SP_USR, USR_ID, "") as String, "200")
                handler.post(object :Runnable{
                    override fun run() {
                        msgList.clear()
                        if (gList != null && !gList.isEmpty()) {
                            msgList.addAll(gList)
                            adapter.notifyDataSetChanged()
                            if (msgList.size > 1)
                                // With 5 rows this scrolls to index 4. A single row is not
                                // scrolled. _binding is used because the view may be gone when the
                                // post runs.
                                _binding?.rcyChat?.scrollToPosition(msgList.size - 1)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }.start()
    }

    /**
     * Toggles between the chat views and the login button from the ISLOGIN preference. When logged
     * in but disconnected, it reconnects and, if no group data has arrived yet, sends a UsrLogin
     * with cmd "17" right after calling connect.
     */
    fun isShowLogin() {
        if (PreferenceUtil
                        .get(SP_USR, ISLOGIN, false) as Boolean) {
            _binding?.btnChatGroupLogin?.visibility = View.GONE
            _binding?.rcyChat?.visibility = View.VISIBLE
            _binding?.lnBtn?.visibility = View.VISIBLE
            if (!ConnectManager.instance.isConn) {
                usrLogin = PreferenceUtil
                        .get(SP_USR, LOGIN_NAME, "") as String
                ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil
                        .get(SP_USR, TOKER, "") as String)
                if (groupChatFriend == null) {
                    var isl = UsrLogin()
                    isl.cmd = "17"
                    isl.type = 0
                    isl.userid = PreferenceUtil
                            .get(SP_USR, USR_ID, "") as String
                    ConnectManager.instance.send(gson.toJson(isl))
                }
            }
        } else {
            _binding?.btnChatGroupLogin?.visibility = View.VISIBLE
            _binding?.rcyChat?.visibility = View.GONE
            _binding?.lnBtn?.visibility = View.GONE
        }
    }

    override fun onResume() {
        // The login check runs before super.onResume.
        isShowLogin()
        super.onResume()
    }
    /**
     * Repeats the isShowLogin logic and also reloads history from the database when logged in, so
     * each return to the foreground reloads msgList.
     */
    override fun onStart() {
        super.onStart()
        if (PreferenceUtil
                        .get(SP_USR, ISLOGIN, false) as Boolean) {
            _binding?.btnChatGroupLogin?.visibility = View.GONE
            _binding?.rcyChat?.visibility = View.VISIBLE
            _binding?.lnBtn?.visibility = View.VISIBLE
            if (!ConnectManager.instance.isConn) {
                usrLogin = PreferenceUtil
                        .get(SP_USR, LOGIN_NAME, "") as String
                ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil
                        .get(SP_USR, TOKER, "") as String)
                if (groupChatFriend == null) {
                    var isl = UsrLogin()
                    isl.cmd = "17"
                    isl.type = 0
                    isl.userid = PreferenceUtil
                            .get(SP_USR, USR_ID, "") as String
                    ConnectManager.instance.send(gson.toJson(isl))
                }
            }
            fetchChatDataFromDb()
        } else {
            _binding?.btnChatGroupLogin?.visibility = View.VISIBLE
            _binding?.rcyChat?.visibility = View.GONE
            _binding?.lnBtn?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no arguments Bundle.
         */
        fun newInstance(): GroupChatFragment {
            return GroupChatFragment()
        }
    }

    private var _binding: FragmentGroupChatBinding? = null
    /**
     * Throws NullPointerException once onDestroyView has cleared _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views after they are destroyed.
        _binding = null
    }


    /**
     * obj must be a JSON String for the handled commands, or the cast throws ClassCastException.
     * Other command numbers are ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        var chmsg: ChatMsg
        when (cmd) {
            9 -> {//收到一个群里一个人的信息
                groupChatFriend = gson.fromJson<GroupChatFriend>(obj as String,
                        object : TypeToken<GroupChatFriend>() {}.type)
                if (groupChatFriend?.data != null && groupChatFriend?.data?.user != null) {
                    // When user is present, data.group must also be non-null, or the !! throws.
                    group_id = groupChatFriend!!.data!!.group!!
                    fridAdapter.addDataItem(groupChatFriend?.data?.user!!)
                }
            }
            10 -> {//收到一个群里一个人的信息删除
                groupChatFriend = gson.fromJson<GroupChatFriend>(obj as String,
                        object : TypeToken<GroupChatFriend>() {}.type)
                if (groupChatFriend?.data != null && groupChatFriend?.data?.user != null) {
                    // Removes whatever item rmDataItem matches for the parsed user. A payload
                    // without data or user changes nothing.
                    fridAdapter.rmDataItem(groupChatFriend?.data?.user!!)
                }
            }
            18 -> {//收到一组一组好友的信息
                groupChatFriend = gson.fromJson<GroupChatFriend>(obj as String,
                        object : TypeToken<GroupChatFriend>() {}.type)
                if (groupChatFriend?.data != null) {
                    // Only the users of the first friends entry are added; a missing list or entry
                    // adds nothing.
                    groupChatFriend?.data?.friends?.firstOrNull()?.users?.let { fridAdapter.addData(it) }
                }
            }
            11 -> {//收到一个人的信息

                val bean = gson.fromJson<ChatSend>(obj as String,
                        object : TypeToken<ChatSend>() {}.type)
                // data must be present, or the !! throws. Messages with chatType 2 return without
                // touching the list.
                if (bean.data!!.chatType == 2) {
                    return
                } else {
                    chmsg = ChatMsg()
                    // Only messages whose sender matches usrId are marked sent; all others keep
                    // ChatMsg's default type.
                    if (bean.data!!.from == usrId)
                        chmsg.type = Msg.TYPE_SENT
                    chmsg.time = bean.data!!.createTime
                    chmsg.content = bean.data!!.content
                    chmsg.id = bean.data!!.from
                    chmsg.who = bean.data!!.nick
                    chmsg.msgType = (bean.data!!.msgType)
                    chmsg.chatType = (bean.data!!.chatType)
                }
                // With 3 messages, the new one lands at index 3; that index is announced to the
                // adapter and scrolled into view.
                msgList.add(chmsg)
                adapter.notifyItemInserted(msgList.size - 1)
                _binding?.rcyChat?.scrollToPosition(msgList.size - 1)
            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops the v_post item that another screen may have added, then inflates this screen's
        // menu and retitles menu_item_s to the forum string.
        menu?.removeItem(R.id.v_post)
        inflater?.inflate(R.menu.four_menu, menu)
        val sMeun = menu?.findItem(R.id.menu_item_s)
        sMeun?.title = getString(R.string.forum)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item!!.itemId) {
            R.id.menu_item_download -> {
                ac?.toFrg(MANUL)
                true
            }
            R.id.menu_item_s -> {
                // Switches the host activity's ViewPager to page index 2 instead of opening a new
                // screen.
                ac?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 2
                true
            }
            R.id.menu_item_bussiness -> {
                // Opens an external VIEW intent whose address ends with the current system locale
                // from CommUtil.
                val mbusiness = Intent("android.intent.action.VIEW",
                        Uri.parse("https://audio-vendor.example/" + CommUtil.systemLocale))
                ac?.startActivity(mbusiness)
                true
            }
            else -> {
                // Unknown items fall back to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
