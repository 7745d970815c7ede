/*
 * One-to-one chat screen built on the shared ConnectManager socket. setChatLsn makes this fragment
 * ConnectManager's command receiver, and getCmd then reacts to incoming messages, recalls, history
 * reloads and connection drops. The visible history always comes from the local database (getData
 * on the IO dispatcher, then ShowChatDataLambda), and individual echoes are added to or removed
 * from GroupChatAdapter. An emoji panel is driven by id and page: a tap in the pack strip (itmClk)
 * chooses between a pack, the built-in emojis and the paged collection. Voice messages share one
 * MediaPlayer, and postion remembers which adapter row carries the play flag so listeners can
 * clear it.
 */
package com.ralvero.bluedio.unionapp.chats

import com.android.volley.Request
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidwave.camera2video.camera.VdTake2Dg
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ChatSend
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.main.Msg
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentServiceChatBinding
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.emojiss.ChatEmojiAdpt
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailAdp
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bundle key under which newInstance stores the peer User and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * One-to-one chat with the user passed to newInstance (page 30). Messages go out as cmd 11 with
 * chatType 2 to usr.id; the list shows the local history with that user and the server echoes.
 * Media is picked through TpSelectListener and uploaded with IMGOWN 11, which MainActivity sends
 * to the "towho" user after the upload.
 */
class ChatFragment : MyBaseFrg(), ChatEmojiAdpt.ToDel, EmojiDetailAdp.ImgAddLsn {

    /**
     * The chat peer, read from the arguments in onCreate. Its id is the recipient of every
     * outgoing message and the filter getCmd and getData use for this conversation.
     */
    var usr: User? = null
    /**
     * Position of the pack last tapped in the horizontal pack strip, set in itmClk.
     */
    var pos = -1
    var myEmojiAdpt: ChatEmojiAdpt? = null
    var emojiDetailAdp: EmojiDetailAdp? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Layout params for the emoji grid. init pins its bottom above ln_emoji and sets its height to
     * a third of the screen, and the params are applied each time the panel opens.
     */
    val lp = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    /**
     * Next page index for the collection request. The first reply bumps it from 0 to 1 and
     * replaces the grid; the next request is sent with page=1, and its reply bumps it to 2 and
     * appends.
     */
    var page = 0

    /**
     * Which source fills the emoji grid: "" for the user's collection, "ee" for the built-in
     * emojis, otherwise a pack id.
     */
    var id = ""

    /**
     * binding exists only between onCreateView and onDestroyView. Asynchronous callbacks check
     * _binding first, because binding throws once it is null.
     */
    var _binding: FragmentServiceChatBinding? = null
    val binding get() = _binding!!

    companion object {
        /**
         * The peer travels in the arguments Bundle, which the framework keeps when it recreates
         * the fragment, instead of through a constructor.
         */
        fun newInstance(usr: User) =
            ChatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, usr)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    val gson = Gson()
    var adapter: GroupChatAdapter? = null
    /**
     * The one player for voice messages. stopPlaying releases it and sets it to null, and every
     * play creates a fresh instance.
     */
    private var player: MediaPlayer? = null
    /**
     * Adapter row of the voice message playing or last played, -1 before the first play. The
     * completion and error listeners clear the play flag on this row.
     */
    var postion = -1
    var errDialog: ErrorDialog? = null
    /**
     * Base64 of the stored TOKEN, appended as ?token= to media URLs. imgClk computes it once, and
     * each voice or video play recomputes it.
     */
    var imgTokenBase64 = ""
    var vdPlayDg: VdPlayDg? = null
    var songListDialog: SongListDialog? = null
    private var vdTakeDg: VdTakeDg? = null
    private var vdTake2Dg: VdTake2Dg? = null
    /**
     * Counts cmd 100000 events since the last 9999; reconnect attempts stop once it reaches 5.
     */
    private var csum = 0

    /**
     * The grid's add cell asks the activity to pick a picture with request code 13.
     */
    override fun addImg(pos: Int) {
        ac?.selectPic(13)
    }

