/*
 * Shows one chat user's profile card. newInstance puts the User into the arguments bundle,
 * onCreate reads it back, and init fills the name and alias fields and wires two buttons that hand
 * the same user to the host's toFrg. onStart then fills the intro line and loads the avatar with
 * Glide. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentChatPerInfoBinding

private const val ARG_PARAM1 = "param1"

class ChatPerInfoFragment : MyBaseFrg() {
    /**
     * Null when the fragment was built without newInstance; the name fields then read ": null",
     * because string templates print null as text.
     */
    private var param1: User? = null
    private var _binding: FragmentChatPerInfoBinding? = null
    private val binding get() = _binding!!
    val headOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_person_unselected)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentChatPerInfoBinding.inflate(inflater,container,false)
        return binding.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy; any binding access
        // after this throws.
        _binding = null
    }
    override fun init() {
        binding.tvUsrName.text = ": ${param1?.nick}"
        binding.tvNick.text = ": ${param1?.alias}"
        // Both buttons pass the same user to toFrg with different first codes; nothing happens
        // when ac is null.
        binding.btnBlack.setOnClickListener {
            ac?.toFrg(27, param1, 57)
        }
        binding.btnSendPer.setOnClickListener {
            ac?.toFrg(58, param1, 57)
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onStart() {
        super.onStart()
        // Show the signature, or the nickname when there is none
        param1?.let {
            if (it.sign != "" && it.sign != null) {
                binding.tvIntro.text = it.sign
            } else {
                binding.tvIntro.text = it.nick
            }
        }?: run {
            // Reached only when param1 is null, because the let block ends in an assignment and so
            // yields Unit rather than null.
            binding.tvIntro.text = param1?.nick
        }
        // The avatar URL is built from the user id, and the placeholder shows until Glide
        // finishes; mContext must be non-null here.
        Glide.with(mContext!!).load("http://video.headphone.example/head_${param1?.id}").apply(headOption).into(binding.ivPer)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: User) =
            ChatPerInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getParcelable(ARG_PARAM1)
        }
    }
}
