/*
 * Shows the user's friend list in a RecyclerView and sends friend-list requests, sign edits and
 * deletions as JSON MsgBody messages over the ConnectManager singleton. Before each request is
 * sent, the code reconnects with the user id, login name and token stored under "sp_usr" if the
 * connection is down. Replies come back through getCmd, which acts only while the fragment is
 * started or resumed. A list reply is parsed, given one fixed extra contact, handed to the
 * adapter, and then gets its unread counts from background threads. A menu search view filters the
 * adapter's list by nickname, and swiping a row asks for confirmation before deleting.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentFriendLsBinding
import com.ralvero.bluedio.unionapp.dialog.ModyFridSignDg
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Acts as the adapter's ItmClk listener, so row taps and sign-edit requests from ChatFridLsAdapter
 * arrive in chatMsgClk and chagFrigSign.
 */
class FriendLsFragment : MyBaseFrg(), ChatFridLsAdapter.ItmClk {
    /**
     * Non-null only between onCreateView and onDestroyView; fetchChatDataFromDb reads it through
     * ?. so a late thread finds null instead of a stale view.
     */
    private var _binding: FragmentFriendLsBinding? = null
    /**
     * Created on the first sign edit and reused for every later one.
     */
    private var modyFridSignDg: ModyFridSignDg? = null
    var chatFriL: ChatFridLsAdapter? = null
    override fun chagFrigSign(frid: ChatFrid) {
        if (modyFridSignDg == null) {
            modyFridSignDg = ModyFridSignDg()
        }
        // The listener is replaced on each call, so the result goes to the friend chosen now, not
        // the one from when the dialog was first made.
        modyFridSignDg?.setLsn(object : ModyFridSignDg.Rsl {
            override fun getRsl(sign: String) {
                updateFridSign(frid, sign)
            }
        })
        showDialog(modyFridSignDg!!, "modyFridSignDg")

    }