    /**
     * Refreshes both the old and the new position so the highlight moves from the previous pack to
     * this one. The pack then decides what the grid shows: an image pack (text null) loads its
     * emojis by id, a text entry shows CommUtil.emojis, and null selects the collection, fetched
     * from page 0 with the grid cleared.
     */
    override fun itmClk(emojBean: EmojBean?, pos: Int) {
        val oldPos = myEmojiAdpt?.itmClkPos!!
        myEmojiAdpt?.itmClkPos = pos
        myEmojiAdpt?.reFreshData(oldPos)
        myEmojiAdpt?.reFreshData(pos)
        this.pos = pos
        if (emojBean != null) {
            if (emojBean.text == null) {
                id = emojBean.id!!
                emojiDetailAdp?.setShow(true)
                reqGetEmoji(id)
            } else {
                id = "ee"
                emojiDetailAdp?.setData(CommUtil.emojis)
            }
        } else {
            id = ""
            page = 0
            emojiDetailAdp?.setShow(false)
            emojiDetailAdp?.clearDate()
            reqEmojiLs("Emoji", "1")
        }
    }

    /**
     * Sends the tapped emoji: an image emoji as msgType "1" with its url, a text emoji as "0".
     */
    override fun delImg(emojBean: EmojBean, pos: Int) {
        val data = GroupSendData()
        data.cmd = 11
        data.nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        data.from = usrId
        data.fromalias = PreferenceUtil.get("sp_usr", "alias$usrId", "") as String
        // A null text marks an image emoji, whose url becomes the message content. Collection
        // items built in reqEmojiLs carry only a url, so they fall into this branch.
        if (emojBean.text == null) {
            data.msgType = "1"
            data.content = emojBean.url!!
        } else {
            data.msgType = "0"
            data.content = emojBean.text!!
        }
        data.chatType = 2
        data.to = usr?.id
        ConnectManager.getInstance().send(gson.toJson(data))
    }

    /**
     * Clears and then sets ConnectManager's single command receiver, replacing whichever screen
     * held it. getCmd only runs while this fragment is registered.
     */
    fun setChatLsn() {
        ConnectManager.getInstance().connCmd = null
        ConnectManager.getInstance().connCmd = this
    }

    /**
     * Marks the conversation with usr as read for this account. init calls it, and so does each
     * incoming message accepted in getCmd.
     */
    fun updateFridRead() {
        ConnectManager.getInstance().updateFridRead(usrId, usr?.id)
    }

    /**
     * The query runs on IO and the result is shown on Main. The scope is not tied to the fragment,
     * so the _binding check is what skips showing after onDestroyView.
     */
    private fun fetchChatDataFromDb() {
        CoroutineScope(Dispatchers.Main).launch {
            val dat = withContext(Dispatchers.IO) {
                getData()
            }
            if (_binding != null) ShowChatDataLambda(dat, this@ChatFragment).show()
        }
    }

    /**
     * Runs off the main thread: the stored messages between this account and usr, oldest first.
     */
    fun getData(): MutableList<ChatMsg>? {
        // The database is opened on first use and kept on ConnectManager for later calls.
        if (ConnectManager.getInstance().mDb == null)
            ConnectManager.getInstance().mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
        return ConnectManager.getInstance().mDb?.chatDataDao()?.getFridAll(
            PreferenceUtil.get("sp_usr", "USR_ID", "") as String, usr?.id ?: ""
        )
    }

