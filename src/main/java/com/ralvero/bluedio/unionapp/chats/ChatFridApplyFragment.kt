/*
 * Shows a friend or group list in a RecyclerView through ChatFridApplyAdapter, sends MsgBody
 * requests as JSON through the ConnectManager singleton, and handles the replies in getCmd by
 * command number. The optional Group passed to newInstance sets the mode: with a group it loads
 * the group's type-3 list; without one it asks for the user's friend list. Adapter clicks send
 * action commands. Most replies then re-request a list, and the list replies (23, 32, 42) fill the
 * adapter again.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentFridApplyBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

private const val ARG_PARAM1 = "param1"

/**
 * Registers itself as the adapter's ItmClk, so the adapter's clicks come back to longClk and
 * chatMsgClk.
 */
class ChatFridApplyFragment : MyBaseFrg(),ChatFridApplyAdapter.ItmClk {

    /**
     * One Gson instance serves both encoding outgoing MsgBody objects and parsing incoming reply
     * strings.
     */
    var gson = Gson()
    /**
     * Set only in onCreate from the arguments. Null selects the no-group mode and makes the add
     * menu appear.
     */
    private var gp :Group? = null
    private var _binding: FragmentFridApplyBinding? = null

    private var chatapplAdap: ChatFridApplyAdapter? = null

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!

    /**
     * Acts only on User items. The request names the user and the first group in that user's
     * groups list.
     */
    override fun longClk(frid: Any) {
        if (frid is User) {
            val bdy = MsgBody()
            bdy.fromUserId = getUsrId()
            bdy.userId = frid.id
            // When groups is null the safe calls leave groupId null, so the request goes out
            // without a group.
            bdy.groupId = frid.groups?.get(0)?.group_id
            bdy.cmd = 21
            bdy.dowhat = 10
            bdy.type = 2
            ConnectManager.getInstance().send(gson.toJson(bdy))
        }
    }

    /**
     * Branches on the item's runtime type. A ChatFrid request targets friendid, and a User request
     * also carries the user's first group id.
     */
    override fun chatMsgClk(frid: Any) {
        if(frid is ChatFrid){
            val bdy = MsgBody()
            bdy.fromUserId = getUsrId()
            bdy.userId = frid.friendid
            bdy.cmd = 21
            // Example: status 2 or 1 gives dowhat=10 and type=3. Any other status, including 0,
            // gives dowhat=6 and type=0.
            when(frid.status){
                2 ,1 ->{
                    bdy.dowhat = 10
                    bdy.type = 3
                }
                else ->{
                    bdy.dowhat = 6
                    bdy.type = 0

                }
            }
            ConnectManager.getInstance().send(gson.toJson(bdy))
        }else if(frid is User){
            val bdy = MsgBody()
            bdy.fromUserId = getUsrId()
            bdy.userId = frid.id
            bdy.groupId = frid.groups?.get(0)?.group_id
            bdy.cmd = 21
            bdy.dowhat = 4
            ConnectManager.getInstance().send(gson.toJson(bdy))
        }
    }

