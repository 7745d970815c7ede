/*
 * Runs a one-to-one chat between the signed-in user and a service-desk account over the shared
 * ConnectManager socket, with an emoji and collection panel beside the input. The peer id in toWho
 * is chosen from CommUtil.systemLocale, and every outgoing message uses it. init builds both emoji
 * grids and the chat list, adds a local greeting row, wires the buttons and asks the socket for
 * offline messages. Socket results come back through getCmd, which adds or removes single rows or
 * reloads the whole history from the local database in fetchChatDataFromDb. Voice notes share one
 * MediaPlayer, and postion marks the row whose play flag is set. The permission launchers
 * registered in the constructor open the camera or recording dialogs, whose files are uploaded
 * through the activity.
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
import com.ralvero.bluedio.chats.adpter.DateFormatter
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ChatOfflinMsg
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
import com.ralvero.bluedio.unionapp.dialog.MyColecDg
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
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides the fragment role, it receives date-format callbacks from DateFormatter and click
 * callbacks from both emoji adapters (itmClk, delImg, addImg).
 */
class ServiceChatFragment : MyBaseFrg(), DateFormatter.Formatter, ChatEmojiAdpt.ToDel, EmojiDetailAdp.ImgAddLsn {

    /**
     * Set by itmClk to the adapter position of the last clicked pack, or -1 before any click.
     */
    var pos = -1
    var myEmojiAdpt: ChatEmojiAdpt? = null
    var emojiDetailAdp: EmojiDetailAdp? = null
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Layout params for the emoji detail grid. init anchors them above ln_emoji with a third of
     * the screen height, and they are applied each time the panel is opened.
     */
    val lp = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    /**
     * Next page of the collected-emoji list to request. It is reset to 0 when the collection tab
     * is chosen and goes up only after a non-empty response, so page 1 replaces the grid and later
     * pages append.
     */
    var page = 0

    /**
     * Hands picture selection to the host activity, passing request code 13 unchanged.
     */
    override fun addImg(pos: Int) {
        ac?.selectPic(13)
    }

