/*
 * Builds a create-group request from the form and sends it over ConnectManager as a cmd 35 Group
 * message. The form gives the name, the category from the radio buttons, the join setting from the
 * switch, and the avatar held in imgUrl. addImgUrl sets imgUrl and reqFrid reads it, so the avatar
 * must be set before the confirm button is pressed. The server's answer comes back through getCmd
 * as cmd 36, which either navigates back or shows a failure toast. All view access goes through
 * binding, which exists only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentChatGroupCreateBinding
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * 创建群聊
 */
class ChatGroupCreateFragment : MyBaseFrg(), View.OnClickListener, ConnectManager.ConnCmd {
    /**
     * Backing field for the view binding, kept nullable so onDestroyView can drop the view
     * hierarchy.
     */
    private var _binding: FragmentChatGroupCreateBinding? = null
    /**
     * Non-null accessor; it throws if used before onCreateView or after onDestroyView, so
     * callbacks that touch views must run while the view exists.
     */
    private val binding get() = _binding!!
    var gson = Gson()
    // 图片选项
    val headOption = RequestOptions().placeholder(R.mipmap.ic_launcher)
    /**
     * Full avatar URL sent with the group. It stays empty until addImgUrl runs, so a group created
     * without a picture is sent with an empty avatar.
     */
    private var imgUrl = ""

    /**
     * Only reply 36, the answer to the cmd 35 create request, is handled here; any other command
     * is ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {
        when (cmd) {
            36 -> {
                // obj must be the reply's JSON text, because it is cast to String before parsing.
                val baseResponse = gson.fromJson<BaseResponse>(
                    obj as String,
                    object : TypeToken<BaseResponse>() {}.type
                )
                // "10025" is the only code treated as success, and it pops this screen. Any other
                // code, including a missing one, shows the create-failed toast.
                if (baseResponse.code == "10025") {
                    ac?.navBack()
                } else {
                    val failed = getString(R.string.create_failed)
                    ToastUtil.toastS(failed)
                }
            }
        }
    }


    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.btn_yes -> {
                    // Validates the name, builds the Group and sends it.
                    reqFrid()
                }
                R.id.iv_group_head -> {
                    val dialog = PicSeleDialog.newInstance()
                    dialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
                        override fun selTp(type: Int) {
                            // Dialog choice 0 opens the picture picker; any other value opens the
                            // camera. Both pass 9.
                            if (type == 0) {
                                ac?.selectPic(9)
                            } else {
                                ac?.takePic(9)
                            }
                        }
                    })
                    showDialog(dialog, "PicSeleDialog")
                }

            }
        }
    }

    companion object {
        fun newInstance() =
            ChatGroupCreateFragment()
    }

    /**
     * 清空菜单
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }
    override fun init() {
        // Needed so that onCreateOptionsMenu runs and clears the menu for this screen.
        setHasOptionsMenu(true)
        binding.btnYes.setOnClickListener(this)
        binding.ivGroupHead.setOnClickListener(this)
    }

    fun reqFrid() {
        // The reconnect runs before validation, so it also happens when the name turns out to be
        // blank.
        ac?.reConnChat()
        val group = Group()
        val name = binding.etGoupName.text.toString()
        // A blank name, such as "   ", shows the input-title toast and sends nothing.
        if (name.isBlank() ){
            val inputTitle = getString(R.string.input_title)
            ToastUtil.toastS(inputTitle)
            return
        }
        group.name = name
        group.owner_id = usrId
        // 35 is the create request, and its reply arrives as cmd 36 in getCmd.
        group.cmd = 35
        // rbOffice sends 3 and rbMusic sends 5. If neither is checked, ispublic keeps the default
        // from Group().
        if (binding.rbOffice.isChecked) {
            group.ispublic = 3
        } else if (binding.rbMusic.isChecked) {
            group.ispublic = 5
        }
        // The switch's isSelected state, not a checked state, decides the value: selected sends
        // isjoin 0 and unselected sends 1.
        if (binding.sbIsjoin.isSelected) {
            group.isjoin = 0
        } else {
            group.isjoin = 1
        }
        group.avatar = imgUrl
        // The send does not wait for a result; success or failure is known only when cmd 36
        // reaches getCmd.
        ConnectManager.instance.send(gson.toJson(group))
    }

    fun addImgUrl(iml: String) {
        // Prefixes the media host to the given path, so "g1.png" becomes the host followed by
        // "g1.png". The same string is later sent as the avatar.
        imgUrl = "http://video.vendor.example/" + iml
        val imageUrl = iml
        // Previews the avatar with a cross-fade and the launcher-icon placeholder. This needs both
        // mContext and a live binding.
        Glide.with(mContext!!).load(imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(headOption).into(binding.ivGroupHead)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatGroupCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
