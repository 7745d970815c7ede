/*
 * Runs one group chat screen. It reads a GroupChatFriend from the launching intent and fills the
 * right-hand list with the first group's users. It then registers itself as ConnectManager's
 * command listener. Incoming command 11 JSON becomes a received Msg, and the send button appends a
 * local sent Msg before sending a GroupSendData JSON through ConnectManager. msgList and adapter
 * are shared by both paths, and onDestroy drops the listener.
 */
package com.ralvero.bluedio.chats.main

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ChatSend
import com.ralvero.bluedio.chats.bean.GroupChatFriend
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R

import java.io.ByteArrayOutputStream

class GroupChatActivity : AppCompatActivity(),ConnectManager.ConnCmd {
    private val rcy_chat get() = findViewById<RecyclerView>(R.id.rcy_chat)!!
    private val rcy__right_frids get() = findViewById<RecyclerView>(R.id.rcy__right_frids)!!
    private val btn_send get() = findViewById<Button>(R.id.btn_send)!!
    private val et_input get() = findViewById<EditText>(R.id.et_input)!!
    /**
     * Only command 11 is handled, and obj must then be a ChatSend JSON string, or the cast or
     * parse throws. The new Msg gets no type set, unlike the sent path.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when(cmd){
            11 -> {
                val gson = Gson()
                val chatSend  = gson.fromJson(obj as String, object : TypeToken<ChatSend>() {}.type) as ChatSend
                val msg = Msg()
                msg.content = chatSend.data.content
                msgList.add(msg)
                adapter.notifyItemInserted(msgList.size - 1) // 当有新消息时，刷新RecyclerView中的显示
                rcy_chat.scrollToPosition(msgList.size - 1) // 将RecyclerView定位到最后一行
            }
        }
    }



    /**
     * Backs MsgAdapter, which is told about each insert by index, so every add here must be
     * followed by notifyItemInserted.
     */
    private val msgList = ArrayList<Msg>()
    lateinit var adapter: MsgAdapter

    lateinit var groupChatFriend : GroupChatFriend

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat)


        // Needs a bundle extra "group_chat" holding a parcelable under the same key; if either is
        // missing, the !! throws and the activity fails to start.
        val bundle =  intent.getBundleExtra("group_chat")!!.getParcelable<GroupChatFriend>("group_chat")!!
        groupChatFriend = bundle

        // The list starts with two default Msg entries, so the first real message lands at index
        // 2.
        msgList.add(Msg())
        msgList.add(Msg())

        val layoutManager = LinearLayoutManager(this)
        val lm = LinearLayoutManager(this)
        rcy_chat.layoutManager = layoutManager
        rcy__right_frids.layoutManager = lm
        //准备好好友列表数据
        var frids = if (groupChatFriend.data != null) groupChatFriend.data?.groups!![0].users else ArrayList<User>()
        //适配器
        val fridadapter = FridAdapter()
        //适配器加载
        rcy__right_frids.adapter = fridadapter
        // If data is null the list is empty; otherwise groups[0] must exist, or the line above
        // throws.
        fridadapter.addData(frids.orEmpty())


        // The adapter is assigned before this activity registers as connCmd below, so getCmd never
        // sees an uninitialized lateinit.
        adapter = MsgAdapter(msgList)

        rcy_chat.adapter = adapter

        //当前聊天界面添加一个事件监听
       ConnectManager.getInstance().connCmd = this

        btn_send.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val content = et_input.text.toString()
                // Only the exact empty string is skipped, so input made of just spaces is still
                // sent.
                if ("" != content) {
                    // 当有新消息时，刷新RecyclerView中的显示
                    val msg = Msg()
                    msg.content = content
                    msg.type = Msg.TYPE_SENT
                    msgList.add(msg)
                    adapter.notifyItemInserted(msgList.size - 1) // 当有新消息时，刷新RecyclerView中的显示
                    rcy_chat.scrollToPosition(msgList.size - 1) // 将RecyclerView定位到最后一行
                    et_input.setText("") // 清空输入框中的内容

                    //这里开始发送数据

                    //这段代码用来设置聊天数据
                    //发送的数据需要实例化这个类
                    val chatSend = GroupSendData()

                    chatSend.chatType = 1
                    chatSend.content = content
                    // Both ids rely on data and its first group being present, otherwise the click
                    // handler throws.
                    chatSend.from = groupChatFriend.data?.id!!
                    chatSend.group_id = groupChatFriend.data!!.groups!![0].group_id
                    chatSend.to = "admin"//to传什么？管理员？老师？
                    chatSend.msgType = "1"
                    // Uses the same command code that getCmd handles for incoming messages.
                    chatSend.cmd = 11


                    val gson = Gson()
                    val jsons = gson.toJson(chatSend)

                    ConnectManager.getInstance().send(jsons)

                }
            }
        })


    }

    override fun onDestroy() {
        // The listener is cleared only if it is still this instance, so a newer screen that
        // registered later keeps its listener.
        if (ConnectManager.getInstance().connCmd === this) {
            ConnectManager.getInstance().connCmd = null
        }
        super.onDestroy()
    }

    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // JPEG at quality 70, returned as raw bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
        return baos.toByteArray()
    }

}
