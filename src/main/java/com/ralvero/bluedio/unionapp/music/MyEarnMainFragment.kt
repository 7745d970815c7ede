/*
 * Shows a menu of entries, each of which opens another screen through the host's toFrg with a
 * target number and 66 as the third argument. init uses binding, so it must run after
 * onCreateView.
 */
package com.ralvero.bluedio.unionapp.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentMyEarnMainBinding

class MyEarnMainFragment : MyBaseFrg(), View.OnClickListener {
    private var _binding: FragmentMyEarnMainBinding? = null
    /**
     * Throws if used after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyEarnMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {
        binding.tvMusicArtic.setOnClickListener(this)
        binding.tvEmoArtic.setOnClickListener(this)
        binding.tvBgArtic.setOnClickListener(this)
        binding.tvMusicTitle.setOnClickListener(this)
        binding.tvEmojiTitle.setOnClickListener(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = MyEarnMainFragment()
    }

    /**
     * Each music view and each emoji view leads to 51 and 70 respectively, and the background
     * entry alone leads to 69; clicks on any other id do nothing.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_music_artic,
                R.id.tv_music_title ->
                    ac?.toFrg(51, null, 66)

                R.id.tv_emo_artic,
                R.id.tv_emoji_title ->
                    ac?.toFrg(70, null, 66)

                R.id.tv_bg_artic ->
                    ac?.toFrg(69, null, 66)
            }
        }
    }
}
