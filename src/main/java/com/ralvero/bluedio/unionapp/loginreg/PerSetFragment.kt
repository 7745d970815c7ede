/*
 * Shows one contact's settings screen, built from a User passed in through newInstance: the remark
 * text, the group label, and a button that either deletes the contact or leads on to adding them.
 * Every change is sent through ConnectManager as a Gson-serialised MsgBody with cmd 21 and a
 * different dowhat value. Replies arrive in getCmd as JSON strings keyed by a numeric command and
 * update the views. onStart asks for the group list, which case 77 stores in arrayList for the
 * group dialog to read. Each sender first reconnects with credentials from the "sp_usr"
 * preferences when the connection is down.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentPerSetBinding
import com.ralvero.bluedio.unionapp.dialog.FridGpDg
import com.ralvero.bluedio.unionapp.dialog.ModyFridSignDg
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Bundle key under which newInstance stores the User and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"
class PerSetFragment : MyBaseFrg(), View.OnClickListener {
    private var _binding: FragmentPerSetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!
    /**
     * Stays null if the fragment was built without newInstance, and later lines force-unwrap it.
     */
    private var usr: User? = null
    /**
     * Created on first click and reused afterwards, with its listener replaced on each click.
     */
    private var fridGpDg: FridGpDg? = null
    private var modyFridSignDg: ModyFridSignDg? = null
    /**
     * Holds the last text typed in the sign dialog; case 70 shows this stored value on success.
     */
    var remark: String = ""
    val gson = Gson()
    /**
     * Filled by case 77 and handed by reference to FridGpDg, so the dialog sees whatever the
     * latest group reply left in it.
     */
    private val arrayList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPerSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * tv_remark and tv_gp only get this listener when init finds status "0", so their branches run
     * only for that case.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.tv_pullback -> {
                    getAc()?.toFrg(27, usr, 73)
                }
                R.id.tv_reco -> {
                    getAc()?.toFrg(58, usr, 73)
                }
                R.id.tv_remark -> {
                    if (modyFridSignDg == null)
                        modyFridSignDg = ModyFridSignDg()
                    modyFridSignDg?.setLsn(object : ModyFridSignDg.Rsl {
                        override fun getRsl(sign: String) {
                            remark = sign
                            updateFridSign(usr!!, sign)
                        }
                    })
                    showDialog(modyFridSignDg!!, "modyFridSignDg")
                }
                R.id.tv_gp -> {
                    if (fridGpDg == null)
                        fridGpDg = FridGpDg.newInstance()
                    fridGpDg?.arrayList = arrayList
                    // Throws if usr or its remark is null.
                    fridGpDg?.type = usr?.remark!!
                    fridGpDg?.setLsn(object : FridGpDg.Rsl{
                        override fun getRsl(type: Int, remarkName: String?) {
                            updateFridGp(type, remarkName)
                        }
                    })
                    showDialog(fridGpDg!!, "fridGpDg")
                }
                R.id.tv_del -> {
                    // The label set in init picks the action: the delete label means delete, and
                    // any other label opens the screen with code 20.
                    if (binding.tvDel.text.toString() == getString(R.string.del_frid))
                        delFrid(usr!!.id!!)
                    else
                        getAc()?.toFrg(20, usr, 73)
                }
            }
        }
    }

    /**
     * Needs binding, so it must run after onCreateView; it reads usr but does not check it for
     * null.
     */
    override fun init() {
        setHasOptionsMenu(true)
        binding.apply {
            tvPullback.setOnClickListener(this@PerSetFragment)
            tvReco.setOnClickListener(this@PerSetFragment)
            tvDel.setOnClickListener(this@PerSetFragment)
            tvRemark.text = usr?.sign
            // Maps the remark code to a group label: 1 gives family, 4 uses the custom remark_name
            // (it must be non-null), and 3, null or any other value gives an empty label.
            val remark_name = when(usr?.remark) {
                0 -> getString(R.string.friend)
                1 -> getString(R.string.family)
                2 -> getString(R.string.colleague)
                4 -> usr?.remark_name!!
                else -> ""
            }
            // Only status "0" keeps group and remark editable and labels the button for deletion;
            // any other status hides both and offers adding.
            if (usr!!.status != "0") {
                tvGp.visibility = View.GONE
                tvRemark.visibility = View.GONE
                binding.tvDel.text = getString(R.string.add_new_frid)
            } else {
                tvRemark.setOnClickListener(this@PerSetFragment)
                tvGp.setOnClickListener(this@PerSetFragment)
                binding.tvDel.text = getString(R.string.del_frid)
            }
            tvGp.text = remark_name
        }
    }

    private fun delFrid(frid: String) {
        // When already connected, usrId keeps its earlier value and is still used as fromUserId
        // below.
        if (!ConnectManager.getInstance().isConn) {
            // A missing preference gives the default "" for the id, login name and token.
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgbody = MsgBody()
        msgbody.fromUserId = usrId
        msgbody.userId = frid
        msgbody.cmd = 21
        // dowhat 7 marks a delete; the contact's id goes in userId.
        msgbody.dowhat = 7
        ConnectManager.getInstance().send(gson.toJson(msgbody))
    }

    fun updateFridSign(frid: User, sign: String) {
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgbody = MsgBody()
        msgbody.fromUserId = usrId
        msgbody.userId = frid.id
        msgbody.sign = sign
        msgbody.cmd = 21
        // dowhat 22 carries the new sign text; remark was already updated by the dialog callback.
        msgbody.dowhat = 22
        ConnectManager.getInstance().send(gson.toJson(msgbody))
    }

    fun updateFridGp(type: Int, remarkName: String?) {
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgbody = MsgBody()
        msgbody.fromUserId = usrId
        msgbody.userId = usr!!.id
        // The group code goes in remark; msg is set only when a custom name is supplied, otherwise
        // it keeps MsgBody's default.
        msgbody.remark = type
        remarkName?.apply {
            msgbody.msg = remarkName
        }
        msgbody.cmd = 21
        msgbody.dowhat = 23
        ConnectManager.getInstance().send(gson.toJson(msgbody))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu so this screen shows no option items.
        menu.clear()
    }

    /**
     * obj must be a JSON String, or the casts below throw; "10025" is the only reply code these
     * cases act on.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            70 -> {
                //更改好友备注 sign
                val item_tyoe = object : TypeToken<BaseResponse>() {}.type
                val baseBody = gson.fromJson<BaseResponse>(obj as String, item_tyoe)
                baseBody.apply {
                    if (code == "10025") {
                        // The label changes only while MainActivity.isFront() is true; otherwise
                        // the old text stays.
                        if (MainActivity.isFront())
                            binding.tvRemark.text = remark
                    }
                }
            }
            28 -> {
                //删除好友
                val item_tyoe = object : TypeToken<BaseResponse>() {}.type
                val baseBody = gson.fromJson<BaseResponse>(obj as String, item_tyoe)
                baseBody.apply {
                    if (code == "10025") {
                        // The host's linkedList is cleared before going back.
                        getAc()?.linkedList?.clear()
                        getAc()?.navBack()
                    }
                }
            }
            71 -> {
                //设置分组 remark
                val item_tyoe = object : TypeToken<BaseResponse>() {}.type
                val baseBody = gson.fromJson<BaseResponse>(obj as String, item_tyoe)
                baseBody.apply {
                    if (code == "10025") {
                        // Codes "0", "1" and "2" map to the standard labels, any other msg is
                        // shown as is, and a null msg throws.
                        val remark_name = when(msg) {
                            "0" -> getString(R.string.friend)
                            "1" -> getString(R.string.family)
                            "2" -> getString(R.string.colleague)
                            else -> msg!!
                        }
                        binding.tvGp.text = remark_name
                    }
                }
            }
            77 -> {
                //自定义标签分组查询
                val item_tyoe = object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type
                val baseBody = gson.fromJson<ChatBaseBean<ChatFrid>>(obj as String, item_tyoe)
                baseBody.apply {
                    val datas = baseBody.data
                    // Cleared first so repeated onStart requests replace the list rather than
                    // append to it; null data leaves it empty.
                    arrayList.clear()
                    datas?.apply {
                        for (frid in this) {
                            arrayList.add(frid.remark_name)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(usr: User) =
            PerSetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, usr)
                }
            }
    }

    private fun getGpLs() {
        if (!ConnectManager.getInstance().isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId, usrLogin = usrLogin, token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val msgbody = MsgBody()
        msgbody.fromUserId = usrId
        msgbody.cmd = 21
        msgbody.dowhat = 27
        ConnectManager.getInstance().send(gson.toJson(msgbody))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the group list is refreshed each time the fragment becomes
        // visible.
        getGpLs()
    }
}
