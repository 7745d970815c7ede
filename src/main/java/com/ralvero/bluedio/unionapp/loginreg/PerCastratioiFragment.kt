/*
 * Shows another user's profile (head image, a follow/unfollow label and an add-friend button) and
 * keeps the follow label in step with replies from the chat connection. On each onStart it sends a
 * follow-state query, and clicks send follow or unfollow requests through ConnectManager. Replies
 * arrive in getCmd, which parses them with Gson and changes the labels. The user comes from the
 * fragment arguments set by newInstance, and most methods dereference it with !!.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.os.Bundle
import android.view.LayoutInflater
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
import com.ralvero.bluedio.unionapp.databinding.FragmentPerCastratioiBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.util.Random
import kotlin.jvm.JvmStatic

/**
 * Bundle key that newInstance writes the User under and onCreate reads it back from.
 */
private const val ARG_PARAM1 = "param1"

class PerCastratioiFragment : MyBaseFrg(),View.OnClickListener {
    /**
     * Profile user from the arguments. Its status is set to "0" by a cmd 72 reply, after which the
     * add-friend click does nothing.
     */
    private var usrBean: User? = null
    val requestOption = RequestOptions().placeholder(R.drawable.head_def)
    val gson=Gson()
    private var _binding: FragmentPerCastratioiBinding?=null
    /**
     * Non-null view only between onCreateView and onDestroyView. Reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?
    {
        _binding = FragmentPerCastratioiBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null if the fragment was not built by newInstance. onStart, loveOne and init
            // would then throw on usrBean!!.
            usrBean=it.getParcelable(ARG_PARAM1)
        }

    }

    override fun onClick(v: View?) {
        // Reads the stored login flag with default false. When logged out, every click goes to
        // screen 3 and the rest is skipped.
        if (!(PreferenceUtil.get("sp_usr","ISLOGIN",false)as Boolean))
        {
            ac?.toFrg(3,null, 75)
            return
        }
        when(v?.id)
        {
            R.id.tv_atten->{
                // The current label picks the request: star_ sends type 0, and any other text
                // sends type 1.
                if (binding.tvAtten.text.toString() == getString(R.string.star_))
                {
                    loveOne(0)
                }
                else{
                    loveOne(1)
                }
            }
            R.id.tv_add_frid->{
                // A status of "0", set in getCmd from a cmd 72 reply, turns this button into a
                // no-op.
                if (usrBean?.status=="0")
                {
                    return
                }
                ac?.toFrg(20,usrBean, 75)
            }
        }
    }
override fun onStart() {
    super.onStart()
    // Re-queries follow state each time the fragment becomes visible, so the label reflects
    // changes made elsewhere.
    loveoOrF()
}
    /**
     * 关注 取关
     */
    fun loveOne(tp:Int){
        if (!ConnectManager.getInstance().isConn)
        {
            // usrId and usrLogin come from the base class. They are reloaded from preferences only
            // when the connection is down; otherwise their current values are sent.
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null, usrLogin,
                    PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.userId = usrBean!!.id
        msgBody.cmd = 21
        msgBody.dowhat = 26
        // The caller supplies 0 or 1 from the label check in onClick.
        msgBody.type = tp
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }


    /**
     * 判断关注与否
     */
    fun loveoOrF(){
        if (!ConnectManager.getInstance().isConn)
        {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin= PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, null, usrLogin,
                    PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.userId = usrBean!!.id
        msgBody.cmd = 21
        // Same message as loveOne but with dowhat 24 and no type. The reply is expected as cmd 72
        // in getCmd.
        msgBody.dowhat = 24
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }


    override fun init() {
        binding.tvAddFrid.setOnClickListener(this)
        binding.tvAtten.setOnClickListener(this)
        // A fresh random query value gives each load a different URL, so Glide does not reuse a
        // cached copy of the head image.
        Glide.with(mContext!!).load("http://video.headset-vendor.example/head_${usrBean!!.id}.png?k=${Random().nextInt()}")
            .apply(requestOption).into(binding.ivHead)
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        // Replies are dropped unless the fragment is STARTED or RESUMED, which also keeps binding
        // from being read after the view is gone.
        if (this.lifecycle.currentState != Lifecycle.State.STARTED && this.lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        when (cmd) {
            75 -> {
                val baseResponse: BaseResponse =
                    gson.fromJson(obj as String, object : TypeToken<BaseResponse>() {}.type)
                // Only code 10025 changes the label. Any other code leaves the label as it was.
                if (baseResponse.code == "10025") {
                    binding.tvAtten.text = MyApp.getInstance().getString(R.string.loveds)
                }
            }
            72->{
                val userBean1 = gson.fromJson<User>(obj as String, object : TypeToken<User>() {}.type)
                // A null data field resets the label to star_. Non-null data may set the label to
                // loveds (remark 3) and mark the user's status as "0".
                if (userBean1.data!=null) {
                    if (userBean1.data!!.remark==3) {
                        binding.tvAtten.text = MyApp.getInstance().getString(R.string.loveds)
                    }
                    if (userBean1.data!!.status=="0")
                    {
                        usrBean?.status="0"
                        binding.tvAddFrid.text = getString(R.string.frid_yes)
                    }
                }else {
                    binding.tvAtten.text = MyApp.getInstance().getString(R.string.star_)
                }
            }
            76->{
                val baseResponse: BaseResponse =
                    gson.fromJson(obj as String, object : TypeToken<BaseResponse>() {}.type)
                // Mirrors the cmd 75 case: on code 10025 the label goes back to star_, so the next
                // click sends type 0.
                if (baseResponse.code == "10025") {
                    binding.tvAtten.text = MyApp.getInstance().getString(R.string.star_)
                }
            }
        }

    }


    companion object {
        /**
         * Creates the fragment for the given user.
         */
        @JvmStatic
        fun newInstance(usrBean: User) =
            PerCastratioiFragment().apply {
                // Stores the user as a Parcelable under ARG_PARAM1, where onCreate reads it back.
                arguments = Bundle().apply {
                    this.putParcelable(ARG_PARAM1, usrBean)
                }
            }
    }
}