    /**
     * Commands are dropped unless the fragment is started or resumed and still has a view. The
     * next onStart reloads the history from the database, so stored messages still appear after a
     * pause.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        if ((lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) || _binding == null) {
            return
        }
        when (cmd) {
            11 -> {
                val send: ChatSend = gson.fromJson(obj as String, object : TypeToken<ChatSend>() {}.type)
                // Only this conversation: from the peer, or the echo of what this user sent to
                // the peer.
                if (send.data.chatType == 1 || (send.data.from != usr?.id && send.data.to != usr?.id)) {
                    return
                }
                // A recall from the peer continues below and removes the matching row through
                // rmDataC.
                if (send.data.msgType == "7" && send.data.from == usrId) {
                    return
                }
                val msg = ChatMsg()
                // Messages from this account are shown as sent; all others keep ChatMsg's default
                // type.
                if (send.data.from == usrId) {
                    msg.type = Msg.TYPE_SENT
                }
                msg.time = send.data.createTime
                // content, from, fromalias and nick are force-unwrapped, as is msgType in the
                // assignment below. A cmd 11 payload without any of them throws here.
                msg.content = send.data.content!!
                msg.id = send.data.from!!
                msg.fromalias = send.data.fromalias!!
                msg.level = send.data.level
                msg.who = send.data.nick!!
                msg.msgType = send.data.msgType!!
                msg.chatType = send.data.chatType
                msg.usrid = usrId
                if (send.data.msgType == "7") {
                    adapter?.rmDataC(msg)
                } else {
                    adapter?.addData(msg)
                }
                // Scrolls to the last row after both adding and removing, so the newest message
                // stays in view.
                binding.rcyChats.scrollToPosition(adapter!!.itemCount - 1)
                updateFridRead()
            }
            12 -> {
                val logsu: BaseResponse = gson.fromJson(obj as String, object : TypeToken<BaseResponse>() {}.type)
                // "10022": the peer has blacklisted this user.
                if (logsu.code == "10022") {
                    SnackbarUtils.Short(binding.root, getString(R.string.to_frid_black))
                    CommonUtil.hideKeyboard(binding.root)
                }
            }
            // cmd 20 is the reply to reqOfflinMsg. Both 20 and 51 reload the whole history from
            // the database rather than merging single messages.
            20, 51 -> {
                fetchChatDataFromDb()
            }
            9999 -> csum = 0
            100000 -> {
                // Each 100000 counts one more attempt. While the activity is in front and fewer
                // than five have arrived since the last 9999, the screen reconnects and asks again
                // for offline messages. For example, the fifth 100000 in a row makes csum 5, and
                // nothing more is tried.
                csum++
                if (ac != null && MainActivity.isFront && csum < 5) {
                    ac?.reConnChat()
                    reqOfflinMsg()
                }
            }
        }
    }

    /**
     * Streams a remote voice file; prepareAsync returns at once and the prepared listener starts
     * playback. On an error callback or an IOException, the playing row's flag is cleared, traffic
     * is checked through getTraffic, and a failure snackbar shows. Returning true from the error
     * listener marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private fun startPlaying(fileName: String) {
        player = MediaPlayer()
        try {
            player?.setDataSource(mContext!!, Uri.parse(fileName))
            player?.setOnPreparedListener { it.start() }
            player?.setOnErrorListener { _, _, _ ->
                getTraffic()
                adapter?.msgList!![postion].play = false
                adapter?.dataRf(postion)
                // The listener runs later on its own schedule, so the view is looked up
                // null-safely.
                _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.play_fail)) }
                true
            }
            player?.prepareAsync()
        } catch (e: IOException) {
            getTraffic()
            adapter?.msgList!![postion].play = false
            adapter?.dataRf(postion)
            SnackbarUtils.Short(binding.root, getString(R.string.play_fail))
        }
        player?.setOnCompletionListener {
            adapter!!.msgList[postion].play = false
            adapter?.dataRf(postion)
        }
    }

    /**
     * Plays a file already on the device. prepare blocks until the player is ready, and playback
     * starts right away; the completion listener set afterward clears the row's flag.
     */
    private fun startPlayingLoc(fileName: String) {
        player = MediaPlayer()
        try {
            player?.setDataSource(fileName)
            player?.prepare()
            player?.start()
        } catch (e: IOException) {
            getTraffic()
            adapter!!.msgList[postion].play = false
            adapter?.dataRf(postion)
            SnackbarUtils.Short(binding.root, getString(R.string.play_fail))
        }
        player?.setOnCompletionListener {
            adapter!!.msgList[postion].play = false
            adapter?.dataRf(postion)
        }
    }

    /**
     * With no player it only leaves player null. The completion listener is removed before release
     * so nothing reaches the adapter after stopping.
     */
    private fun stopPlaying() {
        if (player != null) {
            if (player!!.isPlaying) player?.stop()
        }
        player?.setOnCompletionListener(null)
        player?.release()
        player = null
    }

