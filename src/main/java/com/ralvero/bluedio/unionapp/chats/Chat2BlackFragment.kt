/*
 * Shows a confirmation screen for blocking the User passed in its arguments, then sends the block
 * request over the chat connection. newInstance packs a type and a User into the arguments, and
 * onCreate reads them back. init fills the name label and wires the confirm button, whose tap
 * calls black. black builds a MsgBody, serializes it with Gson and hands it to ConnectManager.
 * getCmd parses a cmd 31 payload as a BaseResponse and shows a failure or a success toast.
 */
package com.ralvero.bluedio.unionapp.chats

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
import com.ralvero.bluedio.unionapp.databinding.FragmentChat2BlackBinding
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * A simple [Fragment] subclass.
 * Use the [Chat2BlackFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class Chat2BlackFragment : MyBaseFrg(), View.OnClickListener {

    private var _binding: FragmentChat2BlackBinding? = null
    var type = 0
    var usr: User? = null

    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView makes the
     * !! operator throw a NullPointerException.
     */
    private val binding: FragmentChat2BlackBinding get() = _binding!!
    var gson = Gson()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChat2BlackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        // Type 0 fills a formatted resource string with nick and alias, type 1 puts them on two
        // lines, and any other type leaves the label unchanged.
        if (type == 0) {
            binding.tvName.text = getString(R.string.gp_to_black, usr?.nick, usr?.alias)
        } else if (type == 1) {
            binding.tvName.text = "${usr?.nick}\n${usr?.alias}"
        }
        binding.btnSure.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every existing item, so this screen shows no menu actions.
        menu.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type stays 0 and usr stays null, so the label and the request are
        // built from null nick, alias and id.
        arguments?.let {
            type = it.getInt(ARG_PARAM1)
            usr = it.getParcelable(ARG_PARAM2)
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            31 -> {
                val base: BaseResponse = gson.fromJson(
                        obj as String,
                        object : TypeToken<BaseResponse>() {}.type
                )
                // Any code other than "10026", including a missing one, counts as success and
                // closes the screen.
                when (base.code) {
                    "10026" -> {
                        ToastUtil.toastS(getString(R.string.black_fail))
                    }
                    else -> {
                        ToastUtil.toastS(getString(R.string.black_suc))
                        (ac as MainActivity?)?.navBack()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type Type of the target.
         * @param usr User to block.
         * @return A new instance of fragment Chat2BlackFragment.
         */
        fun newInstance(type: Int, usr: User) =
                Chat2BlackFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM1, type)
                        putParcelable(ARG_PARAM2, usr)
                    }
                }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sure -> {
                black()
            }
        }
    }

    /**
     * Asks for a reconnect on every call before sending; the cast throws if ac is neither null nor
     * a MainActivity.
     */
    fun black() {
        (ac as MainActivity?)?.reConnChat()

        val bodymsg = MsgBody()
        bodymsg.fromUserId = getUsrId()
        bodymsg.userId = usr?.id
        bodymsg.cmd = 21
        bodymsg.dowhat = 10
        bodymsg.type = type
        // The text typed into etSome is sent as msg and may be an empty string.
        bodymsg.msg = binding.etSome.text.toString()
        // Only type 0 attaches the user's groupId to the request.
        if (type==0) bodymsg.groupId= usr?.groupId
        ConnectManager.getInstance().send(gson.toJson(bodymsg))
    }
}
