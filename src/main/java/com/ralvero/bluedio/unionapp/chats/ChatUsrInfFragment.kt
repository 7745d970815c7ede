/*
 * Shows one chat user's profile and lets the viewer message that user or act on them from the
 * options menu. newInstance packs the User into the fragment arguments, onCreate unpacks it, and
 * init loads the avatar with Glide, shows the nickname and wires the send button. The options menu
 * inflates like_hate and retitles its items with the to_black and add_new_frid strings. Each menu
 * action, like the button, hands usr to ac.toFrg with its own screen code.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentChatUsrInfBinding

private const val ARG_PARAM1 = "param1"


class ChatUsrInfFragment : MyBaseFrg(), View.OnClickListener {

    private var _binding: FragmentChatUsrInfBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null unless the fragment was built through newInstance; each use below reads it with a
     * safe call or passes it on as nullable.
     */
    private var usr: User? = null
    val headOption = RequestOptions().apply {
        placeholder(R.drawable.ic_person_unselected)
    }

    companion object {

        /**
         * Passing the user through arguments lets it survive fragment recreation, because onCreate
         * reads it back from them.
         */
        fun newInstance(param1: User) =
            ChatUsrInfFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }
    }

    /**
     * No command is handled on this screen, so replies delivered here are dropped.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatUsrInfBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true)

        // The avatar URL is built from the user id; a null usr puts the text null into it. The
        // placeholder shows while the image loads.
        Glide.with(mContext!!)
            .load("http://video.vendor.example/head_${usr?.id}")
            .apply(headOption)
            .into(binding.ivHead)
        binding.tvUsrName.text = usr?.nick

        binding.btnSendMsg.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.btn_send_msg ->ac?.toFrg(30,usr)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears any items already in the menu, so it holds only what like_hate inflates.
        menu.clear()
        inflater.inflate(R.menu.like_hate, menu)
        menu.findItem(R.id.menu_item_all)?.setTitle(getString(R.string.to_black))
        menu.findItem(R.id.menu_item_like)?.setTitle(getString(R.string.add_new_frid))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true to consume the event; any other item falls through to the
        // default handling.
        return when (item.itemId) {
            R.id.menu_item_all -> {
                ac?.toFrg(27,usr)
                return true
            }
            R.id.menu_item_like->{
                ac?.toFrg(20,usr,26)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }
}
