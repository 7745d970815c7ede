/*
 * Shows another user's profile page: name, VIP crown, avatar, area, signature, visitor count, and
 * a star/unstar toggle. It also has buttons that open that user's posts, wallpapers, emoji, cloud
 * and music screens through the host's toFrg. The user arrives as a Parcelable argument read in
 * onCreate, the view is bound in onCreateView, and init sets it up. On each start, profile stats
 * are fetched over HTTP with Volley, and a socket message asks for the friendship details. Replies
 * come back through getCmd, which stores the friendship status and sets the star label. The shared
 * status string is read by the send-message click and copied into the user by the add menu.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.android.volley.Request
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.databinding.FragmentPersonHomeBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.util.Random

/**
 * Bundle key for the User argument; newInstance writes it and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class PersonHomeFragment : MyBaseFrg(), View.OnClickListener {

    /**
     * Set only from the arguments in onCreate; init, loveOne, isFirid and reqPerInfo dereference
     * it with !!, so the fragment must be created through newInstance.
     */
    private var usr: User? = null
    private var _binding: FragmentPersonHomeBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView, which is why the Volley
     * callbacks check the lifecycle state before touching views.
     */
    private val binding get() = _binding!!
    /**
     * Glide shows head_def while the avatar is loading.
     */
    val requestOption = RequestOptions().placeholder(R.drawable.head_def)
    /**
     * Friendship status from the last 72 reply. It is empty until that reply arrives, and becomes
     * "6" when the reply has no data or no status.
     */
    var status = ""
    val gson = Gson()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPersonHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

    }

    /**
     * Most branches open a related screen for this user with ac?.toFrg(target, usr, 72); only the
     * send and star buttons have their own logic.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tv_msg_send -> {
                    // "0" means the user is already a friend
                    if(status=="0"){
                        // 30 is the chat page; when we came from there, just go back
                        if (ac!!.from == 30) {
                            ac?.navBack()
                            return
                        }
                        ac?.toFrg(30, usr, 999)
                    }else{
                        // This also fires before the friendship reply arrives, while status is
                        // still empty.
                        SnackbarUtils.Short(binding.root,getString(R.string.not_frid))
                    }
                }

                R.id.tv_post -> {
                    ac?.toFrg(76, usr, 72)
                }
                R.id.iv_cloud,R.id.tv_wallpaper -> {
                    ac?.toFrg(86, usr, 72)
                }

                R.id.tv_emoji,R.id.iv_emoji_pack -> {
                    ac?.toFrg(81, usr, 72)
                }

                R.id.tv_clound -> {
                    ac?.toFrg(82, usr, 72)
                }

                R.id.iv_mu,R.id.tv_mu -> {
                    ac?.toFrg(83, usr, 72)
                }

                R.id.tv_love->{
                    // The current label stands in for the star state: reading star_ sends type 0,
                    // anything else sends type 1. The label itself changes only later, when a 75
                    // or 76 reply arrives in getCmd.
                    val str=binding.tvLove.text.toString()
                    if(str==getString(R.string.star_))
                    {
                        loveOne(0)
                    }else{
                        loveOne(1)
                    }
                }




            }

        }
    }

    override fun init() {
        setHasOptionsMenu(true)
        // A blank alias counts as missing, so the username is shown instead.
        val name = usr?.alias
        if(!name.isNullOrBlank()){
            binding.tvUsrName.text=name
        }else{
            binding.tvUsrName.text=usr?.username
        }

        binding.tvPost.setOnClickListener(this)

        binding.tvMsgSend.setOnClickListener(this)
        binding.ivEmojiPack.setOnClickListener(this)
        binding.tvEmoji.setOnClickListener(this)

        binding.ivMu.setOnClickListener(this)
        binding.tvMu.setOnClickListener(this)
        binding.tvClound.setOnClickListener(this)
        binding.ivCloud.setOnClickListener(this)
        binding.tvWallpaper.setOnClickListener(this)
        binding.tvLove.setOnClickListener(this)
        if (usr != null) {
            // Throws if level is null. A level above 4 makes the crown visible but keeps whatever
            // image the layout already had.
            if (usr?.level!! > 0) {
                binding.ivVip.visibility = View.VISIBLE
                when(usr?.level){
                    1 -> binding.ivVip.setImageResource(R.drawable.ic_crown1)
                    2 -> binding.ivVip.setImageResource(R.drawable.ic_crown2)
                    3 -> binding.ivVip.setImageResource(R.drawable.ic_crown3)
                    4 -> binding.ivVip.setImageResource(R.drawable.ic_crown4)
                }

            } else {
                binding.ivVip.visibility = View.GONE
            }

        } else {
            binding.ivVip.visibility = View.GONE
        }

        // random query parameter bypasses cached avatars
        Glide.with(mContext!!)
            .load("http://video.soundcorp.example/head_" + usr!!.id + ".png" + "?k=" + Random().nextInt()).apply(requestOption)
            .into(binding.ivHead)

    }

    override fun onStart() {
        super.onStart()
        // Both requests run on every start, so returning to this page refreshes the stats and the
        // friendship state.
        reqPerInfo()
        isFirid()
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items left by other fragments. The add item is inflated only for
        // a non-null user whose id is neither of the two system ids.
        menu.clear()
        if (usr != null) {
            // system accounts get no add menu
            if (usr?.id == "1000001") {

            } else if (usr?.id == "1000000") {

            } else {
                inflater.inflate(R.menu.add,menu)
            }

        }


        return
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: User) =
            PersonHomeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }
    }

    /**
     * If the socket is down, this reconnects with the saved id, login name and token from sp_usr,
     * and also refreshes usrId, which fills fromUserId. The send follows the connect call
     * directly.
     */
    private fun loveOne(tp:Int) {
        if (!ConnectManager.getInstance().isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId,null,usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val mb = MsgBody()
        mb.fromUserId = usrId
        mb.userId=usr!!.id
        // 21: friendship command, 26: star / unstar the user
        mb.cmd = 21
        mb.dowhat=26
        mb.type=tp
        ConnectManager.getInstance().send(gson.toJson(mb))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        if (item.itemId == R.id.menu_item_add) {
            // Copies the current friendship status into the user so the add screen receives it.
            usr!!.status=status
            ac?.toFrg(73, usr, 72)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    /**
     * Handles socket replies by command number; every branch expects obj to be a JSON string.
     */
    override fun getCmd(cmd: Int, obj: Any?) {


        when(cmd){
            72->{
                // This local shadows the usr field. Only its data part is read: status and remark.
                val usr: User=gson.fromJson(obj as String, object : TypeToken<User>() {}.type)

                if(usr.data==null){
                    status="6"
                    binding.tvLove.text= MyApp.getInstance().getString(R.string.star_)
                }else{
                    status=usr.data!!.status?:"6"
                    // A remark of 3 shows the loved label; any other remark shows the star label.
                    if(usr.data!!.remark==3){
                        binding.tvLove.text= MyApp.getInstance().getString(R.string.loveds)
                    }else{
                        binding.tvLove.text= MyApp.getInstance().getString(R.string.star_)
                    }

                }
            }
            // Only code "10025" changes the label, setting it to loved. Any other code leaves the
            // label untouched.
            75 ->{
                val user = gson.fromJson(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ) as BaseResponse
               if(user.code=="10025"){
                  binding.tvLove.text= MyApp.getInstance().getString(R.string.loveds)
              }
            }
            // Same check as 75, but a 10025 reply resets the label to the star text.
            76 ->{
                val user = gson.fromJson(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                ) as BaseResponse
               if(user.code=="10025"){
                  binding.tvLove.text= MyApp.getInstance().getString(R.string.star_)
               }
            }
        }
    }
    private fun reqPerInfo() {
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        //未登录
        if (!isLogin) {
            // No request is made in this case; the method returns after navigating.
            ac?.toFrg(3, null, 72)

            return
        }


        val params = HashMap<String, String>()
        params["location"] = CommUtil.getSystemLocale()
        // Throws if the user or its username is null.
        params["username"] = usr?.username!!
        VolleySingleton.getInstance()!!.addToRequestQueue(
            Request.Method.GET,
            "https://soundcorp.example/api/user/sport/body/info",
            params,
            object : VolleyCallBack {
                override fun onSuccess(resultData: String) {
                    // The reply can arrive after the view is gone, so the result is used only
                    // while STARTED or RESUMED; otherwise it is dropped.
                    if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {

                        val resultBean: SportPerStaticBean = gson.fromJson(
                            resultData, object : TypeToken<SportPerStaticBean>() {}.type
                        )
                        if (resultBean.result) {
                            // A true result is assumed to carry an item, because item!! throws
                            // otherwise.
                            binding.tvArea.text = resultBean.item!!.iso

                            val remark =resultBean.item!!.remark
                            // A blank remark leaves the signature text as it already was.
                            if(!remark.isNullOrBlank()){
                                binding.tvSign.text = resultBean.item!!.remark
                            }

                            binding.tvVisit.text = resultBean.item!!.visitors.toString()


                        } else {
                            //退出登录
                            if (resultBean.message == "logout") {
                                // Only the message "logout" redirects; any other failed result is
                                // ignored.
                                ac?.toFrg(3, null, 72)
                            }
                        }
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                        // Errors are passed to the base class's handleError only while the
                        // fragment is visible.
                        handleError(error)
                    }

                }
            })
    }

    /**
     * Uses the same reconnect-then-send steps as loveOne; the answer is processed later in getCmd.
     */
    private fun isFirid() {
        if (!ConnectManager.getInstance().isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId,null,usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val mb = MsgBody()
        mb.fromUserId = usrId
        mb.userId=usr!!.id
        // 21: friendship command, 24: request friendship details
        mb.cmd = 21
        mb.dowhat=24
        ConnectManager.getInstance().send(gson.toJson(mb))
    }
}
