/*
 * Shows a group's announcements in a list built from the parcelable list given to newInstance and
 * read back in onCreate. init then wires the adapter, tap handling and swipe-to-delete. A tap on
 * one's own announcement, or the add menu item, opens screen 38 with a Group whose group_id is
 * taken from the first row. A swipe always removes the row. The author then gets a confirm dialog,
 * where "yes" sends a delete command as JSON through ConnectManager; for anyone else the row comes
 * back at once. The add menu appears only when the first announcement's author matches the stored
 * user id.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentChaNewsBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * This is the bundle key that newInstance writes and onCreate reads for the announcement list.
 */
private const val ARG_PARAM1 = "param1"

// todo 公告
class ChatNewsFragment : MyBaseFrg() , ChatNewsAdapter.ItmClk {
    /**
     * It stays null unless arguments were set. init uses it with !!, so the fragment must be built
     * through newInstance.
     */
    private var chatNews: ArrayList<ChatNewsBean>? = null
    var chatNewsAdapter: ChatNewsAdapter? = null
    /**
     * Turns MsgBody objects into the JSON string passed to ConnectManager.send.
     */
    val gson = Gson()


    override fun getCmd(cmd: Int, obj: Any?) {
    }


    companion object {
        fun newInstance(chatNews: ArrayList<ChatNewsBean>) =
            ChatNewsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, chatNews )

                }
            }
    }


    override fun chatMsgClk(chatNewsBean: ChatNewsBean) {
        // The group id comes from the first row, not from the tapped bean. The tapped row exists,
        // so the list is not empty here, and the Group also carries the announcement's content and
        // id.
        if (chatNewsBean.author_id == usrId){
            val group = Group()
            group.group_id = chatNewsAdapter!!.chatNewsBeans!![0].groupid!!
            group.annoucement = chatNewsBean.content
            group.id = chatNewsBean.id!!
            ac?.toFrg(38, group)

        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentChaNewsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentChaNewsBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        binding.rcyChatNews.layoutManager = linearLayoutManager
        chatNewsAdapter = ChatNewsAdapter()
        binding.rcyChatNews.adapter = chatNewsAdapter
        // The list is loaded before the click callback is set. Taps cannot happen before init
        // returns, so this order is harmless.
        chatNewsAdapter?.addFrid(chatNews!!)
        chatNewsAdapter?.itmClk = this

        //todo del item 需要 权限

        val simpleItemTouchCallback = object : SwipeToDelCb() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // The position is read from the holder, not from the parameter. The row is removed
                // before the dialog appears, so the index is kept for putting it back.
                val position1 = viewHolder.adapterPosition
                val file =
                    chatNewsAdapter?.chatNewsBeans!![position1]
                // The row is removed on every swipe. Only the author gets the dialog, where a
                // "no" puts the row back; for anyone else it is put back at once.
                chatNewsAdapter?.removeFrid(position1)
                if (file.author_id == usrId) {
                    val dialogFragment = YesNoDialogFragment.newInstance()
                    dialogFragment.setCancelable(false)
                    showDialog(dialogFragment, "YesNoDialogFragment")
                    dialogFragment.setTxt(getString(R.string.del_annouce))
                    dialogFragment.setLsn(object : YesNoDialogFragment.Rsl {
                        override fun getRsl(result: Boolean) {
                            dialogFragment.dismiss()
                            if (result) {
                                //todo 通道 删除 公告
                                delAnnouc(file)
                            } else {
                                chatNewsAdapter?.restoreFrid(file, position1)
                                // The row goes back to its old index and is scrolled into view,
                                // since it may have left the screen while the dialog was up.
                                binding.rcyChatNews.scrollToPosition(position1)
                            }
                        }

                    })
                } else {
                    chatNewsAdapter?.restoreFrid(file, position1)
                }
            }
        }
        ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(binding.rcyChatNews)

    }

     fun delAnnouc(chatNew: ChatNewsBean) {
        // When offline, this reconnects with the user id, login name and token saved in
        // preferences before sending. It also refreshes usrId, which fromUserId then uses.
        if (!ConnectManager.getInstance().isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null,usrLogin,PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgBody = MsgBody()
        // These fields are the protocol's numeric codes. userId carries the announcement's own id,
        // and groupId carries its group.
        msgBody.cmd = 21
        msgBody.fromUserId = usrId
        msgBody.dowhat = 17
        msgBody.type = 4
        msgBody.groupId = chatNew.groupid
        msgBody.userId = chatNew.id
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        // usrId is reloaded from preferences so the author check uses the stored login.
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        // A null or empty list leaves the menu empty, because menu.clear already ran.
        if (chatNews != null && chatNews!!.size > 0) {
            if (chatNews!![0].author_id == usrId) {
                inflater.inflate(R.menu.add, menu)
            }
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.menu_item_add -> {
                // The group id is read from the first row, so the adapter needs at least one
                // entry. With none, the tap is still consumed (true) but nothing opens.
                if (chatNewsAdapter != null && chatNewsAdapter!!.chatNewsBeans.size > 0) {
                    val group = Group()
                    group.group_id = chatNewsAdapter!!.chatNewsBeans!![0].groupid!!
                    ac?.toFrg(38, group)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This fills chatNews before init runs. If the arguments lack the key, chatNews is
            // left null.
            chatNews = it.getParcelableArrayList(ARG_PARAM1)

        }
    }
}
