package com.ralvero.bluedio.unionapp.loginreg

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.ralvero.bluedio.unionapp.chats.ChatFridLsAdapter
import com.ralvero.bluedio.unionapp.chats.SwipeToDelCb
import com.ralvero.bluedio.unionapp.databinding.FragmentFriendCircleBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class FriendCircleFragment : MyBaseFrg(), ChatFridLsAdapter.ItmClk,View.OnClickListener {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    val binding: FragmentFriendCircleBinding get() = _binding!!
    private var _binding: FragmentFriendCircleBinding? =null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFriendCircleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held after the view is destroyed.
        _binding = null
    }

    var chatFriL:ChatFridLsAdapter? = null
    var chatFriL1:ChatFridLsAdapter? = null
    var chatFriL2:ChatFridLsAdapter? = null
    var chatFriL3:ChatFridLsAdapter? = null
    var chatFriL4:ChatFridLsAdapter? = null
    val friends = java.util.ArrayList<ChatFrid>()
    val colledges = java.util.ArrayList<ChatFrid>()
    val ohters = java.util.ArrayList<ChatFrid>()
    // Header and list views of the custom groups, replaced on every cmd 77 reply.
    private val gpViews = mutableListOf<View>()
    val familys = java.util.ArrayList<ChatFrid>()

    val gson = Gson()
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_frid-> clickGp(binding.tvFrid,binding.rcyFridLs)
            R.id.tv_family->clickGp(binding.tvFamily,binding.rcyFamilyLs)
            R.id.tv_comp->clickGp(binding.tvComp,binding.rcyCompLs)
            R.id.tv_stars->{
                if(binding.tvStars.isSelected){
                    binding.tvStars.isSelected = false
                    binding.tvStars.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stars,0,R.drawable.ic_arrow_down,0)
                    binding.rcyStarLs.visibility = View.GONE
                }else{
                    // Stars and followers are fetched each time the section is expanded, not on
                    // collapse. They use their own icons instead of clickGp's fixed one.
                    getLovesOFans(0)
                    binding.tvStars.isSelected = true
                    binding.tvStars.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stars,0,R.drawable.ic_arrow_up,0)
                    binding.rcyStarLs.visibility = View.VISIBLE
                }
            }
            R.id.tv_fllower ->{
                if(binding.tvFllower.isSelected){
                    binding.tvFllower.isSelected = false
                    binding.tvFllower.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follower,0,R.drawable.ic_arrow_down,0)
                    binding.rcyFollowerLs.visibility = View.GONE
                }else{
                    getLovesOFans(1)
                    binding.tvFllower.isSelected = true
                    binding.tvFllower.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follower,0,R.drawable.ic_arrow_up,0)
                    binding.rcyFollowerLs.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Toggles a section. Selected means expanded, with the up arrow and the list visible.
     * Deselecting hides the list and shows the down arrow.
     */
    fun clickGp(tv:TextView,rcy:RecyclerView){
        if(tv.isSelected){
            tv.isSelected = false
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_frid_,0,R.drawable.ic_arrow_down,0)
            rcy.visibility = View.GONE
        }else{
            tv.isSelected = true
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_frid_,0,R.drawable.ic_arrow_up,0)
            rcy.visibility = View.VISIBLE
        }
    }
    /**
     * tp is 0 for the star list and 1 for the follower list, as passed by onClick. The result is
     * expected as reply 73 or 74.
     */
    fun getLovesOFans(tp:Int){
        // This reconnect pattern repeats before every send. usrId and usrLogin are re-read from
        // preferences only when disconnected; otherwise the values already held are used. The send
        // follows at once without waiting for the connection.
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

            ConnectManager.instance.connect(usrId,null, usrLogin, PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }
        val body = MsgBody()
        body.fromUserId = usrId
        body.cmd = 21
        body.type = tp
        body.dowhat = 25
        ConnectManager.instance.send(gson.toJson(body))

    }

    override fun chatMsgClk(frid: ChatFrid) {

    val user = User()
         user.id = frid.friendid
         user.nick = frid.friendnick
         user.username = frid.friendnick
         user.alias = frid.friendalias
         user.sign = frid.sign
         user.remark = frid.remark
         user.level = frid.level
         user.remark_name = frid.remark_name

         ac?.toFrg(30,user,67)
    }

    override fun chagFrigSign(frid: ChatFrid) {
        if(frid.remark == 99){return}//系统账号

       ac?.toFrg(87,null,67)
    }

    /**
     * Moves a friend to another group by sending the new remark value for that friend id.
     */
    fun updateFridGp(frid:ChatFrid, remark:Int){
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

            ConnectManager.instance.connect(usrId,null, usrLogin, PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }

        val body = MsgBody()
        body.fromUserId = usrId
        body.userId = frid.friendid
        body.remark = remark
        body.cmd = 21
        body.dowhat = 23
        ConnectManager.instance.send(gson.toJson(body))
    }
    override fun init() {
        setHasOptionsMenu(true)

        val frdManager = LinearLayoutManager(mContext)
        val familyManager = LinearLayoutManager(mContext)
        val compManager = LinearLayoutManager(mContext)
        val starManager = LinearLayoutManager(mContext)
        val followerManager = LinearLayoutManager(mContext)
        binding.rcyFridLs.layoutManager = frdManager
        binding.rcyFamilyLs.layoutManager = familyManager
        binding.rcyCompLs.layoutManager = compManager
        binding.rcyStarLs.layoutManager = starManager
        binding.rcyFollowerLs.layoutManager = followerManager

        chatFriL = ChatFridLsAdapter()
        chatFriL1 = ChatFridLsAdapter()
        chatFriL2 = ChatFridLsAdapter()
        chatFriL3 = ChatFridLsAdapter()
        chatFriL4 = ChatFridLsAdapter()

        chatFriL?.itmClk = this
        chatFriL1?.itmClk = this
        chatFriL2?.itmClk = this
        // Star and follower rows open the profile page through toPh instead of the chat page, and
        // ignore the sign action.
        chatFriL3?.itmClk = object :ChatFridLsAdapter.ItmClk{
            override fun chatMsgClk(frid: ChatFrid) {
                toPh(frid)
            }

            override fun chagFrigSign(frid: ChatFrid) {

            }
        }
        chatFriL4?.itmClk = object :ChatFridLsAdapter.ItmClk{
            override fun chatMsgClk(frid: ChatFrid) {
                toPh(frid)
            }

            override fun chagFrigSign(frid: ChatFrid) {
            }

        }
        binding.rcyFridLs.adapter = chatFriL
        binding.rcyFamilyLs.adapter = chatFriL1
        binding.rcyCompLs.adapter = chatFriL2
        binding.rcyStarLs.adapter = chatFriL3
        binding.rcyFollowerLs.adapter = chatFriL4

        binding.tvFrid.setOnClickListener(this)
        binding.tvComp.setOnClickListener(this)
        binding.tvFamily.setOnClickListener(this)


        binding.tvFrid.setOnLongClickListener {
            ac?.toFrg(87,null,67)
            true
        }

        binding.tvComp.setOnLongClickListener {
            ac?.toFrg(87,null,67)
            true
        }
        binding.tvFamily.setOnLongClickListener {
            ac?.toFrg(87,null,67)
            true
        }
        binding.tvFllower.setOnClickListener(this)
        binding.tvStars.setOnClickListener(this)

        val mIth =ItemTouchHelper(object : SwipeToDelCb() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                val positon = viewHolder.adapterPosition
                // The row is captured and removed from the adapter before the dialog opens, so the
                // list already looks updated. Cancelling puts the same object back at the same
                // position; confirming only sends the delete request.
                val frid = chatFriL?.frids!![positon]
                chatFriL?.removeFrid(positon)
              val fragment =  YesNoDialogFragment.newInstance()
                fragment.isCancelable = false
                fragment.setTxt(getString(R.string.sure_del_frid))
                fragment.lsn = object :YesNoDialogFragment.Rsl{

                    override fun getRsl(confirmed: Boolean) {
                      fragment.dismiss()
                      if(confirmed){
                          delFrid(frid.friendid)
                      }else{
                          chatFriL?.restoreFrid(frid,positon)
                          binding.rcyFridLs.scrollToPosition(positon)
                      }
                    }
                }
                showDialog(fragment, "YesNoDialogFragment")


            }
        })

        // Swipe-to-delete is attached to the main friend list only; the other lists cannot be
        // swiped.
        mIth.attachToRecyclerView(binding.rcyFridLs)

    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps this fragment's menu from being added on top of items already
        // present.
        menu.clear()
        inflater.inflate(R.menu.search_add,menu)

        val item = menu.findItem(R.id.action_search)

        // The cast is non-null, so the menu item must have an action view or this throws.
        val searchView = item?.actionView as androidx.appcompat.widget.SearchView
        searchView.isSubmitButtonEnabled = false

        val complete = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        val dayNight = PreferenceUtil.get("sp_usr","DAY_NIGHT",false) as Boolean
        if(dayNight){
            complete?.setHintTextColor(Color.BLACK)
            complete?.setTextColor(Color.BLACK)
        }else{
            complete?.setHintTextColor(Color.WHITE)
            complete?.setTextColor(Color.WHITE)
        }

        searchView.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Filtering runs only while the full list has items. It rebuilds frids from
                // frids_copy with a case-insensitive match on friendnick. A blank query restores
                // the full list through reverFd.
                if(chatFriL != null && chatFriL?.frids_copy!!.size > 0){
                    chatFriL?.frids?.clear()
                     for(frid in chatFriL?.frids_copy!!){
                         if(frid.friendnick.contains(newText!!, ignoreCase = true)){
                             chatFriL?.searchFd(frid)
                         }
                     }
                }
                if(newText?.isBlank()!!){chatFriL?.reverFd()}

                return false
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_seach_add) {
          ac?.toFrg(34,null,67)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends the delete request only; the row was already removed from the adapter by the swipe.
     */
    fun delFrid(frid:String){
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

            ConnectManager.instance.connect(usrId,null, usrLogin, PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }

        val body = MsgBody()
        body.fromUserId = usrId
        body.userId = frid
        body.cmd = 21
        body.dowhat = 7
        ConnectManager.instance.send(gson.toJson(body))
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        // Replies are dropped unless the fragment is STARTED or RESUMED, so the binding is always
        // present below. Replies missed while stopped are not lost because onStart requests both
        // lists again.
        if((!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED))) return

        when(cmd){

            // Full friend list reply. A fixed system contact is appended, then every entry is
            // sorted into exactly one group by remark: 1 family, 2 colleagues, 4 others, anything
            // else (including the system contact's 99) friends.
            32->{
                val bs = gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String, object : TypeToken<ChatBaseBean<ChatFrid>>(){}.type)
                val arr = bs.data ?: arrayListOf<ChatFrid>()

                val frid = ChatFrid()
                // Only an "en" locale gets the first id and sign; every other locale gets the
                // second pair.
                if(CommUtil.getSystemLocale() == "en"){
                    frid.friendid = "1000000"
                    frid.sign = "bluedio"
                }else{
                    frid.friendid = "1000001"
                    frid.sign = "蓝弦客服"
                }

                frid.friendnick = "bluedio"
                frid.friendalias = "bluedio"
                frid.status = 0
                // remark 99 marks this entry as the system contact, which chagFrigSign refuses to
                // act on.
                frid.remark = 99
                frid.usrid = usrId

               arr.add(frid)
                friends.clear()
                familys.clear()
                colledges.clear()
                ohters.clear()
                for (item in arr){
                    fetchChatDataFromDb(item)
                    when(item.remark){
                        1->familys.add(item)
                        2->colledges.add(item)
                        4->ohters.add(item)
                        else->friends.add(item)
                    }

                }
                   // Only three adapters are filled here. The remark-4 entries stay in ohters and
                   // are shown through the group sections built for reply 77.
                   chatFriL?.addFrid(friends)
                   chatFriL1?.addFrid(familys)
                   chatFriL2?.addFrid(colledges)
            }

            // A reply with code "10025" triggers a fresh friend-list request so the lists pick up
            // the change.
            71->{
                val back = gson.fromJson<BaseResponse>(obj as String, object : TypeToken<BaseResponse>(){}.type)
                if(back.code == "10025")
                reqFrid()
            }
            73->{
                // This local shadows the friends field. Only the star list adapter is updated
                // here.
                val friends = gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String, object : TypeToken<ChatBaseBean<ChatFrid>>(){}.type).data
                if(friends != null)
                 chatFriL3?.addFrid(friends)
            }
            74->{
                val friends = gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String, object : TypeToken<ChatBaseBean<ChatFrid>>(){}.type).data
                if(friends != null)
                chatFriL4?.addFrid(friends)
            }
            77->{
                // Builds one collapsible header and list per group name. Members are taken from
                // ohters by matching remark_name, so a group is filled only if reply 32 was
                // handled before this reply.
                val grps = gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String, object : TypeToken<ChatBaseBean<ChatFrid>>(){}.type).data
                if(grps != null){
                    gpViews.forEach { binding.ln.removeView(it) }
                    gpViews.clear()
                    for (g in grps){
                        //item 布局
                        val tv = TextView(mContext).apply {
                            text = g.remark_name
                        }
                       //frid recycleview
                        val rcy = RecyclerView(mContext!!).apply {
                            layoutManager = LinearLayoutManager(mContext)
                        }
                        val rclrAdapter  = ChatFridLsAdapter().apply {
                            itmClk = this@FriendCircleFragment
                        }
                        rclrAdapter.itmClk = this
                        val listFridGp = mutableListOf<ChatFrid>()
                        for(f in ohters){
                            if(f.remark_name == g.remark_name){
                                listFridGp.add(f)
                            }
                        }
                        rclrAdapter.addFrid(listFridGp)
                        rcy.adapter = rclrAdapter

                        // New group lists start collapsed, with the down arrow, to match the fixed
                        // sections' default.
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_frid_,0,R.drawable.ic_arrow_down,0)
                        tv.compoundDrawablePadding = 16
                        rcy.visibility = View.GONE
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                        tv.setPadding(16,16,16,16)
                        // When the DAY_NIGHT preference is true the header text is black,
                        // otherwise white, as in the search field.
                        val dayNight = PreferenceUtil.get("sp_usr","DAY_NIGHT",false) as Boolean
                        if(dayNight){
                            tv.setTextColor(Color.BLACK)
                        }else{
                            tv.setTextColor(Color.WHITE)
                        }

                        tv.setOnClickListener {
                            clickGp(tv,rcy)
                        }

                        tv.setOnLongClickListener {
                            ac?.toFrg(87,null,67)
                            true
                        }
                        binding.ln.addView(tv)
                        binding.ln.addView(rcy)
                        gpViews.add(tv)
                        gpViews.add(rcy)

                    }
                }
            }

        }


    }

    fun toPh(frid: ChatFrid){
        val user = User()
        user.id = frid.friendid
        user.nick = frid.friendnick
        user.username = frid.friendnick
        user.alias = frid.friendalias
        user.sign = frid.sign
        user.level = frid.level
        user.remark = frid.remark
        user.remark_name = frid.remark_name
        ac?.toFrg(72,user,67)
    }
    private fun fetchChatDataFromDb(frid:ChatFrid) {
        Thread(Runnable {
            if(ConnectManager.instance.mDb==null){
                ConnectManager.instance.mDb= ChatDataBase.getInstance(MyApp.instance.applicationContext)
            }
            val count = ConnectManager.instance.mDb?.chatDataDao()?.countFridMsgUnRead(PreferenceUtil.get("sp_usr","USR_ID","") as String,frid.friendid)

            if(count !=null)frid.count = count
            _binding?.root?.post {
                listOf(chatFriL, chatFriL1, chatFriL2).forEach { it?.notifyDataSetChanged() }
                gpViews.forEach { (it as? RecyclerView)?.adapter?.notifyDataSetChanged() }
            }
            }).start()
    }
    /**
     * Both the friend list and the group names are requested on every start, so the lists are
     * refreshed whenever the fragment returns to view.
     */
    override fun onStart() {
        super.onStart()
        reqFrid()

        getGpLs()
    }

    /**
     * Requests the whole friend list; its reply is handled as cmd 32.
     */
    fun reqFrid(){
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

            ConnectManager.instance.connect(usrId,null, usrLogin, PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }

        val body = MsgBody()
        body.fromUserId = usrId
        body.cmd = 21
        body.dowhat = 11
        body.type = 0
        ConnectManager.instance.send(gson.toJson(body))


    }

    fun getGpLs(){ //获取组名称list
        if(!ConnectManager.instance.isConn()){
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

            ConnectManager.instance.connect(usrId,null, usrLogin, PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }

        val body = MsgBody()
        body.fromUserId = usrId
        body.cmd = 21
        body.dowhat = 27
        ConnectManager.instance.send(gson.toJson(body))
    }
    companion object {
        @JvmStatic
        fun newInstance() =FriendCircleFragment()
    }
}
