/*
 * Lets a user edit a group's announcement text and send it over the chat connection. newInstance
 * stores the Group in the fragment arguments, onCreate reads it back, and init fills the edit box
 * with the current announcement. Tapping the toolbar's confirm view calls reqCComplain, which
 * builds a MsgBody and sends it as JSON. getCmd handles command 50 by showing an error snackbar
 * for one response code and navigating back for any other code. The view binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentGpAnnoucBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

private const val ARG_PARAM1 = "param1"

class GpAnnoucFragment : MyBaseFrg() {
    private var currentGroup: Group? = null


    private var _binding: FragmentGpAnnoucBinding? = null


    var gson = Gson()

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            50 -> {
                // The payload is cast to String and parsed into a BaseResponse with Gson.
                val baseResponse = gson.fromJson<BaseResponse>(obj as String, object :
                    TypeToken<BaseResponse>() {}.type)
                // The response code is compared as a string, not a number.
                if (baseResponse.code =="10026") {
                    SnackbarUtils.Short(binding.root,getString(R.string.some_error))
                }else{
                    getAc()?.navBack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGpAnnoucBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view.
        _binding = null
    }

    override fun init() {
        // Without this, onCreateOptionsMenu is never called and the confirm button never appears.
        setHasOptionsMenu(true)
        // If there is no group, setText receives null and the field shows empty.
        binding.etGpAnnouc.setText(currentGroup?.annoucement)
        binding.tvComplainNoti.setOnClickListener {
            val newInstance = YesNoDialogFragment.newInstance()
            newInstance.hiadYesNo()
            newInstance.setTxt(getString(R.string.compain_notify))
            showDialog(newInstance,"yesNoDialogFragment")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Restores the group that newInstance put under ARG_PARAM1.
            currentGroup = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears existing items first so only post_topic's items remain.
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val item = menu.findItem(R.id.v_post)
        val tv = TextView(getMContext())
        // -0x1 is 0xFFFFFFFF, so the text is opaque white; the background below evaluates to
        // 0xFF00FF00, opaque green.
        tv.setTextColor(-0x1)
        tv.setBackgroundColor(-1 shl 24 or (0x00ff00 and -1))
        tv.text = getString(R.string.sure)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tv.setPadding(16, 16, 16, 0)
        tv.setOnClickListener {

            reqCComplain()
        }
        // If post_topic has no v_post item, no action view is set and there is nothing to tap.
        item?.actionView = tv
    }

    private fun reqCComplain() {
        // When disconnected, reconnects with the stored credentials; usrId is also used below as
        // the sender id.
        if(!ConnectManager.instance.isConn){
            usrId = PreferenceUtil["sp_usr", "USR_ID",""] as String
            usrLogin = PreferenceUtil["sp_usr", "LOGIN_NAME",""] as String
            ConnectManager.instance.connect(usrId, usrLogin = usrLogin, token = PreferenceUtil["sp_usr", "TOKEN", ""] as String)
        }
        val msg = binding.etGpAnnouc.text.toString()
        // Empty or whitespace-only text shows a toast and sends nothing.
        if (msg.isBlank()) {
            ToastUtil.toastS(getString(R.string.input))
            return
        }
        val msgBody = MsgBody()
        msgBody.cmd = 21
        msgBody.fromUserId = usrId
        msgBody.groupId = currentGroup?.group_id
        msgBody.dowhat = 18
        msgBody.msg = msg
        ConnectManager.instance.send(gson.toJson(msgBody))
    }


    companion object {

        fun newInstance(gp: Group?) =
            GpAnnoucFragment().apply {
                arguments = Bundle().apply {
                    // The group goes into the arguments Bundle, which onCreate reads back.
                    putParcelable(ARG_PARAM1, gp)
                }
            }
    }
}
