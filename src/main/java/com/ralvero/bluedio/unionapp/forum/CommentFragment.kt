/*
 * Shows one forum post and its comments in a paged list, and plays the post's first video link
 * when it has one. init builds the player before the adapter, then calls req, which fetches pages
 * of 20 over Volley; handleResponse advances page and tells the adapter whether to replace or
 * append. The adapter's isLoading, isNone and isFailed flags are shared by the scroll listener,
 * req and the response handlers, so overlapping or useless requests are not sent. Taps come back
 * through onItemClick, and those that need the chat server send a message via ConnectManager,
 * whose replies arrive in getCmd.
 */
package com.ralvero.bluedio.unionapp.forum

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.ActivityCommentBinding
import com.ralvero.bluedio.unionapp.dialog.CommentRyDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class CommentFragment:MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {


    lateinit var commentAdp: CommentAdp
    private var formid:Long = 0

    private var proManu: ForumlsBean? = null

    var page=0

    var player: SimpleExoPlayer?= null

    private var _binding: ActivityCommentBinding? = null
    /**
     * Non-null accessor for _binding; it is valid only between onCreateView and onDestroyView,
     * because onDestroyView sets the backing field to null.
     */
    private val binding get() = _binding!!

    var gson = Gson()
    var total: Int=0
    /**
     * Stays 0 until a cmd 13 reply arrives; onItemClick treats any value below 1 as unknown and
     * falls back to the device clock.
     */
    private var servertime: Long = 0L
    val gp = Group()//需要加入的群

    override var TAG: String? = "CommentFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The player is released before the view is torn down, so the adapter rows no longer drive
        // a live player.
        releasePlayer()
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, `object`: Any?) {
        // Replies that arrive while the fragment is not STARTED or RESUMED are dropped, so no
        // Snackbar or navigation is attempted on a hidden screen.
        if(!(lifecycle.currentState==Lifecycle.State.STARTED
                    ||lifecycle.currentState==Lifecycle.State.RESUMED))return
        when(cmd){
            8->{
                val cng = gson.fromJson<Group>(`object` as String,object : TypeToken<Group>() {}.type)
                LogUtil.e("", cng.toString())
                if (cng.data == null) {
                    val v = binding.root
                    val tip = getString(R.string.join_group_failed)
                    SnackbarUtils.Short(v, tip)
                    return
                }
                // A result of 0 does nothing, 1 opens the joined group with the returned data, 4,
                // 8 and 9 each show their own tip, and any other code falls back to the generic
                // join-failed tip.
                when (cng.data!!.result) {
                    0 -> {
                    }
                    1 -> ac?.toFrg(24, cng.data!!.data!!, 8)
                    4 -> {
                        val v = binding.root
                        val tip = getString(R.string.group_black)
                        SnackbarUtils.Short(v, tip)
                    }
                    8 -> {
                        val v = binding.root
                        val tip = getString(R.string.wait_group_permit)
                        SnackbarUtils.Short(v, tip)
                    }
                    9 -> {
                        val v = binding.root
                        val tip = getString(R.string.admin_reject)
                        SnackbarUtils.Short(v, tip)
                    }
                    else -> {
                        val v = binding.root
                        val tip = getString(R.string.join_group_failed)
                        SnackbarUtils.Short(v, tip)
                    }
                }
            }
            13->{//服务器时间
                val getData = gson.fromJson<BaseResponse>(`object` as String,
                    object : TypeToken<BaseResponse>() {}.type)
                // Kept for the 90-day age check in onItemClick.
                servertime=getData.servertime
            }
            72->{//跳转到发帖人的主页，remark==3时可聊天
                val user = gson.fromJson<User>(`object` as String,object : TypeToken<User>() {}.type)

                // The target user is built from the post's creator, with empty strings when
                // proManu is null; only the navigation target (72 or 75) depends on the reply.
                val topics = User()
                topics.nick = proManu?.createby ?: ""
                topics.username = proManu?.createby ?: ""
                topics.id=proManu?.userid ?: ""

                if(user.data!=null&&user.data!!.remark==3){
                    ac?:return
                    ac?.toFrg(72, topics, 999)
                }else{
                    ac?.toFrg(75, topics, 999)
                }
            }
        }

    }

    private fun loveoOrF(id: String) {//1.是否连接着聊天服务器。
        // When the chat link is down, usrId and usrLogin are reloaded from preferences before
        // connecting, so the message below carries the current user id.
        if (!ConnectManager.getInstance().isConn()) {
           usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
           usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null, usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val vd = MsgBody()
        vd.fromUserId = usrId
        vd.userId = id
        vd.cmd=21
        vd.dowhat=24
        ConnectManager.getInstance().send(gson.toJson(vd))
    }

    /**
     * Runs after the view exists; it reads proManu with !!, so the fragment must be created
     * through newInstance with a non-null bean.
     */
    override fun init() {
        setHasOptionsMenu(true)
        proManu?.let {
            formid = it.id
        }
        binding.tvComme.setOnClickListener {
            // Users who are not logged in are sent to screen 3 instead of the comment editor.
            if (!(PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean)){
                ac?.toFrg(3, null, 8)
                return@setOnClickListener
            }else{
                ac?.toFrg(15,  proManu?.id!!)
            }
        }
        binding.rcyCommeLs.layoutManager=LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        // The player must exist before CommentAdp is built, because the adapter receives the
        // player reference once at construction; an empty or null video list leaves it null.
        if(proManu!!.video!=null&&proManu!!.video!!.isNotEmpty()){
            initializePlayer()
        }

        // Pages are counted from 0, and handleResponse relies on page becoming 1 after the first
        // success to tell a fresh load from an append.
        page=0
        commentAdp=CommentAdp(this,this,player)
        commentAdp.forumlsBean = proManu
        binding.rcyCommeLs.adapter=commentAdp

        binding.rcyCommeLs.apply {
            addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(binding.rcyCommeLs.layoutManager!!) {
                override fun onLoadMore() {
                    // Once isNone is set there is nothing more to fetch; the isLoading check keeps
                    // fast scrolling from queuing the same page twice.
                    if(commentAdp.isNone)return
                    if(!commentAdp.isLoading){
                        commentAdp.isLoading=true
                        req()
                    }
                }
            })
        }
        req()

    }
    private fun initializePlayer() {
        // Guarded so repeated init calls reuse the one player instead of leaking extra instances.
        if(player==null){
            player = SimpleExoPlayer.Builder(requireContext()).build()

            val dsf = mContext?.let {
                val userAgent = Util.getUserAgent(mContext!!, getString(R.string.app_name))
                DefaultDataSourceFactory(it, userAgent)
            }
            // Only the first entry of the video list is played; for example a link ending in "mp4"
            // takes the progressive branch, while any other ending is built as HLS.
            val s=proManu!!.video!![0]
            val item =MediaItem.fromUri(Uri.parse(proManu!!.video!![0]))
            // mp3/mp4 play progressively, anything else is treated as HLS
            val vl: BaseMediaSource? = if(s.endsWith("mp3")||s.endsWith("mp4")){
                ProgressiveMediaSource.Factory(dsf!!).createMediaSource(item)
            } else {
                HlsMediaSource.Factory(dsf!!).createMediaSource(item)
            }
            player!!.setMediaSource(vl!!)

            // Prepare the player.
            player!!.prepare()

            player!!.addListener(object :Player.EventListener{

                @Suppress("DEPRECATION")
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // Logs only when playback reaches the end while play was requested; pausing
                    // does not trigger it.
                    if(playWhenReady&&playbackState== SimpleExoPlayer.STATE_ENDED)LogUtil.e("","===================end==")
                }

            })
        }
    }
    override fun onStop() {
        super.onStop()
        // Pauses without releasing, so the player and its buffered position survive a return to
        // the screen.
        player?.playWhenReady = false
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }
    fun req(){
        // Also checked here so that retry and direct calls cannot request past the last page.
        if(commentAdp.isNone)return
        val mValue = HashMap<String, String>()
        mValue["topicid"] = formid.toString()
        // page is the zero-based index of the next page still needed, because it is only advanced
        // after a successful response.
        mValue["page"] = page.toString()
        mValue["pageSize"] = "20"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://app.example/api/info/comment/list", mValue,
            object :VolleyCallBack{
                override fun onFail(error: Throwable) {
                    commentAdp.isLoading=false
                    // Failures are ignored for UI purposes when the screen is not visible, but
                    // isLoading is reset first so a later scroll can try again.
                    if(!(lifecycle.currentState==Lifecycle.State.STARTED
                                ||lifecycle.currentState==Lifecycle.State.RESUMED))return
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Success is also accepted in CREATED, so a page that arrives while the
                    // fragment is stopped is still stored in the adapter.
                    if(!(lifecycle.currentState==Lifecycle.State.STARTED
                                ||lifecycle.currentState==Lifecycle.State.RESUMED
                                ||lifecycle.currentState==Lifecycle.State.CREATED))return
                    val bl=gson.fromJson<BaseBean<CommentBean.CommentItm>>(result,object : TypeToken<BaseBean<CommentBean.CommentItm>>() {}.type)
                    handleResponse(bl)
                }

            }
        )

    }

    override fun loadMore() {
        // Used by the adapter's load-more row; it marks loading before issuing the request, like
        // the scroll listener.
        if(commentAdp.isNone)return
        commentAdp.isLoading=true
        req()
    }

    //判断是否能进群。可以进则进
    private fun isJoinGp(gp: Group) {
        if (!ConnectManager.getInstance().isConn()) {
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null, usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        // cmd 7 is the request type the chat server answers with the cmd 8 reply handled in
        // getCmd.
        gp.cmd=7
        ConnectManager.getInstance().send(gson.toJson(gp))
    }
    override fun onItemClick(`object`: Any, position: Int) {
        // Position -9 asks about the post's author; the connection callback is cleared and then
        // set to this fragment so the reply is delivered to getCmd here.
        if(position==-9){
            ConnectManager.getInstance().setConnCmd(null)
            ConnectManager.getInstance().setConnCmd(this)
            val userid=proManu!!.userid!!
            loveoOrF(userid)
            return
        }
        if(position==-99){
           if(!(PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean)) {
               ac?.toFrg(3, null, 8)
               return
           }
            if(servertime<1){
                servertime=System.currentTimeMillis()
            }
            // createat and servertime are in milliseconds; the tip is shown once the post is more
            // than 90 days old.
            if((servertime-(`object` as ForumlsBean).createat)>(3600L*24*90*1000)){//发布时间大于90
                val v = binding.root
                val tip = getString(R.string.too_long_too_chat)
                SnackbarUtils.Short(v, tip)
                return
            }

            // The group description is rebuilt on every tap in the shared gp field, using the
            // current user id for the avatar and the post for topic, owner and name.
            usrId = PreferenceUtil.get("sp_usr","USR_ID","") as String
            gp.ispublic = 4
            gp.avatar ="http://video.app.example/head_"+usrId+".png"
            gp.topicid=formid.toString()
            gp.owner_id = proManu?.userid
            gp.name=proManu?.title!!
            gp.group_owner = proManu?.createby
            isJoinGp(gp)
            return
        }
        // Any other negative position carrying a String is treated as an image link and opened
        // full screen, which needs no login.
        if(position<0 && `object` is String){//全屏看图
            val it = Intent(mContext, FullImgActivity::class.java)
            it.putExtra("imgurl",`object`)
            mContext?.startActivity(it)
            return
        }

        // Replying to a comment requires login; non-logged-in taps go to screen 3 like the comment
        // button.
        if(!(PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean)){
            ac?.toFrg(3, null, 8)
            return
        }
    if(`object` is CommentBean.CommentItm) {
        // The reply dialog targets the tapped comment by passing its topic id and its own id as
        // parent.
        val comm=CommentRyDg.newInstance()
        comm.setTopicId(`object`.topicid)
        comm.setParentid(`object`.id)
        comm.setLsn(object : CommentRyDg.IRySucc{
            override fun isSuccChild(b: Boolean, `object`: CommentBean.CommentItm2) {
                //回复成功
                commentAdp.addCommentItmBean(`object`,position)
            }

            override fun isSucc(b: Boolean, `object`: CommentBean.CommentItm) {

            }

        })
        showDialog(comm, "commentRyDgItem")
    }

}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read once here; init later depends on this value being present.
            proManu = it.getParcelable("forumlsbean")
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // These entries are removed from the shared options menu so they do not appear while the
        // comments are shown.
        menu.removeItem(R.id.v_post)
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.menu_item_s)
        menu.removeItem(R.id.menu_item_download)
        menu.removeItem(R.id.menu_item_bussiness)
    }
    override fun onRetryLoadMore() {
        // Reissues the request for the same page, since a failure never advanced page.
        req()
    }

    private fun handleResponse(bean: BaseBean<CommentBean.CommentItm>) {
        commentAdp.isLoading=false
        // A response with result false or null items changes nothing except clearing isLoading.
        if(bean.result&&bean.items!=null){
            page++
            total = bean.total
            // A total of 0 or an empty page marks the list finished; for example, a third page
            // with no items sets isNone, and later scrolls send no request.
            if(total==0|| bean.items!!.size<=0){
                commentAdp.isNone = true
                return
            }
            commentAdp.total = bean.total.toLong()
            // page was just incremented, so 1 means the first page: it is loaded without the
            // append flag, while page 2 and later pass true to add to the existing rows.
            if(page==1){
                commentAdp.loadCommentlsBean(bean.items!!)

            }else{
                commentAdp.loadCommentlsBean(bean.items!!,true)

            }
            return
        }
    }

    override fun handleError(error: Throwable) {
        commentAdp.isLoading=false
        LogUtil.e(TAG!!,error.toString())
        // isFailed lets the adapter show its retry row, which calls onRetryLoadMore.
        commentAdp.isFailed=true
    }
    companion object {
        @JvmStatic
        fun newInstance(proManu: ForumlsBean?): CommentFragment {
            val fragment = CommentFragment()
            val bundle = Bundle()
            bundle.putParcelable("forumlsbean",proManu)
            fragment.arguments = bundle
            return fragment
        }
    }

}
