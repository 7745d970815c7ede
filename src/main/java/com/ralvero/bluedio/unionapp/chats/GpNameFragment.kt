/*
 * Shows the group's current name and sends the text typed in etName, together with the group id,
 * over the chat connection when the confirm view in the menu is tapped. The reply comes back
 * through getCmd as command 40. A reply with code "10026" shows an error snackbar, and any other
 * code navigates back. The group arrives through newInstance's arguments and is read in onCreate,
 * so gp is set before init fills tvName. The view binding is usable only between onCreateView and
 * onDestroyView.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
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
import com.ralvero.bluedio.unionapp.databinding.FragmentGpNameBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

private const val ARG_PARAM1 = "param1"

class GpNameFragment : MyBaseFrg() {

    private var _binding: FragmentGpNameBinding? = null
    var gson = Gson()
    var gp: Group? = null

    override fun getCmd(cmd: Int, obj: Any?) {
        if (cmd == 40) {
            // obj must be the reply's JSON String, or the cast throws ClassCastException.
            val bean = gson.fromJson<BaseResponse>(obj as String, object : TypeToken<BaseResponse>() {}.type)
            if (bean.code == "10026") {
                SnackbarUtils.Short(binding.root, getString(R.string.some_error))
            } else {
                ac?.navBack()
            }
        }
    }

    /**
     * The !! throws whenever _binding is null, so every binding access must fall between
     * onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentGpNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; binding then throws until
        // the next onCreateView.
        _binding = null
    }

    override fun init() {
        // Without this the framework does not call onCreateOptionsMenu, so the confirm view that
        // triggers upGpName would never appear.
        setHasOptionsMenu(true)
        binding.tvName.text = gp?.name

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items added earlier, so the menu holds only what post_topic
        // defines.
        menu.clear()
        inflater.inflate(R.menu.post_topic, menu)
        val menuItem = menu.findItem(R.id.v_post)
        val iv = TextView(mContext)
        iv.setTextColor(Color.WHITE)
        iv.setBackgroundColor(Color.GREEN)
        iv.text = getString(R.string.sure)
        iv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // setPadding takes raw pixels, not dp, so the visible padding varies with screen density.
        iv.setPadding(16, 16, 16, 0)
        iv.setOnClickListener { upGpName() }
        // If post_topic has no v_post item, findItem returns null and no confirm view is
        // installed.
        menuItem?.actionView = iv
    }

    fun upGpName() {
        // usrId is reloaded from the "sp_usr" preferences only in this branch; when already
        // connected, the inherited usrId is used as it stands.
        if (!ConnectManager.getInstance().isConn()) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.getInstance().connect(usrId,
                usrLogin = usrLogin,
                token = PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
        }
        val bodyGet = MsgBody()
        bodyGet.cmd = 21
        bodyGet.fromUserId = usrId
        bodyGet.groupId = gp?.group_id
        bodyGet.dowhat = 15
        bodyGet.type = 2
        // The text is sent as typed, with no check, so an empty field sends an empty msg.
        bodyGet.msg = binding.etName.text.toString()
        ConnectManager.getInstance().send(gson.toJson(bodyGet))
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param gp The group whose name is edited.
         * @return A new instance of fragment GpNameFragment.
         */
        fun newInstance(gp: Group) =
            GpNameFragment().apply {
                arguments = Bundle().apply {
                    // Stored under ARG_PARAM1 so that onCreate can read the same Group back after
                    // the fragment is recreated.
                    putParcelable(ARG_PARAM1, gp)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments gp stays null, so tvName gets null text and groupId is sent as null.
        arguments?.let {
            gp = it.getParcelable(ARG_PARAM1)
        }
    }
}