    /**
     * Source of the detail grid: a pack id, a non-blank marker for the built-in list, or blank for
     * the collection list. Only the blank case lets onLoadMore fetch more pages.
     */
    var id = ""
    /**
     * Moves the pack highlight and refreshes both the old and the new row, then picks one of three
     * sources. A bean with null text is a pack, so its emojis are fetched. A bean with text
     * selects CommUtil.emojis. A null bean selects the paged collection list from its first page.
     */
    override fun itmClk(emojBean: EmojBean?, pos: Int) {
        // The previous position is read before it is overwritten, so that both rows can be
        // redrawn.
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

            // Blank id plus page 0 restart collection paging. The grid is cleared first so that
            // old pack emojis do not stay while the first page loads.
            id = ""
            page = 0
            emojiDetailAdp?.setShow(false)
            emojiDetailAdp?.clearDate()
            // Because emoji is "1", reqEmojiLs leaves out the filegroup parameter even though
            // "Emoji" is passed.
            reqEmojiLs("Emoji", "1")
        }
    }


    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so async callbacks check _binding or the lifecycle state first.
     */
    private var _binding: FragmentServiceChatBinding? = null
    private val binding get() = _binding!!
    companion object {
        fun newInstance(): ServiceChatFragment {
            val fragment = ServiceChatFragment()
            return fragment
        }
    }


    val gson = Gson()
    var adapter: GroupChatAdapter? = null

    /**
     * Peer account id for sending and for filtering incoming messages. The default value is
     * overwritten from the locale in init, onResume, getData and recMsg.
     */
    var toWho = "1000001"

    /**
     * Day-header text for chat rows: the literal "today" or "yesterday" for those two days,
     * otherwise a day-month-year string from DateFormatter.
     */
    override fun format(date: Date): String {
        return if (DateFormatter.isToday(date)) {
            "today"
        } else if (DateFormatter.isYesterday(date)) {
            "yesterday"
        } else {
            DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
        }
    }

    /**
     * The one active player. stopPlaying releases it and sets it to null, and each start creates a
     * new one.
     */
    private var player: MediaPlayer? = null


    /**
     * Reloads the whole conversation. It waits 300 ms on the main thread, reads the database on IO
     * through getData, then replaces the adapter rows. A null or empty result leaves the current
     * rows, such as the greeting from init, in place.
     */
    private fun fetchChatDataFromDb() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            // getData also resets toWho from the locale as a side effect.
            val dat = withContext((Dispatchers.IO)) {
                getData()
            }
            if (dat != null && dat.isNotEmpty()) {
                adapter!!.setData(dat)
                // The view can be destroyed during the delay or the query, so _binding is checked
                // before scrolling to the last row.
                if (adapter!!.itemCount > 1 && _binding != null) {
                    binding.rcyChats.scrollToPosition(adapter!!.itemCount - 1)

                }
            }
        }

    }

    /**
     * Handles socket commands by number and ignores them all unless the fragment is started or
     * resumed and has a view. Most codes only log. The codes that change state are 11 (one live
     * message), 12 (send result), 20 and 51 (reload from the database), 9999 and 100000 (reconnect
     * counter).
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        if ((lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) || _binding == null) {
            return
        }
        when (cmd) {
            1 -> {
                LogUtil.e("", "============2==")
            }
            2 -> {
                LogUtil.e("", "============2==")
            }
            3 -> {
                LogUtil.e("", "============3=")
            }
            4 -> {
                LogUtil.e("", "============4==")
            }
            5 -> {
                LogUtil.e("", "============5==")
            }
            6 -> {
                LogUtil.e("", "============6==")
            }
            7 -> {
                LogUtil.e("", "============7==")
            }
            8 -> {
                LogUtil.e("", "============8==")
            }
            9 -> {
                LogUtil.e("", "============9==$obj")
            }
            9999 -> {
                LogUtil.e("", "============99999==")
                csum = 0

            }
            10 -> {
                LogUtil.e("", "============10==")
            }
            11 -> {
                // Command 11 carries one message as ChatSend JSON.
                val send: ChatSend = gson.fromJson(obj as String, object : TypeToken<ChatSend>() {}.type)
                // Group messages and messages that neither come from nor go to toWho are dropped.
                // For example, with toWho "1000000" a message from "A" to "B" is ignored.
                if (send.data.chatType == 1 || (send.data.from != toWho && send.data.to != toWho)) {
                    return
                }
                // Read notices whose content is "read" and that come from either service account
                // never become rows.
                if (send.data.content == "read" && (send.data.from == "1000001" || send.data.from == "1000000")) {
                    return
                }
                // A type "7" message from this user was already removed locally by recMsg, so its
                // echo is ignored.
                if (send.data.msgType == "7" && send.data.from == getUsrId()) {
                    return
                }
                val msg = ChatMsg()
                // Rows from this user are marked sent. Any other sender keeps ChatMsg's default
                // type.
                if (send.data.from == getUsrId()) {
                    msg.type = Msg.TYPE_SENT
                }
                msg.time = send.data.createTime
                // content, from, fromalias and msgType are unwrapped with !!, so a message missing
                // any of them throws here.
                msg.content = send.data.content!!
                msg.id = send.data.from!!
                msg.fromalias = send.data.fromalias!!
                msg.level = send.data.level
                // Both service accounts are shown under the fixed name "ServiceDesk". Other
                // senders use their nick.
                if (send.data.from == "1000000" || send.data.from == "1000001") {
                    msg.who = "ServiceDesk"
                } else {
                    msg.who = send.data.nick!!
                }
                msg.msgType = send.data.msgType!!
                msg.chatType = send.data.chatType
                msg.usrid =
                    PreferenceUtil.get(
                        "sp_usr",
                        "USR_ID",
                        ""
                    ) as String
                msg.unRead = 0
                // A type "7" message from the peer removes the matching row through rmDataC
                // instead of adding one.
                if (send.data.msgType == "7") {

                    adapter?.rmDataC(msg)
                } else {
                    adapter?.addData(msg)
                }
                if (_binding != null) {
                    binding.rcyChats.scrollToPosition(adapter!!.itemCount - 1)
                }
                LogUtil.e("", "============11==")

            }
            12 -> {
                LogUtil.e("", "============12==")
                // Command 12 is a send result. Code "10001" shows the R.string.offlin_service
                // toast and hides the keyboard.
                val logsu: BaseResponse =
                    gson.fromJson(obj as String, object : TypeToken<BaseResponse>() {}.type)
                if (logsu.code == "10001") {
                    ToastUtil.toastS(MyApp.instance!!.getString(R.string.offlin_service))
                    CommonUtil.hideKeyboard(binding.root)
                }
            }
            13 -> {
                LogUtil.e("", "============13==")
            }
            14 -> {
                LogUtil.e("", "============14==")
            }
            15 -> {
                LogUtil.e("", "============15==")
            }
            16 -> {
                LogUtil.e("", "============16==")
            }
            17 -> {
                LogUtil.e("", "============17==")
            }
            18 -> {
                LogUtil.e("", "============18==")
            }
            19 -> {
                LogUtil.e("", "============19==")
            }
            20 -> {
                // Command 20 carries offline messages as ChatOfflinMsg. The list is looked up in
                // the friends map under this user's id.
                val msg: ChatOfflinMsg = gson.fromJson(obj as String, object : TypeToken<ChatOfflinMsg>() {}.type)
                LogUtil.e("", "============20==")
                val list = (msg.data?.friends?.get(getUsrId()))
                // With no offline entries for this user, the chat is first marked read through
                // updateChatRead with the stored user id. Both branches then reload from the
                // database.
                if (list == null || list.size == 0) {
                    ConnectManager.getInstance().updateChatRead(
                        PreferenceUtil.get(
                            "sp_usr",
                            "USR_ID",
                            ""
                        ) as String
                    )
                    fetchChatDataFromDb()
                    return
                }
                fetchChatDataFromDb()
            }
            51 -> {
                fetchChatDataFromDb()
            }
            // Reconnect signal. A reconnect and offline fetch happen only while the activity is in
            // front and fewer than 5 signals have accumulated. The counter resets once the socket
            // connects.
            100000 -> {
                // Counted on every signal, even when the activity is in the background. For
                // example, the fifth signal makes csum 5, and no reconnect follows until command
                // 9999 sets it back to 0.
                csum++
                if (ac != null) {
                    if (MainActivity.isFront) {
                        if (csum < 5) {
                            ac?.reConnChat()
                            reqOfflinMsg()
                        }
                    }
                }

            }
        }
    }


    /**
     * Re-reads the locale on each resume, so the peer id matches the current CommUtil.systemLocale
     * before anything is sent.
     */
    override fun onResume() {
        super.onResume()
        toWho = if (CommUtil.systemLocale == "cn") {
            "1000001"
        } else {
            "1000000"
        }

    }

    /**
     * Runs on the IO dispatcher from fetchChatDataFromDb. It returns all stored rows between the
     * stored USR_ID and the locale's service id, or null when the database or its DAO is
     * unavailable.
     */
    fun getData(): MutableList<ChatMsg>? {
        val msg = ChatMsg()
        if (CommUtil.systemLocale == "cn") {
            msg.id = "1000001"
            toWho = "1000001"
        } else {
            msg.id = "1000000"
            toWho = "1000000"
        }
        var list: MutableList<ChatMsg>? = null
        // The database is created on demand and stored on the shared ConnectManager, so other
        // users of that manager see the same instance.
        if (ConnectManager.getInstance().mDb == null)
            ConnectManager.getInstance().mDb = ChatDataBase.getInstance(MyApp.instance!!.applicationContext)
        if (ConnectManager.getInstance().mDb != null) {
            if (ConnectManager.getInstance().mDb!!.chatDataDao() != null) {
                list = ConnectManager.getInstance().mDb!!.chatDataDao()!!.getFridAll(
                    PreferenceUtil.get(
                        "sp_usr",
                        "USR_ID",
                        ""
                    ) as String, msg.id
                )
            }
        }
        return list

    }

    /**
     * Despite the callback name, this sends the tapped emoji as a chat message. Null text sends
     * the URL with msgType "1"; otherwise the text goes with msgType "0". No row is added here:
     * rows for this user's own messages are added when they arrive in getCmd command 11.
     */
    override fun delImg(emojBean: EmojBean, pos: Int) {
        val data = GroupSendData()
        data.cmd = 11
        data.nick =
            PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        data.from = getUsrId()

        // The alias is stored per user under "alias" followed by the user id.
        data.fromalias =
            PreferenceUtil.get(
                "sp_usr",
                "alias" + getUsrId(),
                ""
            ) as String
        if (emojBean.text == null) {
            data.msgType = "1"
            data.content = emojBean.url!!
        } else {
            data.msgType = "0"
            data.content = emojBean.text!!
        }
        data.chatType = 2
        data.to = toWho
        ConnectManager.getInstance().send(gson.toJson(data))
    }

    /**
     * Plays a remote URL. Preparation is asynchronous and playback starts in the prepared
     * listener. A playback error or an IOException calls getTraffic, clears the play flag on row
     * postion and shows R.string.play_fail.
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
                // The error listener can fire after the view is gone, so the snackbar is shown
                // only while _binding exists.
                _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.play_fail)) }
                true
            }
            // The listener returns true, so the error is reported as handled.
            player?.prepareAsync()
        } catch (e: IOException) {
            getTraffic()
            adapter?.msgList!![postion].play = false
            adapter?.dataRf(postion)
            SnackbarUtils.Short(binding.root, getString(R.string.play_fail))
        }

        // The completion listener is attached after prepareAsync, but before playback can start,
        // because start happens later in the prepared callback.
        player?.setOnCompletionListener {
            adapter!!.msgList[postion].play = false
            adapter?.dataRf(postion)
        }
    }

    /**
     * Plays a cached local file. Preparation is synchronous on the calling thread and playback
     * starts at once. On IOException it takes the same recovery path as startPlaying.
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
     * Can be called with no player. It stops playback if it is running, detaches the completion
     * listener, releases the player and sets it to null, so a second call does nothing.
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
     * Playback never continues after the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }


    /**
     * Row index of the voice note whose play flag is set. playVoice and all player callbacks use
     * it to clear that flag.
     */
    var postion = -1
    var errDialog: ErrorDialog? = null

    /**
     * Base64 form of the stored TOKEN, appended as a token query parameter to media URLs. imgClk
     * fills it only when blank, while playVoice and playVd recompute it each time.
     */
    var imgTokenBase64 = ""
    /**
     * Asks the activity for the VIP state and installs a result handler only if the activity has
     * none yet. The first fragment's handler stays in place for later calls.
     */
    fun getTraffic() {
        ac?.vipState()
        if (ac?.rsl == null) {
            ac?.rsl = object : MainActivity.Rsl {
                override fun rsl(obj: Any?) {
                    if (obj is VipState && ac != null && MainActivity.isFront) {
                        // usable is parsed as a float. For example, "12.5" is above 0 and shows
                        // R.string.load_failed. "0" is not, so the traffic dialog shows the
                        // remaining amount.
                        if (obj.traffic!!.usable.toFloat() > 0) {
                            SnackbarUtils.Short(binding.root, getString(R.string.load_failed))
                        } else {
                            // The dialog is created once and reused. Its callback is replaced on
                            // every result so that it holds the latest VipState.
                            if (errDialog == null)
                                errDialog =
                                    ErrorDialog.newInstance(
                                        getString(R.string.traffic_curr_left) + ":" + obj.traffic!!.usable,
                                        1
                                    )
                            errDialog?.rsl = TrafficErrorRsl(this@ServiceChatFragment, obj)
                            // isAdded stops the same dialog instance from being shown twice.
                            if (errDialog?.isAdded != true)
                                errDialog?.show(childFragmentManager, "ErrorDialog")
                        }
                    }
                }

            }

        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu hides any options the host would otherwise show.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference. Later binding access throws until the next onCreateView.
        _binding = null
    }


    /**
     * Purchased packs are fetched again on every start.
     */
    override fun onStart() {
        super.onStart()
        reqEmojiLsBuy()
    }

    /**
     * Loads the user's purchased emoji packs into the pack strip and opens the first one. When the
     * request reports no success or returns no packs, the built-in emoji list fills the grid
     * instead.
     */
    private fun reqEmojiLsBuy() {
        val map: HashMap<String, String> = HashMap()
        val url = "https://api.vendor.example/api/user/chat/emoji/buy/pack/list"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val beanBuy: BaseBean<EmojBean> = gson.fromJson(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                if (beanBuy.result) {
                    if (beanBuy.items != null && beanBuy.items!!.size > 0) {
                        myEmojiAdpt?.setData(beanBuy.items!!)
                        reqGetEmoji(beanBuy.items!![0].id!!)
                    } else {
                        emojiDetailAdp?.setData(CommUtil.emojis)
                    }
                } else {
                    emojiDetailAdp?.setData(CommUtil.emojis)
                }

            }

        })
    }

    /**
     * Deletes one message by its keyid through ConnectManager and removes its row. Unlike recMsg,
     * no chat message is built or sent.
     */
    fun reqDel(msg: ChatMsg) {
        ConnectManager.getInstance().deleteMsgByKey(msg.keyid)
        adapter?.rmData(msg)
    }

    /**
     * Sends a type "7" message carrying the original createTime, so the peer's getCmd can remove
     * the matching row. It then deletes the local copy by that time and removes the row.
     */
    fun recMsg(chatMsg: ChatMsg) {

        val data = GroupSendData()
        data.chatType = 2
        // The peer id is re-derived here so that the send and the local delete use the current
        // locale.
        toWho = if (CommUtil.systemLocale == "cn") {
            "1000001"
        } else {
            "1000000"
        }
        data.from = getUsrId()
        data.to = toWho
        data.msgType = "7"
        data.cmd = 11
        data.createTime = chatMsg.time
        ConnectManager.getInstance().deleteMsgByTime(toWho, getUsrId(), chatMsg.time)
        ConnectManager.getInstance().send(gson.toJson(data))
        adapter?.rmData(chatMsg)
    }

    /**
     * Replaces the detail grid with the emojis of the given pack. A non-success result or a null
     * item list leaves the grid unchanged.
     */
    fun reqGetEmoji(id: String) {
        val map: HashMap<String, String> = HashMap()
        map.put("packid", id)
        val url = "https://api.vendor.example/api/user/chat/emoji/list"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, url, map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val beanGet: BaseBean<EmojBean> = gson.fromJson(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                if (beanGet.result) {
                    if (beanGet.items != null) {
                        emojiDetailAdp?.setData(beanGet.items!!)
                    }
                }

            }

        })
    }

    /**
     * Pages through the user's collected items 20 at a time. filegroup is sent only when emoji is
     * not "1".
     */
    fun reqEmojiLs(filegroup: String? = null, emoji: String = "0") {
        val map: HashMap<String, String> = HashMap()
        map.put("page", "${page}")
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
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val ls: ChatColle = gson.fromJson(result, object : TypeToken<ChatColle>() {}.type)
                    if (!ls.result) {
                        return
                    }
                    // An empty page does not advance the counter, so the next onLoadMore asks for
                    // the same page again.
                    if (ls.total > 0 && ls.items != null && ls.items!!.size > 0) {
                        // The counter goes up before the check below, so the first response moves
                        // it from 0 to 1 and replaces the grid. The next response moves it to 2
                        // and appends.
                        page++
                        var list: ArrayList<EmojBean> = ArrayList()
                        // Only each item's URL is copied, so these beans have null text, which
                        // delImg sends as an image message.
                        for (item in ls.items!!) {
                            var emojBean = EmojBean()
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
     * Saves a message's content to the collection, sending it as both url and title. emoji 1 also
     * adds filegroup "Emoji". Response code "1" shows R.string.colle_succe; any other code shows
     * R.string.excce_del.
     */
    fun reqCollAdd(urlss: String, emoji: Int = 0) {
        val map: HashMap<String, String> = HashMap()
        map.put("url", urlss)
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
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val baseResponse: BaseResponse = gson.fromJson(result, object : TypeToken<BaseResponse>() {}.type)
                    if (baseResponse.code == "1") {
                        SnackbarUtils.Short(binding.root, getString(R.string.colle_succe))
                    } else {
                        SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                    }
                }

            })
    }

    private var vdTakeDg: VdTakeDg? = null
    private var vdTake2Dg: VdTake2Dg? = null


    /**
     * Builds the emoji grid with collection paging, the pack strip and the chat list with its
     * greeting and row callbacks. It then wires the panel toggle, attachment and send buttons, and
     * finally reconnects if needed and asks for offline messages.
     */
    override fun init() {
        setHasOptionsMenu(true)
        gridLayoutManager =
            GridLayoutManager(activity, 4)
        // Four columns per row in the detail grid.
        binding.rcyEmojDetail.layoutManager = gridLayoutManager
        binding.rcyEmojDetail.itemAnimator = DefaultItemAnimator()
        emojiDetailAdp = EmojiDetailAdp(this)
        emojiDetailAdp?.setShow(true)
        binding.rcyEmojDetail.adapter = emojiDetailAdp
        binding.rcyEmojDetail.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyEmojDetail.layoutManager!!) {

            // Only the collection list, with blank id, is paged. Pack and built-in lists load in
            // one request.
            override fun onLoadMore() {
                if (id.isBlank())
                    reqEmojiLs("Emoji", "1")
            }
        })

        binding.btnAddEmojy.setOnClickListener {
            val chatUsr = User()
            chatUsr.type = 2
            ac?.toFrg(81, chatUsr, 30)
        }
        myEmojiAdpt = ChatEmojiAdpt()
        binding.rcyEmojiPack.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rcyEmojiPack.adapter = myEmojiAdpt
        binding.rcyEmojiPack.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rcyEmojiPack.adapter = myEmojiAdpt
        myEmojiAdpt?.toDel = this
        val mLayoutManager = LinearLayoutManager(mContext)
        binding.rcyChats.layoutManager = mLayoutManager
        // The greeting row is added locally before any history loads. fetchChatDataFromDb replaces
        // it only when the database returns rows.
        adapter = GroupChatAdapter()
        val msg = ChatMsg()
        if (CommUtil.systemLocale == "cn") {
            msg.id = "1000001"
            toWho = "1000001"
        } else {
            msg.id = "1000000"
            toWho = "1000000"
        }
        msg.content = MyApp.instance!!.getString(R.string.happy_service)
        msg.time = System.currentTimeMillis()
        msg.who = "ServiceDesk"
        msg.msgType = "0"
        msg.type = Msg.TYPE_RECEIVED
        adapter?.addData(msg)
        // Callbacks from chat rows: hiding the panel, image token refresh, image and media
        // viewing, the long-press menu, voice and video playback, and adding a friend.
        adapter?.itmClk = object : GroupChatAdapter.ItmClk {
            override fun hide() {
                if (binding.lnEmoji.visibility == View.VISIBLE) {
                    binding.lnEmoji.visibility = View.GONE
                    binding.rcyEmojDetail.visibility = View.GONE
                }
                CommonUtil.hideKeyboard(ac)
            }

            //request imgToken
            override fun reqImgTk() {
                ac?.getImgTk("")
                if (MainActivity.isFront)
                    SnackbarUtils.Short(binding.root, getString(R.string.img_err))
            }

            override fun imgErro() {
                getTraffic()
            }

            // Opens FullImgActivity with the image URL plus the Base64 token as a query parameter.
            override fun imgClk(img: String) {
                val intent = Intent(mContext, FullImgActivity::class.java)
                if (imgTokenBase64.isBlank()) {
                    val imgToken =
                        PreferenceUtil.get("sp_usr", "TOKEN", "")
                    imgTokenBase64 = Base64.getBase64(imgToken.toString())
                }
                intent.putExtra("imgurl", "$img?token=$imgTokenBase64")
                ac?.startActivity(intent)
            }

            // Picks the menu by direction and by type: types "0" and "6" use their own menus, and
            // every other type uses the others. Menu items map to collect (reqCollAdd), recall
            // (recMsg) and local delete (reqDel).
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
                        R.id.action_colle -> {
                            reqCollAdd(msg.content, emoji)
                            return@setOnMenuItemClickListener true
                        }
                        R.id.action_re -> {
                            recMsg(msg)
                            return@setOnMenuItemClickListener true
                        }
                        R.id.action_del -> {
                            reqDel(msg)
                            return@setOnMenuItemClickListener true
                        }
                    }
                    true
                }
                // The popup is shown from a coroutine on the main dispatcher rather than inline in
                // this callback.
                CoroutineScope(Dispatchers.Main).launch {
                    popup.show()
                }
            }

            // Needs a stored TOKEN and otherwise asks for one and returns. It toggles playback: if
            // row 3 is playing, tapping row 3 only stops it, while tapping row 5 stops row 3 and
            // starts row 5. A cached file under Constances.commPath is played before the remote
            // URL.
            override fun playVoice(msg: ChatMsg, pos: Int) {
                val imgToken =
                    PreferenceUtil.get("sp_usr", "TOKEN", "")
                if (imgToken == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront) SnackbarUtils.Short(
                        binding.root,
                        getString(R.string.try_again)
                    )
                    return
                }
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter!!.msgList[postion].play = false
                    adapter?.dataRf(postion)
                    if (postion == pos) return
                }
                adapter!!.msgList[pos].play = true
                adapter?.dataRf(pos)
                postion = pos

                val path = Constances.commPath + msg.content

                imgTokenBase64 = Base64.getBase64(imgToken.toString())
                val url = "https://video.vendor.example/" + msg.content + "?token=$imgTokenBase64"
                // Releases any player that is not playing but still exists, such as one still
                // preparing, before a new one is created.
                stopPlaying()
                if (File(path).exists()) {
                    startPlayingLoc(path)
                } else
                    startPlaying(url)
            }

            // Plays a video in a VdPlayDg created once and reused. It needs a stored TOKEN, stops
            // any voice note, and prefers the cached local file over the remote URL.
            override fun playVd(msg: ChatMsg) {
                if (vdPlayDg == null) {
                    vdPlayDg = VdPlayDg.newInstance()
                    vdPlayDg?.rsl = ServiceChatPlayVdRsl(this@ServiceChatFragment)
                }
                val imgToken =
                    PreferenceUtil.get("sp_usr", "TOKEN", "")
                if (imgToken == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront) {
                        SnackbarUtils.Short(
                            binding.root, getString(R.string.try_again)
                        )
                    }
                    return
                }
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter!!.msgList[postion].play = false
                    adapter?.dataRf(postion)
                }
                imgTokenBase64 = Base64.getBase64(imgToken.toString())
                val url = "https://video.vendor.example/" + msg.content + "?token=$imgTokenBase64"

                val path = Constances.commPath + msg.content
                val file = File(path)
                if (file.exists()) {
                    vdPlayDg?.playUrl = path
                } else {
                    vdPlayDg?.playUrl = url
                }
                showDialog(vdPlayDg!!, "VdPlayDg")
            }


            override fun addFrid(msg: ChatMsg) {
                // The message content must be User JSON. Parsing throws on malformed content.
                var chatUsr: User = gson.fromJson(msg.content, object : TypeToken<User>() {}.type)
                chatUsr.type = 1
                ac?.toFrg(26, chatUsr, 30)
            }

            override fun fridInfo(chm: ChatMsg) {
            }

        }
        binding.rcyChats.adapter = adapter

        // The panel grid sits above ln_emoji and takes a third of the screen height. The params
        // are applied on each open.
        lp.bottomToTop = R.id.ln_emoji
        lp.height = (CommUtil.screenHeight / 3)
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


        // The attachment picker opens only on a live connection. Otherwise a reconnect is started
        // and R.string.try_again is shown.
        binding.ibAdd.setOnClickListener {
            if (!ConnectManager.getInstance().isConn()) {
                ac?.reConnChat()
                ToastUtil.toastS(getString(R.string.try_again))
                return@setOnClickListener
            }
            val dialog = MyTPSeleDialog.newInstance()
            dialog.vdSelDia = TypeSelectListener(this)
            showDialog(dialog, "MyTPSeleDialogchatServic")
        }
        // Sends typed text with msgType "0" to toWho, including the VIP level when known. Without
        // a connection it reconnects, shows R.string.try_again and calls initJob. Empty input
        // shows a prompt instead. No row is added locally.
        binding.btnSend.setOnClickListener {
            if (!ConnectManager.getInstance().isConn()) {
                ac?.reConnChat()
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                ac?.initJob()
                return@setOnClickListener
            }
            val content = binding.etInput.text.toString()
            if ("" != content) {
                binding.etInput.setText("")
                val data = GroupSendData()
                data.chatType = 2
                data.content = content
                data.from = getUsrId()
                data.to = toWho
                data.msgType = "0"
                data.cmd = 11
                if (ac != null) {
                    if (ac!!.vipState != null) data.level = ac!!.vipState!!.level
                }
                data.nick =
                    PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                ConnectManager.getInstance().send(gson.toJson(data))
            } else {
                SnackbarUtils.Short(binding.root, getString(R.string.say_some))
            }

        }
        // The offline request in reqOfflinMsg also reconnects if needed. The send there does not
        // wait for the connection.
        if (!ConnectManager.getInstance().isConn()) {
            ac?.reConnChat()
        }
        reqOfflinMsg()

    }

    /**
     * Closes the emoji panel if it is open and reports whether it did.
     */
    fun hideV(): Boolean {
        if (binding.lnEmoji.visibility == View.VISIBLE) {
            binding.lnEmoji.visibility = View.GONE
            binding.rcyEmojDetail.visibility = View.GONE
            return true
        }
        return false
    }


    /**
     * Both launchers are registered in the constructor, because registerForActivityResult has to
     * be called before the fragment is created.
     */
    var resultLauncherRequestMultiplePermissions: ActivityResultLauncher<Array<String>>
    var resultLauncherRequestPermission: ActivityResultLauncher<String>

    var vdPlayDg: VdPlayDg? = null

    var myColecDg: MyColecDg? = null

    var songListDialog: SongListDialog? = null

    /**
     * Reconnect signals counted by getCmd command 100000 and cleared by command 9999.
     */
    private var csum = 0

    /**
     * Asks the server for this user's offline messages with a MsgBody whose fields are fixed as
     * shown. A reconnect is started first if needed, but the send does not depend on it.
     */
    private fun reqOfflinMsg() {
        if (!ConnectManager.getInstance().isConn()) {
            ac?.reConnChat()
        }
        val imdexMsg = MsgBody()
        imdexMsg.fromUserId = getUsrId()
        imdexMsg.cmd = 21
        imdexMsg.dowhat = 16
        imdexMsg.type = 0
        ConnectManager.getInstance().send(gson.toJson(imdexMsg))
    }


    init {
        resultLauncherRequestMultiplePermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
            { resultsMap ->
                var ecn = 0
                // Each denied permission adds to the count and shows its own snackbar. The capture
                // dialog opens only when none were denied.
                resultsMap.entries.forEach {
                    if (!it.value) {
                        ecn += 1
                        SnackbarUtils.Short(binding.root, it.key + " is lack")
                    }

                }
                if (ecn == 0) {
                    // VdTake2Dg is used on Lollipop and later, VdTakeDg below it. Both give the
                    // same callback: type 0 uploads filepath as msgType "3", and type 1 uploads
                    // imgPath as msgType "1".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (vdTake2Dg == null) vdTake2Dg = VdTake2Dg.newInstance()
                        vdTake2Dg?.mRsl = object : VdTake2Dg.Rsl {
                            override fun toChat(type: Int, filepath: String, imgPath: String) {
                                if (type == 0) {
                                    // The owner code and message type are written to SP_CHAT
                                    // before ac.uploadImg is called. The second argument is the
                                    // path relative to Constances.commPath.
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 11)
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "3")
                                    ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
                                } else if (type == 1) {
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 11)
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "1")
                                    ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
                                }
                            }
                        }
                        showDialog(vdTake2Dg!!, "VdTake2Dg")
                    } else {
                        if (vdTakeDg == null) vdTakeDg = VdTakeDg.newInstance()
                        vdTakeDg?.mRsl = object : VdTakeDg.Rsl {
                            override fun toChat(type: Int, filepath: String, imgPath: String) {
                                if (type == 0) {
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 11)
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "3")
                                    ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
                                } else if (type == 1) {
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 11)
                                    PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "1")
                                    ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
                                }
                            }
                        }
                        showDialog(vdTakeDg!!, "VdTakeDg")
                    }
                }
            }
        // With the single permission granted, a new RecordDg opens and uploads its file as msgType
        // "2". Refusal shows R.string.alert_audio_permissions_message.
        resultLauncherRequestPermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            // Handle Permission granted/rejected
            if (isGranted) {
                RecordDg.newInstance().let {
                    it.rsl = object : RecordDg.Rsl {
                        override fun sendRec(firleN: String) {
                            PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 11)
                            PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "2")
                            ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
                        }
                    }
                    showDialog(it, "RecordDg")

                }
            } else {
                SnackbarUtils.Short(
                    binding.root,
                    getString(R.string.alert_audio_permissions_message)
                )
            }
        }
    }

}
