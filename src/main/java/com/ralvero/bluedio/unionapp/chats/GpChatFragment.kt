/*
 * Group chat screen that talks to the server over the shared ConnectManager socket and pulls emoji
 * and collection lists over Volley. Outgoing text, emoji and recall messages are built as
 * GroupSendData or MsgBody, turned into JSON with Gson and sent on the socket. Incoming socket
 * traffic arrives in getCmd, which drops it unless the fragment is started and its view exists,
 * then dispatches on the command number to update the message list, the member list or the news
 * banner. Stored messages are read from the local database on start and whenever command 51
 * arrives. Voice and video playback use a file under Constances.commPath when one exists and
 * otherwise stream with a Base64 token. The small callback classes in this package write back into
 * the fragment's public fields and its activity.
 */
package com.ralvero.bluedio.unionapp.chats

import com.android.volley.Request
import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidwave.camera2video.camera.VdTake2Dg
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ChatSend
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.main.Msg
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.chats.sql.ChatDataDao
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentGroupChatBinding
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.dialog.SelectFridDg
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.emojiss.ChatEmojiAdpt
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailAdp
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.ui.TextBannerView
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bundle key under which newInstance stores the Group and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class GpChatFragment : MyBaseFrg(), ConnectManager.ConnCmd, ChatEmojiAdpt.ToDel,
    EmojiDetailAdp.ImgAddLsn {


    companion object {
        /**
         * Builds the fragment with the group parceled into its arguments, and onCreate restores it
         * into gp. gp must arrive this way, because the send paths read gp?.group_id!! and throw
         * when gp is null.
         */
        fun newInstance(
            group: Group
        ): GpChatFragment {
            return GpChatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, group)
                }
            }
        }
    }

    /**
     * Forwards request code 14 to the activity's picture picker when the add tile of the emoji
     * grid is tapped.
     */
    override fun addImg(pos: Int) {
        ac?.selectPic(14)
    }

    /**
     * Sends the tapped emoji to the group as a cmd 11 message. A url-only EmojBean (text null)
     * goes out as msgType "1" carrying its url, and a text emoji as msgType "0" carrying its text.
     * It requires gp and its group_id, ispublic and isjoin to be non-null.
     */
    override fun delImg(emojBean: EmojBean, pos: Int) {
        val data = GroupSendData().apply {
            chatType = 1
            from = usrId
            fromalias = PreferenceUtil.get("sp_usr", "alias$usrId", "") as String
            group_id = gp?.group_id!!
            to = gp?.group_id!!
            if (emojBean.text == null) {
                msgType = "1"
                content = emojBean.url!!
            } else {
                msgType = "0"
                content = emojBean.text!!
            }
            name = gp?.name
            group_owner = gp?.group_owner
            owner_id = gp?.owner_id
            ispublic = gp?.ispublic!!
            isjoin = gp?.isjoin!!
            cmd = 11
            nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        }
        val s2 = gson.toJson(data)
        ConnectManager.getInstance().send(s2)

    }

    /**
     * Handles a tap in the pack strip. It moves the highlight by refreshing both the old and the
     * new item (itmClkPos must be non-null), then fills the detail grid. A pack entry (text null)
     * loads its emojis by id. A text entry shows the built-in CommUtil.emojis and sets id to "ee".
     * A null entry is the collection tab: it resets page to 0 and reloads the collected list.
     * Leaving id blank is what lets onLoadMore keep paging.
     */
    override fun itmClk(emojBean: EmojBean?, pos: Int) {
        val temp = myEmojiAdpt?.itmClkPos!!
        myEmojiAdpt?.itmClkPos = pos
        myEmojiAdpt?.reFreshData(temp)
        myEmojiAdpt?.reFreshData(pos)
        this.pos = pos
        if (emojBean != null) {
            if (emojBean.text == null) {
                id = emojBean.id!!
                emojiDetailAdp?.show = true
                reqGetEmoji(id)
            } else {
                id = "ee"
                emojiDetailAdp?.setData(CommUtil.emojis)
            }
        } else {
            id = ""
            page = 0
            emojiDetailAdp?.show = false
            emojiDetailAdp?.clearDate()
            reqEmojiLs("Emoji", "1")
        }
    }

    /**
     * View binding, valid only between onCreateView and onDestroyView. The binding getter throws
     * outside that window, which is why getCmd and the playback error listener check _binding
     * first.
     */
    private var _binding: FragmentGroupChatBinding? = null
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
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }


    /**
     * The group this screen shows, restored from the arguments in onCreate.
     */
    var gp: Group? = null

    var adapter: GroupChatAdapter? = null
    /**
     * Traffic dialog, created on first need in getTraffic and reused afterwards.
     */
    var errDialog: ErrorDialog? = null
    var selectFridDg: SelectFridDg? = null
    /**
     * Page index sent with the next collected-emoji request; reset to 0 before a fresh load and
     * advanced after each non-empty page.
     */
    var page = 0
    var songListDialog: SongListDialog? = null
    /**
     * Last tapped pack position, set in itmClk.
     */
    var pos = -1
    /**
     * Group members received with command 23, handed to the @ picker.
     */
    var friends = ArrayList<User>()
    val FRAGMENT_DIALOG = "dialog"

    /**
     * Makes this fragment the receiver of ConnectManager commands and records which group is open.
     * The assignment replaces any earlier listener, so only the last caller gets getCmd.
     */
    fun setChatLsn() {
        ConnectManager.getInstance().connCmd = null
        ConnectManager.getInstance().connCmd = this
        ConnectManager.getInstance().group_id = gp?.group_id ?: ""
    }

    /**
     * Loads the emojis of one pack, by packid, into the detail grid. A false result or a null item
     * list leaves the grid unchanged, and network failures go to handleError.
     */
    fun reqGetEmoji(id: String) {
        val map = HashMap<String, String>()
        map.put("packid", id)
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/chat/emoji/list",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val bean =
                        gson.fromJson<BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                    if (bean.result && bean.items != null) {
                        emojiDetailAdp?.setData(bean.items!!)
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            })
    }

    /**
     * Video player dialog, created on first use in playVd and reused.
     */
    var vdPlayDg: VdPlayDg? = null
    /**
     * Receives commands pushed by ConnectManager; obj is the raw JSON string for every command
     * that gets parsed. Commands are dropped unless the lifecycle is STARTED or RESUMED and the
     * view still exists, because the message and banner branches touch binding.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        if ((this.lifecycle.currentState != Lifecycle.State.STARTED && this.lifecycle.currentState != Lifecycle.State.RESUMED))
            return
        if (_binding == null) return
        when (cmd) {
            11 -> {
                val send =
                    gson.fromJson<ChatSend>(obj as String, object : TypeToken<ChatSend>() {}.type)
                // Ignore chatType 2 traffic and any message for a group other than this one.
                if (send.data.chatType == 2 || send.data.group_id != gp?.group_id) return
                // Skip our own recall echo, because recMsg has already removed that message from
                // the list and the database.
                if (send.data.msgType == "7" && send.data.from == usrId)
                    return
                // type is set only for our own messages; all others keep ChatMsg's default. The !!
                // fields mean a message missing content, from, fromalias, nick, msgType or
                // group_id throws here.
                val msgN = ChatMsg().apply {
                    if (send.data.from == usrId) {
                        type = Msg.TYPE_SENT
                    }
                    time = send.data.createTime
                    content = send.data.content!!
                    id = send.data.from!!
                    fromalias = send.data.fromalias!!
                    who = send.data.nick!!
                    msgType = send.data.msgType!!
                    chatType = send.data.chatType
                    groupid = send.data.group_id!!
                    level = send.data.level
                }
                // message type "7" is a recall of an earlier message
                if (send.data.msgType == "7") {
                    adapter?.rmDataC(
                        msgN
                    )
                } else {
                    adapter?.addData(msgN)
                }
                // Keeps the newest message in view after each add or removal.
                binding.rcyChat.scrollToPosition(adapter?.itemCount!! - 1)
                if (adapter!!.itemCount<30){
                    CommonUtil.hideKeyboard(binding.root)
                }
            }
            // Server status replies. Each of the four listed codes shows its own snackbar string
            // and hides the keyboard; any other code is ignored.
            12 -> {
                val baseR = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                baseR.code.let {
                    when (baseR.code) {
                        "10027" -> {
                            SnackbarUtils.Short(
                                binding.root,
                                getString(R.string.wait_gp_ower_permit)
                            ).apply {
                                CommonUtil.hideKeyboard(binding.root)
                            }
                        }

                        "10028" -> {
                            SnackbarUtils.Short(
                                binding.root,
                                getString(R.string.pg_amdin_refuse)
                            ).apply {
                                CommonUtil.hideKeyboard(binding.root)
                            }
                        }
                        "10029" -> {
                            SnackbarUtils.Short(
                                binding.root,
                                getString(R.string.gp_not_in)
                            ).apply {
                                CommonUtil.hideKeyboard(binding.root)
                            }
                        }
                        "10022" -> {
                            SnackbarUtils.Short(
                                binding.root,
                                getString(R.string.to_frid_black)
                            ).apply {
                                CommonUtil.hideKeyboard(binding.root)
                            }
                        }
                    }
                }
            }
            // Member list for the @ picker. A null or empty list keeps the members already held.
            23 -> {
                val frids = gson.fromJson<ChatBaseBean<User>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<User>>() {}.type
                )
                frids.data.let {
                    if (it != null && it.isNotEmpty()) {
                        friends.clear()
                        friends.addAll(it)
                    }
                }
            }
            // News banner: shown and animated when there is data, hidden and stopped when the list
            // is null or empty.
            46 -> {
                val datas = gson.fromJson<ChatBaseBean<ChatNewsBean>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<ChatNewsBean>>() {}.type
                )
                datas.data.let {
                    if (it != null && it.isNotEmpty()) {
                        binding.tvBnnerMsg.setDatas(it)
                        binding.tvBnnerMsg.visibility = View.VISIBLE
                        binding.tvBnnerMsg.startViewAnimator()
                    } else {
                        binding.tvBnnerMsg.visibility = View.GONE
                        binding.tvBnnerMsg.stopViewAnimator()
                    }
                }
            }
            // csum counts reconnect attempts; 9999 resets it so that 100000 may retry again.
            9999 -> csum = 0
            51 -> {
                fetchChatDataFromDb()
                reqNews()
            }
            // Retries the reconnect and history request only while the activity is in front and
            // csum stays under five after the increment. Example: csum 3 becomes 4 and retries,
            // but csum 4 becomes 5 and stops. This allows at most four retries between resets.
            100000 -> {
                csum++
                if (ac != null) {
                    if (MainActivity.isFront()) {
                        if (csum < 5) {
                            ac?.reConnChat()
                            reqChatHistory()
                        }
                    }
                }
            }
        }
    }

    var csum = 0
    /**
     * Shows either the login button or the chat list and input row, based on the ISLOGIN
     * preference. When logged in but disconnected, it also asks the activity to reconnect.
     */
    private fun isShowLogin() {
        val login = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (login) {
            binding.btnChatGroupLogin.visibility = View.GONE
            binding.rcyChat.visibility = View.VISIBLE
            binding.lnBtn.visibility = View.VISIBLE
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
            }
        } else {
            binding.btnChatGroupLogin.visibility = View.VISIBLE
            binding.rcyChat.visibility = View.GONE
            binding.lnBtn.visibility = View.GONE
        }
    }

    /**
     * Sends the cmd 21, dowhat 1 request for this group. type is 4 when gp.ispublic is 3, and 0
     * otherwise, including when gp is null. A reconnect is requested before sending.
     */
    private fun reqMan() {
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        ac?.reConnChat()
        val chatMsg = MsgBody().apply {
            fromUserId = usrId
            groupId = gp?.group_id
            cmd = 21
            dowhat = 1
            gp?.let {
                if (it.ispublic == 3) {
                    type = 4
                } else type = 0
            } ?: kotlin.run {
                type = 0
            }
        }
        val s = gson.toJson(chatMsg)
        ConnectManager.getInstance().send(s)
    }

    /**
     * Asks the activity for the VIP state. Only when the activity has no rsl yet, it installs a
     * listener for the answer; later calls reuse that listener. If usable traffic is above zero,
     * only a load-failed snackbar appears. Otherwise an ErrorDialog showing the remaining traffic
     * opens, and its button goes through GpTrafficRsl. The dialog text is fixed when errDialog is
     * first created.
     */
    fun getTraffic() {
        ac?.vipState()
        ac?.let {
            if (it.rsl == null) {
                it.rsl = object : MainActivity.Rsl {
                    override fun rsl(obj: Any?) {
                        if (obj is VipState) {
                            if (ac != null) {
                                if (MainActivity.isFront()) {
                                    run s@{
                                        if (ac != null) {
                                            if (MainActivity.isFront()) {
                                                if (obj.traffic!!.usable.toFloat() > 0) {
                                                    SnackbarUtils.Short(
                                                        binding.root,
                                                        getString(R.string.load_failed)
                                                    )
                                                    // Returns from rsl, so no dialog is shown in this
                                                    // case.
                                                    return
                                                }
                                            }
                                        }
                                        if (errDialog == null)
                                            errDialog = ErrorDialog.newInstance(
                                                getString(R.string.traffic_curr_left) + ":" + obj.traffic!!.usable,
                                                1
                                            )
                                    }
                                    if (errDialog != null) {
                                        errDialog?.rsl = GpTrafficRsl(this@GpChatFragment, obj)
                                    }
                                    errDialog?.show(childFragmentManager, FRAGMENT_DIALOG)

                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Current voice player; stopPlaying releases it and sets it back to null.
     */
    private var player: MediaPlayer? = null
    /**
     * Adapter index of the voice row being played. The completion and error handlers use it to
     * clear that row's play flag.
     */
    var postion = -1

    /**
     * Streams a remote voice file: prepareAsync starts playback from the prepared listener instead
     * of blocking the UI thread. On a player error or an IOException, the row's play flag is
     * cleared, the traffic check runs and a play-failed snackbar appears. Completion clears the
     * flag as well.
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
            adapter!!.dataRf(postion)
        }
    }

    /**
     * Plays a file from disk: it is prepared synchronously and started at once. Failure and
     * completion clear the row's play flag the same way as in startPlaying.
     */
    private fun startPlayingLoc(fileName: String) {
        player = MediaPlayer()

        try {
            player?.setDataSource(fileName)
            player?.prepare()
            player?.start()
        } catch (e: IOException) {
            getTraffic()
            adapter?.msgList!![postion].play = false
            adapter?.dataRf(postion)
            SnackbarUtils.Short(binding.root, getString(R.string.play_fail))
        }
        player?.setOnCompletionListener {
            adapter?.msgList!![postion].play = false
            adapter?.dataRf(postion)
        }
    }


    /**
     * Stops the player if it is playing, then releases it and sets the field to null. With no
     * player it only leaves the field null.
     */
    private fun stopPlaying() {
        if (player != null) {
            if (player!!.isPlaying) {
                player?.stop()
            }
        }
        player?.setOnCompletionListener(null)
        player?.release()
        player = null

    }

    /**
     * Member id chosen through the @ picker (set by SelectUserRsl), sent as the to field of text
     * messages.
     */
    var to = ""
    /**
     * Wires the UI once the view exists: the emoji grid with endless scrolling, the pack strip,
     * the chat list with its row callbacks, the input watcher and the send button. Along the way
     * it sends the group request (reqMan), adds the group id to ConnectManager.gpids and marks the
     * group read. It finishes by asking for chat history.
     */
    override fun init() {
        setHasOptionsMenu(true)
        gridLayoutManager = GridLayoutManager(activity, 4)
        binding.rcyEmojDetail.layoutManager = gridLayoutManager
        binding.rcyEmojDetail.setItemAnimator(DefaultItemAnimator())
        emojiDetailAdp = EmojiDetailAdp(this).apply {
            show=true
        }
        binding.rcyEmojDetail.adapter = emojiDetailAdp
        // Only the collection tab pages. While a pack or the built-in set is shown (non-blank id),
        // reaching the end loads nothing.
        binding.rcyEmojDetail.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyEmojDetail.layoutManager!!) {
            override fun onLoadMore() {
                if (id.isBlank()) {
                    reqEmojiLs("Emoji", "1")
                }

            }
        }
        )
        reqMan()
        binding.btnAddEmojy.setOnClickListener {
            val user = User().apply {
                type = 2
            }
            ac?.toFrg(81, user, 30)
        }
        myEmojiAdpt = ChatEmojiAdpt()
        binding.rcyEmojiPack.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.rcyEmojiPack.adapter = myEmojiAdpt
        binding.rcyEmojiPack.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.rcyEmojiPack.adapter = myEmojiAdpt
        myEmojiAdpt?.toDel = this
        // The database is created lazily and shared through ConnectManager; the data getter makes
        // the same check.
        if (ConnectManager.getInstance().mDb == null) {
            ConnectManager.getInstance().mDb =
                ChatDataBase.getInstance(MyApp.instance.applicationContext)
        }
        gp?.let {
            ConnectManager.gpids.add(it.group_id!!)
        }
        binding.btnChatGroupLogin.setOnClickListener {
            ac?.toFrg(
                3, null, 24,
            )
        }
        // The emoji grid takes a third of the screen height and sits directly above the emoji bar;
        // these params are applied each time the panel opens.
        lp.bottomToTop = R.id.ln_emoji
        lp.height = CommUtil.screenHeight / 3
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
        // Attachments need a live connection. Without one, a reconnect starts, the user is asked
        // to try again and no picker opens.
        binding.ibAdd.setOnClickListener {
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
                ToastUtil.toastS(getString(R.string.try_again))
                return@setOnClickListener
            }
            val mTP = MyTPSeleDialog.newInstance().apply {
                vdSelDia = SelectTypeCallback(this@GpChatFragment)
            }
            showDialog(
                mTP, "MyTPSeleDialogchat"
            )
        }
        val manager =
            LinearLayoutManager(mContext)
        binding.rcyChat.layoutManager = manager
        adapter = GroupChatAdapter()
        binding.rcyChat.adapter = adapter
        adapter?.itmClk = object : GroupChatAdapter.ItmClk {
            override fun hide() {
                if (binding.lnEmoji.visibility == View.VISIBLE) {
                    binding.lnEmoji.visibility = View.GONE
                    binding.rcyEmojDetail.visibility = View.GONE
                }
                CommonUtil.hideKeyboard(ac)
            }

            override fun reqImgTk() {
                ac?.getImgTk("")
                if (MainActivity.isFront()) {
                    SnackbarUtils.Short(binding.root, getString(R.string.img_err))
                }
            }

            override fun imgErro() {
                getTraffic()
            }

            // Row menu. The menu resource depends on whether the message was received or sent, and
            // on whether msgType is "0" or "6" or anything else. Collect adds the content with the
            // emoji flag, delete removes the message locally, and recall sends a recall.
            // menu.show() is posted through a Main coroutine, so it runs after this callback
            // returns.
            override fun saveTo(msg: ChatMsg, view: View, emoji: Int) {
                    val menu = PopupMenu(mContext!!, view)
                    if (msg.type == Msg.TYPE_RECEIVED) {
                        if (msg.msgType != "0" && msg.msgType != "6") {
                            menu.menuInflater.inflate(R.menu.chat_manul_3, menu.menu)
                        } else menu.menuInflater.inflate(R.menu.chat_manul_0, menu.menu)

                    } else {
                        if (msg.msgType != "0" && msg.msgType != "6") {
                            menu.menuInflater.inflate(R.menu.chat_manul_, menu.menu)
                        } else menu.menuInflater.inflate(R.menu.chat_manul_2, menu.menu)
                    }
                    menu.setOnMenuItemClickListener { item ->
                        when (item?.itemId) {
                            R.id.action_colle -> {
                                reqCollAdd(msg.content, emoji)
                            }
                            R.id.action_del -> {
                                reqDel(msg)
                            }
                            R.id.action_re -> {
                                recMsg(msg)
                            }
                        }

                        return@setOnMenuItemClickListener true
                    }
                CoroutineScope(Dispatchers.Main).launch {
                    menu.show()
                }

            }

            // Opens the video dialog. Without a stored TOKEN it requests one and returns.
            // Otherwise it stops any voice message that is playing, then plays the local file when
            // it exists inside commPath, or else the streaming address with the Base64 token.
            override fun playVd(msg: ChatMsg) {
                if (vdPlayDg == null)
                    vdPlayDg = VdPlayDg.newInstance()
                vdPlayDg?.rsl = GpPlayVdRsl(this@GpChatFragment)
                val tk = PreferenceUtil.get("sp_usr", "TOKEN", "")
                if (tk == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront()) {
                        SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                    }
                    return
                }
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter!!.msgList[postion].play = false
                    adapter?.dataRf(postion)
                }
                imgTokenBase64 = Base64.getBase64(tk.toString())
                var path = Constances.commPath + msg.content

                // prefer the locally cached file over streaming
                if (isInCommPath(path) && File(path).exists()) {
                    vdPlayDg?.playUrl = path
                } else {
                    vdPlayDg?.playUrl = "https://video.example/" + msg.content + "?token=" + imgTokenBase64
                }
                showDialog(
                    vdPlayDg!!, "VdPlayDg"
                )
            }

            // Plays the voice message in row pos; it needs a stored TOKEN, as playVd does.
            // Example: with row 3 playing, tapping row 5 stops row 3 and clears its flag, then
            // marks row 5, records it in postion and starts it. The second stopPlaying releases a
            // player that finished earlier but was never released.
            override fun playVoice(msg: ChatMsg, pos: Int) {
                val tk = PreferenceUtil.get("sp_usr", "TOKEN", "").toString()
                if (tk == "") {
                    ac?.getImgTk("")
                    if (MainActivity.isFront()) {
                        SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                    }
                    return
                }

                // tapping the item that is playing stops it
                if (player != null && player!!.isPlaying) {
                    stopPlaying()
                    adapter?.msgList!![postion].play = false
                    adapter?.dataRf(postion)
                    if (postion == pos) return
                }
                adapter?.msgList!![pos].play = true
                adapter?.dataRf(pos)
                postion = pos
                imgTokenBase64 = Base64.getBase64(tk)
                val path = Constances.commPath + msg.content
                stopPlaying()
                if (isInCommPath(path) && File(path).exists()) {
                    startPlayingLoc(path)
                } else
                    startPlaying("https://video.example/" + msg.content + "?token=" + imgTokenBase64)

            }

            // Opens the sender's profile, using fromalias as the alias when it is non-empty and
            // the display name otherwise.
            override fun fridInfo(chm: ChatMsg) {
                val usr = User().apply {
                    nick = chm.who
                    id = chm.id
                    username = chm.who
                    type = 1
                    alias = if (chm.fromalias.isNotEmpty())
                        chm.fromalias
                    else
                        chm.who
                }
                ac?.toFrg(26, usr, 24)

            }

            override fun addFrid(msg: ChatMsg) {

            }

            // Opens the full-size image with the token appended. The Base64 token is computed only
            // while imgTokenBase64 is blank and reused after that.
            override fun imgClk(img: String) {
                if (imgTokenBase64.isBlank()) {
                    val tk = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    imgTokenBase64 = Base64.getBase64(tk.toString())
                }
                val intent = Intent(mContext, FullImgActivity::class.java)
                intent.putExtra(
                    "imgurl",
                    img + "?token=" + imgTokenBase64
                )
                ac?.startActivity(intent)
            }

        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // a lone "@" opens the member picker
                if (editable != null && editable.toString() == "@" && friends.isNotEmpty()) {
                    if (binding.lnEmoji.visibility == View.VISIBLE) {
                        binding.lnEmoji.visibility = View.GONE
                        binding.rcyEmojDetail.visibility = View.GONE
                    }
                    // The picker dialog is created once and reused; its member list and result
                    // handler are refreshed on every open.
                    if (selectFridDg == null) selectFridDg = SelectFridDg.newInstance()
                    selectFridDg?.setUsrs(friends)
                    selectFridDg?.mRsl = SelectUserRsl(this@GpChatFragment)
                    showDialog(
                        selectFridDg!!, "SelectFridDg"
                    )
                }
            }

        })
        // Sends the typed text as a cmd 11, msgType "0" message. When disconnected, it starts a
        // reconnect and the activity job, keeps the text and sends nothing; empty input is
        // ignored. The input is cleared before sending, and level is set only when the VIP state
        // is known.
        binding.btnSend.setOnClickListener {
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                ac?.initJob()
                return@setOnClickListener
            }
            val content = binding.etInput.text.toString()
            if ("" != content) {
                binding.etInput.setText("")
                val data = GroupSendData().apply {
                    chatType = 1
                    this.content = content
                    from = usrId
                    fromalias = PreferenceUtil.get(
                        "sp_usr",
                        "alias$usrId",
                        ""
                    ) as String
                    group_id = gp?.group_id!!
                    to = this@GpChatFragment.to
                    msgType = "0"
                    dowhat = 0
                    name = gp?.name
                    group_owner = gp?.group_owner
                    owner_id = gp?.owner_id
                    ispublic = gp?.ispublic!!
                    isjoin = gp?.isjoin!!
                    if (ac != null) {
                        if (ac?.vipState != null) {
                            level = ac?.vipState?.level!!
                        }
                    }
                    cmd = 11
                    nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                }
                val s2 = gson.toJson(data)
                ConnectManager.getInstance().send(s2)

            }
        }

        // Marks this group's messages as read for the current user.
        ConnectManager.getInstance().updateGpRead(usrId, gp?.group_id)
        binding.tvBnnerMsg.setItemOnClickListener(object : TextBannerView.ITextBannerItemClickListener {
            override fun onItemClick(chatNews: List<ChatNewsBean>, position: Int) {
                ac?.toFrg(37, chatNews, 24)


            }
        })
        reqChatHistory()
    }

    /**
     * Returns true when path, after canonicalisation, is commPath itself or lies below it; an
     * IOException while resolving counts as outside. The separator is appended before the prefix
     * test so that a sibling folder does not match. Example: with commPath at /d/comm,
     * /d/comm/a.amr passes, while /d/comm2/a.amr and /d/comm/../x fail.
     */
    private fun isInCommPath(path: String): Boolean {
        return try {
            val basePath = File(Constances.commPath).canonicalPath
            val target = File(path).canonicalPath
            target == basePath || target.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Removes the message from the local database by keyid and from the list; nothing is sent to
     * the server.
     */
    fun reqDel(msg: ChatMsg) {
        ConnectManager.getInstance().deleteMsgByKey(msg.keyid)
        adapter?.rmData(msg)
    }


    /**
     * Pack strip adapter; its itmClkPos holds the highlighted position.
     */
    var myEmojiAdpt: ChatEmojiAdpt? = null

    /**
     * Detail grid adapter, shared by the pack, built-in and collection views.
     */
    var emojiDetailAdp: EmojiDetailAdp? = null
    var vdTakeDg: VdTakeDg? = null
    var vdTake2Dg: VdTake2Dg? = null
    /**
     * One Gson instance, used for every socket message and Volley reply in this fragment.
     */
    val gson = Gson()
    /**
     * Loads one page of the collection list. filegroup is sent only when emoji is not "1", so the
     * ("Emoji", "1") calls send none. page is sent before it is advanced. Example: the first load
     * sends 0, advances page to 1 and replaces the grid; the next load sends 1, advances page to 2
     * and appends. A total of 0 or a false result leaves page and the grid unchanged.
     */
    fun reqEmojiLs(filegroup: String? = null, emoji: String = "0") {
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        if (filegroup != null && emoji != "1") {
            map.put("filegroup", filegroup)
        }
        map.put("pageSize", "20")
        map.put("emoji", emoji)
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/chat/collect/list",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val chatColle =
                        gson.fromJson<ChatColle>(result, object : TypeToken<ChatColle>() {}.type)
                    if (chatColle.result) {
                        if (chatColle.total > 0 && chatColle.items!!.size > 0) {
                            page++
                            val dt = ArrayList<EmojBean>()
                            // Only the url of each collected item is carried into the grid.
                            chatColle.items!!.forEach {
                                val emjb = EmojBean().apply {
                                    url = it.url
                                }
                                dt.add(emjb)
                            }
                            if (page == 1) {
                                emojiDetailAdp?.setData(dt)
                            } else {
                                emojiDetailAdp?.loadData(dt)

                            }

                        }
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            })

    }

    /**
     * Loads the bought packs into the strip and opens the first pack's emojis. With no packs, or
     * with a false result, the grid falls back to the built-in CommUtil.emojis. It runs on every
     * onStart.
     */
    private fun reqEmojiLsBuy() {
        val map = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/chat/emoji/buy/pack/list",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val bean =
                        gson.fromJson<BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                    if (bean.result) {
                        if (bean.items != null && bean.items!!.size > 0) {
                            myEmojiAdpt?.setData(bean!!.items!!)
                            reqGetEmoji((bean.items!![0] as EmojBean).id!!)
                        } else {
                            emojiDetailAdp?.setData(CommUtil.emojis)
                        }
                    } else {
                        emojiDetailAdp?.setData(CommUtil.emojis)
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            })
    }

    /**
     * Recalls a message: deletes it locally by group and time, sends a msgType "7" message
     * carrying the original createTime, then removes it from the list. Receivers drop it through
     * rmDataC in getCmd.
     */
    fun recMsg(chatMsg: ChatMsg) {
        val data = GroupSendData().apply {
            chatType = 1
            group_id = chatMsg.groupid
            from = usrId
            msgType = "7"
            cmd = 11
            createTime = chatMsg.time
        }
        ConnectManager.getInstance().deleteMsgByGpTime(usrId, chatMsg.time, chatMsg.groupid)
        val s = gson.toJson(data)
        ConnectManager.getInstance().send(s)
        adapter?.rmData(chatMsg)
    }

    /**
     * Adds a url to the collection, using the url as the title too; emoji 1 also puts it in the
     * Emoji group. On code "1" the collection reloads from page 0; any other code shows a failure
     * snackbar.
     */
    fun reqCollAdd(urlss: String, emoji: Int = 0) {
        val map = HashMap<String, String>()
        map.put("url", urlss)
        map.put("title", urlss)
        if (emoji == 1) {
            map.put("filegroup", "Emoji")
        }
        map.put("emoji", emoji.toString())
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/add",
            map,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    val baseBean =
                        gson.fromJson<BaseResponse>(
                            result,
                            object : TypeToken<BaseResponse>() {}.type
                        )
                    if (baseBean.code == "1") {
                        SnackbarUtils.Short(binding.root, getString(R.string.add_succ))
                        page = 0
                        reqEmojiLs("Emoji", "1")
                    } else {
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.excce_del)
                        )
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }

            })
    }


    /**
     * Requests this group's news with cmd 21, dowhat 17 and type 0, after asking for a reconnect
     * if the socket is down.
     */
    private fun reqNews() {
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        val chatMsg = MsgBody().apply {
            fromUserId = usrId
            cmd = 21
            dowhat = 17
            groupId = gp?.group_id
            type = 0
        }
        val value = gson.toJson(chatMsg)
        ConnectManager.getInstance().send(value)

    }

    /**
     * Asks the server for chat history with cmd 21, dowhat 16 and type 1. It does not read the
     * database itself: fetchChatDataFromDb does that on start and on command 51.
     */
    private fun reqChatHistory() {
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        val chatMsg = MsgBody().apply {
            fromUserId = usrId
            groupId = gp?.group_id
            cmd = 21
            dowhat = 16
            type = 1
        }
        val value = gson.toJson(chatMsg)
        ConnectManager.getInstance().send(value)
    }

    /**
     * Reads the stored group messages off the main thread and puts them into the list. A null or
     * empty result keeps the current list, and scrolling happens only while the view exists.
     */
    private fun fetchChatDataFromDb() {
        CoroutineScope(Dispatchers.Main).launch {
            // after the history rows, which ConnectManager stores 200 ms after their reply (as ServiceChatFragment waits)
            delay(300)
            val groupChatData = withContext(Dispatchers.Default) {
                data
            }
            groupChatData?.let {
                if (it.isNotEmpty()) {
                    adapter?.setData(it)
                    if (adapter?.itemCount!! > 1) {
                        _binding?.let {
                            binding.rcyChat.scrollToPosition(adapter?.itemCount!! - 1)
                        }
                    }
                }
            }
        }

    }

    /**
     * Queries the stored messages of this group for the USR_ID preference, creating the shared
     * database first if needed. It returns null when no DAO is available. Because it runs a
     * database query, fetchChatDataFromDb moves it to Dispatchers.Default.
     */
    val data: List<ChatMsg>?
        get() {
            var msgs: List<ChatMsg>? = null
            if (ConnectManager.getInstance().mDb == null) {
                ConnectManager.getInstance().mDb =
                    ChatDataBase.getInstance(MyApp.instance.applicationContext)
            }
            val chatDao: ChatDataDao? = ConnectManager.getInstance().mDb?.chatDataDao()
            if (chatDao != null) {
                val uid = PreferenceUtil["sp_usr", "USR_ID", ""] as String
                msgs = chatDao.getGroupAll(uid, gp?.group_id)
            }
            return msgs
        }

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment is created. Granting the microphone opens the recorder, whose result
     * goes to RecordCallback; a denial shows a snackbar.
     */
    var resultLauncherRequestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                val rDg = RecordDg.newInstance()
                rDg.rsl = RecordCallback(this)
                showDialog(
                    rDg, "RecordDg"
                )

            } else {
                SnackbarUtils.Short(
                    binding.root, getString(R.string.alert_audio_permissions_message)
                )
            }
        }
    /**
     * Camera and microphone request for capture. Each denied permission gets its own snackbar, and
     * the capture dialog opens only when none were denied. API 21 and newer use VdTake2Dg, older
     * versions VdTakeDg; both dialogs are created once and reused.
     */
    var resultLauncherRequestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            { result ->
                var failSize = 0
                result.forEach {
                    if (!it.value) {
                        failSize++
                        SnackbarUtils.Short(binding.root, it.key + " is lack")
                    }
                }
                if (failSize == 0) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (vdTake2Dg == null)
                            vdTake2Dg = VdTake2Dg.newInstance()
                        // type 0 is a recorded video, type 1 a photo
                        vdTake2Dg?.mRsl = VdTake2Callback(this)
                        showDialog(
                            vdTake2Dg!!, "VdTake2Dg"
                        )
                    } else {
                        if (vdTakeDg == null)
                            vdTakeDg = VdTakeDg.newInstance()
                        vdTakeDg?.mRsl = VdTakeCallback(this)
                        showDialog(
                            vdTakeDg!!, VdTakeDg.TAG
                        )
                    }
                }
            })

    /**
     * The login state is applied before super.onResume. The banner animation restarts only if the
     * banner is visible.
     */
    override fun onResume() {
        isShowLogin()
        super.onResume()
        if (binding.tvBnnerMsg.visibility == View.VISIBLE)
            binding.tvBnnerMsg.startViewAnimator()
        else binding.tvBnnerMsg.stopViewAnimator()
    }



    /**
     * Stops any voice playback once the screen is no longer visible, and pauses a visible banner.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
        if (binding.tvBnnerMsg.visibility == View.VISIBLE)
            binding.tvBnnerMsg.stopViewAnimator()
    }

    fun updateGpRead() {
        ConnectManager.getInstance().updateGpRead(usrId, gp?.group_id)
    }

    /**
     * Applies the same login switch as isShowLogin. When logged in but disconnected, it also
     * re-sends reqMan, and it then reloads messages from the database. Bought packs are requested
     * whether or not the user is logged in.
     */
    override fun onStart() {
        super.onStart()
        val login = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (login) {
            binding.btnChatGroupLogin.visibility = View.GONE
            binding.rcyChat.visibility = View.VISIBLE
            binding.lnBtn.visibility = View.VISIBLE
            if (!ConnectManager.getInstance().isConn) {
                ac?.reConnChat()
                reqMan()
            }
            fetchChatDataFromDb()
        } else {
            binding.btnChatGroupLogin.visibility = View.VISIBLE
            binding.rcyChat.visibility = View.GONE
            binding.lnBtn.visibility = View.GONE
        }
        reqEmojiLsBuy()
    }

    /**
     * Refreshes usrId from preferences and inflates the black_add menu only when the group's
     * owner_id equals it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        usrId = PreferenceUtil["sp_usr", "USR_ID", ""] as String
        if (gp?.owner_id != null && gp?.owner_id == usrId) {
            inflater.inflate(R.menu.black_add, menu)
        } else {
            inflater.inflate(R.menu.more, menu)
        }
    }

    /**
     * Both more items navigate with gp. The add item navigates with the banner data and returns
     * early when the banner holds entries; otherwise it navigates with gp.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_gp_more, R.id.menu_item_more -> {
                ac?.toFrg(25, gp, 24)
            }

            R.id.menu_item_gp_man_add -> {
                if (_binding != null && binding.tvBnnerMsg.mDatas != null && binding.tvBnnerMsg.mDatas!!.isNotEmpty()) {
                    ac?.toFrg(
                        37,
                        binding.tvBnnerMsg.mDatas,
                        24,
                    )
                    return true
                }
                ac?.toFrg(
                    38,
                    gp,
                    24
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Restores the group put into the arguments by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gp = it.getParcelable<Group>(ARG_PARAM1)
        }
    }

    /**
     * Layout params for the emoji grid; init fills in the height and the anchor.
     */
    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Id of the open pack: blank for the collection tab, "ee" for the built-in emojis, otherwise
     * the pack id.
     */
    var id = ""
    /**
     * Cached Base64 form of the TOKEN preference, appended to media addresses.
     */
    var imgTokenBase64 = ""


}