    /**
     * Throws if read outside the view's lifetime; code that can run after onDestroyView must use
     * _binding instead.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFriendLsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Wires the list, sends the first request and makes pull-to-refresh send the same one; the
     * spinner is stopped only when a list reply reaches getCmd.
     */
    override fun init() {
        setHasOptionsMenu(true)
        val layoutManager = LinearLayoutManager(mContext)
        binding.rcyFridLs.layoutManager = layoutManager
        chatFriL = ChatFridLsAdapter()
        chatFriL?.itmClk = this
        binding.rcyFridLs.setAdapter(chatFriL)
        reqFrid()
        binding.swrf.setOnRefreshListener {
            reqFrid()
        }

        val swipeToDeleteCallback: SwipeToDelCb =
            object : SwipeToDelCb() {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                    // The friend and its position are captured before the row is removed, so
                    // cancelling can put the same object back where it was.
                    val position = viewHolder.adapterPosition
                    val frid = chatFriL!!.frids!![position]
                    chatFriL?.removeFrid(position)

                    val dg = YesNoDialogFragment.newInstance()
                    // Back presses and outside taps cannot close it, so the row stays removed
                    // until a button answers.
                    dg.isCancelable = false
                    showDialog(dg, "YesNoDialogFragment")
                    val txt = getString(R.string.sure_del_frid)
                    dg.setTxt(txt)
                    dg.setLsn(object : YesNoDialogFragment.Rsl {
                        override fun getRsl(confirmed: Boolean) {
                            dg.dismiss()
                            if (confirmed) {
                                // The row is already gone locally; only the server request
                                // remains.
                                delFrid(frid.friendid)
                            } else {
                                // Undoes the removal done before the dialog, e.g. a friend swiped
                                // away at position 3 is reinserted at 3 and scrolled into view.
                                chatFriL?.restoreFrid(frid, position)
                                binding.rcyFridLs.scrollToPosition(position)
                            }
                        }
                    })
                }
            }
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(binding.rcyFridLs)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops any items already in the menu before this fragment's menu is inflated.
        menu.clear()
        inflater.inflate(R.menu.search_add, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView
        searchView.isSubmitButtonEnabled = false
        val textView = searchView.findViewById<SearchView.SearchAutoComplete>(
            R.id.search_src_text
        )
        // DAY_NIGHT true gives black query and hint text; false, the default when unset, gives
        // white.
        val usrDayNight = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (usrDayNight) {
            textView?.setHintTextColor(Color.BLACK)
            textView?.setTextColor(Color.BLACK)
        } else {
            textView?.setHintTextColor(Color.WHITE)
            textView?.setTextColor(Color.WHITE)
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Rebuilds the visible list on each keystroke: frids is emptied and each friend in
                // frids_copy whose nickname contains the query, ignoring case, is passed to
                // searchFd; e.g. "al" keeps "Alice" and "Sal".
                if (chatFriL != null && chatFriL?.frids_copy!!.size > 0) {
                    chatFriL?.frids?.clear()
                    for (fd in chatFriL?.frids_copy!!) {
                        if (fd.friendnick.contains(newText!!, true)) {
                            chatFriL?.searchFd(fd)
                        }

                    }
                }
                // A blank query calls reverFd after the filter loop has run.
                if (newText?.isBlank()!!) {
                    chatFriL?.reverFd()
                }
                // Returning false leaves SearchView's default handling in place.
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_seach_add) {
            // Navigates through the host's toFrg with no payload; chatMsgClk passes the same third
            // argument, 31.
            ac?.toFrg(34, null, 31)

            return true;
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Returns nothing; the list is filled when getCmd receives cmd 32. usrId and usrLogin are
     * reloaded from preferences only when disconnected; otherwise the inherited values are used as
     * they are.
     */
    private fun reqFrid() {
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
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.cmd = 21
        msgBody.dowhat = 11
        msgBody.type = 0
        ConnectManager.getInstance().send(gson.toJson(msgBody))

    }

    /**
     * Same reconnect-then-send steps as reqFrid, with the friend's id in userId and the new text
     * in sign; the local list is not changed here.
     */
    fun updateFridSign(frid: ChatFrid, sign: String) {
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
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.userId = frid.friendid
        msgBody.sign = sign
        msgBody.cmd = 21
        msgBody.dowhat = 22
        ConnectManager.getInstance().send(gson.toJson(msgBody))

    }

    /**
     * Takes only the friend id; the swipe handler has already removed the row before calling this.
     */
    fun delFrid(frid: String) {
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
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.userId = frid
        msgBody.cmd = 21
        msgBody.dowhat = 7
        ConnectManager.getInstance().send(gson.toJson(msgBody))

    }

    /**
     * Copies the friend's fields into a User, so the next screen gets id, nick, alias, sign and
     * remark.
     */
    override fun chatMsgClk(frid: ChatFrid) {
        val usr = User()
        usr.id = frid.friendid
        usr.nick = frid.friendnick
        usr.alias = frid.friendalias
        usr.sign = frid.sign
        usr.remark = frid.remark
        ac?.toFrg(30, usr, 31)
    }

    var gson = Gson()
    override fun getCmd(cmd: Int, `object`: Any?) {
        // Replies that arrive while the fragment is not started or resumed are dropped, not
        // queued, so binding is used only while the view is visible.
        if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
            when (cmd) {
                32 -> {
                    val data = `object` as String
                    val type = object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type
                    var bean = gson.fromJson<ChatBaseBean<ChatFrid>>(data, type)

                    var ls = bean.data
                    // A missing data field becomes an empty list, so the fixed contact below is
                    // still added.
                    if (ls == null) {
                        ls = ArrayList()
                    }
                    var chatFrid = ChatFrid()
                    // The fixed contact's id and sign depend on the system locale: "cn" gets one
                    // pair and any other locale gets the other; nick, alias and status are the
                    // same either way.
                    if (CommUtil.getSystemLocale() != "cn") {
                        chatFrid.friendid = "1000000"
                        chatFrid.sign = "bluedio"

                    } else {
                        chatFrid.friendid = "1000001"
                        chatFrid.sign = "蓝弦客服"
                    }
                    chatFrid.friendnick = "bluedio"
                    chatFrid.friendalias = "bluedio"
                    chatFrid.status = 0
                    chatFrid.usrid = usrId
                    // Added last, so a reply with 4 friends gives a list of 5 entries.
                    ls.add(chatFrid)

                    // Starts one background thread per entry, so the counts arrive later and in
                    // any order.
                    for (frid in ls) {
                        fetchChatDataFromDb(frid)
                    }

                    // The adapter gets the list before the counts are filled; each thread then
                    // posts notifyDataSetChanged to redraw the rows with their counts.
                    chatFriL?.addFrid(ls)
                    binding.swrf.isRefreshing = false


                }

                6 -> {
                    val data = `object` as String

                    val type = object : TypeToken<BaseResponse>() {}.type
                    var bean = gson.fromJson<BaseResponse>(data, type)
                    // Only code "10007" sends a fresh list request; the log line runs for every
                    // reply.
                    if (bean.code == "10007") {
                        reqFrid()
                    }
                    LogUtil.e("", "============6==")

                }
                70 -> {
                    val data = `object` as String
                    val type = object : TypeToken<BaseResponse>() {}.type
                    var bean = gson.fromJson<BaseResponse>(data, type)
                    // Only code "10025" sends a fresh list request; other codes are ignored.
                    if (bean.code == "10025") {
                        reqFrid()
                    }
                }
            }
        }
    }

    /**
     * Sets frid.count to the locally stored unread count for this friend and the stored user id.
     * The database handle is created on first use and kept on ConnectManager for later calls. A
     * null count leaves the old value. A redraw is posted only if the view still exists.
     */
    private fun fetchChatDataFromDb(frid: ChatFrid) {
        Thread {
            if (ConnectManager.getInstance().mDb == null) {
                ConnectManager.getInstance().mDb =
                    ChatDataBase.getInstance(MyApp.instance.applicationContext)
            }
            var uread = ConnectManager.getInstance().mDb?.chatDataDao()
                ?.countFridMsgUnRead(
                    PreferenceUtil.get("sp_usr", "USR_ID", "") as String,
                    frid.friendid
                )
            uread?.let {
                frid.count = it
            }
            _binding?.rcyFridLs?.post { chatFriL?.notifyDataSetChanged() }

        }.start()
    }

    companion object {

        /**
         * Factory with no arguments.
         */
        fun newInstance() = FriendLsFragment()
    }
}