    /**
     * Each reply's obj is cast to String and parsed as JSON, so a non-String obj throws
     * ClassCastException. Reply codes are compared as strings.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when(cmd){
            6 ->{
                // Only code "10007" triggers a reload. Any other code for command 6 is ignored
                // silently.
                when (gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ).code) {
                    "10007" ->{
                        // Clears the list first so that the reload does not append to stale rows.
                        chatapplAdap?.clearData()
                        if(gp != null){
                            reqGpBlack()
                        }else{
                            reqFrid()
                            reqGp()
                        }
                    }


                }
            }
            // Shows success or failure, then re-requests the group list whatever the code was.
            25 ->{
                when (gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ).code) {
                    "10025" ->{
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.deal_success)
                        )
                    }
                    else ->{
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.deal_fail)
                        )
                    }
                }
                // With gp null, reqGp connects if needed and then returns without sending
                // anything.
                reqGp()
            }
            27 ->{
                when (gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ).code) {
                    "10025" ->{
                        ToastUtil.toastS(MyApp.instance.getString(R.string.to_be_frid))
                    }
                    else ->{
                        SnackbarUtils.Short(
                            binding.root,
                            MyApp.instance.getString(R.string.some_error)
                        )
                    }
                }
                reqFrid()
            }
            23 ->{
                // The reply is read as ChatBaseBean<User>, and its data is cast to List<User> for
                // the adapter.
                val responBdy = gson.fromJson<ChatBaseBean<*>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<User>>() {}.type
                )

                if(responBdy.data != null){
                    responBdy.data?.let { chatapplAdap?.setDstaUser(it as List<User>) }
                }
            }
            // Commands 42 and 32 share one parser and both replace the adapter's ChatFrid data.
            42, 32 ->{
                val responBdy = gson.fromJson<ChatBaseBean<*>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type
                )
                if(responBdy.data != null){
                    responBdy.data?.let { chatapplAdap?.setDsta(it as List<ChatFrid>) }
                }
            }
            45 ->{
                when (gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ).code) {
                    "10025" ->{
                        ToastUtil.toastS(getString(R.string.re_whith_success))
                    }
                    else ->{
                        SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.re_whith_fail)
                        )
                    }
                }
                reqFrid()
            }
            // Here "10026" means failure and any other code means success. The list is cleared in
            // both cases, but it is reloaded only when gp is set.
            31->{
                when (gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ).code) {
                    "10026" ->{

                        ToastUtil.toastS(getString(R.string.black_fail))

                    }
                    else ->{
                        ToastUtil.toastS(getString(R.string.black_suc))

                    }
                }
                chatapplAdap?.clearData()
                if(gp != null){
                    reqGpBlack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentFridApplyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun init() {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        chatapplAdap = ChatFridApplyAdapter()
        var manager = LinearLayoutManager(mContext)
        binding.rcyChatApply.layoutManager = manager
        binding.rcyChatApply.adapter = chatapplAdap
        chatapplAdap?.itmClk = this
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first means only this fragment's item shows. In group mode the menu stays
        // empty.
        menu.clear()
        if(gp== null){
            inflater.inflate(R.menu.add, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Navigates through the host's toFrg with a different target and origin pair for each
            // mode.
            R.id.menu_item_add -> {
                if(gp != null){
                    ac?.toFrg(19, from = 18)
                }else{
                    ac?.toFrg(34, from = 33)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs each time the fragment becomes visible again, so the lists refresh after returning from
     * other screens.
     */
    override fun onStart() {
        super.onStart()
        if(gp != null){
            reqGpBlack()
        }else{
            // In no-group mode reqGp returns early, so only the friend request is actually sent.
            reqFrid()
            reqGp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so that the fragment does not hold a destroyed view.
        _binding = null
    }


    private fun reqFrid(){
        // If disconnected, reloads the id, login and token from the "sp_usr" preferences and
        // reconnects. The send below runs whatever the connect outcome is.
        if(!ConnectManager.getInstance().isConn){
            //链接
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            setUsrLogin(PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String)
            ConnectManager.getInstance().connect(getUsrId(), usrLogin = getUsrLogin(), token = (PreferenceUtil.get("sp_usr", "TOKEN", "") as String))
        }

        // Carries only the sender id and the cmd/dowhat/type triple (21/11/1), with no target user
        // or group.
        val cmd = MsgBody()
        cmd.fromUserId = getUsrId()

        cmd.cmd = 21
        cmd.dowhat = 11
        cmd.type = 1
        ConnectManager.getInstance().send(gson.toJson(cmd))
    }

    private fun reqGp(){
        if(!ConnectManager.getInstance().isConn){
            //链接
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            setUsrLogin(PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String)
            ConnectManager.getInstance().connect(getUsrId(), usrLogin = getUsrLogin(), token = (PreferenceUtil.get("sp_usr", "TOKEN", "") as String))
        }
        // The connection check above runs even when gp is null, before this early return.
        if(gp == null)return
        val cmd = MsgBody()
        cmd.fromUserId = getUsrId()
        cmd.cmd = 21
        cmd.groupId = gp?.group_id
        cmd.dowhat = 1
        cmd.type = 1
        ConnectManager.getInstance().send(gson.toJson(cmd))
    }

    /**
     * Same flow as reqGp, except that type is 3 instead of 1.
     */
    private fun reqGpBlack(){
        if(!ConnectManager.getInstance().isConn){
            //链接
            setUsrId(PreferenceUtil.get("sp_usr", "USR_ID", "") as String)
            setUsrLogin(PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String)
            ConnectManager.getInstance().connect(getUsrId(), usrLogin = getUsrLogin(), token = (PreferenceUtil.get("sp_usr", "TOKEN", "") as String))
        }
        if(gp == null)return
        val cmd = MsgBody()
        cmd.fromUserId = getUsrId()
        cmd.cmd = 21
        cmd.groupId = gp?.group_id
        cmd.dowhat = 1
        cmd.type = 3
        ConnectManager.getInstance().send(gson.toJson(cmd))
    }
    companion object {

        /**
         * gp may be null. A null argument leaves the fragment in no-group mode.
         */
        fun newInstance(gp: Group?) =
            ChatFridApplyFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, gp)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Runs before onCreateView and onStart, so gp is fixed before the menu is built and
            // before the first request is sent.
            gp = it.getParcelable(ARG_PARAM1)
        }
    }
}
