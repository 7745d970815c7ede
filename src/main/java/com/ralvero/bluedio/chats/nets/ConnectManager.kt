/*
 * Keeps one chat WebSocket session for the app and stores what arrives on it. connect builds the
 * server URL from the user id, every group id collected so far joined with commas, and the token,
 * then opens the socket in the background. The listener reports the outcome to connCmd on the main
 * dispatcher: 9999 on connect, and 100000 on any loss, which also runs unConn to drop the database
 * instance, the worker thread and the stored credentials. Each parsed text message is forwarded
 * raw under its command number, and commands 11, 51 and 20 also become ChatMsg rows or deletions.
 * Database writes are queued on mDbWorkerThread, while reads run on the caller's thread; all go
 * through mDb, which is set from outside the class.
 */
package com.ralvero.bluedio.chats.nets

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.ChatBaseBean
import com.ralvero.bluedio.chats.bean.ChatOfflinMsg
import com.ralvero.bluedio.chats.bean.ChatSend
import com.ralvero.bluedio.chats.bean.GroupChatFriend
import com.ralvero.bluedio.chats.bean.SendData
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.chats.bean.UsrSport3
import com.ralvero.bluedio.chats.main.ChatMsg
import com.ralvero.bluedio.chats.main.Msg
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.chats.sql.DbWorkerThread
import com.ralvero.bluedio.chats.sql.EqData
import com.neovisionaries.ws.client.ThreadType
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketListener
import com.neovisionaries.ws.client.WebSocketState
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so code gets the one shared object through getInstance or instance;
 * the login data lives in the companion object and is shared by every caller.
 */
class ConnectManager private constructor() {
    /**
     * Gates every Log.e call in this class; while false nothing is logged.
     */
    val debug = false

    /**
     * Receives socket events. getCmd gets 9999 with null after connecting, 100000 with null after
     * any failure or disconnect, and otherwise the server's command number with the raw JSON text.
     * Every call is made on the main dispatcher.
     */
    interface ConnCmd {
        fun getCmd(cmd: Int, obj: Any?)
    }

