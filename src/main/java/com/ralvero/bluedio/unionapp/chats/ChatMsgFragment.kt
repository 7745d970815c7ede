package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ChatOfflinMsg
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.SendData
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentChatMsgBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that lists chat conversations from the local database, keeps the chat connection open,
 * and reacts to server commands passed to getCmd once it is registered through setConnCmd. It
 * implements ChatMsgAdapter.ItmClk, so row taps come back to chatMsgClk.
 */
class ChatMsgFragment : MyBaseFrg(), ChatMsgAdapter.ItmClk {

    // This property is only valid between onCreateView and
// onDestroyView.
    private var _binding: FragmentChatMsgBinding? = null

    /**
     * Shared Gson instance, used to serialize outgoing request bodies (MsgBody, Group) and to
     * parse incoming command payloads in getCmd.
     */
    val gson = Gson()

    /**
     * Throws if read outside the view's lifetime, which is why the coroutine in
     * fetchChatDataFromDb checks _binding directly before it scrolls.
     */
    internal val binding: FragmentChatMsgBinding
        get() = _binding!!

    /**
     * Owned by this fragment and handed to ChatMsgAdapter by reference, so each change made here
     * must be followed by the matching notify call on chatMsgAdapter.
     */
    val msgList = ArrayList<ChatMsg>()
    /**
     * Null until init builds it; calls go through ?. so notifications made before init are
     * skipped.
     */
    var chatMsgAdapter: ChatMsgAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatMsgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Public entry point that connects if needed, then reloads the list and sends the request from
     * reqNewFrid again. Unlike reqNewFrid, it does not reload the stored user id before
     * connecting, so it uses whatever getUsrId already holds.
     */
    fun setCmdLsn() {
        if (!ConnectManager.getInstance().isConn) {
            // The login name and token come from the "sp_usr" preferences, with "" passed as the
            // default for each.
            setUsrLogin(
                PreferenceUtil.get(
                    "sp_usr",
                    "LOGIN_NAME", ""
                ) as String
            )
            ConnectManager.getInstance()
                .connect(
                    getUsrId(),
                    null,
                    getUsrLogin(),
                    PreferenceUtil.get(
                        "sp_usr",
                        "TOKEN", ""
                    ) as String
                )
        }
        fetchChatDataFromDb()
        reqNewFrid()
    }

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance() = ChatMsgFragment()
    }

    /**
     * Removes these shared toolbar items so this screen shows none of them; removing an id that is
     * not in the menu does nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.menu_item_search)
        menu.removeItem(R.id.menu_item_seachr_add)
        menu.removeItem(R.id.menu_item_more)
        menu.removeItem(R.id.menu_item_add)
        menu.removeItem(R.id.v_post)
    }

    /**
     * Sets up the database handle, the list and adapter, the tap listener and swipe handling. It
     * connects if needed, sends a raw request and starts the delayed database load. The adapter is
     * attached before fetchChatDataFromDb, so the load's notify calls reach the RecyclerView.
     */
    override fun init() {
        // Creates the database on the shared ConnectManager only once; getData repeats the same
        // check because it can run without init.
        if (ConnectManager.getInstance().mDb == null) {
            ConnectManager.getInstance().mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
        }
        setHasOptionsMenu(true)

        // Cleared so that a re-created view does not keep rows from an earlier view; the new
        // adapter starts empty until the delayed load fills it.
        msgList.clear()
        val layoutManager = LinearLayoutManager(mContext)
        binding.rcyChatMsgLs.setLayoutManager(layoutManager)
        chatMsgAdapter = ChatMsgAdapter(
            (msgList)
        )
        binding.rcyChatMsgLs.setAdapter(chatMsgAdapter)
        chatMsgAdapter?.itmClk = this
        if (!ConnectManager.getInstance().isConn) {
            setUsrLogin(
                PreferenceUtil.get(
                    "sp_usr",
                    "LOGIN_NAME", ""
                ) as String
            )
            ConnectManager.getInstance()
                .connect(
                    getUsrId(),
                    null,
                    getUsrLogin(),
                    PreferenceUtil.get(
                        "sp_usr",
                        "TOKEN", ""
                    ) as String
                )
        }
        binding.tvNewApply.setOnClickListener {
            ac?.toFrg(33, null, 999)

        }
        // Request with cmd 19 and an empty fromuserid, written as a raw JSON string instead of
        // through gson like the other requests.
        ConnectManager.getInstance()
            .send("{\"cmd\":19,\"type\":\"0\",\"userid\":\"" + getUsrId() + "\",\"fromuserid\":\"\"}")
        fetchChatDataFromDb()

        // Attach itemTouchHelper to the recyclerView
        ItemTouchHelper(object : SwipeToDelCb() {
            // The row is removed at once, then a dialog that cannot be cancelled asks for
            // confirmation. The message and its former index are captured, so a "no" answer can
            // put the row back.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The adapter position at swipe time is used, not the pos parameter; if it is unknown
                // or past the end of msgList the swipe is ignored.
                val pos = viewHolder.getAdapterPosition()
                if (pos < 0 || pos >= msgList.size) return
                val msg = msgList.get(pos)

                // Copy of the swipe-time index, used by the dialog callback, which runs later.
                val pos0 = pos

                msgList.removeAt(pos)
                chatMsgAdapter?.notifyItemRemoved(pos)
                val fragment = YesNoDialogFragment.newInstance()
                fragment.setCancelable(false)
                showDialog(fragment, "YesNoDialogFragment")
                val txt = getString(R.string.del_msg)
                fragment.setTxt(txt)
                fragment.setLsn(object : YesNoDialogFragment.Rsl{
                    override fun getRsl(rsl: Boolean) {
                        fragment.dismiss()
                        if (rsl) {
                            // On "yes" the message is deleted by its keyid; its row is already
                            // gone from msgList, so nothing else needs updating.
                            ConnectManager.getInstance().deleteMsgByKey(msg.keyid)
                        } else {
                            // Put the message back where it was swiped away
                            if (pos0 <= msgList.size)
                                // If the list has shrunk since the swipe, for example pos0 = 5
                                // with only 3 rows left, the message is appended at the end
                                // instead.
                                msgList.add(pos0, msg)
                            else
                                msgList.add(msg)
                            chatMsgAdapter?.notifyItemInserted(pos0)
                            binding.rcyChatMsgLs.scrollToPosition(pos0)
                        }
                    }
                })
            }
        })
            .attachToRecyclerView(binding.rcyChatMsgLs)

    }

    /**
     * Only when the stored ISLOGIN flag is true does it register for commands again and resend the
     * request; the default passed for a missing flag is false.
     */
    override fun onStart() {
        super.onStart()

        val isLgn =
            PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (isLgn)
            reqNewFrid()

    }

    /**
     * Reloads each time the fragment comes back to the foreground, so rows that changed while it
     * was away appear.
     */
    override fun onResume() {
        super.onResume()
        fetchChatDataFromDb()
    }

    /**
     * Connects if needed, using the id, login name and token read from preferences, and registers
     * this fragment as the command listener. It then sends a MsgBody with cmd 21, dowhat 11 and
     * type 1.
     */
    private fun reqNewFrid() {
        if (!ConnectManager.getInstance().isConn) {
            setUsrId(
                PreferenceUtil.get(
                    "sp_usr",
                    "USR_ID", ""
                ) as String
            )
            setUsrLogin(
                PreferenceUtil.get(
                    "sp_usr",
                    "LOGIN_NAME", ""
                ) as String
            )
            ConnectManager.getInstance()
                .connect(
                    getUsrId(),
                    null,
                    getUsrLogin(),
                    PreferenceUtil.get(
                        "sp_usr",
                        "TOKEN", ""
                    ) as String
                )
        }
        // Clears any earlier listener before installing this fragment; chatMsgClk does the same.
        ConnectManager.getInstance().setConnCmd(null)
        ConnectManager.getInstance().setConnCmd(this)
        var msg = MsgBody()
        msg.fromUserId = getUsrId()
        msg.cmd = 21
        msg.dowhat = 11
        msg.type = 1
        ConnectManager.getInstance().send(
            gson.toJson(msg)
        )

    }

    /**
     * Loads rows on a background dispatcher after a 300 ms pause, then swaps them into msgList on
     * the main thread, so list changes and adapter notifications stay on one thread. Each call
     * replaces the whole list, so when calls overlap the last one to finish decides the contents.
     */
    private fun fetchChatDataFromDb() {
        // The scope is created for each call and is not bound to the view, which is why the scroll
        // below checks _binding instead of reading binding.
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            val list = withContext(Dispatchers.Default) {
                getData()
            }
            // msgList is cleared even when nothing is loaded, and the adapter is notified
            // either way.
            msgList.clear()

            if (list != null && !list.isEmpty()) {
                msgList.addAll(list)

                chatMsgAdapter?.notifyDataSetChanged()
                // Scrolls to the last row; for example, 12 loaded rows scroll to index 11.
                if (msgList.size > 0 && _binding != null)
                    binding.rcyChatMsgLs.scrollToPosition(msgList.size - 1)
            } else {
                chatMsgAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * A group row (chatType 1) is copied into a Group, stored in gpClick and sent through
     * isJoinGp. Any other row opens destination 30 with a User built from the row's id and its who
     * field.
     */
    override fun chatMsgClk(chatMsg: ChatMsg) {
        ConnectManager.getInstance().setConnCmd(null)
        ConnectManager.getInstance().setConnCmd(this)
        if (chatMsg.chatType == 1) {
            val gp = Group()
            gp.group_id = chatMsg.groupid
            gp.group_owner = chatMsg.group_owner
            gp.owner_id = chatMsg.owner_id
            gp.ispublic = chatMsg.ispublic
            gp.isjoin = chatMsg.isjoin
            gp.name = chatMsg.name
            gpClick = gp
            isJoinGp(gp)
        } else {
            val usr = User()
            usr.id = chatMsg.id
            usr.nick = chatMsg.who
            ac?.toFrg(30, usr, 999)
        }
    }

    /**
     * Connects if needed, then sends the Group with cmd 7. When the current user owns the group
     * and ispublic is not 4, owner_id is cleared first, so the request carries no owner. The cmd 8
     * branch of getCmd sets it back to the user's id on result 1.
     */
    private fun isJoinGp(gp: Group) {
        if (!ConnectManager.getInstance().isConn) {
            setUsrId(
                PreferenceUtil.get(
                    "sp_usr",
                    "USR_ID", ""
                ) as String
            )
            setUsrLogin(
                PreferenceUtil.get(
                    "sp_usr",
                    "LOGIN_NAME", ""
                ) as String
            )
            ConnectManager.getInstance()
                .connect(
                    getUsrId(),
                    null,
                    getUsrLogin(),
                    PreferenceUtil.get(
                        "sp_usr",
                        "TOKEN", ""
                    ) as String
                )
        }
        if (gp.owner_id == getUsrId() && gp.ispublic != 4)
            gp.owner_id = null
        gp.cmd = 7
        ConnectManager.getInstance().send(
            gson.toJson(gp)
        )

    }

    /**
     * Ignores commands unless the lifecycle is STARTED or RESUMED, so binding is only used while
     * the view exists. Each payload is cast to a String and parsed as JSON for its command.
     */
    override fun getCmd(cmd: Int, msg: Any?) {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }


        when (cmd) {
            6 -> {
                val clt = object : TypeToken<BaseResponse>() {}.type
                val b = gson.fromJson<BaseResponse>(msg as String, clt)
                // Only response code "10007" starts a reload; any other code is ignored.
                if (b.code == "10007")
                    fetchChatDataFromDb()
            }
            8 -> {
                val clt = object : TypeToken<Group>() {}.type
                val data = gson.fromJson<Group>(msg as String, clt)
                LogUtil.e("", "" + data.toString())

                // A reply without data is shown as a failed join.
                if (data.data == null) {
                    SnackbarUtils.Short(binding.root, getString(R.string.join_group_failed))

                } else {
                    when (data.data?.result) {
                        // Result 0 does nothing.
                        0 -> {
                        }
                        1 -> {
                            // Sets back the owner id that isJoinGp may have cleared, so the next
                            // screen gets the current user as owner. gpClick is null if no group
                            // row has been tapped in this instance.
                            if (gpClick!=null&&gpClick!!.owner_id==null)
                                gpClick!!.owner_id=getUsrId()
                            ac?.toFrg(24, gpClick, 999)

                        }
                        8 -> {
                            SnackbarUtils.Short(binding.root, getString(R.string.wait_group_permit))
                        }
                        4 -> {
                            SnackbarUtils.Short(binding.root, getString(R.string.group_black))
                        }
                        9 -> {
                            SnackbarUtils.Short(binding.root, getString(R.string.admin_reject))
                        }
                        else -> {

                            SnackbarUtils.Short(binding.root, getString(R.string.join_group_failed))
                        }
                    }
                }


            }
            11 -> {
                fetchChatDataFromDb()
            }
            20 -> {
                val clt = object : TypeToken<ChatOfflinMsg>() {}.type
                val b = gson.fromJson<ChatOfflinMsg>(msg as String, clt)
                LogUtil.e("", "============20==")

                val map: LinkedTreeMap<String, ArrayList<SendData>>? = b.data?.friends
                // Nothing is reloaded when the friends map is missing or empty.
                if (map == null || map.size == 0) {
                    return
                }
                fetchChatDataFromDb()

            }

            42, 43 -> {
                // A TypeToken keeps the generic ChatFrid type, so Gson can build the list despite
                // type erasure.
                val clt = object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type
                val b = gson.fromJson<ChatBaseBean<ChatFrid>>(msg as String, clt)
                val list: List<ChatFrid>? = b.data
                // An empty or missing list hides the notice; a non-empty list shows it if any
                // entry has status 3 and otherwise hides it.
                if (list == null || list.isEmpty())
                    binding.tvNewApply.visibility = View.GONE
                else {
                    // Hidden first, so that a list with no status 3 entry leaves it hidden; the
                    // loop stops at the first match.
                    binding.tvNewApply.visibility = View.GONE
                    for (frid in list) {
                        if (frid.status == 3) {
                            binding.tvNewApply.visibility = View.VISIBLE
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Group from the most recent group row tap, used by the cmd 8 branch of getCmd when it
     * navigates.
     */
    private var gpClick: Group? = null
    /**
     * Runs on Dispatchers.Default when called from fetchChatDataFromDb. It returns null if the
     * database or its DAO is missing, and the caller treats that like an empty result. The query
     * uses USR_ID read from preferences at call time, not getUsrId.
     */
    fun getData(): List<ChatMsg>? {
        if (ConnectManager.getInstance().mDb == null) {
            ConnectManager.getInstance().mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
        }
        return ConnectManager.getInstance().mDb?.chatDataDao()?.getFridUnRead(
            PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        )
    }
}
