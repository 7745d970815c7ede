/*
 * Shows a group's details: the owner and name labels, a row of member avatars, and entries that
 * open news, files, complaints and name editing. onStart sends a member request. The cmd 23 reply
 * rebuilds the avatar row and then calls reqNews, and the cmd 46 reply stores chatNews for the
 * news entry. The exit entry either leaves or deletes the group, depending on the label init gave
 * it. Replies with cmd 30 or 29 remove the group id from ConnectManager.gpids and navigate back,
 * unless the code is "10026". Which controls are visible depends on ispublic and on whether the
 * user owns the group.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentGpInfoBinding
import com.ralvero.bluedio.unionapp.ui.CircleIV
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

private const val ARG_PARAM1 = "param1"

class GpInfoFragment : MyBaseFrg(), ConnectManager.ConnCmd, View.OnClickListener {
    private var gp: Group? = null
    private var _binding: FragmentGpInfoBinding? = null
    /**
     * Null until a cmd 46 reply arrives; while it is null or empty, the news entry shows a
     * snackbar instead of navigating.
     */
    private var chatNews: List<ChatNewsBean>? = null
    /**
     * Avatar loads show ic_person_unselected while the image is loading.
     */
    val headOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_person_unselected)
    /**
     * Filled from LOGIN_NAME in init; used as the current user's avatar label and compared with
     * group_owner.
     */
    private var usrNick = ""

    var gson = Gson()

    private val binding get() = _binding!!

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_gp_news -> {
                    if (chatNews.isNullOrEmpty()) {
                        SnackbarUtils.Short(binding.root, getString(R.string.no_msg))
                    } else {
                        ac?.toFrg(37, chatNews, 25)
                    }
                }
                R.id.tv_gp_file -> {
                    ac?.toFrg(39, gp, 25)
                }
                R.id.tv_complain -> {
                    ac?.toFrg(28, gp, 25)
                }
                R.id.tv_gd_name -> {
                    ac?.toFrg(29, gp, 25)
                }
                R.id.tv_exit -> {
                    // The action is chosen by comparing the shown text with R.string.exit, and any
                    // other text calls delGp. init sets the text to del_gp for owners of groups
                    // with ispublic 3 or 5.
                    if (binding.tvExit.text == getString(R.string.exit))
                        exitGp()
                    else
                        delGp()
                }
            }
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            23 -> {
                val lsUsr = gson.fromJson<ChatBaseBean<User>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<User>>() {}.type
                ).data
                // The row is cleared first because every onStart triggers another reply, and
                // without this the avatars would stack up.
                _binding?.lnGpMan?.removeAllViews()

                // A non-owner is added first, built from the local id and nick. Members from the
                // reply then skip usrId, so the current user never appears twice.
                gp?.let {
                    if (it.owner_id != usrId) {
                        val usr = User()
                        usr.id = usrId
                        usr.nick = usrNick
                        addGpManLs(usr)
                    }
                }

                lsUsr?.let {
                    if (it.isNotEmpty())
                        for (usr in it) {
                            if (usr.id != usrId)
                                addGpManLs(usr)
                        }
                }
                // null asks for the add entry, which addGpManLs only builds for the owner of a
                // group whose ispublic is not 3.
                addGpManLs(null)

                // News is requested only after the member reply, so chatNews always loads after
                // the avatar row.
                reqNews()
            }
            46 -> {
                chatNews = gson.fromJson<ChatBaseBean<ChatNewsBean>>(
                    obj as String,
                    object :
                        TypeToken<ChatBaseBean<ChatNewsBean>>() {}.type
                ).data
            }
            30 -> {
                val baseAb = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                when (baseAb.code) {
                    "10026" -> ToastUtil.toastS(getString(R.string.some_error))
                    else -> {
                        // The group id is removed from the shared gpids collection before the
                        // screen navigates back.
                        if (ConnectManager.gpids.isNotEmpty())
                            ConnectManager.gpids.remove(gp?.group_id)
                        ac?.navBack()
                    }
                }
            }
            29 -> {
                val baseAb = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                when (baseAb.code) {
                    "10026" -> ToastUtil.toastS(getString(R.string.some_error))
                    else -> {
                        if (ConnectManager.gpids.isNotEmpty())
                            ConnectManager.gpids.remove(gp?.group_id)
                        ac?.let {
                            // Unlike the cmd 30 branch, this branch also clears linkedList on ac
                            // before navigating back.
                            it.linkedList?.clear()
                        }
                        ac?.navBack()
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(param1: Group) =
            GpInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }
    }

    private fun reqNews() {
        // reConnChat is called before the message is built, as in every other request method in
        // this file.
        ac?.reConnChat()

        val body = MsgBody()
        body.fromUserId = usrId
        body.cmd = 21
        body.dowhat = 17
        body.groupId = gp?.group_id
        body.type = 0

        ConnectManager.instance.send(gson.toJson(body))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGpInfoBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gp = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onStart() {
        super.onStart()
        reqMan()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun reqMan() {
        ac?.reConnChat()

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.groupId = gp?.group_id
        msgBody.cmd = 21
        msgBody.dowhat = 1
        // Groups with ispublic 3 send type 4, and all others send type 0.
        msgBody.type = if (gp?.ispublic == 3) 4 else 0

        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        // Compares with USR_ID read from preferences instead of the usrId field. The owner gets
        // black_add, members with isjoin 1 get more, and everyone else gets an empty menu.
        if (gp?.owner_id == PreferenceUtil.get("sp_usr", "USR_ID", "") as String) {
            inflater.inflate(R.menu.black_add, menu)
        } else {
            if (gp?.isjoin == 1)
                inflater.inflate(R.menu.more, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_gp_man_add -> {
                ac?.toFrg(35, gp?.group_id, 25)
                true
            }

            R.id.menu_item_more -> {
                ac?.toFrg(36, gp?.group_id, 25)
                true
            }

            R.id.menu_item_gp_more -> {
                ac?.toFrg(18, gp, 25)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Marks the user with type 0 and the group id when the viewer owns the group, and type 1
     * otherwise; tapping one's own avatar does nothing.
     */
    private fun clkHead(usr: User) {
        usr.type = when {
            gp?.owner_id == usrId -> {
                usr.groupId = gp?.group_id
                0
            }

            else -> 1
        }
        if (usr.id != usrId)
            ac?.toFrg(26, usr, 25)
    }

    private fun addGpManLs(usr: User?) {
        // Replies can arrive after onDestroyView, and then nothing is added.
        if (_binding == null) return

        val ln = LinearLayoutCompat(mContext!!)
        ln.orientation = LinearLayoutCompat.VERTICAL
        // These sizes and the padding below are in pixels, not density-independent units.
        ln.minimumHeight = 100
        ln.minimumWidth = 100
        val cv = CircleIV(mContext!!)
        cv.minimumWidth = 80
        cv.minimumHeight = 80

        if (usr == null) {
            // null adds the "add member" entry, shown to the owner only
            if (gp?.ispublic == 3)
                return

            if (gp!!.owner_id != usrId) return
            cv.setImageResource(R.drawable.ic_group_add)
            cv.setOnClickListener {
                // Ownership is checked again when the entry is clicked, not only when it is built.
                if (gp?.owner_id == usrId)
                    ac?.toFrg(23, gp?.group_id, 25)
            }
            ln.setOnClickListener {
                if (gp?.owner_id == usrId)
                    ac?.toFrg(23, gp?.group_id, 25)
            }
            val tv = TextView(mContext)
            tv.text = getString(R.string.gp_add_man)
            tv.gravity = Gravity.CENTER
            tv.setTextColor(Color.parseColor("#b2bac2"))

            ln.addView(cv)
            ln.addView(tv)
        } else {
            // Loads the avatar with Glide from an address built from usr.id, using the headOption
            // placeholder.
            Glide.with(mContext!!)
                .load("http://video.headset.example/head_" + usr.id + ".png")
                .apply(headOption)
                .into(cv)
            val tv = TextView(mContext)
            tv.text = usr.nick
            tv.gravity = Gravity.CENTER

            // The DAY_NIGHT preference chooses between the two label colours.
            val dn = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
            if (dn) {
                tv.setTextColor(Color.parseColor("#181719"))
            } else {
                tv.setTextColor(Color.parseColor("#f2f2f2f2"))
            }
            ln.addView(cv)
            ln.addView(tv)
            cv.setOnClickListener {
                clkHead(usr)
            }
            ln.setOnClickListener {
                clkHead(usr)
            }
        }
        ln.gravity = Gravity.CENTER
        ln.setPadding(16, 0, 16, 0)
        binding.lnGpMan.addView(ln)
    }

    /**
     * Reads usrId and usrNick from preferences; reqMan, clkHead and the reply handlers all compare
     * against these values.
     */
    override fun init() {
        setHasOptionsMenu(true)
        binding.tvAdmin.text = gp?.group_owner
        binding.tvGdName.text = gp?.name
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        usrNick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String

        when {
            // ispublic 3 hides exit, complaint and textView40. If group_owner matches the nick,
            // exit and textView40 come back with the del_gp label, so other users get no exit
            // action.
            gp?.ispublic == 3 -> {
                binding.tvExit.visibility = View.GONE
                binding.textView40.visibility = View.GONE
                binding.tvComplain.visibility = View.GONE
                if (gp!!.group_owner == usrNick) {
                    binding.tvExit.visibility = View.VISIBLE
                    binding.tvExit.text = getString(R.string.del_gp)
                    binding.textView40.visibility = View.VISIBLE
                    binding.tvExit.setOnClickListener(this)
                }
            }

            // For ispublic 5 the owner check also compares group_owner with the nick, not owner_id
            // with usrId.
            gp?.ispublic == 5 -> {
                if (gp!!.group_owner == usrNick) {
                    binding.tvExit.visibility = View.VISIBLE
                    binding.tvExit.text = getString(R.string.del_gp)
                    binding.tvComplain.visibility = View.GONE
                    binding.textView40.visibility = View.VISIBLE
                    binding.tvExit.setOnClickListener(this)
                } else {
                    binding.tvExit.setOnClickListener(this)
                }
            }

            else -> {
                binding.tvExit.setOnClickListener(this)
            }
        }

        // An owner whose id matches gets the complaint entry hidden and the name label made
        // clickable; the complaint listener below is still set either way.
        if (gp?.owner_id == usrId) {
            binding.tvComplain.visibility = View.GONE
            binding.tvGdName.setOnClickListener(this)
        }
        binding.tvComplain.setOnClickListener(this)
        binding.tvGpNews.setOnClickListener(this)
        binding.tvGpFile.setOnClickListener(this)
    }

    /**
     * Sends dowhat 9, while delGp sends dowhat 8; the two messages differ only in that value.
     */
    private fun exitGp() {
        ac?.reConnChat()

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.groupId = gp?.group_id
        msgBody.cmd = 21
        msgBody.dowhat = 9

        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    private fun delGp() {
        ac?.reConnChat()

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.groupId = gp?.group_id
        msgBody.cmd = 21
        msgBody.dowhat = 8

        ConnectManager.instance.send(gson.toJson(msgBody))
    }
}