    /**
     * Voice playback does not continue once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    /**
     * After a failed media load: with traffic left it is a load failure, otherwise a dialog shows
     * what is left and offers the traffic purchase.
     */
    fun getTraffic() {
        // vipState asks the activity for the current state, and the answer arrives through ac.rsl.
        // The listener is installed only when ac.rsl is empty, so later calls reuse whatever
        // listener is already set there.
        ac?.vipState()
        if (ac?.rsl == null) {
            ac?.rsl = object : MainActivity.Rsl {
                override fun rsl(obj: Any?) {
                    if (obj is VipState && ac != null && MainActivity.isFront) {
                        // usable is parsed as a float; any positive remainder means the failure
                        // was not caused by missing traffic.
                        if (obj.traffic!!.usable.toFloat() > 0) {
                            SnackbarUtils.Short(binding.root, getString(R.string.load_failed))
                        } else {
                            // The dialog is built once, with the remaining amount known at that
                            // time in its text. Its rsl is replaced on every call with a
                            // TrafficRsl holding the latest VipState.
                            if (errDialog == null)
                                errDialog = ErrorDialog.newInstance(
                                    getString(R.string.traffic_curr_left) + ":" + obj.traffic!!.usable,
                                    1
                                )
                            errDialog?.rsl = TrafficRsl(this@ChatFragment, obj)
                            errDialog?.show(childFragmentManager, "ErrorDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every item from the options menu while this screen is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentServiceChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the binding lets the destroyed views be collected; callbacks test _binding to
     * notice it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every start refreshes the bought emoji packs and reloads the history. This also picks up
     * messages stored while getCmd was ignoring commands.
     */
    override fun onStart() {
        super.onStart()
        reqEmojiLsBuy()
        fetchChatDataFromDb()
    }

    /**
     * Fills the pack strip with the bought packs and the grid with the first pack's emojis. When
     * no pack is bought, or the request fails its result check, the grid shows the built-in
     * emojis.
     */
    private fun reqEmojiLsBuy() {
        val map: HashMap<String, String> = HashMap()
        val url = "https://api.vendor.example/api/user/chat/emoji/buy/pack/list"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                // Replies that arrive while the fragment is not started or resumed are discarded
                // without touching the adapters.
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val beanBuy: BaseBean<EmojBean> = gson.fromJson(result, EmojiBuyToken().type)
                if (beanBuy.result && beanBuy.items != null && beanBuy.items!!.size > 0) {
                    myEmojiAdpt?.setData(beanBuy.items!!)
                    reqGetEmoji(beanBuy.items!![0].id!!)
                } else {
                    emojiDetailAdp?.setData(CommUtil.emojis)
                }
            }
        })
    }

    /**
     * Replaces the grid with one pack's emojis. A failed result leaves the grid unchanged, and a
     * null item list does too.
     */
    fun reqGetEmoji(id: String) {
        val map: HashMap<String, String> = HashMap()
        map.put("packid", id)
        val url = "https://api.vendor.example/api/user/chat/emoji/list"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val beanGet: BaseBean<EmojBean> = gson.fromJson(result, EmojiGetToken().type)
                if (beanGet.result && beanGet.items != null) {
                    emojiDetailAdp?.setData(beanGet.items!!)
                }
            }
        })
    }

    /**
     * Pages through the user's collection, 20 per page; page advances only after a non-empty
     * result.
     */
    fun reqEmojiLs(filegroup: String? = null, emoji: String = "0") {
        val map: HashMap<String, String> = HashMap()
        map.put("page", "${page}")
        // With emoji "1" the filegroup is not sent. itmClk and onLoadMore pass "Emoji", but their
        // requests carry only emoji=1.
        if (filegroup != null && emoji != "1") {
            map.put("filegroup", filegroup)
        }
        map.put("pageSize", "20")
        map.put("emoji", emoji)
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://api.vendor.example/api/user/chat/collect/list",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val ls: ChatColle = gson.fromJson(result, EmojiLsToken().type)
                    // All four checks must pass. An empty or failed page leaves page unchanged, so
                    // the next scroll asks for the same page again.
                    if (ls.result && ls.total > 0 && ls.items != null && ls.items!!.size > 0) {
                        page++
                        val list: ArrayList<EmojBean> = ArrayList()
                        for (item in ls.items!!) {
                            // Only url is copied, so every collected item reaches the grid with
                            // text null.
                            val emojBean = EmojBean()
                            emojBean.url = item.url
                            list.add(emojBean)
                        }
                        if (page == 1) {
                            emojiDetailAdp?.setData(list)
                        } else {
                            emojiDetailAdp?.loadData(list)
                        }
                    }
                }
            })
    }

    /**
     * Adds a message's content to the collection (emoji 1: into the "Emoji" group); code "1"
     * means added.
     */
    fun reqCollAdd(urlss: String, emoji: Int = 0) {
        val map: HashMap<String, String> = HashMap()
        map.put("url", urlss)
        // The url is sent as the title too.
        map.put("title", urlss)
        if (emoji == 1) {
            map.put("filegroup", "Emoji")
        }
        map.put("emoji", "${emoji}")
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://api.vendor.example/api/user/chat/collect/add",
            map,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Only the view is checked here, not the lifecycle state; a reply after
                    // onDestroyView is dropped.
                    if (_binding == null) return
                    val baseResponse: BaseResponse = gson.fromJson(result, CollAddToken().type)
                    if (baseResponse.code == "1") {
                        SnackbarUtils.Short(binding.root, getString(R.string.colle_succe))
                    } else {
                        SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                    }
                }
            })
    }

    /**
     * Deletes only the local copy.
     */
    fun reqDel(msg: ChatMsg) {
        // The row is found by its database keyid, and the adapter removes the same message object.
        ConnectManager.getInstance().deleteMsgByKey(msg.keyid)
        adapter?.rmData(msg)
    }

    /**
     * Recalls a sent message: msgType "7" with its createTime; the local row goes first and the
     * echo is ignored in getCmd.
     */
    fun recMsg(chatMsg: ChatMsg) {
        val data = GroupSendData()
        data.chatType = 2
        data.from = usrId
        data.to = usr?.id
        data.msgType = "7"
        data.cmd = 11
        data.createTime = chatMsg.time
        // The local row is deleted by the two user ids and the message time, the same time that
        // goes out in the recall.
        ConnectManager.getInstance().deleteMsgByTime(usr?.id ?: "", usrId, chatMsg.time)
        ConnectManager.getInstance().send(gson.toJson(data))
        adapter?.rmData(chatMsg)
    }

    /**
     * Sets up the emoji grid and pack strip, the chat list with its row callbacks, and the input
     * buttons. It ends by reconnecting if needed, marking the chat read, and asking for offline
     * messages.
     */
    override fun init() {
        setHasOptionsMenu(true)
        // The emoji grid has four columns.
        gridLayoutManager = GridLayoutManager(activity, 4)
        binding.rcyEmojDetail.layoutManager = gridLayoutManager
        binding.rcyEmojDetail.itemAnimator = DefaultItemAnimator()
        emojiDetailAdp = EmojiDetailAdp(this)
        emojiDetailAdp?.setShow(true)
        binding.rcyEmojDetail.adapter = emojiDetailAdp
        binding.rcyEmojDetail.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyEmojDetail.layoutManager!!) {
            // Only the collection (blank id) is paged; packs and built-in emojis arrive in one
            // request.
            override fun onLoadMore() {
                if (id.isBlank())
                    reqEmojiLs("Emoji", "1")
            }
        })
        binding.btnAddEmojy.setOnClickListener {
            // The peer with the shop's type 2: page 30 reopens with it when the shop is left.
            val chatUsr = gson.fromJson(gson.toJson(usr), User::class.java)
            chatUsr.type = 2
            ac?.toFrg(81, chatUsr, 30)
        }
        myEmojiAdpt = ChatEmojiAdpt()
        binding.rcyEmojiPack.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rcyEmojiPack.adapter = myEmojiAdpt
        myEmojiAdpt?.toDel = this
        binding.rcyChats.layoutManager = LinearLayoutManager(mContext)
        adapter = GroupChatAdapter()
        adapter?.itmClk = object : GroupChatAdapter.ItmClk {
            override fun hide() {
                hideV()
                CommonUtil.hideKeyboard(ac)
            }

            // Asks the activity for a fresh image token and tells the user the image failed.
            override fun reqImgTk() {
                ac?.getImgTk("")
                if (MainActivity.isFront)
                    SnackbarUtils.Short(binding.root, getString(R.string.img_err))
            }

            override fun imgErro() {
                getTraffic()
            }

            override fun imgClk(img: String) {
                val intent = Intent(mContext, FullImgActivity::class.java)
                // The token is encoded only when empty, then reused for later full-screen images.
                if (imgTokenBase64.isBlank()) {
                    imgTokenBase64 = Base64.getBase64(PreferenceUtil.get("sp_usr", "TOKEN", "").toString())
                }
                intent.putExtra("imgurl", "$img?token=$imgTokenBase64")
                ac?.startActivity(intent)
            }

            // The menu depends on direction and kind: received or sent, and msgType 0 or 6 versus
            // anything else, each get their own menu. A single handler maps collect, recall and
            // delete, whichever menu carries them.
            override fun saveTo(msg: ChatMsg, view: View, emoji: Int) {
                val popup = PopupMenu(mContext!!, view)
                if (msg.type == Msg.TYPE_RECEIVED) {
                    if (msg.msgType == "0" || msg.msgType == "6") {
                        popup.menuInflater.inflate(R.menu.chat_manul_0, popup.menu)
                    } else {
                        popup.menuInflater.inflate(R.menu.chat_manul_3, popup.menu)
                    }
                } else {
                    if (msg.msgType == "0" || msg.msgType == "6") {
                        popup.menuInflater.inflate(R.menu.chat_manul_2, popup.menu)
                    } else {
                        popup.menuInflater.inflate(R.menu.chat_manul_, popup.menu)
                    }
                }
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_colle -> reqCollAdd(msg.content, emoji)
                        R.id.action_re -> recMsg(msg)
                        R.id.action_del -> reqDel(msg)
                    }
                    true
                }
                CoroutineScope(Dispatchers.Main).launch {
                    SaveToMenuShower(this@ChatFragment, popup).show()
                }
            }

            // Without a stored token nothing plays: a token is requested and the user is asked to
            // try again.
            override fun playVoice(msg: ChatMsg, pos: Int) {
                val imgToken = PreferenceUtil.get("sp_usr", "TOKEN", "")
                if (imgToken == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                    return
                }
                // Tapping the row that is playing only stops it.
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter!!.msgList[postion].play = false
                    adapter?.dataRf(postion)
                    if (postion == pos) return
                }
                // The new row is flagged first so the list shows it playing, and stopPlaying
                // releases any leftover player before the new one starts. For example, tapping row
                // 3 while row 5 plays stops row 5, clears its flag and starts row 3; tapping row 3
                // again while it plays only stops it.
                adapter!!.msgList[pos].play = true
                adapter?.dataRf(pos)
                postion = pos
                val path = Constances.commPath + msg.content
                imgTokenBase64 = Base64.getBase64(imgToken.toString())
                stopPlaying()
                // A copy under Constances.commPath plays from the file; otherwise the file streams
                // from the video host with the encoded token.
                if (File(path).exists()) {
                    startPlayingLoc(path)
                } else
                    startPlaying("https://video.vendor.example/" + msg.content + "?token=$imgTokenBase64")
            }

            // The video dialog is built once and reused. A playing voice message is stopped first
            // so the two do not overlap.
            override fun playVd(msg: ChatMsg) {
                if (vdPlayDg == null) {
                    vdPlayDg = VdPlayDg.newInstance()
                    vdPlayDg?.rsl = PlayVdRsl(this@ChatFragment)
                }
                val imgToken = PreferenceUtil.get("sp_usr", "TOKEN", "")
                if (imgToken == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                    return
                }
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter!!.msgList[postion].play = false
                    adapter?.dataRf(postion)
                }
                imgTokenBase64 = Base64.getBase64(imgToken.toString())
                val path = Constances.commPath + msg.content
                if (File(path).exists()) {
                    vdPlayDg?.playUrl = path
                } else {
                    vdPlayDg?.playUrl = "https://video.vendor.example/" + msg.content + "?token=$imgTokenBase64"
                }
                showDialog(vdPlayDg!!, "VdPlayDg")
            }

            override fun addFrid(msg: ChatMsg) {
                // A name card: the content is a User as JSON.
                val chatUsr: User = gson.fromJson(msg.content, UserToken().type)
                // The card's user goes to page 26 with type 1, while the peer itself is opened
                // there by fridInfo.
                chatUsr.type = 1
                ac?.toFrg(26, chatUsr, 30)
            }

            override fun fridInfo(chm: ChatMsg) {
                // Opens the peer's page whatever message was tapped.
                ac?.toFrg(26, usr, 30)
            }
        }
        binding.rcyChats.adapter = adapter

        lp.bottomToTop = R.id.ln_emoji
        lp.height = (CommUtil.screenHeight / 3)
        // Toggles the emoji panel; opening it re-applies lp to the grid.
        binding.ibImoji.setOnClickListener {
            if (binding.lnEmoji.visibility == View.VISIBLE) {
                binding.lnEmoji.visibility = View.GONE
                binding.rcyEmojDetail.visibility = View.GONE
            } else {
                binding.rcyEmojDetail.layoutParams = lp
                binding.lnEmoji.visibility = View.VISIBLE
                binding.rcyEmojDetail.visibility = View.VISIBLE
            }
        }
        // The attach picker opens only with a live connection; otherwise the screen reconnects and
        // asks the user to retry.
        binding.ibAdd.setOnClickListener {
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
                ToastUtil.toastS(getString(R.string.try_again))
                return@setOnClickListener
            }
            val dialog = MyTPSeleDialog.newInstance()
            dialog.vdSelDia = TpSelectListener(this)
            showDialog(dialog, "MyTPSeleDialogchat")
        }
        binding.btnSend.setOnClickListener {
            // When not connected, the input is left as typed so the user can resend after
            // reconnecting; it is cleared only on the send path.
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                ac?.initJob()
                return@setOnClickListener
            }
            val content = binding.etInput.text.toString()
            if ("" != content) {
                // The message shows when the server echoes it (cmd 11).
                binding.etInput.setText("")
                val data = GroupSendData()
                data.chatType = 2
                data.content = content
                data.from = usrId
                data.fromalias = PreferenceUtil.get("sp_usr", "alias$usrId", "") as String
                data.to = usr?.id
                data.msgType = "0"
                data.cmd = 11
                // level is set only when the activity already holds a VIP state; otherwise
                // GroupSendData keeps its default.
                if (ac?.vipState != null) data.level = ac!!.vipState!!.level
                data.nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                ConnectManager.getInstance().send(gson.toJson(data))
            } else {
                SnackbarUtils.Short(binding.root, getString(R.string.say_some))
            }
        }
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        updateFridRead()
        reqOfflinMsg()
    }

    /**
     * Returns true only when it actually closed the emoji panel, and false when there was nothing
     * to close or no view.
     */
    fun hideV(): Boolean {
        if (_binding != null && binding.lnEmoji.visibility == View.VISIBLE) {
            binding.lnEmoji.visibility = View.GONE
            binding.rcyEmojDetail.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Asks for the messages that arrived while offline; the reply (cmd 20) reloads the history.
     */
    private fun reqOfflinMsg() {
        val imdexMsg = MsgBody()
        imdexMsg.fromUserId = usrId
        imdexMsg.cmd = 21
        imdexMsg.dowhat = 16
        imdexMsg.type = 0
        ConnectManager.getInstance().send(gson.toJson(imdexMsg))
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed. Each denied permission gets its own snackbar, and the camera dialog opens only
     * when all were granted: VdTake2Dg from Lollipop on, VdTakeDg below. Both dialogs are created
     * once and reused.
     */
    var resultLauncherRequestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
            var ecn = 0
            resultsMap.entries.forEach {
                if (!it.value) {
                    ecn += 1
                    SnackbarUtils.Short(binding.root, it.key + " is lack")
                }
            }
            if (ecn == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (vdTake2Dg == null) vdTake2Dg = VdTake2Dg.newInstance()
                    vdTake2Dg?.mRsl = VdTake2ChatRsl(this)
                    showDialog(vdTake2Dg!!, "VdTake2Dg")
                } else {
                    if (vdTakeDg == null) vdTakeDg = VdTakeDg.newInstance()
                    vdTakeDg?.mRsl = VdTakeChatRsl(this)
                    showDialog(vdTakeDg!!, VdTakeDg.TAG)
                }
            }
        }

    /**
     * The recording dialog is created anew for each grant, with a RecordChatRsl bound to this
     * fragment.
     */
    var resultLauncherRequestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                RecordDg.newInstance().let {
                    it.rsl = RecordChatRsl(this)
                    showDialog(it, "RecordDg")
                }
            } else {
                SnackbarUtils.Short(binding.root, getString(R.string.alert_audio_permissions_message))
            }
        }
}
