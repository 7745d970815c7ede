/*
 * Shows a paged list of the files of the group passed in the arguments. Requests go out over the
 * shared ConnectManager connection, and replies come back through getCmd. onStart resets page to 0
 * and sends the first request. Each non-empty reply with cmd 55 raises page by one: the first
 * reply replaces the list and later replies append to it, while an empty reply calls onReachEnd on
 * the adapter. loadMore and the retry callback both send the next request using the current page
 * as its offset. Swiping an item removes it; only items the current user sent lead to a delete
 * request, and conut limits the add menu item.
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

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatGpFileBean
import com.ralvero.bluedio.unionapp.databinding.FragmentGpFileLsBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * Key under which newInstance stores the Group and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class GpFileLsFragment : MyBaseFrg() ,ConnectManager.ConnCmd, BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener{

    /**
     * Stays null if the fragment was created without newInstance arguments, and then every request
     * carries a null groupId.
     */
    private var gp: Group? = null
    var gpFileLsAdapter: GpFileLsAdapter? = null

    /**
     * Counts the non-empty replies received since the last onStart and is sent as the offset of
     * the next request; for example, after two pages page is 2 and the next request asks for
     * offset 2.
     */
    var page=0

    /**
     * Casts the clicked item to ChatGpFileBean and passes the Boolean from playMusicSolo to
     * upPlay; if ac is null the result is null and the adapter is left unchanged.
     */
    override fun onItemClick(t: Any, pos: Int) {
        val bol=ac?.playMusicSolo((t as ChatGpFileBean).file_addr)

        if (bol!=null){
            gpFileLsAdapter?.upPlay(pos,bol)
        }
    }

    override fun onRetryLoadMore() {
        reqGpFileLs()
    }

    override fun loadMore() {
        reqGpFileLs()
    }

    /**
     * Each handled command expects obj to be a JSON string, and any other cmd value is ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when(cmd){
            6 -> {
                //off line login to online
                val baseResponse = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                when (baseResponse.code) {
                    "10007"->{
                        // The list is re-requested only while no page has arrived, so a reconnect
                        // after data has loaded does not fetch the first page a second time.
                        if (page==0){
                            reqGpFileLs()
                        }
                    }
                }
            }
            57->{
                val baseResponse = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                when (baseResponse.code) {
                    "10025"->{
                        // Lowers the count checked against 20 in onOptionsItemSelected, which
                        // frees one slot for adding.
                        conut--
                    }
                }
            }
            55->{
                val msgBody = gson.fromJson<ChatBaseBean<ChatGpFileBean>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<ChatGpFileBean>>() {}.type
                )

                if (msgBody.data!=null&&msgBody.data!!.isNotEmpty()){
                    page++
                    if (page==1){
                        gpFileLsAdapter?.refreshChatGpFileBean(msgBody.data!!)
                        conut=msgBody.data!![0].num
                    }else{
                        gpFileLsAdapter?.addChatGpFileBean(msgBody.data!!)
                    }
                    gpFileLsAdapter?:return
                    gpFileLsAdapter!!.more(true)
                }else{
                    // page is left as it is, so a retry or another loadMore asks for the same
                    // offset again.
                    gpFileLsAdapter?.onReachEnd()
                }
            }
        }
    }

    val gson=Gson()

    private var _binding: FragmentGpFileLsBinding? = null
    /**
     * Stays 0 until the first page arrives, so the limit of 20 cannot block adding before then.
     */
    private var conut=0
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gp = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGpFileLsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun init() {
        setHasOptionsMenu(true)


        // Needs mContext to be non-null and the binding to be inflated before init runs.
        gpFileLsAdapter= GpFileLsAdapter(mContext!!,this,this)
        val linearLayoutManager=LinearLayoutManager(mContext)
        binding.rcyGpFile.layoutManager=linearLayoutManager
        binding.rcyGpFile.adapter=gpFileLsAdapter
        gpFileLsAdapter?.setCl(Color.parseColor("#b2bac2"))

        val itemTouchCb=object : SwipeToDelCb() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // The position is captured before the item is removed, because it is reused both
                // to restore the item and to scroll back to it.
                val adapterPosition=viewHolder.adapterPosition
                val gpFileLsBean=gpFileLsAdapter?.mDataList!![adapterPosition]
                gpFileLsAdapter?.removeGpFileBean(adapterPosition)

                // Only files the current user sent can be deleted; anything else is put back at
                // once, so the swipe has no lasting effect.
                if (gpFileLsBean.fromid==usrId){
                    val dialog=YesNoDialogFragment.newInstance()
                    // The dialog cannot be cancelled, so it always ends in either a delete or a
                    // restore.
                    dialog.isCancelable=false
                    showDialog(dialog,"YesNoDialogFragment")

                    dialog.setTxt(getString(R.string.del_gp_file))
                    dialog.setLsn(object : YesNoDialogFragment.Rsl {
                        override fun getRsl(rsl: Boolean) {
                            dialog.dismiss()
                            if (rsl){
                                // On yes the item stays removed locally and the delete request
                                // carries its id; id!! throws if the bean has no id.
                                reqDelGpFileLs(gpFileLsBean.id!!)
                            }else{
                                gpFileLsAdapter?.restoreGpFileBean(gpFileLsBean,adapterPosition)
                                binding.rcyGpFile.scrollToPosition(adapterPosition)
                            }
                        }
                    })
                }else{
                    gpFileLsAdapter?.restoreGpFileBean(gpFileLsBean,adapterPosition)
                }
            }
        }

        val touchHelper= ItemTouchHelper(itemTouchCb)
        touchHelper.attachToRecyclerView(binding.rcyGpFile)
    }

    override fun onStart() {
        super.onStart()

        // Resetting page makes every return to the screen reload from the first page, and the
        // first reply then replaces the list.
        page=0
        reqGpFileLs()
    }

    override fun onDestroyView() {
        // Playback is stopped before the binding is released.
        ac?.stopMusicSolo()
        super.onDestroyView()
        _binding = null
    }

    //requests the next page of the group's files, reconnecting first if offline
    private fun reqGpFileLs(){
        // When disconnected, stored credentials are read and connect is called, and the send below
        // then runs straight away whatever the outcome.
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil["sp_usr", "USR_ID", ""] as String
            usrLogin =
                PreferenceUtil["sp_usr", "LOGIN_NAME", ""] as String

            ConnectManager.getInstance()
                .connect(usrId, null, usrLogin,
                    PreferenceUtil["sp_usr", "TOKEN", ""] as String)
        }

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.cmd = 21
        msgBody.type = 3
        msgBody.dowhat = 20
        msgBody.groupId = gp?.group_id
        // The offset is the page counter and each request asks for 20 items.
        msgBody.offset = page
        msgBody.count=20
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    /**
     * Uses the same reconnect step as reqGpFileLs, but type is 1 instead of 3 and the file id goes
     * into the userId field.
     */
    fun reqDelGpFileLs(id:String){
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil["sp_usr", "USR_ID", ""] as String
            usrLogin =
                PreferenceUtil["sp_usr", "LOGIN_NAME", ""] as String

            ConnectManager.getInstance()
                .connect(usrId, null, usrLogin,
                    PreferenceUtil["sp_usr", "TOKEN", ""] as String)
        }

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.cmd = 21
        msgBody.type = 1
        msgBody.dowhat = 20
        msgBody.groupId = gp?.group_id
        msgBody.userId=id
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        // The add item is shown only when the current user is the group owner.
        if (gp!=null&&gp!!.owner_id==usrId){
            inflater.inflate(R.menu.add,menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_item_add->{
                //these accounts are not limited to 20 files
                if (usrLogin=="demo_user1"||usrLogin=="demo_user2"||usrLogin=="demo_user3"||usrLogin=="demo_user4"
                    ||usrLogin=="demo_user5"||usrLogin=="demo_user6"){
                }else{
                    // Other accounts are stopped once the count reaches 20.
                    if (conut>=20){
                        // The menu event is consumed and no navigation happens.
                        ToastUtil.toastS(getString(R.string.only_20))
                        return true
                    }
                }
                // Reached by the listed accounts always, and by other accounts while conut is
                // below 20.
                ac?.toFrg(40,gp,39)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance(gp: Group) =
            GpFileLsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, gp)
                }
            }
    }
}