    /**
     * Closes the current socket and forgets the collected group ids, so the next connect joins
     * only the group it is given. Once an open socket closes, onDisconnected runs unConn; gpid
     * itself is reset at the start of connect.
     */
    fun disConn() {
        if (debug) Log.e("disConn","===================disConn=====$gpid")
        ws?.disconnect()
        gpids.clear()
    }
    fun connect(usrId: String,groupid: String?=null,usrLogin: String,token: String?) {
        // isConn turns true only after onConnected, which comes after the socket is open: a socket
        // opening or open for the same login is kept, or the server's login replies (offline
        // messages) go to a socket nobody listens to.
        if ((ws?.state == WebSocketState.CONNECTING || ws?.state == WebSocketState.OPEN) && groupid.isNullOrEmpty() && usrId == userId && token == tk) return
        // Rebuilt from gpids below, so a group id passed once is rejoined on every later connect
        // until disConn clears the set.
        gpid = ""
        tk = token
        userNm = usrLogin
        userId = usrId
        // A null or empty groupid adds nothing, and the set drops a duplicate.
        if (groupid!=null && groupid!="") gpids.add(groupid)
        // Joins the set in insertion order with commas: after connects with "a" and then "b", gpid
        // is "a,b".
        for (it in gpids){
            gpid = if (gpids.indexOf(it)==0) it
            else "$gpid,$it"
        }
        if (debug) Log.e("connect","===================wsconnect=====$gpid")
        // The old listener is removed before disconnecting, so closing the old socket does not
        // reach wsln. Otherwise its onDisconnected would report 100000 and run unConn, wiping the
        // userId and token just stored and the worker thread for the new session.
        if (ws!=null){
            ws?.removeListener(wsln)
            ws?.disconnect()
            ws = null
        }
        // Every query value is percent-encoded, so the commas in gpid travel inside a single
        // groupid value.
        ws= WebSocketFactory().createSocket("ws://ws.chat-server.example?username=${Uri.encode(usrId)}&password=YOUR_PASSWORD&groupid=${Uri.encode(gpid)}&token=${Uri.encode(token)}")
        ws?.addListener(wsln)
        if (debug) Log.e("","==========stat===${ws?.state}")
        // Returns at once. The result arrives later through wsln on the socket's own threads, so
        // isConn stays false until onConnected runs.
        ws?.connectAsynchronously()
    }
    /**
     * Shared parser for every incoming message in onTextMessage.
     */
    val gson= Gson()
    /**
     * Listener attached to each socket that connect creates. Its callbacks run on the library's
     * threads rather than the UI thread, so every connCmd call is wrapped in a main-dispatcher
     * coroutine.
     */
    var wsln: WebSocketListener=object : WebSocketListener{
        override fun onDisconnected(
            websocket: WebSocket?,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            if (debug) Log.e("","==========onClosingonDisconnected==${closedByServer}")
            // Cleared here, on the socket thread, before the 100000 notice is queued for the main
            // thread.
            isConn = false
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(100000,null)
            }
            // unConn also clears userId and tk, so a later connect with the same login opens a new
            // socket instead of taking the early return.
            unConn()
        }
        // Only logs. The errors that end the session go through onConnectError, onUnexpectedError,
        // handleCallbackError and onDisconnected, and each of those reports 100000 and runs
        // unConn.
        override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
            if (debug) Log.e("","==========onClosingonError==${cause}")
        }

        override fun onFrameError(
            websocket: WebSocket?,
            cause: WebSocketException?,
            frame: WebSocketFrame?
        ) {
        }

        override fun onMessageError(
            websocket: WebSocket?,
            cause: WebSocketException?,
            frames: MutableList<WebSocketFrame>?
        ) {
        }

        override fun onMessageDecompressionError(
            websocket: WebSocket?,
            cause: WebSocketException?,
            compressed: ByteArray?
        ) {
        }

        override fun onTextMessageError(
            websocket: WebSocket?,
            cause: WebSocketException?,
            data: ByteArray?
        ) {
        }

        override fun onSendError(
            websocket: WebSocket?,
            cause: WebSocketException?,
            frame: WebSocketFrame?
        ) {
        }

        // Same shutdown steps as onDisconnected.
        override fun onUnexpectedError(websocket: WebSocket?, cause: WebSocketException?) {
            if (debug) Log.e("","==========onClosingonUnexpectedError==${cause}")
            isConn = false
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(100000,null)
            }
            unConn()
        }

        // Runs when one of these listener methods throws, for example on a !! that meets a missing
        // field in onTextMessage, or on text Gson cannot parse. Such a message therefore also ends
        // the session as this class sees it: isConn becomes false, 100000 is reported and unConn
        // runs.
        override fun handleCallbackError(websocket: WebSocket?, cause: Throwable?) {
            if (debug) Log.e("","==========onClosinghandleCallbackError==${cause}")
            isConn = false
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(100000,null)
            }
            unConn()
        }

        override fun onSendingHandshake(
            websocket: WebSocket?,
            requestLine: String?,
            headers: MutableList<Array<String>>?
        ) {
        }

        override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
        }

        override fun onConnected(
            websocket: WebSocket?,
            headers: MutableMap<String, MutableList<String>>?
        ) {
            // Tells the UI, on the main thread, that the socket is open.
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(9999,null)
            }
            isConn = true
            if (mDbWorkerThread == null){
                mDbWorkerThread =  DbWorkerThread("dbWorkerThread")
                mDbWorkerThread?.start()
            }
        }

        // A failed opening handshake ends here, with the same steps as a disconnect.
        override fun onConnectError(websocket: WebSocket?, cause: WebSocketException?) {
            if (debug) Log.e("","==========onClosingonConnectError==${cause}")
            isConn = false
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(100000,null)
            }
            unConn()
        }

        override fun onFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onContinuationFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onTextFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onBinaryFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onCloseFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onPingFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onPongFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onTextMessage(websocket: WebSocket?, text: String?) {
            if (debug) Log.e("","==========onMessage==${text}")
            // This first pass reads only the command number. The same text is parsed again below
            // into the type that its command carries.
            val res = gson.fromJson<BaseResponse>(text, object : TypeToken<BaseResponse>(){}.type)
            // Every message is forwarded raw, including commands not handled below. The forward is
            // queued on the main thread, so it has no fixed order relative to the database work
            // queued below.
            CoroutineScope(Dispatchers.Main).launch {
                connCmd?.getCmd(res.command,text)
            }
            // Command 9 keeps the group id from the reply in group_id, but only when data and its
            // user are present.
            if(res.command==9){
                val gpres = gson.fromJson<GroupChatFriend>(text, object : TypeToken<GroupChatFriend>(){}.type)
                if (gpres?.data!=null && gpres.data?.user!=null){
                    group_id = gpres.data!!.group!!
                }
            }else if(res.command==11){
                val chatres = gson.fromJson<ChatSend>(text, object : TypeToken<ChatSend>(){}.type)
                // The deletion key depends on chatType. A value of 1 means a group, matched by
                // sender, time and group; any other value is matched by sender, receiver and time.
                if (chatres.data.msgType=="7"){
                    if (chatres.data.chatType==1){
                        deleteMsgByGpTime(chatres.data.from!!,chatres.data.createTime,chatres.data.group_id!!)//收回的消息，删除
                    }else{
                        deleteMsgByTime(chatres.data.from!!,chatres.data.to!!,chatres.data.createTime)//收回的消息，删除
                    }
                }else{
                    val msg = ChatMsg()
                    // A message sent by the logged-in user is stored as sent, filed under the
                    // receiver, with the user's own nickname. Any other message is filed under its
                    // sender and counted unread. Example: with userId "7", a message from "7" to
                    // "9" gets id "9" and type TYPE_SENT.
                    if (chatres.data.from== userId){
                        msg.type = Msg.TYPE_SENT
                        msg.id = chatres.data.to!!
                        msg.who= userNm
                    }else{
                        msg.id = chatres.data.from!!
                        msg.who= chatres.data.nick!!
                        msg.unRead = 1
                    }
                    if (chatres.data.from== "1000001"||chatres.data.from== "1000000"){//官方账号发的消息，屏蔽昵称
                        msg.who= "Aurevo"
                    }
                    // Group details are copied only for chatType 1.
                    if (chatres.data.chatType==1){
                        msg.name = chatres.data.name!!
                        msg.group_owner = chatres.data.group_owner!!
                        msg.groupid = chatres.data.group_id!!
                        msg.ispublic = chatres.data.ispublic
                        msg.isjoin = chatres.data.isjoin
                        msg.owner_id = chatres.data.owner_id!!
                    }
                    msg.fromalias = chatres.data.fromalias!!
                    msg.time = chatres.data.createTime
                    msg.content = chatres.data.content!!
                    msg.chatType = chatres.data.chatType
                    msg.msgType = chatres.data.msgType!!
                    // Overwrites the value set above with the same field for every chat type, so
                    // each message must carry group_id. fromalias, content and msgType are also
                    // read with !!, and a missing one throws into handleCallbackError.
                    msg.groupid = chatres.data.group_id!!
                    msg.usrid = userId
                    val msgcn =  msg.content
                    // Skips only "read" content from the two official ids. Content "read" from
                    // "1000000" is dropped; "read" from any other id, or any other content from
                    // "1000000", is stored.
                    if ((msgcn!="read")||(msg.id!="1000001"&&msg.id!="1000000")) insertChatDataInDb(msg)//添加聊天数据到数据库
                }
            }else if(res.command==51){
                // Command 51 carries a list of messages. An empty or missing list is ignored, and
                // each item gets the same mapping as command 11, plus level.
                val uhres = gson.fromJson<ChatBaseBean<SendData>>(text, object : TypeToken<ChatBaseBean<SendData>>(){}.type)
                if (uhres.data!=null && uhres.data.isNotEmpty()) {
                    uhres.data.forEach {
                        if (it.msgType=="7"){
                            if (it.chatType==1){
                                deleteMsgByGpTime(it.from!!,it.createTime,it.group_id!!)//收回的消息，删除
                            }else{
                                deleteMsgByTime(it.from!!,it.to!!,it.createTime)//收回的消息，删除
                            }
                        }else{
                            val msg = ChatMsg()
                            if (it.from== userId){
                                msg.type = Msg.TYPE_SENT
                                msg.id = it.to!!
                                msg.who= userNm
                            }else{
                                msg.id = it.from!!
                                msg.who= it.nick!!
                                // Unlike command 11, the name override applies here only to
                                // messages from others.
                                if (it.from== "1000001" || it.from== "1000000")//官方账号发的消息，屏蔽昵称
                                    msg.who= "Aurevo"
                                msg.unRead = 1
                            }
                            if (it.chatType==1){
                                msg.name = it.name!!
                                msg.group_owner = it.group_owner!!
                                msg.groupid = it.group_id!!
                                msg.ispublic = it.ispublic
                                msg.isjoin = it.isjoin
                                msg.owner_id = it.owner_id!!
                            }
                            msg.fromalias = it.fromalias!!
                            msg.time = it.createTime
                            msg.content = it.content!!
                            msg.chatType = it.chatType
                            msg.msgType = it.msgType!!
                            msg.groupid = it.group_id!!
                            msg.usrid = userId
                            msg.level = it.level
                            val msgcn =  msg.content
                            // Stored through postDelay instead of the postTask used for command
                            // 11.
                            if ((msgcn!="read")||(msg.id!="1000001"&&msg.id!="1000000")) insertChatDataInDbSSDeply(msg)//添加聊天数据到数据库
                        }
                    }
                }
            }else if (res.command == 20){//新增离线数据
                // The friends map groups messages by key, and only its values are read. Each item
                // is mapped like command 51, except that only the group name is copied, with no
                // owner or membership fields.
                val gpres = gson.fromJson<ChatOfflinMsg>(text, object : TypeToken<ChatOfflinMsg>(){}.type)
                val dt = gpres?.data?.friends
                if (dt!=null){
                    if (dt.size!=0){
                        val set = dt.entries
                        for (i in set){
                            i.value.forEach {
                                if (it.msgType=="7"){
                                    if (it.chatType==1){
                                        deleteMsgByGpTime(it.from!!,it.createTime,it.group_id!!)//收回的消息，删除
                                    }else{
                                        deleteMsgByTime(it.from!!,it.to!!,it.createTime)//收回的消息，删除
                                    }
                                }else{
                                    val msg = ChatMsg()
                                    msg.time = it.createTime
                                    msg.content = it.content!!
                                    // Provisional: replaced by the receiver just below when the
                                    // user sent this message.
                                    msg.id = it.from!!
                                    msg.chatType = it.chatType
                                    msg.msgType = it.msgType!!
                                    // nick is read with !! even for the user's own messages, where
                                    // it is then replaced.
                                    msg.who = it.nick!!
                                    if(it.from == userId){
                                        msg.type = Msg.TYPE_SENT//自己发的消息
                                        msg.id = it.to!!
                                        msg.who= userNm//自己的昵称
                                    }
                                    if (it.from != userId) msg.unRead = 1//消息默认为未读
                                    if(it.from == "1000001" || it.from == "1000000")//官方账号发的消息，屏蔽昵称
                                        msg.who= "Aurevo"
                                    msg.fromalias = it.fromalias!!
                                    if (it.chatType==1){//群聊
                                        msg.name = it.name!!
                                    }
                                    msg.groupid = it.group_id!!
                                    msg.level = it.level
                                    msg.usrid = userId
                                    val msgcn =  msg.content
                                    if ((msgcn!="read")||(msg.id!="1000001"&&msg.id!="1000000")) insertChatDataInDbSSDeply(msg)//添加聊天数据到数据库
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onTextMessage(
            websocket: WebSocket?,
            binary: ByteArray?
        ) {
        }

        override fun onThreadCreated(
            websocket: WebSocket?,
            threadType: ThreadType?,
            thread: Thread?
        ) {
        }

        override fun onThreadStarted(
            websocket: WebSocket?,
            threadType: ThreadType?,
            thread: Thread?
        ) {
        }

        override fun onThreadStopping(
            websocket: WebSocket?,
            threadType: ThreadType?,
            thread: Thread?
        ) {
        }

        override fun onSendingFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onFrameSent(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onFrameUnsent(websocket: WebSocket?, frame: WebSocketFrame?) {
        }

        override fun onBinaryMessage(websocket: WebSocket?, binary: ByteArray?) {
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale. A new formatter is
     * made per call because SimpleDateFormat is not thread-safe. Example: 0 in a UTC zone gives
     * "1970-01-01 00:00:00".
     */
    fun formatToDataTime(milliSeconds: Long):String{
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault())
        return simpleDateFormat.format(milliSeconds)
    }
    /**
     * Queues the insert on the worker thread and returns at once. mDb is read when the task runs,
     * so a task that runs while mDb is null does nothing.
     */
    fun insertChatDataInDb(msg: ChatMsg) {
        val task = Runnable{
            mDb?.chatDataDao()?.insert(msg)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * Queued the same way as insertChatDataInDb, but into the sport table.
     */
    fun insertUsrSportInDb(usrSport: UsrSport) {
        val task = Runnable{
            mDb?.sportDataDao()?.insertSport(usrSport)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * One-to-one deletion used for messages of msgType "7"; the DAO decides how from, toId and
     * time match.
     */
    fun deleteMsgByTime(from: String, toId: String, time: Long) {
        val task = Runnable{
            mDb?.chatDataDao()?.deleteMsgByTime(from,toId,time)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * Group form of the deletion above, matched by sender, time and group id.
     */
    fun deleteMsgByGpTime(from: String, time: Long, gpId: String) {
        val task = Runnable{
            mDb?.chatDataDao()?.deleteMsgByGpTime(from,time,gpId)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * Reads run on the calling thread, unlike the queued writes, so the caller chooses the thread.
     * Returns null when mDb or its DAO is null.
     */
    fun getEqData(usrid: String):List<EqData>? {
        var dt:List<EqData>? = null
        mDb?.soundEqDao()?.let {
            it.getEqData(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * True when the DAO reports any affected row; false for zero rows or no database. Never null
     * despite the return type.
     */
    fun delEqData(keyid: Long):Boolean? {
        var dt = false
        mDb?.soundEqDao()?.let {
            it.delEqData(keyid).let { da->
                dt = da!=0
            }
        }
        return dt
    }
    /**
     * Same rule as delEqData: true only for a non-zero affected-row count.
     */
    fun updateEqData(msg: EqData):Boolean? {
        var dt = false
        mDb?.soundEqDao()?.let {
            it.updateEqData(msg).let { da->
                dt = da!=0
            }
        }
        return dt
    }
    /**
     * True whenever the DAO hands back a value, whatever id it holds; false only when mDb or its
     * DAO is null.
     */
    fun insertEqData(msg: EqData):Boolean? {
        var dt: Long? = null
        mDb?.soundEqDao()?.let {
            it.insertEqData(msg).let { da->
                dt = da
            }
        }
        return dt!=null
    }
    /**
     * Returns null both when the DAO finds nothing and when there is no database, so a caller
     * cannot tell the two apart.
     */
    fun getLastSportToday(id: String):UsrSport? {
        var dt:UsrSport? = null
        mDb?.sportDataDao()?.let {
            dt = it.getLastSportToday(id)
        }
        return dt
    }
    /**
     * time is passed to the DAO unchanged.
     */
    fun getSportDatToday(id: String,time: Long):UsrSport3? {
        var dt:UsrSport3? = null
        mDb?.sportDataDao()?.let {
            dt = it.getSportDatToday(id,time)
        }
        return dt
    }
    fun slectUsrSportInDb(usrid: String):List<UsrSport>? {
        var dt:List<UsrSport>? = null
        mDb?.sportDataDao()?.let {
            it.getSportAll(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * ym here, and ymd below, are handed to the DAO as given; its queries set their format.
     */
    fun getSportAllByYm(usrid: String,ym: String):List<UsrSport>? {
        var dt:List<UsrSport>? = null
        mDb?.sportDataDao()?.let {
            it.getSportAllByYm(usrid,ym).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportAllByYm3(usrid: String,ym: String):List<UsrSport3>? {
        var dt:List<UsrSport3>? = null
        mDb?.sportDataDao()?.let {
            it.getSportAllByYmSp3(usrid,ym).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportAllByYmd(usrid: String,ymd: String):List<UsrSport>? {
        var dt:List<UsrSport>? = null
        mDb?.sportDataDao()?.let {
            it.getSportAllByYmD(usrid,ymd).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * Null when mDb is unset, otherwise whatever the DAO returns for this user's total.
     */
    fun getSportCaloriesAll(usrid: String):Double? {
        var dt:Double? = null
        mDb?.sportDataDao()?.let {
            it.getSportCaloriesAll(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportDiatanceAll(usrid: String):Double? {
        var dt:Double? = null
        mDb?.sportDataDao()?.let {
            it.getSportDiatanceAll(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportStepAll(usrid: String):Int? {
        var dt:Int? = null
        mDb?.sportDataDao()?.let {
            it.getSportStepAll(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportCaloriesToday(usrid: String,tdm: Long):Double? {
        var dt:Double? = null
        mDb?.sportDataDao()?.let {
            it.getSportCaloriesToday(usrid,tdm).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportDiatanceToday(usrid: String,tdm: Long):Double? {
        var dt:Double? = null
        mDb?.sportDataDao()?.let {
            it.getSportDiatanceToday(usrid,tdm).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getSportDurationToday(usrid: String,tdm: Long):Double? {
        var dt:Double? = null
        mDb?.sportDataDao()?.let {
            it.getSportDurationToday(usrid,tdm).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * One UsrSport3 row chosen by the DAO, or null.
     */
    fun getMaxSteps(usrid: String):UsrSport3? {
        var dt:UsrSport3? = null
        mDb?.sportDataDao()?.let {
            it.getMaxSteps(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    fun getMaxDuration(usrid: String):UsrSport3? {
        var dt:UsrSport3? = null
        mDb?.sportDataDao()?.let {
            it.getMaxDuration(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * The DAO's list of month strings for usrid, or null without a database.
     */
    fun getSportMonthAll(usrid: String):List<String>? {
        var dt:List<String>? = null
        mDb?.sportDataDao()?.let {
            it.getSportMonth(usrid).let { da->
                dt = da
            }
        }
        return dt
    }
    /**
     * Same insert as insertChatDataInDb, but queued with postDelay. Commands 51 and 20 use this
     * one, and the live command 11 uses the other.
     */
    fun insertChatDataInDbSSDeply(msg: ChatMsg) {
        val task = Runnable{
            mDb?.chatDataDao()?.insert(msg)
        }
        mDbWorkerThread?.postDelay(task)
    }
    /**
     * Public and assigned by callers. Every read and queued write in this class goes through it
     * and does nothing while it is null.
     */
    var mDb: ChatDataBase? = null
    /**
     * Queued deletion of the whole chat history stored for usrid.
     */
    fun deleChatHtry(usrid: String) {
        val task = Runnable{
            mDb?.chatDataDao()?.deleteAll(usrid)
        }
        mDbWorkerThread?.postTask(task)
    }
    fun deleteMsg(who: String,time: Long,groupid: String) {
        val task = Runnable{
            mDb?.chatDataDao()?.deleteMsg(who,time,groupid)
        }
        mDbWorkerThread?.postTask(task)
    }
    fun deleteMsgByKey(keyid: Long) {
        val task = Runnable{
            mDb?.chatDataDao()?.deleteMsgByKey(keyid)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * Marks all of usrid's messages read. The two variants below narrow this to one friend id or
     * one group id, and either of those may be null.
     */
    fun updateChatRead(usrid: String){
        val task = Runnable{
            mDb?.chatDataDao()?.updateRead(usrid)
        }
        mDbWorkerThread?.postTask(task)
    }
    fun updateFridRead(usrid: String,id: String?){
        val task = Runnable{
            mDb?.chatDataDao()?.updateFridRead(usrid,id)
        }
        mDbWorkerThread?.postTask(task)
    }
    fun updateGpRead(usrid: String,groupid: String?){
        val task = Runnable{
            mDb?.chatDataDao()?.updateGpRead(usrid,groupid)
        }
        mDbWorkerThread?.postTask(task)
    }
    /**
     * Shutdown step shared by every failure callback; each caller sets isConn false first. The
     * mDbWorkerThread getter starts a thread when the field is empty, so the next queued write
     * after this one starts a fresh thread.
     */
    fun unConn(){
        ChatDataBase.destroyInstance()//销毁实例
        mDbWorkerThread?.quit()
        mDbWorkerThread = null
        userId = ""
        userNm = ""
        tk = null
    }
    /**
     * Writes to whatever socket ws holds at the time. With no socket the text is dropped, and
     * isConn is not checked.
     */
    fun send(s: String) {
        if (debug) Log.e("","==========onMessage=sendText=${s}")
        ws?.sendText(s)
    }
    /**
     * Set true in onConnected and false in each failure callback.
     */
    var isConn: Boolean = false
    /**
     * The property's own getter already has the JVM name isConn, so this function needs another
     * name to compile; Java calls it isConnected.
     */
    @JvmName("isConnected") fun isConn() = isConn
    var connCmd: ConnCmd? = null
    /**
     * Renamed for the JVM because the property setter already takes the name setConnCmd.
     */
    @JvmName("putConnCmd") fun setConnCmd(cmd: ConnCmd?) { connCmd = cmd }
    /**
     * Group id from the last command 9 reply, written on the socket thread; empty until then.
     */
    var group_id=""
    /**
     * The current socket, replaced by each connect that does not take the early return.
     */
    var ws: WebSocket?=null
    //数据库工作线程，首次访问时创建并启动
    // The socket's reading and writing threads both come here (a message and onConnected): one at a time,
    // or each makes a thread and a record goes to one never started.
    var mDbWorkerThread: DbWorkerThread? = null
        @Synchronized set
        /**
         * Reading never yields null: an empty field is filled with a new, started thread before it
         * is returned.
         */
        @Synchronized get() {
            if (field == null) {
                field = DbWorkerThread("dbWorkerThread")
                field!!.start()
            }
            return field
        }
    companion object {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var connectManager: ConnectManager? = null
        /**
         * connect writes userId, userNm and tk, and unConn clears them. onTextMessage compares
         * each sender with userId.
         */
        var userId = ""
        var userNm = ""
        /**
         * The comma-joined form of gpids that goes into the URL. gpids keeps insertion order and
         * drops duplicates.
         */
        var gpid = ""
        val gpids = mutableSetOf<String>()
        var tk: String? = null
        /**
         * Java sees this getter as instance().
         */
        val instance: ConnectManager @JvmName("instance") get() = getInstance()
        fun getInstance(): ConnectManager {
            if (connectManager == null) {
                connectManager = ConnectManager()
            }
            return connectManager!!
        }
    }

}
