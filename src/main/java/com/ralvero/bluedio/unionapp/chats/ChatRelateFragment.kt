/*
 * Shows the friend list for usrId, with entry points to group and new-friend screens, and drives
 * all of it through ConnectManager messages. init wires the click listeners, attaches a
 * ChatFridLsAdapter to the recycler and sends the friend-list request, and onResume sends that
 * request again. Replies come back as JSON strings through getCmd: command 32 adds friends to the
 * adapter, and command 70 carrying code 10025 makes the fragment send the request once more. Row
 * callbacks from the adapter either pass a User built from the friend to ac.toFrg, or show
 * ModyFridSignDg, whose result is sent out as a sign update.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentChatRelateBinding
import com.ralvero.bluedio.unionapp.dialog.ModyFridSignDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * 好友列表及群入口
 */
class ChatRelateFragment: MyBaseFrg(), View.OnClickListener, ChatFridLsAdapter.ItmClk {

    private var _binding: FragmentChatRelateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private var chatFriL:ChatFridLsAdapter? = null

    private var  modyFridSignDg:ModyFridSignDg? = null

    companion object {
        fun newInstance()=ChatRelateFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChatRelateBinding.inflate(inflater, container, false)
        return binding.root


    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        binding.tvAnyGroup.setOnClickListener(this)
        binding.tvMyGroup.setOnClickListener(this)
        binding.tvNewFrid.setOnClickListener(this)
        binding.ivNewFrid.setOnClickListener(this)

        val manager = LinearLayoutManager(mContext)
        binding.rcyFridLs.layoutManager = manager
        chatFriL = ChatFridLsAdapter().also {
            it.itmClk = this
        }
        binding.rcyFridLs.adapter = chatFriL
        reqFrid()
    }

    var gson = Gson()
    fun reqFrid(){
        // When there is no connection, it first reconnects with the id and token stored in
        // preferences; when already connected, the existing usrId value is sent unchanged.
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID","") as String
            ConnectManager.instance.connect(usrId,null,usrLogin,PreferenceUtil.get("sp_usr", "TOKEN","") as String)
        }

        val msg = MsgBody()
        msg.fromUserId = usrId
        // updateFridSign uses the same cmd 21 but sets dowhat 22 and also carries the target
        // friend id and the sign.
        msg.cmd=21
        msg.dowhat = 11
        msg.type = 0
        ConnectManager.instance.send(gson.toJson(msg))
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.tv_any_group ->ac?.toFrg(21)
            R.id.tv_my_group ->ac?.toFrg(32)
            R.id.iv_new_frid, R.id.tv_new_frid ->ac?.toFrg(33)
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when(cmd){
            32->{
                // The anonymous TypeToken keeps the generic ChatFrid argument, so Gson builds data
                // with the right element type; a reply without data throws at the non-null
                // assertion.
                val chatFrid: ChatBaseBean<ChatFrid> = gson.fromJson(obj as String, object : TypeToken<ChatBaseBean<ChatFrid>>(){}.type)
                chatFriL?.addFrid(chatFrid.data!!)
            }
            70->{
                val logsu: BaseResponse = gson.fromJson(obj as String, object : TypeToken<BaseResponse>(){}.type)
                // Only this response code triggers a resend; replies with any other code are
                // ignored.
                if(logsu.code=="10025")
                    reqFrid()
            }

        }
    }

    override fun chatMsgClk(frid: ChatFrid) {
        // Maps the friend fields onto a User; username reuses friendnick, so nick and username
        // carry the same value.
        val usr = User().apply {
            id = frid.friendid
            nick = frid.friendnick
            alias = frid.friendalias
            username = frid.friendnick
        }
        ac?.toFrg(30,usr)
    }

    override fun onResume() {
        super.onResume()
        reqFrid()
    }

    override fun chagFrigSign(frid: ChatFrid) {
        // One dialog instance is reused, but its listener is replaced on every call, so the result
        // applies to the friend tapped most recently.
        if(modyFridSignDg==null) modyFridSignDg = ModyFridSignDg()
        modyFridSignDg!!.also {
            it.setLsn(object : ModyFridSignDg.Rsl{
                override fun getRsl(sign: String) {
                    updateFridSign(frid,sign)
                }
            })
        }
        showDialog(modyFridSignDg!!,"modyFridSignDg")
    }

    fun updateFridSign(frid:ChatFrid,sign:String){
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID","") as String
            // Reloads usrLogin as well as usrId from preferences before reconnecting.
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME","") as String
            ConnectManager.instance.connect(usrId,null,usrLogin,PreferenceUtil.get("sp_usr", "TOKEN","") as String)
        }

        val msg = MsgBody()
        msg.fromUserId = usrId
        msg.userId = frid.friendid
        msg.sign = sign
        msg.cmd=21
        msg.dowhat = 22
        ConnectManager.instance.send(gson.toJson(msg))
    }
}
